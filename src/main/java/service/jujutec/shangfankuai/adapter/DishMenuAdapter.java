/*
 * List adapter that shows one row per DishesBean with a name, price, icon and an editable order
 * quantity, and keeps each bean's count in step with that field. The minus and plus controls, the
 * row body and the field itself are all wired to NumberClickListener, which only rewrites the
 * field text. NumberTextWatcher then parses that text back into the bean and shows or hides the
 * field and minus control. In afterTextChanged it notifies OrderDishesActivity.instance and the
 * registered OnDishNumChangedListener. So a count change from a click or from typing reaches the
 * bean and the listeners through the same watcher path.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.imagecache.ImageLoader;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivity;

public class DishMenuAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<DishesBean> dishes = new ArrayList<DishesBean>();
    /**
     * Row whose quantity field should take focus after rebinding; -1 means none.
     */
    private Integer focusPosition = -1;
    /**
     * Refers to the holder of the most recently built row; each listener captures its own holder
     * when it is built, so none of them reads this field.
     */
    private ViewHolder holder;

    private ImageLoader imageLoader;
    public static String imageUrlPrefix = "http://imagehost.example:8082/api/download?filename=";

    public DishMenuAdapter(Context context, List<DishesBean> dishes) {
        this.inflater = LayoutInflater.from(context);
        this.dishes = dishes;
        this.imageLoader = new ImageLoader(context);
    }

    /**
     * Leaves dishes as the empty list and imageLoader unset, so getCount returns 0 and no row is
     * ever built.
     */
    public DishMenuAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dishes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        // A fresh row is inflated on every call and convertView is not reused, so each EditText
        // gets exactly one NumberTextWatcher; adding watchers to a recycled field would stack
        // them.
        convertView = inflater.inflate(R.layout.menu_item2, null);
        holder = new ViewHolder();
        holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.grid_relativelayout);
        holder.nameView = (TextView) convertView.findViewById(R.id.CaiName);
        holder.priceView = (TextView) convertView
                .findViewById(R.id.CaiPrice);
        holder.numEdit = (EditText) convertView.findViewById(R.id.Number);
        holder.minusView = (ViewGroup) convertView
                .findViewById(R.id.Minus);
        holder.addView = (ViewGroup) convertView.findViewById(R.id.Add);
        holder.iconView = (ImageView) convertView.findViewById(R.id.dishicon);
        final DishesBean currentDish = dishes.get(position);
        holder.nameView.setText(currentDish.getName());
        holder.priceView.setText(String.valueOf(currentDish.getPrice()));
        // The icon is fetched only when dish_icon is non-empty and not the literal "(null)"; the
        // URL is imageUrlPrefix followed by that name, otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(currentDish.getDish_icon()) && !"(null)".equals(currentDish.getDish_icon()))
        imageLoader.download(imageUrlPrefix + currentDish.getDish_icon(), holder.iconView);
        // 设置该菜品的购买数
        int dish_num = currentDish.getNum();
        // A nonzero count makes the field and the minus control visible; a zero count leaves them
        // as the layout defines them.
        if (dish_num != 0) {
            holder.numEdit.setText(dish_num + "");
            holder.minusView.setVisibility(View.VISIBLE);
            holder.numEdit.setVisibility(View.VISIBLE);
        } else {
            holder.numEdit.setText("0");
        }
        // Only the row at focusPosition asks for focus back, so rebinding does not leave focus on
        // an arbitrary row.
        holder.numEdit.clearFocus();
        if (focusPosition != -1 && focusPosition == position) {
            holder.numEdit.requestFocus();
        }
        // The count text is written before the watcher is attached, so filling a row does not fire
        // NumberTextWatcher or notify anyone.
        holder.minusView
                .setOnClickListener(new NumberClickListener(currentDish, holder));
        holder.addView
                .setOnClickListener(new NumberClickListener(currentDish, holder));
        holder.numEdit.addTextChangedListener(new NumberTextWatcher(
                currentDish, holder));
        holder.numEdit.setOnClickListener(new NumberClickListener(
                currentDish, holder));
        holder.itemLayout.setOnClickListener(new NumberClickListener(
                currentDish, holder));
        return convertView;
    }

    static class ViewHolder {
        RelativeLayout itemLayout;
        TextView nameView;
        TextView priceView;
        EditText numEdit;
        ViewGroup minusView;
        ViewGroup addView;
        ImageView iconView;
    }

    /**
     * Holds the bean and the views of the row it was attached to in getView, so edits always land
     * on that row's dish.
     */
    class NumberTextWatcher implements TextWatcher {

        private EditText numEdit;
        private ViewGroup minusView;
        private DishesBean bean;

        public NumberTextWatcher(DishesBean currentDish, ViewHolder holder) {
            this.bean = currentDish;
            this.numEdit = holder.numEdit;
            this.minusView = holder.minusView;
        }

        /**
         * Parses the whole field into the bean, with blank text stored as 0; parseInt throws
         * NumberFormatException on non-digit text. Text "0" hides the field and the minus control.
         * For example, minus pressed at 1 writes "0" and hides both, and only plus or a row tap
         * brings them back.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (!TextUtils.isEmpty(numEdit.getText().toString().trim())) {
                bean.setNum(Integer.parseInt(numEdit.getText().toString()));
            } else {
                bean.setNum(0);
            }
            if ("0".equals(s.toString())) {
                numEdit.setVisibility(View.INVISIBLE);
                minusView.setVisibility(View.INVISIBLE);
            } else {
                numEdit.setVisibility(View.VISIBLE);
                minusView.setVisibility(View.VISIBLE);
            }
            numEdit.requestFocus();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        /**
         * Runs after each change, so OrderDishesActivity.instance must exist and
         * setOnDishNumChangedListener must have been called before the first count change; both
         * are called without a null check.
         */
        @Override
        public void afterTextChanged(Editable s) {
            OrderDishesActivity.instance.refreshData2(bean);
            dishNumListener.onDishNumChanged(bean);
            // Moves the caret past the last digit, e.g. after "12" it sits at index 2, so further
            // typing appends.
            numEdit.setSelection(numEdit.getText().toString().length());
        }
    }

    class NumberClickListener implements View.OnClickListener {
        private ViewHolder holder;
        private DishesBean bean;

        public NumberClickListener(DishesBean currentBean, ViewHolder holder) {
            this.holder = holder;
            this.bean = currentBean;
        }

        @Override
        public void onClick(View v) {
            int dishNum = bean.getNum();
            switch (v.getId()) {
                case R.id.Minus:
                    if (dishNum > 0)
                        dishNum--;
                    break;
                case R.id.Add:
                    dishNum++;
                    break;
                case R.id.Number:
                    holder.numEdit.requestFocus();
                    break;
                case R.id.grid_relativelayout:
                    dishNum++;
                    break;
                default:
                    break;
            }
            // setText fires NumberTextWatcher even when the value is unchanged, so every click
            // ends in refreshData2 and onDishNumChanged.
            holder.numEdit.setText(String.valueOf(dishNum));
        }
    }

    /**
     * Called from NumberTextWatcher.afterTextChanged on every count change.
     */
    private OnDishNumChangedListener dishNumListener;

    /**
     * Receives the bean whose count was just written, after OrderDishesActivity has been
     * refreshed.
     */
    public interface OnDishNumChangedListener {
        public void onDishNumChanged(DishesBean currentBean);
    }

    public void setOnDishNumChangedListener(OnDishNumChangedListener listener) {
        this.dishNumListener = listener;
    }
}
