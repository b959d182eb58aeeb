/*
 * Read-only list adapter for order confirmation. Each row shows a dish's name, unit price, signed
 * quantity and line total. Recycled rows reuse the ViewHolder kept in their tag.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.daobean.DishesBean;

public class OrderConfirmAdapter2 extends BaseAdapter {

    private Context context;
    private List<DishesBean> dishes;
    /**
     * Only used inside getView; it holds the dish that was bound last.
     */
    private DishesBean currentBean;

    public OrderConfirmAdapter2(Context context, List<DishesBean> dishes) {
        this.context = context;
        this.dishes = dishes;
    }

    @Override
    public int getCount() {
        return dishes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, so callers cannot fetch a dish through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The four TextViews are looked up once per inflated row and found again through the tag
        // when the row is recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.orderconfirm_listview_item, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.caiming);
            holder.priceView = (TextView) convertView.findViewById(R.id.danjia);
            holder.numView = (TextView) convertView.findViewById(R.id.shuliang);
            holder.totalView = (TextView) convertView.findViewById(R.id.zongjia);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        currentBean = dishes.get(position);
        holder.nameView.setText(currentBean.getName());
        holder.priceView.setText("￥" + currentBean.getPrice());
        // Positive counts get a plus sign: 3 gives "+3", 0 gives "0" and -2 gives "-2".
        String num = currentBean.getNum() > 0 ? "+"
                + currentBean.getNum() : currentBean.getNum() + "";
        holder.numView.setText(num);
        // The line total is count times price, prefixed with ￥; e.g. 3 and 12 give 36.
        holder.totalView.setText("￥" + (currentBean.getNum() * currentBean.getPrice()));
        return convertView;
    }

    static class ViewHolder {
        TextView nameView;
        TextView priceView;
        TextView numView;
        TextView totalView;
    }
}
