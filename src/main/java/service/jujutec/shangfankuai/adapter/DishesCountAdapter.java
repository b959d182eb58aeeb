/*
 * Lists dishes with a per-row counter that picks how many of each to select, bounded by each
 * dish's own quantity. The constructor builds selectedDishes as zero-count copies that run
 * parallel to the shown list, and records each dish's num in originalNums. AddClickListener and
 * MinusClickListener read the row index from the tag on the number view and update those copies.
 * getList hands the copies back.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.daobean.DishesBean;

/**
 * 菜名listview的adapter
 */
public class DishesCountAdapter extends BaseAdapter
{
    private DishesBean currentDish;// 当前显示的菜
    private List<DishesBean> dishes;// 显示用的
    /**
     * Same size and order as dishes, and entry i is the copy edited by row i's buttons. It is
     * package-private so the click listeners can write to it.
     */
    List<DishesBean> selectedDishes;// 存放点餐

    /**
     * Entry i is the num of dishes[i] at construction, which is the upper bound AddClickListener
     * checks.
     */
    List<Integer> originalNums = new ArrayList<Integer>();// 存放最大点餐上限
    private Context context;

    public DishesCountAdapter(Context context, List<DishesBean> dishes)
    {
        this.context = context;
        this.dishes = dishes;
        selectedDishes = new ArrayList<DishesBean>();
        // The copies carry name, price and id but start at 0. So the selection begins empty while
        // the original quantity is shown beside it.
        for (int i = 0; i < dishes.size(); i++)
        {
            originalNums.add(dishes.get(i).getNum());// 初始化最大点餐上限
            DishesBean db = new DishesBean();// 复制一份数量为0的菜品到待选列表
            db.setDish_name(dishes.get(i).getDish_name());
            db.setPrice(dishes.get(i).getPrice());
            db.setId(dishes.get(i).getId());
            db.setNum(0);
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
        // Returns null for every position, because the row data lives in dishes and
        // selectedDishes.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public List<DishesBean> getList()
    {
        // Returns the live list rather than a new one, so later button clicks show up in it.
        // Entries with count 0 are included.
        return selectedDishes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CountHolder dHolder;
        if (convertView == null)
        {
            // 第一次用才加载
            convertView = LayoutInflater.from(context).inflate(R.layout.menuless_listview_item, null);
            dHolder = new CountHolder();
            dHolder.name = (TextView) convertView.findViewById(R.id.caiming);
            dHolder.price = (TextView) convertView.findViewById(R.id.danjia);
            dHolder.quantity = (TextView) convertView.findViewById(R.id.shuliang);
            dHolder.number = (TextView) convertView.findViewById(R.id.Number);
            // The tag records which position this row view shows, because the listeners are
            // created only once per row view and read their position from it.
            dHolder.number.setTag(position);
            dHolder.minusButton = (Button) convertView.findViewById(R.id.Minus);
            dHolder.addButton = (Button) convertView.findViewById(R.id.Add);
            // 对两个按钮设置事件监听
            dHolder.minusButton.setOnClickListener(new MinusClickListener(this, dHolder));
            dHolder.addButton.setOnClickListener(new AddClickListener(this, dHolder));
            convertView.setTag(dHolder);
        }
        else
        {
            dHolder = (CountHolder) convertView.getTag();
            // Re-tagging on reuse keeps the listeners of a recycled row pointed at the position it
            // now shows.
            dHolder.number.setTag(position);
        }
        // 显示当前bean中的菜名,单价,,数量
        currentDish = dishes.get(position);
        dHolder.name.setText(currentDish.getName());
        dHolder.price.setText(currentDish.getPrice() + "");
        dHolder.quantity.setText(currentDish.getNum() + "");
        // 数量 从点餐列表中获取
        dHolder.number.setText(selectedDishes.get(position).getNum() + "");
        return convertView;
    }

    // adapter中用的holder
    static class CountHolder
    {
        TextView name;
        TextView price;
        TextView quantity;
        /** 数量 */
        TextView number;
        // 加减的两个按钮
        Button minusButton;
        Button addButton;
    }

}
