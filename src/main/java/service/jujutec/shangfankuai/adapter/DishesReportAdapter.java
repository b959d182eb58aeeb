package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.DishesOrderCan;

/**
 * 点餐统计报表adapter
 */
public class DishesReportAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private List<DishesOrderCan> dishes;
    private boolean reportMode;
    Context context;

    public DishesReportAdapter(Context context, List<DishesOrderCan> dishes)
    {
        this.context = context;
        this.dishes = dishes;
        inflater = LayoutInflater.from(context);
    }

    public DishesReportAdapter(Context context, List<DishesOrderCan> dishes, boolean mode)
    {
        this.context = context;
        this.dishes = dishes;
        this.reportMode = mode;
        inflater = LayoutInflater.from(context);
    }

    public void AddReport(boolean reportMode)
    {
        this.reportMode = reportMode;
    }

    @Override
    public int getCount()
    {
        return dishes.size();
    }

    @Override
    public Object getItem(int position)
    {
        return dishes.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ReportHolder dHolder;
        if (convertView == null)
        {
            // Uses the same item layout as BackStatsAdapter but shows the other section:
            // vegetable_meal on, back_food off.
            convertView = inflater.inflate(R.layout.food_report_item, null);
            dHolder = new ReportHolder();
            LinearLayout myLayout1 = (LinearLayout) convertView.findViewById(R.id.vegetable_meal_item_layout);
            LinearLayout myLayout2 = (LinearLayout) convertView.findViewById(R.id.back_food_statistics_item_layout);
            myLayout2.setVisibility(View.GONE);
            myLayout1.setVisibility(View.VISIBLE);
            // Lookups are scoped to myLayout1 because both sections use the same child ids. A
            // search from convertView could return the hidden section's views.
            dHolder.reason = (TextView) myLayout1.findViewById(R.id.reson_tv);
            dHolder.payNum = (TextView) myLayout1.findViewById(R.id.pay_num);
            dHolder.payDate = (TextView) myLayout1.findViewById(R.id.pay_date);
            dHolder.payOrderId = (TextView) myLayout1.findViewById(R.id.pay_order_id);
            dHolder.payMoney = (TextView) myLayout1.findViewById(R.id.pay_money);
            convertView.setTag(dHolder);
        }
        else
        {
            dHolder = (ReportHolder) convertView.getTag();
        }
        // Visibility is set again on every bind, not only at inflation.
        LinearLayout myLayout1 = (LinearLayout) convertView.findViewById(R.id.vegetable_meal_item_layout);
        myLayout1.setVisibility(View.VISIBLE);
        DishesOrderCan dishes2 = dishes.get(position);
        // View names don't match what they show. payDate shows the name, payMoney the total price,
        // payNum create_time and payOrderId num.
        dHolder.payDate.setText(dishes2.getName());
        dHolder.payMoney.setText(dishes2.getTotal_price());
        dHolder.payNum.setText(dishes2.getCreate_time());
        dHolder.payOrderId.setText(dishes2.getNum());
        dHolder.reason.setText(dishes2.getRemark());
        return convertView;
    }

    /**
     * Holds the five text views of the vegetable_meal section.
     */
    class ReportHolder
    {
        // 菜餐条目的五个textview
        private TextView reason;
        private TextView payDate;
        private TextView payOrderId;
        private TextView payNum;
        private TextView payMoney;
    }
}
