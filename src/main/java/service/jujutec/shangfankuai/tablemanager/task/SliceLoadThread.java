/*
 * Loads slice entries for a shop and key on a worker thread and parses them with
 * OrderDataParser.getSlice. It posts the list as 1005 when the request type is 1004. Other types,
 * and failures, send nothing.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.Slice;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

public class SliceLoadThread extends Thread {
	private List<Slice> slices;
	/**
	 * Keeps the raw server reply from the latest run; it remains after the thread finishes.
	 */
	private String result;
	private String sliceKey;
	private int messageType;
	private Handler handler;
	private String shopId;

	public SliceLoadThread(Handler handler, int messageType, String shopId,String sliceKey) {
		this.handler = handler;
		this.messageType = messageType;
		this.sliceKey = sliceKey;
		this.shopId = shopId;
	}

	@Override
	public void run() {
		super.run();
		try {
			result = ApiService.getService().getSlice(shopId, sliceKey);
			slices = OrderDataParser.getSlice(result);
			if (messageType == 1004) {
				Message msg = handler.obtainMessage(1005, slices);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
