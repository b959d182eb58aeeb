/*
 * Runs off the UI thread to post one urge notice for a single dish through ApiService.addNotice.
 * It uses the customer, user, table and order values read from the owning activity, then sends
 * what 1 to that activity's handler.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;
import android.util.Log;

import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.service.ApiService;

/**
 *  单个菜品的催菜线程
 */
class DishUrgeThread extends Thread{

	private final DishesBean dish;
	final DishUrgeClickListener urgeListener;
	
	DishUrgeThread(DishUrgeClickListener urgeListener, DishesBean dish){
		this.urgeListener = urgeListener;
		this.dish = dish;
	}
	
	@Override
	public void run(){
		Log.i("zsj", "催菜提醒");
		ApiService service = ApiService.getService();
		try {
			String content;
			Log.i("zsj", "customer_id:"+urgeListener.parent.activity.customerId+"user_id:"+urgeListener.parent.activity.userId+"zhuohao:"+urgeListener.parent.activity.tableNum+"dingdanhao:"+urgeListener.parent.activity.orderId);
			content =  "桌号:"+urgeListener.parent.activity.tableNum+"  订单号："+urgeListener.parent.activity.orderId+"催菜："+"菜名："+dish.getName()+"数量："+dish.getNum();
			service.addNotice(urgeListener.parent.activity.customerId, urgeListener.parent.activity.userId,"催菜成功",content);
		} catch (Exception e) {
			e.printStackTrace(); 	
		}
		// This line is reached after the try block whether or not addNotice threw, because the
		// catch only prints the stack trace, so what 1 is sent in both cases.
		Message msg = urgeListener.parent.activity.handler.obtainMessage();
		msg.what = 1;
		urgeListener.parent.activity.handler.sendMessage(msg);
	}
}
