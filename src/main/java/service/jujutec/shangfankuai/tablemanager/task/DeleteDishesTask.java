/*
 * Deletes one dish by id in the background and, when what is 10009, posts the parsed result flags
 * to the handler as 10010.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

/**
 * 删除菜品
 * 
 *
 */
public class DeleteDishesTask extends Thread{
	private Handler handler;
	private int what;

	private String dishId;

	private List<ResultFlag> reduceItems;
	private String result;

	
	public DeleteDishesTask(Handler handler, int what, String dishId) {
		super();
		this.handler = handler;
		this.what = what;
		this.dishId=dishId;
	}
	
	@Override
	public void run() {
		super.run();
		try {
			result = ApiService.getService().deleteDishes(dishId);
			// Mode 0 is passed to the parser, as in the other edit tasks except adding a table.
			reduceItems = OrderDataParser.getRedueceList(result, 0);
			
			if (what == 10009) {
				Message msg = handler.obtainMessage(10010, reduceItems);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Failures are printed and the handler gets nothing.
			e.printStackTrace();
		}
	}
}
