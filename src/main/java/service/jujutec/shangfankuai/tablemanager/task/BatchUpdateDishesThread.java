/*
 * Sends a batch dish update for one order on a worker thread and passes the parsed reply to a
 * Handler. run calls batchUpdateDishes and parses the reply with getRedueceList(result, 0). For
 * request type 10011 it posts 10012, and for 10003 it posts 10004. Any other type, or any
 * exception, sends nothing.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

public class BatchUpdateDishesThread extends Thread {

	private int messageType;
	private String result;
	private Handler handler;
	private List<ResultFlag> reduceList;
	private String token;
	private String dishId;
	private String shopId;
	private String dishName;
	/**
	 * Not sent to the server; it is only echoed back as both arg1 and arg2 of the reply message.
	 */
	private int count;
	private String orderId;

	public BatchUpdateDishesThread(Handler handler, int messageType,
			String token, String shopId, String dishId, String dishName,
			int count, String orderId) {
		this.handler = handler;
		this.messageType = messageType;
		this.token = token;
		this.dishId = dishId;
		this.dishName = dishName;
		this.shopId = shopId;
		this.count = count;
		this.orderId = orderId;

	}

	@Override
	public void run() {
		super.run();

		try {
			// The server call takes shopId before token, which is the reverse of the constructor's
			// order, followed by dishId and orderId.
			result = ApiService.getService().batchUpdateDishes(shopId, token,
					dishId, orderId);
			System.out.println("修改订单结果" + result);
			reduceList = OrderDataParser.getRedueceList(result, 0);
			if (messageType == 10011) {
				Message msg = handler.obtainMessage(10012, count, count,
						reduceList);
				handler.sendMessage(msg);
			}
			if (messageType == 10003) {
				Message msg = handler.obtainMessage(10004, count, count,
						reduceList);
				handler.sendMessage(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
