/*
 * List adapter for per-method payment summaries, one row per PayReport record. It uses the
 * pay_report_item layout with its statistics section hidden and its detail section shown. The
 * holder's field names do not match what they show: numView gets the method, dateView the order
 * count, orderIdView the order share, moneyView the formatted total and methodView the money
 * share. getPayMethod turns a numeric method code into its label.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.PayReport;
import service.jujutec.shangfankuai.myapplication.application;

public class PayReportAdapter extends BaseAdapter {

    Context context;
    /**
     * False unless the three-argument constructor or AddReport sets it.
     */
    private boolean statisticsMode = false;
    private LayoutInflater inflater;
    /**
     * The caller's own list; clear empties it in place.
     */
    private List<PayReport> records;

    public PayReportAdapter(Context context, boolean statisticsMode, List<PayReport> records) {
        this.context = context;
        this.statisticsMode = statisticsMode;
        this.records = records;
        this.inflater = LayoutInflater.from(context);
    }

    public PayReportAdapter(Context context, List<PayReport> records) {
        this.context = context;
        this.records = records;
        this.inflater = LayoutInflater.from(context);
    }

    public void AddReport(boolean statisticsMode) {
        this.statisticsMode = statisticsMode;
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
            LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.pay_vegetable_item_layout);
            LinearLayout layout_statistics = (LinearLayout) convertView.findViewById(R.id.pay_statistics_item_layout);
            // Section visibility is set once, when the row is inflated; recycled rows keep it.
            layout_statistics.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            holder.numView = (TextView) layout.findViewById(R.id.pay_num);
            holder.dateView = (TextView) layout.findViewById(R.id.pay_date);
            holder.orderIdView = (TextView) layout.findViewById(R.id.pay_order_id);
            holder.moneyView = (TextView) layout.findViewById(R.id.pay_money);
            holder.methodView = (TextView) layout.findViewById(R.id.pay_method);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PayReport bean = records.get(position);
        Log.i("zsj", "订单统计");
        // Shows pay_mothod as stored, without running it through getPayMethod.
        holder.numView.setText(bean.getPay_mothod());
        holder.dateView.setText(bean.getPay_order_num());
        holder.orderIdView.setText(bean.getPay_order_Percentage());
        // The total is parsed as a double and formatted by application.priceFormat. A null value
        // throws NullPointerException and non-numeric text throws NumberFormatException.
        holder.moneyView.setText(application.priceFormat.format(Double.parseDouble(bean.getPay_totole_money())));
        holder.methodView.setText(bean.getPay_totole_money_Percentage());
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
     * Maps codes 0 to 14 to their labels, e.g. "3" returns 现金. Any other integer returns "", and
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
