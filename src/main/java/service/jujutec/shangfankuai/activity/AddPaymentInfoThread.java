/*
 * Records the payment for the current order off the UI thread, storing addPayInfo's result in
 * resultFlag and then posting what=4 to the activity's handler.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

class AddPaymentInfoThread extends Thread{
	final PayOrderPreHandler handler;
    AddPaymentInfoThread(PayOrderPreHandler handler){
    	this.handler=handler;
    }
	@Override
	public void run() {
		
		handler.activity.resultFlag=handler.activity.addPayInfo(handler.activity.restId, handler.activity.orderId, "0", handler.activity.total+"", handler.orderDateTime);
   
		Message msg=new Message();
		msg.what=4;
		handler.activity.handler.sendMessage(msg);
	}
}
