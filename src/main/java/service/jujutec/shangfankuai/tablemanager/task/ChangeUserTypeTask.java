/*
 * Assigns a user a different type on a background thread, logs the raw reply and posts the parsed
 * result flags to the handler.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;

import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

/**
 * 修改用户类别
 * 
 *
 */
public class ChangeUserTypeTask extends Thread{
	private Handler handler;
	private int what;

	private String userId;
	private String serviceResId;
	private List<ResultFlag> reduceItems;
	private String result;

	
	public ChangeUserTypeTask(Handler handler, int what, String userId, String serviceResId) {
		super();
		this.handler = handler;
		this.what = what;
		this.userId=userId;
		this.serviceResId=serviceResId;
	}
	
	public void run() {
		super.run();
		try {
			result = ApiService.getService().changeUserType(userId, serviceResId);
			Log.v("changeusertypethread", result);
			reduceItems = OrderDataParser.getRedueceList(result, 0);
			
			// Unlike the other tasks, the reply reuses the request code: 1000 in, 1000 out.
			if (what == 1000) {
				Message msg = handler.obtainMessage(1000, reduceItems);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
