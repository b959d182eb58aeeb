/*
 * Looks up the orders of an in-use table in the background and posts them as 10020 when what is
 * 10019.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.CanOrderByTable;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

/**
 * 根据台号查询正在使用的台的订单号
 * 
 *
 */
public class LoadTableOrderTask extends Thread{
	private Handler handler;
	private int what;

	private String shopId;
	private String tableId;
	private String result;
	private List<CanOrderByTable> orders;
	
	public LoadTableOrderTask(Handler handler, int what, String shopId, String tableId) {
		this.handler = handler;
		this.what = what;
		this.shopId=shopId;
		this.tableId=tableId;
	}
	
	@Override
	public void run() {
		super.run();
		try {
			// Takes the shop id and table id; the reply is parsed into CanOrderByTable entries.
			result = ApiService.getService().getOrderidByTableForNew(shopId, tableId);
			orders = OrderDataParser.getOrderBytable(result);
			if (what == 10019) {
				Message msg = handler.obtainMessage(10020, orders);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			// On failure nothing is posted, so the handler cannot tell an error from a pending
			// request.
			e.printStackTrace();
		}
	}
}
