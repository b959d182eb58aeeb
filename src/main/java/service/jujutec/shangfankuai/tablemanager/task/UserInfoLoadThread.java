/*
 * Loads one user's information on a worker thread, parses it with getUserInfo and posts the list
 * as 10001 for request type 10000. Otherwise, or on failure, nothing is sent.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.UserInfoAll;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

public class UserInfoLoadThread extends Thread {
	private int messageType;
	private String result;
	private Handler handler;
	private String userId;

	/**
	 * Unlike the other threads in this package, the constructor takes userId before messageType.
	 */
	public UserInfoLoadThread(Handler handler, String userId, int messageType) {
		this.handler = handler;
		this.userId = userId;
		this.messageType = messageType;
	}

	@Override
	public void run() {
		super.run();
		try {
			result = ApiService.getService().getUserInfo(userId);
			List<UserInfoAll> datas = OrderDataParser.getUserInfo(result);

			if (messageType == 10000) {
				Message msg = handler.obtainMessage(10001, datas);
				handler.sendMessage(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
