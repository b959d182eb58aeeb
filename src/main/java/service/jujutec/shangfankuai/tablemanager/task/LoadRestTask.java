/*
 * Fetches a restaurant's information by id in the background and, when what is 1000, posts the
 * parsed RestInfo list to the handler as 1001.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.RestInfo;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

/**
 * 获取餐厅信息
 * 
 *
 */
public class LoadRestTask extends Thread{
	private Handler handler;

	private String restId;
	private String result;
	private int what;


	
	/**
	 * Parameter order differs from the other tasks: restId comes before what.
	 */
	public LoadRestTask(Handler handler, String restId,int what) {
		this.handler = handler;
		this.restId=restId;
		this.what = what;

	}
	
	@Override
	public void run() {
		super.run();
		try {
			result = ApiService.getService().getRestById(restId);
			List<RestInfo> infos = OrderDataParser.getRestInfo(result);	
			if (what == 1000) {
				Message msg = handler.obtainMessage(1001,infos);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Failures are printed only.
			e.printStackTrace();
		}
	}
}
