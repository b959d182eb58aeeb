/*
 * Lists reservation orders with id, table, waiter, times and a status label chosen from
 * order_type. For type "0" it shows a clear button. Tapping it runs ClearTableTask, which opens a
 * progress dialog, calls the server on a background thread, then closes the dialog and updates
 * that row on the main thread. The adapter, ClearClickListener and ClearHandler share context and
 * dbHelper as package-visible fields. dbHelper must be assigned before a task runs, which
 * ClearClickListener does just before execute.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.daobean.CanOrder2;
import service.jujutec.shangfankuai.database.LocalCacheDbHelper;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.CanOrderHelper;
import service.jujutec.shangfankuai.service.ApiService;

/**
 * 预定订单
 */
public class RestOrderAdapter extends BaseAdapter {

    /**
     * Created with the adapter, so the Handler binds to the looper of the constructing thread. The
     * no-argument Handler constructor throws if that thread has no Looper.
     */
    private Handler handler = new ClearHandler(this);

    /**
     * Package-visible so ClearClickListener can assign it. The constructor leaves it null, and the
     * task's local cache write depends on it.
     */
    LocalCacheDbHelper dbHelper;

    /**
     * The task uses this instance for tableChange, while updateOrderState fetches its own through
     * ApiService.getService().
     */
    private ApiService service = ApiService.getService();

    Context context;

    /**
     * The caller's list, held by reference. A successful clear changes the CanOrder2 inside it
     * through setOrder_type.
     */
    private ArrayList<CanOrder2> orders;

    public RestOrderAdapter(Context context, ArrayList<CanOrder2> orders) {
        this.context = context;
        this.orders = orders;
    }

