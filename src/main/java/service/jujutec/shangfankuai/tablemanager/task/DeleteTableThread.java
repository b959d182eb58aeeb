/*
 * Deletes one table on a worker thread and posts the parsed reply to a Handler as message 10018
 * when the request type is 10017. Other types, and any exception, produce no message.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

public class DeleteTableThread extends Thread {
	private int messageType;
	private String result;
	private Handler handler;
	private List<ResultFlag> reduceList;
	private String tableId;
	private String shopId;
	private String token;

	public DeleteTableThread(Handler handler, int messageType, String tableId,
			String shopId, String token) {
		this.handler = handler;
		this.messageType = messageType;
		this.tableId = tableId;
		this.shopId = shopId;
		this.token = token;
	}

	@Override
	public void run() {
		super.run();
		try {
			// deleteTable takes token before shopId, the reverse of the constructor's order, so
			// keep the two apart when changing either call.
			result = ApiService.getService().deleteTable(tableId, token, shopId);
			reduceList = OrderDataParser.getRedueceList(result, 0);
			if (messageType == 10017) {
				Message msg = handler.obtainMessage(10018, reduceList);
				handler.sendMessage(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
