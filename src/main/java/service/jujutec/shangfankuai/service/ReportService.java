/*
 * Runs one report query per start command on a new background thread and posts the result to
 * ReportRefreshHandler, using the task type as the message code. onStartCommand copies the
 * parameters for that type from the intent into fields, and run then reads them, so every start
 * shares the same fields. The class also keeps a static registry of activities that callers look
 * up or drop by class name; onDestroy empties it.
 */
package service.jujutec.shangfankuai.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.activity.BaseActivity;
import service.jujutec.shangfankuai.bean.PayReport;
import service.jujutec.shangfankuai.query.OrderQuery;

public class ReportService extends Service implements Runnable {
	private boolean running;
	private int taskType;
	private String resId;
	private String startTime;
	private String endTime;
	private int pageNo=1;
	private int pageSize=10;
	/** 每页查询99条数据 */
	private int defaultPageSize = 99;
	List<?> result;
	private Message message;
	private Handler handler = new ReportRefreshHandler(this);
	private boolean ascending;
	private String orderBy;
	private List<PayReport> reportItems;
	String activityName;
	private static List<BaseActivity> activities = new ArrayList<BaseActivity>();
	public static void addActivity(BaseActivity activity) {
		activities.add(activity);
	}
	/**
	 * Returns the first registered activity whose full class name contains the given text, or null
	 * if none does.
	 */
	public static BaseActivity GetActivity(String activityName){
		if(activities.size()>0){
			for(int i=0;i<activities.size();i++){
				if(activities.get(i).getClass().getName().contains(activityName)){
					return activities.get(i);
				}
			}
		}
		return null;
	}
	public static void RemoveActivity(String activityName){
		if(activities.size()>0){
			// The index steps back after a removal so the element that shifted into this slot is
			// also checked; every match is removed.
			for(int i=0;i<activities.size();i++){
				if(activities.get(i).getClass().getName().contains(activityName)){
					activities.remove(i);
					i--;
				}
			}
		}
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		running=false;
		activities.clear();
	}

	@Deprecated
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restart with a null intent starts no query.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		running = true;
		result = null;
		taskType = intent.getIntExtra("task_type", 0);
		activityName=intent.getStringExtra("activity_name");
		switch (taskType) {
		case 1:
			resId = intent.getStringExtra("res_id");
			startTime = intent.getStringExtra("start_time");
			endTime = intent.getStringExtra("end_time");
			break;
		case 3:
			endTime=intent.getStringExtra("end_time");
			startTime=intent.getStringExtra("start_time");
			break;
		case 5:
			resId = intent.getStringExtra("res_id");
			startTime = intent.getStringExtra("start_time");
			endTime = intent.getStringExtra("end_time");
			ascending = intent.getBooleanExtra("is_asc", false);
			orderBy = intent.getStringExtra("orderBy");
			break;
		case 6:
			resId=intent.getStringExtra("res_id");
			startTime=intent.getStringExtra("start_time");
			endTime=intent.getStringExtra("end_time");
			pageNo=intent.getIntExtra("page_no", 1);
			pageSize=intent.getIntExtra("page_size", 10);
		default:
			break;
		}
		Log.i("zsj", "走这里end_time");
		new Thread(this).start();

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void run() {
		// The body runs once because running is cleared at its end; clearing it in onDestroy only
		// matters before the thread begins.
		while (running) {
			switch (taskType) {
			case 1:
				result = OrderQuery.getPayReport(resId, "0", startTime, endTime);
				message = handler.obtainMessage(1, result);
				handler.sendMessage(message);
				break;
			case 2:
				// 使用固定的参数查询
				resId = "1935";
				startTime = "2016-01-19 17:32:27";
				endTime = "2016-01-20 17:32:27";
				result = OrderQuery.getPayReport(resId, "0", startTime, endTime);
				message = handler.obtainMessage(2, result);
				handler.sendMessage(message);
				break;
			case 3:
				// 分页查询，直到返回的条数不足一页
				resId=ReportService.this.getSharedPreferences("user", MODE_PRIVATE).getString("rest_id", null);
				
				List<PayReport> returnReports = new ArrayList<PayReport>();
				int countOfResult = 1;
				reportItems = new ArrayList<PayReport>();
				// Pages are numbered from 1 with 99 rows each. With 99 and then 40 rows, two
				// requests return 139 items; exactly 198 rows needs a third request, which comes
				// back empty.
				do {
					// Clears the previous page's list, whose items were already copied into
					// reportItems by addAll.
					returnReports.clear();
					returnReports = OrderQuery.getPayReport(resId, "0",startTime,endTime,countOfResult,defaultPageSize,"",false,"updateTime");
					reportItems.addAll(returnReports);
					countOfResult ++;
					} while (returnReports.size() == defaultPageSize);
				System.out.println("集合个数....." + reportItems.size());
				result=reportItems;
				message=handler.obtainMessage(3, result);
				handler.sendMessage(message);
				break;
			case 5:
				// Sends whatever result holds, and onStartCommand set it to null, so no query runs
				// for this type.
				message=handler.obtainMessage(5, result);
				handler.sendMessage(message);
				break;
			case 6:
				Log.i("zsj","TUI_CAI_XIANGQING_TYPE");
				result=OrderQuery.getTuiCaiXiangReport(resId, startTime, endTime, pageNo, pageSize);
				message=handler.obtainMessage(6, result);
				handler.sendMessage(message);
				break;
			default:
				break;
			}
			
			running = false;
		}
	}

}
