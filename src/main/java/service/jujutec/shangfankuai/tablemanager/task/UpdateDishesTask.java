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
	private String unit;
	private String typeId;
	private String price;
	private String description;
	private String cost;
	private String status;
	private String remark;
	private List<ResultFlag> reduceItems;
	private String result;

	
	/**
	 * Parameters take typeId before unit, while the fields are declared the other way round;
	 * callers must pass by position in this order.
	 */
	public UpdateDishesTask(Handler handler, int what, String dishId, String dishName,  String typeId,  String unit, String price, String description, String cost, String status, String remark) {
		this.handler = handler;
		this.what = what;
		this.dishId=dishId;
		this.dishName=dishName;
		this.unit=unit;
		this.typeId=typeId;
		this.price=price;
		this.cost=cost;
		this.description=description;
		this.status=status;
		this.remark=remark;
	}
	
	@Override
	public void run() {
		super.run();
		try {
			// The API takes typeId ahead of unit, matching the constructor. Any failure in run is
			// printed and swallowed, so no reply is sent.
			result = ApiService.getService().updateDishes(dishId, dishName, typeId, unit, price, description, cost, status, remark);
			System.out.println("结果" + remark+result);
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
