/*
 * Drives the pre-payment screen and its direct-settle flow. Case 0 fills the views once the order
 * has loaded; the settle thread posts 1, which updates the table status and posts 2; case 2 stamps
 * the payment time, starts AddPaymentInfoThread and moves to OrderConfirm; that thread's result
 * arrives as 4. The activity's resultFlag is shared by these steps, and each step overwrites it
 * before the next case reads it.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import service.jujutec.shangfankuai.adapter.OrderConfirmAdapter;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class PayOrderPreHandler extends Handler {
    /**
     * Payment completion time in "yyyy-MM-dd HH:mm:ss" form, set in case 2 before
     * AddPaymentInfoThread reads it.
     */
    String orderDateTime;

    final PayOrderPreActivity activity;

    PayOrderPreHandler(PayOrderPreActivity activity) {
    	this.activity = activity;
    }
    
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		 //订单信息加载获取
		 case 0:
			 ServiceDialogHelper.closeDialog();
			 // dishes starts as an empty list, so when dishNames is null the total loop adds
			 // nothing and the settle check sees zero dishes.
			 activity.dishes=new ArrayList<DishesBean>();
			 //解析名称字符串
			 Log.i("disheselect", activity.dishNames+"");
			 if(activity.dishNames!=null){
				 activity.dishes=activity.parseDishes(activity.dishNames);
			 }
			 //计算总价
			 for(int i=0;i<activity.dishes.size();i++){
				 activity.total=activity.total+(double)activity.dishes.get(i).getPrice()*activity.dishes.get(i).getNum();
			 }
			 
			 activity.orderIdView.setText(activity.orderId);
			 activity.orderTimeView.setText(activity.orderTime);
			 activity.tableNumberView.setText(activity.tableNum+"号桌");
			 activity.waiterView.setText(activity.orderUserId+"");
			 activity.customerNumView.setText(activity.personNum+"位");
			 activity.sumView.setText(activity.total+"元");
			 
			 // The list adapter shows dishOrders, while the total above comes from the dishes
			 // parsed from dishNames.
			 activity.dishAdapter=new OrderConfirmAdapter(activity.getApplication(), activity.dishOrders);
			 activity.dishListView.setAdapter(activity.dishAdapter);
			 activity.dishListView.setFocusable(false);//列表不抢焦点，保证滚动到顶部
			 activity.scrollView.smoothScrollTo(0,0);
			 activity.discountButton.setOnClickListener(new ReturnToPayOrderClickListener(this));
			 activity.directPayButton.setOnClickListener(new SettleClickListener3(this));
			 break;
		 case 1:
			 // Only a successful settle (resultFlag 0) goes on to update the table.
			 // updateTableStatus runs on this handler's thread, and its result replaces
			 // resultFlag, which case 2 checks.
			 if(activity.resultFlag==0){
				 activity.resultFlag=activity.updateTableStatus(activity.tableNum+"");
				 Message msg2=new Message();
				 msg2.what=2;
				 activity.handler.sendMessage(msg2);
				 }else{
					 Toast.makeText(activity, "结账失败", Toast.LENGTH_LONG).show();
				 }
			 break;
		 case 2:
			 ServiceDialogHelper.closeDialog();
			 if(activity.resultFlag==0){
				 //取订单支付完成时间 
		    		Date date=new Date();  
		    		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		    		orderDateTime = format.format(date);
		    		// The activity finishes right after, without waiting; the thread's result
		    		// still arrives at this handler as case 4.
		    		new AddPaymentInfoThread(this).start();
				 
				 Toast.makeText(activity, "结账成功", Toast.LENGTH_LONG).show();
				 Intent intent=new Intent();
				 intent.putExtra("order_id", activity.orderId);
				 intent.putExtra("rest_id", activity.resId);
				 intent.setClass(activity, OrderConfirm.class);
				 activity.startActivity(intent);
				 activity.finish();
			 }else{
				 Toast.makeText(activity, "结账失败", Toast.LENGTH_LONG).show();
			 }
			 break;
			 //添加支付信息
		 case 4:
			 if(activity.resultFlag==0){
				Toast.makeText(activity, "添加支付信息成功", Toast.LENGTH_LONG).show();
			 }else{
				 Toast.makeText(activity, "添加支付信息失败", Toast.LENGTH_LONG).show();
			 }
			 
			 break;
		 default:
			 break;
		}
	}
}
