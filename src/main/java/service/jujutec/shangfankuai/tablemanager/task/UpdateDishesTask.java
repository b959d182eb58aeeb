package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

/**
 * 修改菜品
 * 
 *
 */
public class UpdateDishesTask extends Thread{
	private Handler handler;
	private int what;

	private String dishId;
	private String dishName;
	private String dishIcon;
	private String dishPrice;
	private String dishBtype;
	private String resId;
	private String discountPrice;
	private String topOrder;
	private String detailDrpt;
	private List<ResultFlag> reduceItems;
	private String result;

	
	/**
	 * Parameters take dishPrice before dishIcon, while the fields are declared the other way round;
	 * callers must pass by position in this order.
	 */
	public UpdateDishesTask(Handler handler, int what, String dishId, String dishName,  String dishPrice,  String dishIcon, String dishBtype, String resId, String discountPrice, String topOrder, String detailDrpt) {
		this.handler = handler;
		this.what = what;
		this.dishId=dishId;
		this.dishName=dishName;
		this.dishIcon=dishIcon;
		this.dishPrice=dishPrice;
		this.dishBtype=dishBtype;
		this.discountPrice=discountPrice;
		this.resId=resId;
		this.topOrder=topOrder;
		this.detailDrpt=detailDrpt;
	}
	
	@Override
	public void run() {
		super.run();
		try {
			// The API takes dishPrice ahead of dishIcon, matching the constructor. Any failure in run is
			// printed and swallowed, so no reply is sent.
			result = ApiService.getService().updateDishes(dishId, dishName, dishPrice, dishIcon, dishBtype, resId, discountPrice, topOrder, detailDrpt);
			System.out.println("结果" + detailDrpt+result);
			reduceItems = OrderDataParser.getRedueceList(result, 0);
			
			// Only what 10003 gets a reply, as message 10004 carrying the parsed flags.
			if (what == 10003) {
				Message msg = handler.obtainMessage(10004, reduceItems);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
