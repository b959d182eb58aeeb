/*
 * Settles the order in the background: updateOrderState sets state "4", and its result is stored
 * in payResult; each dish line not yet of type "4" is moved to "4"; then what=1 goes to
 * resultHandler. Only the order-level result is kept.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

import java.net.URLEncoder;

class OrderSettleThread extends Thread{
	final PayOrderActivity.PayClickListener owner;
    OrderSettleThread(PayOrderActivity.PayClickListener owner){
    	super();
    	this.owner=owner;
    }
	@Override
	public void run() {
		super.run();

		owner.activity.payResult= owner.activity.updateOrderState(owner.activity.orderId, "4", "1");
		for (int i=0;i<owner.activity.canOrderList.size();i++){
			if(!owner.activity.canOrderList.get(i).getOrder_type().equals("4")){
				owner.activity.modifyDishOrder(owner.activity.canOrderList.get(i).getId(), "4", "", URLEncoder.encode(""));
			}
		}
		
		Message msg = new Message();
		msg.what = 1;
		owner.activity.resultHandler.sendMessage(msg);
	}
}
