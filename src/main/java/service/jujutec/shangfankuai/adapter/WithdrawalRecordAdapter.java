/*
 * Lists withdrawal records, showing id, receiving account, finish time, money with two decimals
 * and a status label. addData appends records and changeData replaces them; both notify the list
 * so it redraws. getTime trims the finish time using one StringBuilder reused across calls. A view
 * holder caches each row's five text views.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.WithdrawalRecord;

public class WithdrawalRecordAdapter extends BaseAdapter {
    private List<WithdrawalRecord> records;
    private LayoutInflater inflater;
    private StringBuilder timeBuilder;
    private DecimalFormat moneyFormat;
    /**
     * Indexed by pay status: 0 gives 交易成功, 1 gives 交易失败 and 2 gives 交易进行中.
     */
    private String[] statusLabels={"交易成功","交易失败","交易进行中"};

    public WithdrawalRecordAdapter(Context context, List<WithdrawalRecord> records) {
        this.records = records;
        timeBuilder = new StringBuilder();
        moneyFormat = new DecimalFormat("0.00");
        inflater = LayoutInflater.from(context);
    }

    public void addData(List<WithdrawalRecord> items) {
        // Adds to the list passed to the constructor, so the caller's own list grows as well.
        records.addAll(items);
        this.notifyDataSetChanged();
    }

    public void changeData(List<WithdrawalRecord> items) {
        // Clears the list passed to the constructor before copying the new items in.
        records.clear();
        records.addAll(items);
        this.notifyDataSetChanged();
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

    /**
     * The builder is reused across calls. When the text contains ".", the last two characters are
     * cut, so "12:30:45.0" becomes "12:30:45". Text without a dot is returned unchanged. A null
     * argument is appended as "null".
     */
    public String getTime(String timeString) {
        timeBuilder.delete(0, timeBuilder.length());
        timeBuilder.append(timeString);
        if(timeBuilder.toString().contains("."))
        timeBuilder.delete(timeBuilder.length() - 2, timeBuilder.length());
        return timeBuilder.toString();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        RecordHolder holder = null;
        if (convertView == null) {
            // Inflates with the parent so layout params apply, but passes false so the row is not
            // attached to it.
            convertView = inflater.inflate(R.layout.withdrawal_record_item, viewGroup, false);
            holder = new RecordHolder();
            holder.idView = (TextView) convertView.findViewById(R.id.id);
            holder.accountView = (TextView) convertView.findViewById(R.id.account);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.moneyView = (TextView) convertView.findViewById(R.id.money);
            holder.stateView = (TextView) convertView.findViewById(R.id.state);
            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }

        WithdrawalRecord record = records.get(i);
        holder.idView.setText(record.getId());
        // Logs the account at error level for every row bound.
        Log.e("Adapter",String.valueOf(record.getReceive_account()));
        // The account is shown only when non-empty and not the literal placeholder text. Otherwise
        // it is blanked so a recycled row does not keep an old account.
        if (!TextUtils.isEmpty(record.getReceive_account()) && !"$obj.receive_account".equals(record.getReceive_account()))
            holder.accountView.setText(record.getReceive_account());
        else
            holder.accountView.setText("");
        holder.timeView.setText(getTime(record.getFinish_time()));
        // The "0.00" pattern always gives two decimals: 12.5 shows as "12.50" and 0.333 as "0.33".
        holder.moneyView.setText(moneyFormat.format(record.getMoney())+"");
        // A status above 2 shows an empty label.
        if(record.getPay_status()<=2)
        holder.stateView.setText(statusLabels[record.getPay_status()]);
        else
        holder.stateView.setText("");
        return convertView;
    }

    class RecordHolder {
        TextView idView;
        TextView accountView;
        TextView timeView;
        TextView moneyView;
        TextView stateView;
    }
}