    /**
     * 更新订单状态
     */
    protected int updateOrderState(String orderId, String state, String checkType) {
        // Returns the result_flag inside the Response object, e.g. {"Response":{"result_flag":0}}
        // gives 0. A null response, malformed JSON, a missing key or any exception from the call
        // gives -1. The clearing task treats only 0 as success.
        ApiService service = ApiService.getService();
        try {
            String resp = service.updateState(orderId, state, checkType);
            Log.v("ret", resp);
            if (resp != null) {
                JSONObject obj = new JSONObject(resp);
                JSONObject result = obj.getJSONObject("Response");
                return result.getInt("result_flag");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the report adapters, getItem here returns the order object itself.
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    final class ViewHolder {

        public TextView orderIdView;
        public TextView tableView;
        public TextView stateView;
        public TextView waiterView;
        public TextView presetTimeView;
        public TextView orderTimeView;
        public Button clearButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;

        // A fresh row inflates the layout and caches its seven views in the tag; recycled rows
        // reuse them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.rest_order_item, null);
            vh = new ViewHolder();
            vh.orderIdView = (TextView) convertView.findViewById(R.id.order_id_tv);
            vh.stateView = (TextView) convertView.findViewById(R.id.order_state_tv);
            vh.presetTimeView = (TextView) convertView.findViewById(R.id.preset_time_tv);
            vh.orderTimeView = (TextView) convertView.findViewById(R.id.single_time_tv);
            vh.tableView = (TextView) convertView.findViewById(R.id.rest_id_tv);
            vh.waiterView = (TextView) convertView.findViewById(R.id.waiter_id_tv);
            vh.clearButton = (Button) convertView.findViewById(R.id.clear_table_btn);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        CanOrder2 order = orders.get(position);
        // The time is shown only when it is neither empty nor the literal text "null".
        // substring(0, 16) keeps the first 16 characters, e.g. "YYYY-MM-DD hh:mm:ss" becomes
        // "YYYY-MM-DD hh:mm". A shorter value throws StringIndexOutOfBoundsException.
        if (!orders.get(position).getUpdatetime().equals("") && !orders.get(position).getUpdatetime().equals("null")) {
            vh.presetTimeView.setText("\u9884\u8ba2\u65f6\u95f4\uff1a  " + orders.get(position).getUpdatetime().substring(0, 16));
        }
        if (!orders.get(position).getOrder_time().equals("") && !orders.get(position).getOrder_time().equals("null")) {
            vh.orderTimeView.setText("\u4e0b\u5355\u65f6\u95f4\uff1a  " + orders.get(position).getOrder_time().substring(0, 16));
        }
        vh.orderIdView.setText("\u8ba2\u5355\u53f7\uff1a  " + order.getOrder_id());
        // The table number is joined into the label through string concatenation, so any type's
        // toString is used.
        vh.tableView.setText(order.getTable_num() + "\u53f7\u684c");
        vh.waiterView.setText("\u670d\u52a1\u5458" + order.getUser_id() + "");

        String state = orders.get(position).getOrder_type();
        // Each of "0" through "4" sets its own fixed status label, and only "0" shows the clear
        // button. The comparison calls equals on the value, so a null order_type throws
        // NullPointerException.
        if (state.equals("0")) {
            vh.stateView.setText("\u8ba2\u5355\u72b6\u6001\uff1a  \u672a\u70b9\u83dc");
            vh.clearButton.setVisibility(View.VISIBLE);
            // This row's button and status view go to the listener so the finished task updates
            // exactly these widgets. Binding a recycled view replaces the old listener.
            Button button = vh.clearButton;
            TextView stateView = vh.stateView;
            vh.clearButton.setOnClickListener(new ClearClickListener(this, order, button, stateView));
        } else if (state.equals("1")) {
            vh.stateView.setText("\u8ba2\u5355\u72b6\u6001\uff1a  \u5df2\u70b9\u9910");
            vh.clearButton.setVisibility(View.GONE);
        } else if (state.equals("2")) {
            vh.stateView.setText("\u8ba2\u5355\u72b6\u6001\uff1a  \u5df2\u786e\u8ba4");
            vh.clearButton.setVisibility(View.GONE);
        } else if (state.equals("3")) {
            vh.stateView.setText("\u8ba2\u5355\u72b6\u6001\uff1a  \u5df2\u5165\u53a8");
            vh.clearButton.setVisibility(View.GONE);
        } else if (state.equals("4")) {
            vh.stateView.setText("\u8ba2\u5355\u72b6\u6001\uff1a  \u5df2\u5b8c\u6210");
            vh.clearButton.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Marks the order as "4" and, only if that succeeds, sets its table to "0" on the server and,
     * once the server took it, in the local cache, then updates the row. Only the three-argument
     * constructor sets button and statusView, which onClearFinished uses.
     */
    class ClearTableTask extends AsyncTask {

        /**
         * The order the task clears. Every constructor except the one taking a list sets it, and
         * the background step dereferences it.
         */
        private CanOrder2 order;
        private Button button;
        private TextView statusView;

        public ClearTableTask(ArrayList<String> list) {
        }

        public ClearTableTask(CanOrder2 order) {
            this.order = order;
        }

        public ClearTableTask(CanOrder2 order, int i) {
            this.order = order;
        }

        public ClearTableTask(CanOrder2 order, Button button) {
            this.order = order;
            this.button = button;
        }

        public ClearTableTask(CanOrder2 order, Button clear, TextView status) {
            this.order = order;
            this.button = clear;
            this.statusView = status;
        }

        /**
         * Runs on the worker thread. The server calls go in a fixed order: the order state first,
         * then the table, then the local cache write. That write goes through dbHelper, which must
         * already be assigned.
         */
        @SuppressWarnings("unchecked")
        protected Boolean clearTableInBackground(HashMap<String, Object>... maps) {
            // mark the order as finished
            int ret = updateOrderState(order.getOrder_id(), "4", order.getCheck_type());
            // Logs the state update's result_flag, or -1 on failure, through LogUtils.
            LogUtils.printContent(context, "reslt:" + ret);
            // 订单未能标记完成时，桌台保持不变
            if (ret != 0) {
                return false;
            }
            // set the table back to idle on the server and in the local cache
            try {
                // A failure here is reported, and the local cache is left as it is.
                String changed = service.tableChange(order.getRes_id(), order.getTable_num() + "", "0", order.getUser_id());
                // A null response counts as failure just as a body that
                // CanOrderHelper.isRequestSuccess rejects does, so the local cache stays
                // unchanged.
                if (changed == null || !CanOrderHelper.isRequestSuccess(changed)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // The table number is converted to a string and trimmed before being used as the cache
            // key for the table set to "0".
            dbHelper.updateTable(order.getTable_num().toString().trim(), "0");
            // onClearFinished reports a false result as a failure and leaves the row as it is.
            return true;
        }

        /**
         * Runs on the main thread through onPostExecute. The dialog opened in onPreExecute is
         * closed first, on both outcomes.
         */
        protected void onClearFinished(Boolean result) {
            ServiceDialogHelper.closeDialog();
            if (!result) {
                Toast.makeText(context, "\u66f4\u65b0\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_LONG).show();
                return;
            }
            // The order keeps the finished state, so the row is drawn the same when it is redrawn.
            order.setOrder_type("4");
            button.setVisibility(View.GONE);
            statusView.setText("\u8ba2\u5355\u72b6\u6001\uff1a  \u5df2\u5b8c\u6210");
            Toast.makeText(context, "\u6e05\u7406\u5b8c\u6bd5", Toast.LENGTH_LONG).show();
        }

        @Override
        protected Object doInBackground(Object... params) {
            // ClearClickListener passes a HashMap array to execute, so params has that runtime
            // type and the cast holds. Calling execute with no arguments would pass a plain Object
            // array and throw ClassCastException here.
            return clearTableInBackground((HashMap<String, Object>[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // The background step always returns a Boolean, so this cast cannot fail.
            onClearFinished((Boolean) result);
        }

        @Override
        protected void onPreExecute() {
            // Opens the progress dialog on the main thread before the background work starts;
            // onClearFinished closes it.
            ServiceDialogHelper.openDialog(context, "\u6b63\u5728\u5904\u7406\uff0c\u8bf7\u7a0d\u540e...");
            super.onPreExecute();
        }

    }

}
