/*
 * Dispatches BookActivity's messages by msg.what, reading and writing the activity's fields
 * directly, so senders must set orderResult before posting codes 9, 10, 11, 14 or 10002. Order
 * codes close the progress dialog and, when orderResult is 0, open the next screen with the
 * order's ids; any other value shows a failure toast. Checkout (11) resets the table and then
 * calls buildMergedDishes, getBookList and loadPrintSettings on a worker thread. Code 8 closes the
 * screen once the last printer index arrives. Code 12 merges dishes without a network call, and
 * 10001 and 10003 copy the customer's nickname and phone into the activity.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.activity.OrderConfirm;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.bean.UserInfoAll;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;

class BookMessageHandler extends Handler{
final BookActivity  activity;

BookMessageHandler( BookActivity activity){
	this.activity = activity;
}

@Override
public void handleMessage(Message msg) {
	// Copies the nickname and mobile of the first cart entry into couponId and contactPhone, so
	// cartItems must be non-empty and hold a UserInfoAll at index 0.
	if(msg.what==10003){
		UserInfoAll userInfoAll=(UserInfoAll) activity.cartItems.get(0);
		String bbs=userInfoAll.getBbs_nick_name();
		activity.couponId=bbs;
		activity.contactPhone=userInfoAll.getMobile();
		
	}
	// Codes 9 and 10 differ only in their success toast. Both pass order_id and rest_id to
	// OrderConfirm, clear application.tableNum, call finishLBOActivity and finish this screen.
	if (msg.what==9) {
		activity.progressDialog.dismiss();
		 if(activity.orderResult==0){
			Toast.makeText(activity, "下点单成功", Toast.LENGTH_LONG).show();
			activity.intent.putExtra("order_id", activity.orderId);
			activity.intent.putExtra("rest_id", activity.restId);
			activity.intent.setClass(activity, OrderConfirm.class);
			application.tableNum="";
			AppManager.getAppManager().finishLBOActivity();
			activity.startActivity(activity.intent);
			activity.finish();
		 }else{
			Toast.makeText(activity, "订单失败", Toast.LENGTH_LONG).show();
		 }
	}
	if (msg.what==10) {
		activity.progressDialog.dismiss();
		 if(activity.orderResult==0){
			Toast.makeText(activity, "入厨成功", Toast.LENGTH_LONG).show();
			activity.intent.putExtra("order_id", activity.orderId);
			activity.intent.putExtra("rest_id", activity.restId);
			activity.intent.setClass(activity, OrderConfirm.class);
			application.tableNum="";
			AppManager.getAppManager().finishLBOActivity();
			activity.startActivity(activity.intent);
			activity.finish();
		 }else{
			Toast.makeText(activity, "订单失败", Toast.LENGTH_LONG).show();
		 }
	}
	// On checkout success the progress dialog stays open here. This handler dismisses it only in
	// the code 8 and 13 branches or in the failure path below.
	if (msg.what==11) {
		
		 if(activity.orderResult==0){
			Toast.makeText(activity, "结账成功，正在打印", Toast.LENGTH_LONG).show();
			activity.intent.putExtra("order_id", activity.orderId);
			activity.intent.putExtra("rest_id", activity.restId);
			final ApiService service=ApiService.getService();
			// The table reset and the loads of the order's dishes and discount run on a worker
			// thread, in this order, before printing starts.
			new Thread(new Runnable() {
				public void run() {
					try {
						// A failed table update is reported to the user, and checkout printing still goes ahead.
						service.tableChange(activity.restId, application.tableNum, "0", activity.userId_);
					} catch (Exception e) {
						e.printStackTrace();
						// post runs the toast on this handler's thread, because the plain worker
						// thread has no Looper to show a Toast.
						post(new Runnable() {
							public void run() {
								Toast.makeText(activity, "桌台状态重置失败，请手动清台", Toast.LENGTH_LONG).show();
							}
						});
					}
					activity.buildMergedDishes();
					activity.getBookList();
					activity.loadPrintSettings();
				}
			}).start();
			
		 }else{
			 activity.progressDialog.dismiss();
			Toast.makeText(activity, "结账失败", Toast.LENGTH_LONG).show();
			
		 }
	}
	
	// Code 1 with arg1 equal to 1 is accepted and does nothing.
	if (msg.what==1) {
		switch (msg.arg1) {
		case 1:
			break;
		}
	}
	if (msg.what==8) {
		// continue once the last printer has been handled
		if (msg.arg1==activity.printerAddresses.size()-1) {
			activity.intent.putExtra("order_id", activity.orderId);
			activity.intent.putExtra("rest_id", activity.restId);
			activity.intent.setClass(activity, OrderConfirm.class);
			application.tableNum="";
			AppManager.getAppManager().finishLBOActivity();
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			activity.startActivity(activity.intent);
			activity.finish();
		}
	}
	if (msg.what == 12) {
		
		// merge dishes with the same id, summing their quantities
		activity.mergedDishes = new ArrayList<DishesBean>();
		// Example: finalDishes with id 5 num 2, id 7 num 1 and id 5 num 3 gives id 5 num 5 and id
		// 7 num 1. The first bean is added by reference, so its num inside finalDishes also
		// becomes 5.
		for (int i = 0; i < activity.finalDishes.size(); i++) {
			boolean flag = false;
			for (int j = 0; j < activity.mergedDishes.size(); j++) {
				if (((DishesBean) activity.finalDishes.get(i)).getId() == activity.mergedDishes.get(j).getId()) {
					flag = true;
					DishesBean dishesBean = activity.mergedDishes.get(j);
					int num = ((DishesBean) activity.finalDishes.get(i)).getNum();
					dishesBean.setNum(activity.mergedDishes.get(j).getNum()+num);
					break;
				}
			}
			if (!flag) {
				activity.mergedDishes.add((DishesBean) activity.finalDishes.get(i));
			}
		}
		
	
	// Unlike code 11, these loads run directly on the handler's thread and include no table reset.
	activity.getBookListNoNet();
	activity.loadPrintSettings();
}
	
	if (msg.what==13) {
		activity.progressDialog.dismiss();
		ToastUtil.makeShortText(activity, "没有设置该打印机，请配置");
	}
	
	if(msg.what==14){
		
		// Codes 14 and 10002 share these steps: the table named in tableText is marked through
		// modifyTableStatus and tableHelper.updateTable with status "1". They differ only in the
		// next screen, OrderDishesActivity here and TableManagerActivity for 10002.
		if (activity.orderResult == 0) {
			activity.progressDialog.dismiss();
			activity.modifyTableStatus(activity.tableText.getText().toString().trim());
			activity.tableHelper.updateTable(activity.tableText.getText().toString().trim(), "1");
			Toast.makeText(activity, "下订单成功", Toast.LENGTH_LONG).show();
			Intent intent=new Intent();
			intent.putExtra("rest_id", activity.restId);
			intent.putExtra("order_id", activity.orderId);
			// Unlike the 9, 10 and 8 branches, this branch leaves application.tableNum set and
			// forwards it.
			intent.putExtra("table_num", application.tableNum);
			intent.putExtra("person_num", activity.guestCount);
			intent.putExtra("user_id", activity.userId_);
			intent.putExtra("remark", activity.memo);
			intent.putExtra("tabtoast", "no");
			intent.setClass(activity, OrderDishesActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "下订单失败", Toast.LENGTH_LONG).show();
		}
	}
	if(msg.what==10001){
		// msg.obj must be a non-empty List of UserInfoAll, and its first user sets couponId and
		// contactPhone as in code 10003.
		activity.cartList.clear();
		activity.cartList.addAll((List<UserInfoAll>)msg.obj);
		UserInfoAll userInfoAll=(UserInfoAll) activity.cartList.get(0);
		String bbs=userInfoAll.getBbs_nick_name();
		activity.couponId=bbs;
		activity.contactPhone=userInfoAll.getMobile();
		
	}
	if(msg.what==10002){
		
		if (activity.orderResult == 0) {
			activity.progressDialog.dismiss();
			activity.modifyTableStatus(activity.tableText.getText().toString().trim());
			activity.tableHelper.updateTable(activity.tableText.getText().toString().trim(), "1");
			Toast.makeText(activity, "下订单成功", Toast.LENGTH_LONG).show();
			Intent intent=new Intent();
			intent.putExtra("rest_id", activity.restId);
			intent.putExtra("order_id", activity.orderId);
			intent.putExtra("table_num", application.tableNum);
			intent.putExtra("person_num", activity.guestCount);
			intent.putExtra("user_id", activity.userId_);
			intent.putExtra("remark", activity.memo);
			intent.putExtra("tabtoast", "no");
			intent.setClass(activity, TableManagerActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "下订单失败", Toast.LENGTH_LONG).show();
		}
	}
}
}
