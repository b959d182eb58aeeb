/*
 * Backs a list view with dish report rows, filling five text fields of each row from the
 * DishReport at that position. The constructor keeps the caller's list by reference, and
 * AddDisheReport replaces its contents in place. That method does not call notifyDataSetChanged,
 * so the caller must do so for the list to redraw.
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
import service.jujutec.shangfankuai.bean.DishReport;

/**
 * Lists the dish report rows: index, name, type, count and total price.
 */
public class DishReportAdapter extends BaseAdapter{
    private Context context;
    private boolean checkable;
    private DishReport item;
    private List<DishReport> items = new ArrayList<DishReport>();



    public DishReportAdapter(List<DishReport> items, Context context,
                             boolean checkable) {
        this.items = items;
        this.context = context;
        this.checkable = checkable;
    }


    /**
     * Both branches leave the list holding exactly the new items, e.g. 3 old rows plus 5 new gives
     * 5 rows. If the argument is the very list this adapter holds, clear empties it before addAll
     * copies from it, and the list ends up empty.
     */
    public void AddDisheReport(List<DishReport> items) {
        if (this.items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
        } else {
            this.items.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the DishReport, so callers must index the
        // list themselves to reach the row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Only a fresh row inflates the layout and looks up its five views; they are cached in a
        // ViewHolder tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_goods_state_ment_item, null);
            vh = new ViewHolder();
            vh.idView = (TextView) convertView.findViewById(R.id.id);
            vh.nameView = (TextView) convertView.findViewById(R.id.name);
            vh.typeView = (TextView) convertView.findViewById(R.id.dishestypes);
            vh.countView = (TextView) convertView.findViewById(R.id.number);
            vh.totalPriceView = (TextView) convertView.findViewById(R.id.total_price);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // item is a field overwritten on every bind, so it only reflects the current row during
        // this call. The row number is joined with "" to make a string, because setText with a
        // bare int treats it as a string resource id.
        item = items.get(position);
        // rows are numbered from 1
        vh.idView.setText(position + 1 + "");
        vh.nameView.setText(item.getDish_name());
        vh.typeView.setText(item.getDishtype_name());
        vh.countView.setText(item.getCount_num());
        vh.totalPriceView.setText(item.getCount_money());
        return convertView;
    }

    static class ViewHolder {
        TextView idView;
        TextView nameView;
        TextView typeView;
        TextView countView;
        TextView totalPriceView;
    }

}
