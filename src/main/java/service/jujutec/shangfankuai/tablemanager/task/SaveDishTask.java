package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

/**
 * 新增菜品
 * 
 *
 */
public class SaveDishTask extends Thread {
	private Handler handler;
	private int what;

	private String dishName;
	private String price;
	private String typeName;
	private String icon;
	private String vipPrice;
	private String status;
	private String recommend;
	private String description;
	private String restId;
	private String topOrder;
	private List<ResultFlag> reduceItems;
	private String result;

	public SaveDishTask(Handler handler, int what, String dishName, String price, String typeName, String icon,
			String vipPrice, String status, String recommend, String description, String restId, String topOrder) {
		this.handler = handler;
		this.what = what;
		this.dishName = dishName;
		this.price = price;
		this.typeName = typeName;
		this.icon = icon;
		this.vipPrice = vipPrice;
		this.status = status;
		this.recommend = recommend;
		this.description = description;
		this.restId = restId;
		this.topOrder = topOrder;
	}

	@Override
	public void run() {
		super.run();
		try {
			// addDishes maps its arguments by position to dish_name, dish_price, res_id, dish_btype,
			// dish_icon, discount_price, active_type, recommend, detail_drpt and toporder.
			result = ApiService.getService().addDishes(dishName, price, restId, typeName, icon, vipPrice,
					status, recommend, description, topOrder);
			// Mode 1 also reads the id of the new dish.
			reduceItems = OrderDataParser.getRedueceList(result, 1);

			// Only what 10001 gets a reply, sent as 10002 with the parsed flags.
			if (what == 10001) {
				Message msg = handler.obtainMessage(10002, reduceItems);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
