/*
 * Shows the dishes of an order with plus and minus buttons, and each counter starts at the dish's
 * current num. The constructor copies every dish into selectedDishes with its name, price, id and
 * num, and records each num in originalNums. MinusClickListener2 and PlusClickListener are given
 * this adapter and the row holder, and the row index is carried in the tag on the subtotal view.
 * getList returns only the copies with a nonzero count, while getList2 returns all of them.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.daobean.DishesBean;

public class FinalDishesAdapter extends BaseAdapter
{
    private DishesBean currentDish;
    private List<DishesBean> dishes;
    /**
     * Reused by every getList call, which clears and refills it. A list returned earlier therefore
     * changes on the next call.
     */
    private List<DishesBean> nonZeroDishes = new ArrayList<DishesBean>();
    List<DishesBean> selectedDishes;// 存放点餐

    private List<Integer> originalNums = new ArrayList<Integer>();// 存放最大点餐上限
    private Context context;
    TextView totalCountView;
    private double totalAmount;
    TextView totalPriceView;

    public FinalDishesAdapter(Context context, List<DishesBean> dishes, TextView totalCountView, TextView totalPriceView,
            double totalAmount)
    {
        this.context = context;
        this.dishes = dishes;
        selectedDishes = new ArrayList<DishesBean>();// 初始化已点菜项列表
        this.totalCountView = totalCountView;
        this.totalAmount = totalAmount;
        this.totalPriceView = totalPriceView;
        // Unlike DishesCountAdapter, the copies start at the current num, so a dish with num 2
        // opens with its counter at 2.
        for (int i = 0; i < dishes.size(); i++)
        {
            originalNums.add(dishes.get(i).getNum());// 初始化最大点餐上限
            DishesBean db = new DishesBean();// 复制一份菜品到已点列表
            db.setDish_name(dishes.get(i).getDish_name());
            db.setPrice(dishes.get(i).getPrice());
            db.setId(dishes.get(i).getId());
            db.setNum(dishes.get(i).getNum());
            selectedDishes.add(db);
        }
    }

    @Override
    public int getCount()
    {
        return dishes.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Filters out zero-count copies while keeping their order. With counts 2, 0, 1 the result
     * holds the first and third copies.
     */
    public List<DishesBean> getList()
    {
        nonZeroDishes.clear();
        for (int i = 0; i < selectedDishes.size(); i++)
        {
            if (selectedDishes.get(i).getNum() != 0)
            {
                nonZeroDishes.add(selectedDishes.get(i));
            }
        }

        return nonZeroDishes;
    }

    public List<DishesBean> getList2()
    {
        // Returns every copy, including those at zero, as the live list.
        return selectedDishes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        FinalDishHolder dHolder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.menuless_listview_item1, null);
            dHolder = new FinalDishHolder();
            dHolder.name = (TextView) convertView.findViewById(R.id.finaldish_name);
            dHolder.price = (TextView) convertView.findViewById(R.id.finaldish_price);
            dHolder.count = (TextView) convertView.findViewById(R.id.finaldish_num);
            dHolder.subtotal = (TextView) convertView.findViewById(R.id.finaldish_littlesum);
            // The subtotal view carries the row index as its tag.
            dHolder.subtotal.setTag(position);
            dHolder.minusButton = (View) convertView.findViewById(R.id.finaldish_dish_minus);
            dHolder.addButton = (View) convertView.findViewById(R.id.finaldish_dish_add);
            dHolder.minusButton.setVisibility(View.VISIBLE);
            dHolder.addButton.setVisibility(View.VISIBLE);
            dHolder.minusButton.setOnClickListener(new MinusClickListener2(this, dHolder));
            dHolder.addButton.setOnClickListener(new PlusClickListener(this, dHolder));
            convertView.setTag(dHolder);
        }
        else
        {
            dHolder = (FinalDishHolder) convertView.getTag();
            // Refreshes the tag on reuse, so it matches the position this recycled row now shows.
            dHolder.subtotal.setTag(position);
        }
        currentDish = dishes.get(position);
        dHolder.name.setText(currentDish.getName());
        dHolder.price.setText(currentDish.getPrice() + "");
        // The view called count shows num × price taken from the shown dish, so num 3 and price 12
        // give 36. It uses the original num, so it stays fixed while the buttons change the count
        // shown in subtotal.
        dHolder.count.setText(currentDish.getNum() * currentDish.getPrice() + "");
        dHolder.subtotal.setText(selectedDishes.get(position).getNum() + "");
        return convertView;
    }

    /**
     * Caches the row views. The buttons are typed as plain View because only their visibility and
     * click listeners are used.
     */
    static class FinalDishHolder
    {
        TextView name;
        TextView price;
        TextView count;
        TextView subtotal;
        View minusButton;
        View addButton;
    }
}
