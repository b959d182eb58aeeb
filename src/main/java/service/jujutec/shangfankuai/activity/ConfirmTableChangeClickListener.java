/*
 * Confirms an order and hands over to table assignment: the order state is first set to "1"
 * through OrderConfirm, then TableManagerActivity opens with the order, restaurant, customer and
 * order type as extras.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.tablemanager.TableManagerActivity;

//提交事件
class ConfirmTableChangeClickListener implements View.OnClickListener {

	/** -------------- 成员   -------------- **/
	final OrderConfirm confirm;


	/** -------------- 构造方法   -------------- **/
	ConfirmTableChangeClickListener(final OrderConfirm confirm) {
		super();
		this.confirm = confirm;
	}

	/** -------------- 事件方法   -------------- **/
	@Override
	public void onClick(View v) {
		// 先更改订单
		confirm.updateOrderStateByType(confirm.orderId, "1");

		// 分配桌台
		LogUtils.printContent(confirm, "调桌走这里1");
		Toast.makeText(confirm.context, "确认成功", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		intent.putExtra("order_id", confirm.orderId);
		intent.putExtra("res_id", confirm.resId);
		intent.putExtra("customer_id", confirm.userId);
		// Concatenating with "" sends the order type as a String, whatever the field's type.
		intent.putExtra("order_type", confirm.orderType + "");
		intent.putExtra("title", "选择桌台");
		// The global mode is set before the launch, so it is already in place when the next screen
		// starts.
		application.tableMode = "桌台分配";
		intent.setClass(confirm.context, TableManagerActivity.class);
		confirm.context.startActivity(intent);
		System.out.println(application.tableNo + "..........||||||||||" + application.payOrderId + "................2");
	}
}
