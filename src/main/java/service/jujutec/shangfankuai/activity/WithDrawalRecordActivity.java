/*
 * Lists a restaurant's withdrawal records for a chosen date range, ten per page. initData sets the
 * range from the first day of the current month to today, and each QueryRecordTask turns the two
 * date labels into "yyyy-MM-dd HH:mm:ss" bounds through readDateRange before querying.
 * handleRecordResponse replaces the list on page 1 and appends on later pages, stepping pageIndex
 * back when a later page fails. Pull-to-refresh resets to page 1 and load-more advances a page.
 * The pick fields are shared by parseDate, readDateRange and the date picker, and pickingTarget
 * records which label the picker is editing.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.WithdrawalRecordAdapter;
import service.jujutec.shangfankuai.bean.WithdrawalRecord;
import service.jujutec.shangfankuai.request.CanOrderHelper;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

/**
 * Show withdrawal records
 * 
 */
public class WithDrawalRecordActivity extends BaseActivity implements
        XListView.IXListViewListener {
    // show records in the list view
    private XListView listView;
    // A text to show time of query records start time;
    TextView startTimeView;
    // A text to show time of query records end time;
    TextView endTimeView;
    // This button is used for querying records
    private Button queryButton;
    // When no record is found, show this text
    private TextView noRecordView;
    // Withdrawal records
    private List<WithdrawalRecord> records;
    // Adapter for the list view listView
    private WithdrawalRecordAdapter recordAdapter;

    // start time of query records
    private String startDate;
    // end time of query records
    private String endDate;

    // Used for picking out start time to query records
    private int pickYear, pickMonth, pickDay;

    // Which date is being picked: 0 for the start date, 1 for the end date
    int pickingTarget;
    /**
     * Created on first use and then reused, with its date reset from the pick fields before each
     * show.
     */
    private DatePickerDialog datePicker;

    // current page of the records
    private int pageIndex = 1;

    // format date
    final String formatDate(int year, int month, int day) {
        // month is 0-based as in Calendar, so formatDate(y, 0, 5) gives "y-1-5"; parseDate
        // reverses this by subtracting 1 again.
        return year + "-" + (month + 1) + "-" + day;
    }

    @Override
    protected void onLeftActionClick() {
    }

    @Override
    protected void onRightActionClick() {
        finish();
        this.overridePendingTransition(R.anim.activity_left_in,
                R.anim.activity_right_out);
    }

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.activity_withdrawal_record, null);
    }

    /**
     * The list and adapter are set up before any query so handleRecordResponse always has an
     * adapter to fill; the start label uses day 1 of the current month and the end label today.
     */
    @Override
    public void initData() {
        records = new ArrayList<WithdrawalRecord>();

        // get current date
        Calendar calendar = Calendar.getInstance();
        pickYear = calendar.get(Calendar.YEAR);
        pickMonth = calendar.get(Calendar.MONTH);
        pickDay = calendar.get(Calendar.DAY_OF_MONTH);

        startTimeView.setText(formatDate(pickYear, pickMonth, 1));
        endTimeView.setText(formatDate(pickYear, pickMonth, pickDay));
        // start adapter
        recordAdapter = new WithdrawalRecordAdapter(this, records);
        listView.setAdapter(recordAdapter);
        if (isNetConnect()) {
            // Called here so startDate and endDate are set before onRefresh or onLoadMore reuse
            // them.
            readDateRange();
            queryRecords(startDate, endDate);
        } else {
            showToast(R.string.network_unavaiable);
        }
    }

    @Override
    public void initView() {
        setTitleText("提现记录");
        setActionVisibility(View.GONE);
        findView();
        // Both pull gestures are enabled; this activity receives them through onRefresh and
        // onLoadMore.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        queryButton.setOnClickListener(this);

    }

    private void findView() {
        listView = (XListView) findViewById(R.id.listview);
        endTimeView = (TextView) findViewById(R.id.end_time);
        startTimeView = (TextView) findViewById(R.id.start_time);
        noRecordView = (TextView) findViewById(R.id.no_record);
        queryButton = (Button) findViewById(R.id.query);
    }

    /**
     * Queries one page on a background thread and hands the raw response to handleRecordResponse
     * on the UI thread.
     */
    class QueryRecordTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ServiceDialogHelper.openDialog(context, "正在查询，请稍后...");
        }

        /**
         * Closes the progress dialog when the task is cancelled, since onPostExecute is not called
         * then.
         */
        @Override
        protected void onCancelled() {
            // 任务取消时关闭对话框
            super.onCancelled();
            ServiceDialogHelper.closeDialog();
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Stays empty when the call throws, which handleRecordResponse treats as a failed
            // query.
            String response = "";
            try {
                // The range is recomputed here from the two labels, so every query uses the dates
                // currently shown, whatever arguments were passed to queryRecords.
                readDateRange();
                // Page size is fixed at 10; pageIndex selects the page and is 1-based.
                response = ApiService.getService().queryWithDrawalRecord(restaurantId,
                        startDate, endDate, pageIndex, 10);
                Log.e(tag, "查询提现记录的返回信息： " + response);
                // 查询是否成功
                if (response != null && CanOrderHelper.isRequestSuccess(response)) {
                    Log.e(tag, "查询成功 ");
                } else {
                    Log.e(tag, "查询失败 ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            ServiceDialogHelper.closeDialog();
            // handle response
            handleRecordResponse((String) result);
        }
    }

    /**
     * Query records from server.
     * 
     * @param startTime
     *            query start time
     * @param endTime
     *            query end time
     */
    private void queryRecords(String startTime, String endTime) {
        new QueryRecordTask().execute(startTime, endTime);
    }

    /**
     * Handle response data
     * 
     * @param result
     *            the query result from server
     */
    private void handleRecordResponse(String result) {
        // On an empty or unsuccessful response the list stops its refresh and load-more spinners,
        // and pageIndex is stepped back so the next load-more asks for the same page again.
        // Example: load-more moves to page 3, the query fails, pageIndex returns to 2.
        try {
            if (isEmpty(result)) {
                listView.stopRefresh();
                listView.stopLoadMore();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showToast("查询失败，请重试");
            } else {
                // 加载完毕则让栏目停止加载
                listView.stopRefresh();
                listView.stopLoadMore();

                if (!CanOrderHelper.isRequestSuccess(result)) {
                    // A failure on page 1 is shown as "no records"; on later pages the list
                    // already shown is kept.
                    if (pageIndex == 1) {
                        noRecordView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        pageIndex--;
                    }
                    return;
                }
                // 拿到数据
                List<WithdrawalRecord> withdrawalList = (List<WithdrawalRecord>) OrderDataParser
                        .getReportList(result, "receive_detail_list",
                                WithdrawalRecord.class);
                // An empty later page leaves the views as they are, so earlier pages stay visible.
                if (withdrawalList.size() > 0) { // records found
                    noRecordView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else if (pageIndex == 1) { // no record is found
                    noRecordView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);

                }
                // Page 1 replaces the adapter's data, so a new query or refresh drops older rows;
                // later pages are appended.
                if (pageIndex == 1) {
                    recordAdapter.changeData(withdrawalList);
                } else {
                    recordAdapter.addData(withdrawalList);

                }
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1; startDate and endDate hold the range from the last readDateRange.
        pageIndex = 1;
        queryRecords(startDate, endDate);
        Log.e(tag, "onrefresh");
    }

    /**
     * Show date picker to pick out the specific date.
     */

    private void showDatePicker() {

        if (datePicker == null) {
            datePicker = new DatePickerDialog(this,
                    new WithDrawalDateSetListener(this), pickYear, pickMonth,
                    pickDay);
        } else {
            datePicker.updateDate(pickYear, pickMonth, pickDay);
        }
        datePicker.show();

    }

    /**
     * Turns the "y-m-d" labels into timestamps: the start is that day at 00:00:00, and the end is
     * midnight at the start of the following day, so the whole end day is included. It overwrites
     * the pick fields, which hold the end date when it returns.
     */
    private void readDateRange() {
        startDate = startTimeView.getText().toString();
        endDate = endTimeView.getText().toString();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        parseDate(startDate);
        calendar.set(pickYear, pickMonth, pickDay, 0, 0, 0);
        startDate = format.format(calendar.getTime());

        parseDate(endDate);
        // Calendar is lenient by default, so day + 1 rolls over month and year: the last day of a
        // month plus one becomes day 1 of the next month.
        calendar.set(pickYear, pickMonth, pickDay + 1, 0, 0, 0);
        endDate = format.format(calendar.getTime());
    }

    /**
     * Expects at least three dash-separated integers; anything else throws from split indexing or
     * Integer.parseInt. The month is stored 0-based for Calendar and DatePickerDialog.
     */
    private void parseDate(String date) {
        String[] split = date.split("-");
        pickYear = Integer.parseInt(split[0]);
        pickMonth = Integer.parseInt(split[1]) - 1;
        pickDay = Integer.parseInt(split[2]);
    }

    // =================== View item click event ===================

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.start_time:
            // The picker is seeded with the tapped label's current date; pickingTarget tells the
            // date listener which label to update.
            pickingTarget = 0;
            parseDate(startTimeView.getText().toString());
            showDatePicker();
            break;

        case R.id.end_time:
            pickingTarget = 1;
            parseDate(endTimeView.getText().toString());
            showDatePicker();
            break;

        case R.id.query:
            if (isNetConnect()) {
                // A new query always starts at page 1 so the adapter's data is replaced rather
                // than appended.
                pageIndex = 1;
                queryRecords(startTimeView.getText().toString(), endTimeView
                        .getText().toString());
            } else {
                showToast(R.string.network_unavaiable);
            }
            break;
        }
    }

    // ============= Lifecycle of activity ============//
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.activity_left_in,
                R.anim.activity_right_out);
    }

    // ================ Utils methods ============== //
    public static void enterWithDrawalRecordActivity(Activity activity) {
        // Static entry point used from the withdrawal page's left action button.
        Intent intent = new Intent(activity, WithDrawalRecordActivity.class);
        activity.startActivity(intent);

    }

    @Override
    public void onLoadMore() {
        // Advances the page before querying; handleRecordResponse steps it back if that page fails
        // or cannot be read.
        pageIndex++;
        queryRecords(startDate, endDate);
        Log.e(tag, "onLoadMore");
    }
}
