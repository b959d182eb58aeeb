/*
 * Shows a paged list of stock change records for the restaurant id saved in the "user"
 * preferences, limited to a start and end date that default to today. onCreate formats today's
 * date, starts a load of page 1 and then attaches the listeners. The date picker callback,
 * pull-to-refresh and pull-up load-more all go through loadRecords, which runs RecordLoadTask off
 * the main thread. The loadingMore and page fields are shared by the listener and the task, and
 * they decide whether a returned page replaces the list or is appended to it.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.StockRecordAdapter;
import service.jujutec.shangfankuai.bean.StockManagerBaseBean;
import service.jujutec.shangfankuai.bean.StockManagerBaseBean.Response.can_dishecount_list;
import service.jujutec.shangfankuai.common.StockApi;
import service.jujutec.shangfankuai.fragment.DatePickerFragment;
import service.jujutec.shangfankuai.helper.ProgressDialogUtil;
import service.jujutec.shangfankuai.listview.XListView;

/**
 * 库存变化记录
 */
public class StockChangeRecordActivity extends FragmentActivity implements View.OnClickListener,
			DatePickerFragment.DateFinalChooseListener{

	private LinearLayout backLayout;
	private SharedPreferences prefs;
	private String restId;
	private XListView listView;
	private TextView dateView;
	int year = 0, month = 0, day = 0, hour = 0, minute = 0;
	String startDate, endDate;
	
	/**
	 * Set true only by onLoadMore and false by onRefresh or a new date range. When true,
	 * showResult appends the page to the list; when false, the page replaces the list.
	 */
	private boolean loadingMore;              // 当前是否正在加载更多
	/**
	 * This is the page last requested, stepped back when a load more fails. onLoadMore increments
	 * it before sending, so the first pull-up asks for page 2.
	 */
	private int page = 1;                     // 当前加载页
	/**
	 * Sent as text with every request as the number of records per page.
	 */
	private String pageSize = "20";           // 每一页加载20项
	
	private void bindViews() {
		backLayout = (LinearLayout)findViewById(R.id.ll_record_back);
		listView = (XListView)findViewById(R.id.lv_stock_change_record);
		dateView = (TextView)findViewById(R.id.tv_choose_date);
	}
	
	/**
	 * Each call starts a new task. The arguments are positional and doInBackground reads them back
	 * as params[0], params[1] and params[2], so callers must keep the order from, to, page.
	 */
	private void loadRecords(String from, String to, String page) {
		new RecordLoadTask().execute(from, to, page);
	}
	
	private void bindListeners() {
		backLayout.setOnClickListener(this);
		dateView.setOnClickListener(this);
		listView.setXListViewListener(new StockChangeRecordListener());
		listView.setPullLoadEnable(true);          // 启动刷新，启动更多
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(new RecordItemClickListener(this));
	}
	
	/**
	 * Builds today's date in two forms: a zero-padded year-month-day string stored in startDate
	 * and endDate for the API, and a 年/月/日 string for display. For example, Calendar.MONTH index 2
	 * becomes month 3, padded to "03", and day 5 becomes "05". The hour and minute are stored but
	 * not used here.
	 */
	private void initDefaultDate() {
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		String sm = month < 10 ? "0" + month : month + "";
		String sd = day < 10 ? "0" + day : day + "";
		String date = year + "年" + sm + "月" + sd + "日";
		startDate = year + "-" + sm + "-" + sd;
		endDate = startDate;
		dateView.setText(date + "..." + date);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.tv_choose_date :
			DatePickerFragment datePickerDialog = new DatePickerFragment();
			datePickerDialog.show(getSupportFragmentManager(), "date");
			datePickerDialog.setonDateFinalChooseListener(this);
			break;
		case R.id.ll_record_back :
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_change_record);
		
		prefs = getSharedPreferences("user", MODE_PRIVATE);
		restId = prefs.getString("rest_id", null);
		// bindViews must run before initDefaultDate, because initDefaultDate writes into dateView.
		// restId is read before the first load because the task sends it.
		bindViews();
		initDefaultDate();                                 // 初始化默认日期(今天)
		loadRecords(startDate, endDate, "1");              // 加载当天的数据
		bindListeners();
	}

	/**
	 * An empty display string means the start date is after the end date. In that case nothing
	 * changes and the old range stays. Otherwise paging is reset so the result replaces the list
	 * instead of being appended to it.
	 */
	@Override
	public void onDateFinalChoosed(String d, String from, String to) {
		if(TextUtils.isEmpty(d)) {
			Toast.makeText(this, "起始日期不能大于结束日期!", Toast.LENGTH_SHORT).show();
			return;
		}
		page = 1;            // 切换日期，加载页自动恢复 1
		loadingMore = false;
		dateView.setText(d);
		startDate = from;
		endDate = to;
		loadRecords(startDate, endDate, "1");  // 加载所选日期的数据
	}
	
	/**
	 * Created on the first successful non-null page and kept for later loads, which replace or
	 * extend its list.
	 */
	StockRecordAdapter adapter;
	// 加载库存变化记录
	class RecordLoadTask extends AsyncTask<String, Void, StockManagerBaseBean> {

		protected StockManagerBaseBean doInBackground(String... params) {
			String from = params[0];
			String to = params[1];
			String page = params[2];
			return StockApi.doGetStockChangeRecord(restId, page, pageSize, from, to);
		}
		
		protected void onPostExecute(StockManagerBaseBean result) {
			showResult(result);
		}
		
		/**
		 * Both indicators are stopped whichever gesture started the load. A result counts as
		 * success only if the bean is non-null and result_flag is 0. The first such result
		 * attaches the adapter. Later results go through loadingMore, which decides between
		 * replacing and appending. On failure during load-more, page is stepped back: if page 2
		 * fails, page returns to 1 and the next pull-up asks for 2 again. The toast is shown for
		 * any failure, including a refresh.
		 */
		protected void showResult(StockManagerBaseBean bean) {
			listView.stopLoadMore();
			listView.stopRefresh();
			if(bean != null && bean.Response.result_flag == 0) {
				List<can_dishecount_list> can_dishecount_list = bean.Response.can_dishecount_list;
				if(can_dishecount_list != null) {
					if(listView.getAdapter() == null) {
						if(adapter == null) {
							adapter = new StockRecordAdapter(can_dishecount_list);
						}
						listView.setAdapter(adapter);
					} else {
						if(!loadingMore) {
							adapter.clearAndSetList(can_dishecount_list);
						} else {
							// The new rows are written straight into the adapter's list, so
							// notifyDataSetChanged is needed for the view to show them.
							adapter.list.addAll(can_dishecount_list);
							adapter.notifyDataSetChanged();
						}
					}
				}
			} else {
				if(loadingMore) {
					page--;
				}
				if(StockChangeRecordActivity.this != null) {
					Toast.makeText(StockChangeRecordActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
				}
			}
			ProgressDialogUtil.closeProgressDialog();
		}
		
		protected void onPreExecute() {
			super.onPreExecute();
			ProgressDialogUtil.showProgressDialog(StockChangeRecordActivity.this, "正在查询,请稍后...");
		}
	}
	
	// 下拉刷新和加载更多的监听器
	class StockChangeRecordListener implements XListView.IXListViewListener{
		@Override
		public void onRefresh() {
			loadingMore = false;
			page = 1;
			loadRecords(startDate, endDate, "1");
		}
		@Override
		public void onLoadMore() {
			loadingMore = true;
			loadRecords(startDate, endDate, (++page) + "");
		}
	}
}
