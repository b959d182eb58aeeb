/*
 * Shows an order report in one of two forms chosen by detailMode. Detail mode draws one row per
 * CanOrder2 with its date, id, price and one of two type labels. Summary mode draws TakeAndInOrder
 * rows with type, counts and prices. Every constructor points items at the list that getCount and
 * getView read, so the element type must match the mode. Both forms live in one inflated layout,
 * and getView switches which of its two sections is visible.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.daobean.CanOrder2;
import service.jujutec.shangfankuai.daobean.TakeAndInOrder;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.LogUtils;

public class OrderReportAdapter extends BaseAdapter {
    private Context context;
    private boolean detailMode; // true: one row per order, false: summary rows
    private List<?> items ; // rows shown by getView
    /**
     * orders and summaries keep the list their constructor received, but getView reads rows only
     * through items.
     */
    private List<CanOrder2> orders = new ArrayList<CanOrder2>();
    private ArrayList<TakeAndInOrder> summaries = new ArrayList<TakeAndInOrder>();
    /**
     * order and summary hold the most recently bound row; they are fields, so their value changes
     * with every getView call.
     */
    private CanOrder2 order;
    private List<Float> ratios = new ArrayList<Float>();
    /**
     * The pattern always shows two decimals and at least one integer digit, e.g. 12.5 becomes
     * "12.50", 3 becomes "3.00" and 0.456 becomes "0.46".
     */
    private DecimalFormat decimalFormat;

    /**
     * Summary-mode constructor: items and summaries refer to the same list object, so changes the
     * caller makes to that list show on the next redraw.
     */
    public OrderReportAdapter(ArrayList<TakeAndInOrder> summaries,
                              Context context, boolean detailMode, int invalidOrders) {
        this.summaries = summaries;
        this.items = summaries;
        this.context = context;
        this.detailMode = detailMode;
        this.decimalFormat = new DecimalFormat("####0.00");
    }


    /**
     * Detail-mode constructor: items and orders refer to the caller's CanOrder2 list.
     */
    public OrderReportAdapter(List<CanOrder2> orders, Context context,
                              List<Float> ratios, boolean detailMode) {
        this.orders = orders;
        this.items = orders;
        this.context = context;
        this.detailMode = detailMode;
        this.ratios = ratios;
        this.decimalFormat = new DecimalFormat("####0.00");
    }


    /**
     * This constructor fills items, which getCount and getView read. With
     * detailMode true the elements must be CanOrder2, otherwise TakeAndInOrder, or the casts in
     * getView throw.
     */
    public OrderReportAdapter(List<?> orders, Context context,
                              boolean detailMode, List<Float> ratios) {
        this.context = context;
        this.detailMode = detailMode;
        this.items = orders;
        this.ratios = ratios;
        this.decimalFormat = new DecimalFormat("####0.00");
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    static class ViewHolder {
        TextView timeView;
        TextView orderIdView;
        TextView priceView;
        TextView orderTypeView;
        TextView orderTypeStatView, orderNumTotalView, orderPerView, priceTotalView, pricePerView;
    }
    private TakeAndInOrder summary;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;

        // A new row caches only the views its mode needs. This holds because detailMode is
        // assigned only in the constructors, so every recycled view was inflated under the same
        // mode.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.report_takeanin_item, null);
            vh = new ViewHolder();
            LinearLayout order_detail=(LinearLayout) convertView.findViewById(R.id.order_xiangqing);
            LinearLayout order_tongji=(LinearLayout) convertView.findViewById(R.id.order_tongji);
            if (detailMode) {
                order_detail.setVisibility(View.VISIBLE);
                order_tongji.setVisibility(View.GONE);
                vh.timeView = (TextView) convertView.findViewById(R.id.time);
                vh.orderIdView = (TextView) convertView.findViewById(R.id.orderid);
                vh.priceView = (TextView) convertView.findViewById(R.id.price);
                vh.orderTypeView=(TextView) convertView.findViewById(R.id.ordertype);
            } else {
                order_detail.setVisibility(View.GONE);
                order_tongji.setVisibility(View.VISIBLE);
                vh.orderTypeStatView = (TextView) convertView.findViewById(R.id.order_type_tongji);
                vh.orderNumTotalView = (TextView) convertView.findViewById(R.id.order_num_total);
                vh.orderPerView = (TextView) convertView.findViewById(R.id.order_per);
                vh.priceTotalView=(TextView) convertView.findViewById(R.id.pricetongji);
                vh.pricePerView=(TextView) convertView.findViewById(R.id.price_pre);
            }
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The two sections are looked up again on every bind because the holder does not keep
        // them. Setting their visibility here makes a recycled view show the right section.
        LinearLayout order_detail=(LinearLayout) convertView.findViewById(R.id.order_xiangqing);
        LinearLayout order_tongji=(LinearLayout) convertView.findViewById(R.id.order_tongji);
        if (!detailMode) {
            order_detail.setVisibility(View.GONE);
            order_tongji.setVisibility(View.VISIBLE);
            summary = (TakeAndInOrder) items.get(position);
            // Writes each summary row's toString at error level on every bind, including
            // scrolling.
            LogUtils.error(summary.toString());
            vh.orderTypeStatView.setText(summary.getOrdertype());
            vh.orderNumTotalView.setText(summary.getOrdernum());
            vh.orderPerView.setText(summary.getOrdernumper());
            // The price string is parsed and reformatted, e.g. "12.5" is shown as "12.50". A
            // non-numeric value throws NumberFormatException and a null one throws
            // NullPointerException from parseDouble.
            String price = decimalFormat.format(Double.parseDouble(summary.getPrice()));
            vh.priceTotalView.setText(price);
            vh.pricePerView.setText(summary.getPriceper());
        } else {
            order_detail.setVisibility(View.VISIBLE);
            order_tongji.setVisibility(View.GONE);
            order = (CanOrder2) items.get(position);
            // Keeps the text before the first space, so a value of the form "day time" shows only
            // the day part. A value with no space is shown whole.
            vh.timeView.setText(order.getOrder_time().split(" ")[0]);
            vh.orderIdView.setText(order.getOrder_id());
            // The amount is formatted with the shared price format of the application class, not
            // with this adapter's decimalFormat.
            vh.priceView.setText(application.priceFormat.format(order.getMoney()));
            // Only takeout types 0 and 1 set a label. Any other value leaves the label text the
            // recycled view already had.
            if(order.getTakeout_type()==0){
                vh.orderTypeView.setText("\u5802\u98df");
            }else if(order.getTakeout_type()==1){
                vh.orderTypeView.setText("\u5916\u5356");
            }
        }
        return convertView;
    }


}
