/*
 * Shows cost analysis rows for the saved restaurant id over a date range that defaults to today,
 * and lets the user re-sort them by count or by money. Each load through loadAnalysis creates new
 * comparators in their default directions and runs CostAnalysisTask. The task fetches the whole
 * range in one unpaged call and sorts the rows by count before handing them to the adapter.
 * Tapping a column header flips that comparator's direction and re-sorts the adapter's list in
 * place. The comparators exist before any tap can happen, because loadAnalysis runs in onCreate
 * before the listeners are bound.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.StockCostAdapter;
import service.jujutec.shangfankuai.bean.StockManagerBaseBean;
import service.jujutec.shangfankuai.bean.StockManagerBaseBean.Response.can_dishecount_list;
import service.jujutec.shangfankuai.common.StockApi;
import service.jujutec.shangfankuai.fragment.DatePickerFragment;
import service.jujutec.shangfankuai.helper.ProgressDialogUtil;

/**
 * 成本分析
 */
public class StockCostAnalysisActivity extends FragmentActivity implements View.OnClickListener,
			DatePickerFragment.DateFinalChooseListener{

	private LinearLayout backLayout;
	private SharedPreferences prefs;
	private String restId;
	private ListView listView;
	private TextView dateView;
	private TextView countSortView;
	private TextView moneySortView;
	int year = 0, month = 0, day = 0, hour = 0, minute = 0;
	String startDate, endDate;
	
	/**
	 * Replaced on every loadAnalysis. Header taps and showResult always use the current instances.
	 */
	private CountComparator countComparator;
	private MoneyComparator moneyComparator;
	
	private void bindViews() {
		backLayout = (LinearLayout)findViewById(R.id.ll_analysis_back);
		dateView = (TextView)findViewById(R.id.tv_choose_date);
		countSortView = (TextView)findViewById(R.id.tv_record_2);
		moneySortView = (TextView)findViewById(R.id.tv_record_4);
		listView = (ListView)findViewById(R.id.lv_stock_change_record);
	}
	
	/**
	 * Creating new comparators here resets both sort directions for each new date range: count
	 * starts with larger values first, and money starts with smaller values first.
	 */
	private void loadAnalysis(String from, String to) {
		countComparator = new CountComparator(true);
		moneyComparator = new MoneyComparator(false);
		new CostAnalysisTask().execute(from, to);
	}
	
	private void bindListeners() {
		dateView.setOnClickListener(this);
		countSortView.setOnClickListener(this);
		moneySortView.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		listView.setOnItemClickListener(new CostItemClickListener(this));
	}
	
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
	
	boolean showAll = true;
	boolean showPart = false;
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ll_analysis_back :
			finish();
			break;
		case R.id.tv_choose_date :
			DatePickerFragment datePickerDialog = new DatePickerFragment();
			datePickerDialog.show(getSupportFragmentManager(), "date");
			datePickerDialog.setonDateFinalChooseListener(this);
			break;
		case R.id.tv_record_2 :
			// Each tap inverts the flag. After a load, the first tap on the count header switches
			// from larger counts first to smaller counts first.
			countComparator.ascending = (!countComparator.ascending ? true : false);
			if(adapter != null) {
				// Sorts adapter.list in place. Until a successful load creates the adapter, header
				// taps change only the flag.
				Collections.sort(adapter.list, countComparator);
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.tv_record_4 :
			// The money flag starts false (smaller money first), so the first tap switches to
			// larger money first. The list is still in count order until this first money sort.
			moneyComparator.ascending = (!moneyComparator.ascending ? true : false);
			if(adapter != null) {
				Collections.sort(adapter.list, moneyComparator);
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_analysis);
		
		prefs = getSharedPreferences("user", MODE_PRIVATE);
		restId = prefs.getString("rest_id", null);
		bindViews();
		initDefaultDate();                                 // 初始化默认日期(今天)
		loadAnalysis(startDate, endDate);              // 加载当天的数据
		bindListeners();
	}

	@Override
	public void onDateFinalChoosed(String d, String from, String to) {
		if(TextUtils.isEmpty(d)) {
			Toast.makeText(this, "起始日期不能大于结束日期!", Toast.LENGTH_SHORT).show();
			return;
		}
		dateView.setText(d);
		loadAnalysis(from, to);  // 加载所选日期的数据
	}
	
	StockCostAdapter adapter;
	// 加载成本分析数据
	class CostAnalysisTask extends AsyncTask<String, Void, StockManagerBaseBean> {
		protected StockManagerBaseBean doInBackground(String... params) {
			String from = params[0];
			String to = params[1];
			return StockApi.doGetStockCostAnalysis(restId, from, to);
		}
		
		protected void onPostExecute(StockManagerBaseBean result) {
			showResult(result);
		}
		
		/**
		 * A result counts as success only if listView, the bean and its Response are non-null and
		 * result_flag is 0. On the first result, the rows are count-sorted and the adapter is
		 * created. setAdapter is called even when the list was null and the adapter is still null,
		 * so a later load takes this branch again.
		 */
		protected void showResult(StockManagerBaseBean bean) {
			if(listView != null && bean != null 
					&& bean.Response != null && 
					bean.Response.result_flag == 0) {
				List<can_dishecount_list> can_dishecount_list = bean.Response.can_dishecount_list;
				if(listView.getAdapter() == null) {
					if(adapter == null && can_dishecount_list != null) {
						Collections.sort(can_dishecount_list, countComparator);
						adapter = new StockCostAdapter(can_dishecount_list);
					}
					listView.setAdapter(adapter);
				} else {
					// Restores the same defaults that loadAnalysis sets, so the new count-sorted
					// list and the next header tap start from one known direction.
					countComparator.ascending = true;
					moneyComparator.ascending = false;
					if(can_dishecount_list != null) {
						Collections.sort(can_dishecount_list, countComparator);
						adapter.clearAndSetList(can_dishecount_list);
					}
				}
			} else {
				if(StockCostAnalysisActivity.this != null) {
					Toast.makeText(StockCostAnalysisActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
				}
			}
			ProgressDialogUtil.closeProgressDialog();
		}
		
		protected void onPreExecute() {
			super.onPreExecute();
			ProgressDialogUtil.showProgressDialog(StockCostAnalysisActivity.this, "正在查询,请稍后...");
		}
	}
	
	/**
	 * With ascending true, compare returns 1 when lhs.count_num is smaller, so larger counts come
	 * first: 3, 7, 5 sorts to 7, 5, 3. With the flag false, the order is reversed. Equal counts
	 * return 0, and Collections.sort is stable, so ties keep their previous order.
	 */
	class CountComparator implements Comparator<can_dishecount_list> {
		public boolean ascending = true;           // 默认是降序排列
		
		public CountComparator(boolean ascending) {
			this.ascending = ascending;
		}
		
		@Override
		public int compare(can_dishecount_list lhs, can_dishecount_list rhs) {
			int ret = -1;
			if(ascending) {
				ret = lhs.count_num < rhs.count_num ? 1 : (lhs.count_num > rhs.count_num ? -1 : 0);   // 降序
			} else {
				ret = lhs.count_num > rhs.count_num ? 1 : (lhs.count_num < rhs.count_num ? -1 : 0);  // 升序
			}
			return ret;
		}
	}
	
	/**
	 * Uses the same logic as CountComparator, but on count_money. With the default false, smaller
	 * amounts come first: 12, 3, 8 sorts to 3, 8, 12. With the flag true, larger amounts come
	 * first.
	 */
	class MoneyComparator implements Comparator<can_dishecount_list> {
		public boolean ascending = false;
		
		public MoneyComparator(boolean ascending) {
			this.ascending = ascending;
		}
		
		@Override
		public int compare(can_dishecount_list lhs, can_dishecount_list rhs) {
			int ret = -1;
			if(ascending) {
				ret = lhs.count_money < rhs.count_money ? 1 : (lhs.count_money > rhs.count_money ? -1 : 0);   // 降序
			} else {
				ret = lhs.count_money > rhs.count_money ? 1 : (lhs.count_money < rhs.count_money ? -1 : 0);  // 升序
			}
			return ret;
		}
	}
	
}
