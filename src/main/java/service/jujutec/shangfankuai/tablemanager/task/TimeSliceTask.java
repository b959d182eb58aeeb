package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import service.jujutec.shangfankuai.request.HttpUtil;

/**
 * 加载分片对应的时间片
 * 
 *
 */
public class TimeSliceTask extends Thread {
	private Handler handler;
	private int what;

	private String sliceCode;// 所选分片的id
	private String result;

	public TimeSliceTask(Handler handler, int what, String sliceCode) {
		this.handler = handler;
		this.what = what;
		this.sliceCode = sliceCode;
	}

	@Override
	public void run() {
		super.run();
		try {
			String url = "http://api.example:8082/app_api/api";
			String params = "Action=candistrict&cmd=searchtimeslice&id=" + sliceCode
					+ "&test=sampleco&copyRightId=2";
			result = new HttpUtil().httpGet(url, params);
			// The reply text goes to the handler as it is, under the what it was started with.
			if (result != null) {
				Message msg = handler.obtainMessage(what, result);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
