/*
 * Grid adapter for dish cells, each with a name, price, icon and a quantity field between minus
 * and plus controls. Cells are recycled, and the quantity field's tag is reset to the current
 * position on every bind. This matters because the listeners are created once per cell:
 * DishNumWatcher, PositionTouchListener, MinusClickListener3 and AddClickListener2 all read the
 * tag to find the dish. Those listeners share and mutate this adapter's package-private state:
 * beans, selectedDishes, totalView, totalCount, mode and focusPosition.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.imagecache.ImageLoader;
import service.jujutec.shangfankuai.printer.LogUtils;

public class GridDishAdapter extends BaseAdapter {
    private final String logTag = "MyGridViewAdapter";
    private Context context;
    private LayoutInflater inflater;
    /* 存放每个菜品的信息 */
    List<DishesBean> beans;
    /*点击加号或减号后保存该菜品的选中信息*/
    List<DishesBean> selectedDishes;
    /**
     * List that drives getCount and getView; filled from the constructor's beans argument.
     */
    private List<DishesBean> dishes;
    private ImageLoader imageLoader;
    /*选中的菜品数量*/
    TextView totalView;
    /**
     * Changed by one on each plus or minus click; starts at the value passed in.
     */
    int totalCount;
    /**
     * DishNumWatcher reads 0 as the MenutAlterActivity screen and any other value as the
     * OrderDishesActivity screen.
     */
    int mode;
    /**
     * Position of the last touched quantity field, set by PositionTouchListener; -1 means none.
     */
    Integer focusPosition = -1;
    public static String imageUrlPrefix = "http://imagehost.example:8082/api/download?filename=";
    /**
     * The arguments are crossed: data becomes beans, which the listeners mutate, and beans becomes
     * dishes, which is displayed.
     */
    public GridDishAdapter(Context context, TextView totalView, int totalCount, List<DishesBean> data, int mode, List<DishesBean> beans, List<DishesBean> selectedDishes) {
        this.context = context;
        this.beans = data;
        this.dishes = beans;
        this.selectedDishes = selectedDishes;
        this.mode = mode;
        this.inflater = LayoutInflater.from(context);
        this.totalView = totalView;
        this.totalCount = totalCount;
        imageLoader = new ImageLoader(context);
    }

    /**
     * Returns beans, or null when LogUtils.isNotEmpty(beans) is false, so callers must handle
     * null.
     */
    public List<DishesBean> getBeans() {
        return LogUtils.isNotEmpty(beans) ? beans : null;
    }

    @Override
    public int getCount() {
        // The row count comes from dishes, not from beans.
        return dishes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertview == null) {
            convertview = inflater.inflate(R.layout.menu_item2, null);
            holder = new ViewHolder();
            holder.itemLayout = (RelativeLayout) convertview.findViewById(R.id.grid_relativelayout);
            holder.nameView = (TextView) convertview.findViewById(R.id.CaiName);
            holder.priceView = (TextView) convertview.findViewById(R.id.CaiPrice);
            holder.numEdit = (EditText) convertview.findViewById(R.id.Number);
            // The tag is set before the watcher is attached and before the count is written, so
            // the first render already carries the right position.
            holder.numEdit.setTag(position);
            holder.minusButton = (View) convertview.findViewById(R.id.Minus);
            holder.addButton = (View) convertview.findViewById(R.id.Add);
            holder.iconView = (ImageView) convertview.findViewById(R.id.dishicon);
            holder.numEdit.setOnTouchListener(new PositionTouchListener(this));
            holder.numEdit.addTextChangedListener(new DishNumWatcher(this, holder));
            holder.minusButton.setOnClickListener(new MinusClickListener3(this, holder));
            holder.addButton.setOnClickListener(new AddClickListener2(this, holder));
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
            // A recycled cell takes its new position before setText below fires its watcher, so
            // the count lands on the right dish.
            holder.numEdit.setTag(position);
        }
        /*获取当前位置的菜品信息*/
        DishesBean currentDish = dishes.get(position);
        holder.nameView.setText(currentDish.getName());
        holder.priceView.setText(String.valueOf(currentDish.getPrice()));
        /*加载图片*/
        if (currentDish.getDish_icon() == null || currentDish.getDish_icon().equals("") || currentDish.getDish_icon().equals("null") || currentDish.getDish_icon().equals("undefined")) {
            holder.iconView.setImageResource(R.drawable.jucanbaoload);
        }else if (currentDish.getDish_icon().contains("http")){
            imageLoader.download(currentDish.getDish_icon(), holder.iconView);
        }else {
            imageLoader.download(imageUrlPrefix + currentDish.getDish_icon(), holder.iconView);
        }
        // 设置该菜品的购买数
        int dish_num = currentDish.getNum();
        if (!"".equals(dish_num)) {
            // Writing the count fires the cell's DishNumWatcher, so each bind stores the count and
            // refreshes selectedDishes and the total label.
            holder.numEdit.setText(dish_num + "");
        } else {
            holder.numEdit.setText("0");
        }
        holder.numEdit.clearFocus();
        // Focus follows the field the user last touched across rebinding.
        if (focusPosition != -1 && focusPosition == position) {
            holder.numEdit.requestFocus();
        }
        return convertview;
    }

    static class ViewHolder {
        RelativeLayout itemLayout;
        TextView nameView;
        TextView priceView;
        EditText numEdit;
        View minusButton;
        View addButton;
        ImageView iconView;
    }
}
