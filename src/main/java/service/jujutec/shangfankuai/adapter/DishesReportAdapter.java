/*
 * Feeds a ListView with dish order records from a list of DishesOrderCan, using the shared
 * food_report_item layout with its meal section shown and its back-statistics section hidden. Each
 * row fills five text views from the record's name, total price, creation time, num and remark.
 * The reportMode flag set by the three-argument constructor or by AddReport is stored but not read
 * by getView.
 */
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

    /**
     * Keeps mode in reportMode, the same field that AddReport writes.
     */
    public DishesReportAdapter(Context context, List<DishesOrderCan> dishes, boolean mode)
    {
        this.context = context;
        this.dishes = dishes;
        this.reportMode = mode;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only updates the field. It neither calls notifyDataSetChanged nor changes what getView
     * shows.
     */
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
            convertView = inflater.inflate(R.layout.food_report_item, null);
            dHolder = new ReportHolder();
            LinearLayout mealLayout = (LinearLayout) convertView.findViewById(R.id.vegetable_meal_item_layout);
            LinearLayout backLayout = (LinearLayout) convertView.findViewById(R.id.back_food_statistics_item_layout);
            backLayout.setVisibility(View.GONE);
            mealLayout.setVisibility(View.VISIBLE);
            // Lookups are scoped to mealLayout because both sections use the same child ids. A
            // search from convertView could return the hidden section's views.
            dHolder.reason = (TextView) mealLayout.findViewById(R.id.reson_tv);
            dHolder.payNum = (TextView) mealLayout.findViewById(R.id.pay_num);
            dHolder.payDate = (TextView) mealLayout.findViewById(R.id.pay_date);
            dHolder.payOrderId = (TextView) mealLayout.findViewById(R.id.pay_order_id);
            dHolder.payMoney = (TextView) mealLayout.findViewById(R.id.pay_money);
            convertView.setTag(dHolder);
        }
        else
        {
            dHolder = (ReportHolder) convertView.getTag();
        }
        // On bind only the meal section is made visible again. The back section stays as it was
        // hidden when the row was inflated.
        LinearLayout mealLayout = (LinearLayout) convertView.findViewById(R.id.vegetable_meal_item_layout);
        mealLayout.setVisibility(View.VISIBLE);
        DishesOrderCan dish = dishes.get(position);
        // View names don't match what they show. payDate shows the name, payMoney the total price,
        // payNum create_time and payOrderId num.
        dHolder.payDate.setText(dish.getName());
        dHolder.payMoney.setText(dish.getTotal_price());
        dHolder.payNum.setText(dish.getCreate_time());
        dHolder.payOrderId.setText(dish.getNum());
        dHolder.reason.setText(dish.getRemark());
        return convertView;
    }

    /**
     * Caches the five meal-section TextViews, so rebinding a recycled row skips the scoped
     * lookups.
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
