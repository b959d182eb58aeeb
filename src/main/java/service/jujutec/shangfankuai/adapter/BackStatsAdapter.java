/*
 * Feeds a ListView of returned-dish statistics from a list of DishesOrderCan items, using the
 * shared food_report_item layout. Each row hides the meal section and shows the back-food section.
 * Its four text views then get a running row number, the dish name, the num and the total price.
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
 * 退菜统计adapter
 */
public class BackStatsAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private List<DishesOrderCan> dishes;
    Context context;

    /**
     * The mode argument is never read, so this constructor behaves exactly like the two-argument
     * one.
     */
    public BackStatsAdapter(Context context, List<DishesOrderCan> dishes, boolean mode)
    {
        this.context = context;
        this.dishes = dishes;
        inflater = LayoutInflater.from(context);
    }

    public BackStatsAdapter(Context context, List<DishesOrderCan> dishes)
    {
        this.context = context;
        this.dishes = dishes;
        inflater = LayoutInflater.from(context);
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
        BackStatsHolder dHolder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.food_report_item, null);
            dHolder = new BackStatsHolder();
            LinearLayout mealLayout = (LinearLayout) convertView.findViewById(R.id.vegetable_meal_item_layout);
            LinearLayout backLayout = (LinearLayout) convertView.findViewById(R.id.back_food_statistics_item_layout);
            // 设置退菜统计的id
            backLayout.setVisibility(View.VISIBLE);
            mealLayout.setVisibility(View.GONE);
            // Scoped to backLayout because both sections reuse the ids pay_num, pay_date,
            // pay_order_id and pay_money.
            dHolder.payNum = (TextView) backLayout.findViewById(R.id.pay_num);
            dHolder.payDate = (TextView) backLayout.findViewById(R.id.pay_date);
            dHolder.payOrderId = (TextView) backLayout.findViewById(R.id.pay_order_id);
            dHolder.payMoney = (TextView) backLayout.findViewById(R.id.pay_money);
            convertView.setTag(dHolder);
        }
        else
        {
            dHolder = (BackStatsHolder) convertView.getTag();
        }
        // Visibility is set again on every bind, not only at inflation, so any recycled row is
        // forced into the back-statistics layout whatever state it held.
        LinearLayout mealLayout = (LinearLayout) convertView.findViewById(R.id.vegetable_meal_item_layout);
        LinearLayout backLayout = (LinearLayout) convertView.findViewById(R.id.back_food_statistics_item_layout);
        // 设置退菜统计的id
        backLayout.setVisibility(View.VISIBLE);
        mealLayout.setVisibility(View.GONE);
        DishesOrderCan dish = dishes.get(position);
        // The view names don't match their content: payDate shows the dish name, payOrderId the
        // num and payNum the row number.
        dHolder.payDate.setText(dish.getName());
        dHolder.payMoney.setText(dish.getTotal_price());
        // The row number is one-based: position 0 shows 1 and position 4 shows 5.
        int rowNumber = position + 1;
        dHolder.payNum.setText(rowNumber + "");
        dHolder.payOrderId.setText(dish.getNum());
        return convertView;
    }

    /**
     * Holds the four back-section TextViews found inside backLayout, reused when a row is
     * recycled.
     */
    class BackStatsHolder
    {
        // 退菜条目的四个textview
        private TextView payDate;
        private TextView payOrderId;
        private TextView payNum;
        private TextView payMoney;

    }
}
