/*
 * Fetches one dish's details by id in the background, prints the raw reply, parses it into
 * DishesBean objects and posts the list as 10007 when what is 10006.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

/**
 * 获取菜品详情
 * 
 *
 */
public class LoadDishDetailTask extends Thread{
	private Handler handler;
	private int what;
	
	private String dishId;
	private String dishDetail;
	private List<DishesBean> dishes;
	
	public LoadDishDetailTask(Handler handler, int what, String dishId) {
		this.handler = handler;
		this.what = what;
		this.dishId=dishId;
	}
	
	@Override
	public void run() {
		super.run();
		try {
			dishDetail = ApiService.getService().getDishDetail(dishId);
			System.out.println("----"+dishDetail);
			// The detail reply goes through the same getDishes parser as the dish list, so the
			// handler receives a List even for one dish.
			dishes = OrderDataParser.getDishes(dishDetail);
			if (what == 10006) {
				Message msg = handler.obtainMessage(10007, dishes);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
