/*
 * Lists SuccessionInfo records, binding five of their text fields into a recycled row layout. The
 * record list is the caller's, held by reference and typed List<?>, so every element must be a
 * SuccessionInfo or getView's cast throws.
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
import service.jujutec.shangfankuai.bean.SuccessionInfo;

public class TransferReportAdapter extends BaseAdapter {
    Context context;
    private List<?> records;
    private LayoutInflater inflater ;
    

    public TransferReportAdapter(Context context, List<?> records) {
        this.context = context;
        this.records = records;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the same state as the two-argument constructor; detailMode is not kept.
     */
    public TransferReportAdapter(Context context, boolean detailMode,
                                 List<?> records) {
        this.context = context;
        this.records = records;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * Empties the caller's list itself, then notifies the view so the next layout sees a count of
     * 0.
     */
    public void clear() {
        records.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the record object at the position, which may be null if the caller's list holds
        // nulls.
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A fresh row inflates the layout once and caches its five text views in the tag for
        // reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.report_transf_item, null);
            vh = new ViewHolder();
            vh.dateView = (TextView) convertView.findViewById(R.id.succession_date);
            vh.peopleView = (TextView) convertView.findViewById(R.id.succession_people);
            vh.currentMoneyView = (TextView) convertView.findViewById(R.id.curent_money);
            vh.handCashView = (TextView) convertView.findViewById(R.id.hand_cash);
            vh.reserveGoldView = (TextView) convertView.findViewById(R.id.reserve_gold);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The cast throws ClassCastException for any element that is not a SuccessionInfo. The
        // five getters feed setText directly, so each must return text rather than an int resource
        // id.
        SuccessionInfo record = (SuccessionInfo) records.get(position);
        vh.currentMoneyView.setText(record.getCurent_money());
        vh.handCashView.setText(record.getHand_cash());
        vh.dateView.setText(record.getSuccession_date());
        vh.peopleView.setText(record.getSuccession_people());
        vh.reserveGoldView.setText(record.getReserve_gold());
        return convertView;
    }

    class ViewHolder {
        private TextView dateView;
        private TextView peopleView;
        private TextView currentMoneyView;
        private TextView handCashView;
        private TextView reserveGoldView;
    }

}
