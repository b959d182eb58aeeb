/*
 * Opens the QR-code payment screen for the current order after checking that a WeChat pay method
 * is configured and that the amount due is neither empty nor zero. The order id, creation time,
 * restaurant name, amount and dish list go into the Intent extras, and several of these are also
 * stored in static fields on application. The WeChat pay dialog is dismissed only after the new
 * screen has been started.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.Serializable;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.request.ToastUtil;

class CreateCodePayClickListener implements OnClickListener{
	
	final PayOrderActivity activity;
	
	CreateCodePayClickListener(PayOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// pay_method 0, which is also the default when unset, blocks payment; 1 and 2 only
		// announce the active merchant mode before going on.
		if (activity.weiPayPrefs.getInt("pay_method", 0) == 0) {
			ToastUtil.makeLongText(activity,"请在设置界面设置微信支付方式");
		} else {
			if (activity.weiPayPrefs.getInt("pay_method", 0) == 1) {
				ToastUtil.makeLongText(activity,"您选择的是普通商户支付模式");
			} else if (activity.weiPayPrefs.getInt("pay_method", 0) == 2) {
				ToastUtil.makeLongText(activity,"您选择的是服务商支付模式");
			} 
			String pay_money = activity.needPayText.getText().toString().trim();
			if (pay_money.equals("")){
				ToastUtil.makeLongText(activity,"请填写金额");
				return;
			} else if (Float.valueOf(pay_money) == 0){
				ToastUtil.makeLongText(activity,"应收金额为0");
				return;
			}
			// The amount is turned into cents as a float string: "12.5" becomes 1250.0 and is sent
			// as "1250.0", so the value keeps a decimal part.
			Float floatPay = Float.valueOf(pay_money) * 100;
			String pay = String.valueOf(floatPay);
			Intent intent = new Intent();
			intent.putExtra("order_id", activity.orderId);
			intent.putExtra("creattime", activity.createTime);
			intent.putExtra("restname",activity.restName);
			intent.putExtra("pay_money",pay);
			intent.putExtra("dishesCanOrder", (Serializable) activity.canOrderList);
			intent.setClass(activity.getApplication(),
					CreateCodeActivity.class);
			application.userPassword=activity.tableNum+"";
			application.payCreateTime=activity.createTime;
			application.payMoney=pay;
			application.payOrderId=activity.orderId;
			application.orderList=activity.canOrderList;
			Log.i("zsj", "pay:"+pay);
			Log.i("zsj", "order_id"+activity.orderId);
			Log.i("zsj", "restname"+activity.restName);
			activity.startActivity(intent);
			activity.weixinPayDialog.dismiss();
		}
	}

}
