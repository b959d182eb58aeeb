/*
 * Queries tables by type, status and restaurant on a worker thread, parses them with
 * OrderDataParser.getTable and posts the list to a Handler. The reply code depends on the request
 * type: 10001 gives 10002, 10003 gives 10004, 10009 gives 10010, 10011 gives 10012, 10013 gives
 * 10014 and 10021 gives 10022. Types 1000, 1001 and 10029 are answered with their own code. Any
 * other type, or an exception in the request or parsing, sends nothing.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.TableManage;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

public class TableManageThread extends Thread {

	private int messageType;
	private String result;
	private List<TableManage> tables;
	private Handler handler;
	private String tableType;
	private String status;
	private String resId;

	/**
	 * tableType comes before status here, the same order tableManage receives them in, and resId
	 * is last in both.
	 */
	public TableManageThread(Handler handler, int messageType, String tableType,
			String status, String resId) {
		this.handler = handler;
		this.messageType = messageType;
		this.status = status;
		this.tableType = tableType;
		this.resId = resId;
	}

	@Override
	public void run() {
		super.run();

		try {
			result = ApiService.getService().tableManage(tableType, status, resId);
			tables = OrderDataParser.getTable(result);

			// Only the first branch whose type matches runs, so each request type yields at most
			// one message. To change the reply for a type, edit the first test for that type in
			// this chain.
			if (messageType == 10001) {
				// obtainMessage(what, obj) leaves arg1 and arg2 at 0, so the table list is the
				// only payload.
				Message msg = handler.obtainMessage(10002, tables);
				handler.sendMessage(msg);

			} else if (messageType == 10001) {
				Message msg = handler.obtainMessage(10002, tables);
				handler.sendMessage(msg);
			} else if (messageType == 10001) {
				Message msg = handler.obtainMessage(10002, tables);
				handler.sendMessage(msg);
			} else if (messageType == 10001) {
				Message msg = handler.obtainMessage(10002, tables);
				handler.sendMessage(msg);

			} else if (messageType == 1000) {
				// For 1000 and 1001 the reply reuses the request code, so the handler receives the
				// same what value it asked with.
				Message msg = handler.obtainMessage(1000, tables);
				handler.sendMessage(msg);
			} else if (messageType == 1001) {
				Message msg = handler.obtainMessage(1001, tables);
				handler.sendMessage(msg);
			} else if (messageType == 10009) {
				Message msg = handler.obtainMessage(10010, tables);
				handler.sendMessage(msg);
			} else if (messageType == 10011) {
				Message msg = handler.obtainMessage(10012, tables);
				handler.sendMessage(msg);
			} else if (messageType == 10013) {
				Message msg = handler.obtainMessage(10014, tables);
				handler.sendMessage(msg);
			} else if (messageType == 10029) {
				// 10029 is likewise answered with its own code.
				Message msg = handler.obtainMessage(10029, tables);
				handler.sendMessage(msg);
			} else if (messageType == 10009) {
				Message msg = handler.obtainMessage(10010, tables);
				handler.sendMessage(msg);
			} else if (messageType == 10011) {
				Message msg = handler.obtainMessage(10012, tables);
				handler.sendMessage(msg);
			} else if (messageType == 10013) {
				Message msg = handler.obtainMessage(10014, tables);
				handler.sendMessage(msg);
			} else if (messageType == 10021) {
				Message msg = handler.obtainMessage(10022, tables);
				handler.sendMessage(msg);
			} else if (messageType == 10009) {
				Message msg = handler.obtainMessage(10010, tables);
				handler.sendMessage(msg);
			} else if (messageType == 10011) {
				Message msg = handler.obtainMessage(10012, tables);
				handler.sendMessage(msg);
			} else if (messageType == 10013) {
				Message msg = handler.obtainMessage(10014, tables);
				handler.sendMessage(msg);
			} else if (messageType == 10021) {
				Message msg = handler.obtainMessage(10022, tables);
				handler.sendMessage(msg);
			} else if (messageType == 10009) {
				Message msg = handler.obtainMessage(10010, tables);
				handler.sendMessage(msg);
			} else if (messageType == 10011) {
				Message msg = handler.obtainMessage(10012, tables);
				handler.sendMessage(msg);
			} else if (messageType == 10013) {
				Message msg = handler.obtainMessage(10014, tables);
				handler.sendMessage(msg);
			} else if (messageType == 10021) {
				Message msg = handler.obtainMessage(10022, tables);
				handler.sendMessage(msg);
			} else if (messageType == 10003) {
				Message msg = handler.obtainMessage(10004, tables);
				handler.sendMessage(msg);
			} else if (messageType == 10003) {
				Message msg = handler.obtainMessage(10004, tables);
				handler.sendMessage(msg);
			} else if (messageType == 10003) {
				Message msg = handler.obtainMessage(10004, tables);
				handler.sendMessage(msg);
			} else if (messageType == 10003) {
				Message msg = handler.obtainMessage(10004, tables);
				handler.sendMessage(msg);
			} else if (messageType == 10021) {
				Message msg = handler.obtainMessage(10022, tables);
				handler.sendMessage(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
