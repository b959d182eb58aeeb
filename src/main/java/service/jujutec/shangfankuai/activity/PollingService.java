/*
 * Does one fetch per start request. onStart launches a PollingThread that reads the user
 * preferences, loads the first page of customer calls with deal flag "0", and raises a status-bar
 * notification when that list is non-empty. The Notification object is built once in onCreate and
 * reused, and every post uses id 0, so a newer notification takes the place of the previous one.
 * callList and the preference fields are shared between the thread and the notification step.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.CustomerCall;
import service.jujutec.shangfankuai.service.ApiService;

/**
 * 消息推送service
 */
public class PollingService extends Service {
	
	private ArrayList<CustomerCall> callList;
	
	/**
	 * Static, and assigned in createNotification when the service is created.
	 */
	public static NotificationManager notificationManager = null;
	
	private Notification notification;
	
	String userName;
	String userId;
	String restId;
	SharedPreferences userPrefs;
	
	// 创建通知
	private void createNotification() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// 设置通知的图标和在系统状态栏显示的文本
		notification = new Notification();
		notification.icon = R.drawable.jucanbao;// 通知图标
		notification.tickerText = "新消息";// 通知产生时状态栏显示的文本信息
		notification.defaults |= Notification.DEFAULT_SOUND;// 默认声音
		notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击以后自动撤销
	}
	
	// 触发通知
		private void showNotification() {
			//PendingIntent是在触发以后再执行的Intent
			notification.when = System.currentTimeMillis();	
			Intent intent = new Intent(this, CustomerRequest.class);
			intent.putExtra("res_id", restId);
			// FLAG_CANCEL_CURRENT drops any earlier pending intent, so the opened screen receives
			// the current res_id.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			// The text shows the size of the list; for example, three calls give "您有3条新提醒!".
			notification.setLatestEventInfo(this, this.getResources().getString(R.string.app_name), "您有" + callList.size() + "条新提醒!",pendingIntent);
			notificationManager.notify(0, notification);
		}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		createNotification();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("Service:onDestroy");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		new PollingThread().start(); // 线程启动
		
	}

	/**
	 * 更新呼叫列表
	 * @param restId
	 * @param dealFlag
	 * @param pageNumber
	 */
	protected void loadCustomerCalls(String restId, String dealFlag, int pageNumber){
		ApiService s = ApiService.getService();
		try{
			String ret = s.getCustomerCall(restId, dealFlag, pageNumber);
			Log.v("ret", String.valueOf(ret));
			if(ret != null){
				JSONObject obj = new JSONObject(ret);
				JSONArray array = obj.getJSONObject("Response").getJSONArray("customer_call_list");
				// A fresh list replaces the old one only after the response has parsed as far as
				// customer_call_list.
				callList = new ArrayList<CustomerCall>();
				
				for(int i = 0; i < array.length(); i++){
					CustomerCall call = new CustomerCall();
					obj = array.getJSONObject(i);
					call.setTable_num(obj.getInt("table_num"));
					call.setCall_nums(obj.getInt("call_nums"));
					call.setCall_type(obj.getInt("call_type"));
					callList.add(call);
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	class PollingThread extends Thread {
		
		@Override
		public void run() {
			userPrefs = getSharedPreferences("user", MODE_PRIVATE);
			userName = userPrefs.getString("username", null);
			userId = userPrefs.getString("userid", null);
			restId = userPrefs.getString("rest_id", null);
			
			//与服务器交互部分
			loadCustomerCalls(restId, "0", 1);
			
			if(callList != null && callList.size() != 0){
				showNotification();//推送新提醒 
			}
			System.out.println("Polling...");
		}
	}
}
