/*
 * Feeds a ListView with statistics rows from a list of Analyze records, one row per record, and
 * reuses inflated rows through AnalyzeHolder. The last record shows its date text as given. Every
 * other row shows either a month number counted from startMonth or the record date without its
 * first five characters, depending on the mode passed to the four-argument constructor. The list
 * is kept by reference, so clear() also empties the caller's list.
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
import service.jujutec.shangfankuai.bean.Analyze;

public class AnalyzeAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private List<Analyze> records;
    // 起始月份
    private String startMonth;
    // 是否开启按月统计模式
    private boolean monthMode;
    private Context context;

    /**
     * Leaves monthMode false and startMonth null, so only the substring branch of getView is taken
     * for non-last rows.
     */
    public AnalyzeAdapter(Context context, List<Analyze> records)
    {
        this.context = context;
        this.records = records;
        inflater = LayoutInflater.from(context);
    }

    public AnalyzeAdapter(Context context, List<Analyze> records, boolean monthMode, String startMonth)
    {
        this.context = context;
        this.records = records;
        this.monthMode = monthMode;
        this.startMonth = startMonth;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Notifies the list only when something was removed, so clearing an empty list triggers no
     * redraw.
     */
    public void clear()
    {
        if (records.size() > 0)
        {
            records.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        return records.size();
    }

    @Override
    public Object getItem(int position)
    {
        return records.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        AnalyzeHolder aHolder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.analyze_item, null);
            aHolder = new AnalyzeHolder();
            aHolder.date = (TextView) convertView.findViewById(R.id.date);
            aHolder.orderNumCheck = (TextView) convertView.findViewById(R.id.order_num_check);
            aHolder.personNumCheck = (TextView) convertView.findViewById(R.id.person_num_check);
            aHolder.totalPrice = (TextView) convertView.findViewById(R.id.total_price);
            aHolder.orderNumTotal = (TextView) convertView.findViewById(R.id.order_num_total);
            convertView.setTag(aHolder);
        }
        else
        {
            aHolder = (AnalyzeHolder) convertView.getTag();
        }
        // 拿到当前位置的bean
        Analyze analyze = records.get(position);
        // 此时根据position设置一下日期..
        if (position == records.size() - 1)
        {
            // Only the last record keeps its date text unchanged, and every earlier row gets a
            // derived label. In month mode, a startMonth of "3" at position 2 gives "5月".
            // Otherwise the first five characters of the date are dropped.
            aHolder.date.setText(analyze.getDate());
        }
        else
        {
            // 本次是否查询的按月统计日期
            if (monthMode)
            {
                // 起始月份加上条目位置
                aHolder.date.setText((Integer.valueOf(startMonth) + position) + "月");
            }
            else
            {
                // 直接截取日期
                aHolder.date.setText(analyze.getDate().substring(5));
            }
        }
        // All four counters are set on every bind, so a recycled row never keeps the previous
        // record's values. Note that personNumCheck shows getPerson_num_total.
        aHolder.orderNumTotal.setText(analyze.getOrder_num_total());

        aHolder.orderNumCheck.setText(analyze.getOrder_num_check());
        aHolder.personNumCheck.setText(analyze.getPerson_num_total());
        aHolder.totalPrice.setText(analyze.getTotal_price());
        // 赋值完了, 返回即可
        return convertView;
    }

    /**
     * Caches the five TextViews of analyze_item, so a recycled row skips findViewById.
     */
    public static class AnalyzeHolder
    {
        public TextView date;
        public TextView orderNumTotal;
        public TextView orderNumCheck;
        public TextView personNumCheck;
        public TextView totalPrice;
    }

}
