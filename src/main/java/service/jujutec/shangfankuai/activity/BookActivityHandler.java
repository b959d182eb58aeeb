/*
 * Handles the results that BookActivity1's background work posts back, keyed by msg.what: order
 * placed (9), sent to kitchen (10), settled and printing (11), a printer finished (8), offline
 * dish merge (12), printer not configured (13), table opened (14) and customer lookup (10001).
 * Most branches read activity.resultCode, which the sender must set before posting, and on success
 * fill activity.intent and move to the next screen. Branches 11 and 12 both end by merging dishes,
 * loading the list and loading print settings, and branch 8 leaves for OrderConfirm only for the
 * last printer.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.bean.UserInfoAll;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;

class BookActivityHandler extends Handler {
    final BookActivity1 activity;

    BookActivityHandler(BookActivity1 activity) {
    	this.activity = activity;
    }
    
	@Override
	public void handleMessage(Message msg) {
		
		// 下单操作结果
		if (msg.what == 9) {
			activity.progressDialog.dismiss();
			// resultCode 0 means success; any other value only shows the failure toast, and the
			// progress dialog is dismissed on both paths.
			if (activity.resultCode== 0) {
				Toast.makeText(activity, "下点单成功", Toast.LENGTH_LONG).show();
				activity.intent.putExtra("order_id", activity.orderId);
				activity.intent.putExtra("rest_id", activity.restId);
				activity.intent.setClass(activity, OrderConfirm.class);
				// application.tableNum is cleared on each path that leaves for OrderConfirm, here and in
				// the what=10 and what=8 branches.
				application.tableNum = "";
				AppManager.getAppManager().finishLBOActivity();
				activity.startActivity(activity.intent);
				activity.finish();
			} else {
				Toast.makeText(activity, "订单失败", Toast.LENGTH_LONG).show();
			}

		}
		// 入厨操作结果
		if (msg.what == 10) {
			activity.progressDialog.dismiss();
			if (activity.resultCode == 0) {
				Toast.makeText(activity, "入厨成功", Toast.LENGTH_LONG).show();
				activity.intent.putExtra("order_id", activity.orderId);
				activity.intent.putExtra("rest_id", activity.restId);
				activity.intent.setClass(activity, OrderConfirm.class);
				application.tableNum = "";
				AppManager.getAppManager().finishLBOActivity();
				activity.startActivity(activity.intent);
				activity.finish();
			} else {

				Toast.makeText(activity, "订单失败", Toast.LENGTH_LONG).show();
			}

		}
		// 结账并打印的结果
		if (msg.what == 11) {
			if (activity.resultCode== 0) {
				Toast.makeText(activity, "结账成功，正在打印", Toast.LENGTH_LONG).show();
				activity.intent.putExtra("order_id", activity.orderId);
				activity.intent.putExtra("rest_id", activity.restId);
				
				// A tableChange failure is reported to the user; merging, loading the list and loading
				// print settings still run. The progress dialog stays open for printing.
				ApiService apiService = ApiService.getService();
				try {
					apiService
							.tableChange(activity.restId, application.tableNum, "0",
									activity.userId);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(activity, "桌台状态重置失败，请手动清台", Toast.LENGTH_LONG).show();
				}
				activity.mergeDishes();
				activity.getBookList();
				activity.loadPrintSettings();
			} else {
				activity.progressDialog.dismiss();
				Toast.makeText(activity, "结账失败", Toast.LENGTH_LONG).show();
			}
		}
		if (msg.what == 1) {
			switch (msg.arg1) {
			default:
				break;
			}
		}
		// 最后一台打印机处理完后跳转到订单确认
		if (msg.what == 8 && msg.arg1 == activity.printerAddresses.size() - 1) {
			activity.intent.putExtra("order_id", activity.orderId);
			activity.intent.putExtra("rest_id", activity.restId);
			activity.intent.setClass(activity, OrderConfirm.class);
			application.tableNum = "";
			AppManager.getAppManager().finishLBOActivity();

			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			activity.startActivity(activity.intent);
			activity.finish();
		}
		if (msg.what == 12) {
			// Builds a fresh mergedDishes list from finalDishes, joining entries with the same id
			// by summing their counts. Example: ids [5 (num 2), 7 (num 1), 5 (num 3)] give [5 (num
			// 5), 7 (num 1)]. The first bean for each id is added itself, not copied, so summing
			// through setNum also changes that bean inside finalDishes.
			activity.mergedDishes=new ArrayList<DishesBean>();
			for(int i=0;i<activity.finalDishes.size();i++){
				boolean contained=false;
				for(int j=0;j<activity.mergedDishes.size();j++){
					if(activity.finalDishes.get(i).getId()==activity.mergedDishes.get(j).getId()){
						contained=true;
						activity.mergedDishes.get(j).setNum(activity.finalDishes.get(i).getNum()+activity.mergedDishes.get(j).getNum());
						break;
					}
				}
				if(!contained){
					activity.mergedDishes.add(activity.finalDishes.get(i));
				}
			}

			// Same follow-up as branch 11, except that the list is built without network access
			// and no tableChange call is made.
			activity.getBookListNoNet();
			activity.loadPrintSettings();
		}
		if (msg.what == 13) {
			// Only closes the dialog and asks for the printer to be configured; no screen change
			// happens.
			activity.progressDialog.dismiss();
			ToastUtil.makeShortText(activity, "没有设置该打印机，请配置");
			
		}
		if (msg.what == 14) {
			if (activity.resultCode== 0) {
				activity.progressDialog.dismiss();
				// On success the table named in tableNameView (trimmed) is marked both through
				// modifyTableStatus and in the local tableDb with status "1".
				activity.modifyTableStatus(activity.tableNameView.getText().toString().trim());
				activity.tableDb.updateTable(activity.tableNameView.getText().toString().trim(), "1");
				Toast.makeText(activity, "开台成功", Toast.LENGTH_LONG).show();
				// A new Intent is built here rather than reusing activity.intent; it carries the
				// order, table and guest details to TaketablesucActivity, with queue_num and
				// order_type fixed at "0" and tabtoast "no".
				Intent intent = new Intent();
				intent.putExtra("rest_id", activity.restId);
				intent.putExtra("order_id", activity.orderId);
				intent.putExtra("table_num", application.tableNum);
				LogUtils.LogMsg("book1的application.table_num："
						+ application.tableNum);
				LogUtils.LogMsg("book1的table_num：" + activity.tableNum);
				intent.putExtra("person_num", activity.personCount);
				intent.putExtra("user_id", activity.userId);
				intent.putExtra("remark", activity.remark);      //备注 
				LogUtils.printContent(activity, activity.remark);
				intent.putExtra("tabtoast", "no");
				intent.putExtra("queue_num", "0");
				intent.putExtra("order_type", "0");

				intent.setClass(activity, TaketablesucActivity.class);						activity.startActivity(intent);
				activity.finish();
			} else {
				activity.progressDialog.dismiss();
				Toast.makeText(activity, "开台失败", Toast.LENGTH_LONG).show();
			}

		}
		if (msg.what == 10001) {
			// 选择客户
			activity.customers.clear();
			activity.customers.addAll((List<UserInfoAll>) msg.obj);
			UserInfoAll userInfo=activity.customers.get(0);
			activity.customerName=userInfo.getBbs_nick_name();
			activity.customerPhone=userInfo.getMobile();
		}
	}
		
}
