/*
 * Settles the order from the pre-payment screen in the background. updateOrderState sets state "4"
 * with the activity's checkType, and its result goes into resultFlag. Each dish line not already
 * of type "4" is updated the same way, and then what=1 is posted so that the handler can go on to
 * update the table.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

import java.net.URLEncoder;

class SettleThread2 extends Thread{
	final SettleClickListener3 listener;
    SettleThread2(SettleClickListener3 listener){
    	super();
    	this.listener=listener;
    }
	@Override
	public void run() {
		super.run();

		listener.handler.activity.resultFlag=listener.handler.activity.updateOrderState(listener.handler.activity.orderId, "4", listener.handler.activity.checkType+"");
		for (int i=0;i<listener.handler.activity.dishOrders.size();i++){
			if(!listener.handler.activity.dishOrders.get(i).getOrder_type().equals("4")){
				listener.handler.activity.modifyDishOrder(listener.handler.activity.dishOrders.get(i).getId(), "4", "", URLEncoder.encode(""));
			}
		}
		
		Message msg = new Message();
		msg.what = 1;
		listener.handler.activity.handler.sendMessage(msg);
	}
}
