/*
 * List adapter for individual payment records. Each row comes from the pay_report_item layout with
 * its statistics section made visible. It shows a 1-based sequence number, the payment time cut to
 * 16 characters, the order id, the amount, and the method label that getPayMethod resolves from
 * the numeric code.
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
import service.jujutec.shangfankuai.bean.PayReport;
import service.jujutec.shangfankuai.printer.DateUtils2;

public class PayStatisticsAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater;
    /**
     * The caller's own list; clear empties it in place.
     */
    private List<PayReport> records;

    public PayStatisticsAdapter(Context context, List<PayReport> records) {
        this.context = context;
        this.records = records;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Empties the caller's list and redraws with zero rows.
     */
    public void clear(){
        records.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pay_report_item, null);
            holder = new ViewHolder();
            LinearLayout layout_statistics = (LinearLayout) convertView.findViewById(R.id.pay_statistics_item_layout);
            // Visibility is set only when the row is inflated; recycled rows keep it.
            layout_statistics.setVisibility(View.VISIBLE);
            holder.numView = (TextView) layout_statistics.findViewById(R.id.pay_num);
            holder.dateView = (TextView) layout_statistics.findViewById(R.id.pay_date);
            holder.orderIdView = (TextView) layout_statistics.findViewById(R.id.pay_order_id);
            holder.moneyView = (TextView) layout_statistics.findViewById(R.id.pay_money);
            holder.methodView = (TextView) layout_statistics.findViewById(R.id.pay_method);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PayReport bean = records.get(position);
        // The int addition runs before the string join, so position 0 shows "1" and position 9
        // shows "10".
        holder.numView.setText(position + 1 + "" );
        // Keeps the first 16 characters of DateUtils2's formatted time; a shorter result throws
        // StringIndexOutOfBoundsException.
        holder.dateView.setText(DateUtils2.getFormatTime(bean.getPay_date()).substring(0, 16));
        holder.orderIdView.setText(bean.getPay_order_id());
        holder.moneyView.setText(bean.getPay_money());
        // An unknown code shows blank; non-numeric text throws NumberFormatException inside
        // getView.
        String method = getPayMethod(bean.getPay_mothod());
        holder.methodView.setText(method);
        return convertView;
    }

    class ViewHolder {
        private TextView numView;
        private TextView dateView;
        private TextView orderIdView;
        private TextView methodView;
        private TextView moneyView;
    }

    /**
     * Maps codes 0 to 14 to their labels, e.g. "2" returns 微信. Any other integer returns "", and
     * non-integer text throws NumberFormatException.
     */
    public String getPayMethod(String payMothod) {
        String payMethod = "";
        switch (Integer.valueOf(payMothod)) {
            case 0:
                payMethod = "银联";
                break;
            case 1:
                payMethod = "支付宝";
                break;
            case 2:
                payMethod = "微信";
                break;
            case 3:
                payMethod = "现金";
                break;
            case 4:
                payMethod = "会员卡";
                break;
            case 5:
                payMethod = "折扣";
                break;
            case 6:
                payMethod = "减免";
                break;
            case 7:
                payMethod = "抹零";
                break;
            case 8:
                payMethod = "满减";
                break;
            case 9:
                payMethod = "在线支付宝";
                break;
            case 10:
                payMethod = "美团";
                break;
            case 11:
                payMethod = "大众";
                break;
            case 12:
                payMethod = "百度";
                break;
            case 13:
                payMethod = "其他";
                break;
            case 14:
                payMethod = "在线微信";
                break;
            default:
                break;
        }
        return payMethod;
    }
}
