/*
 * Opens the scan-to-pay camera screen for the current order once a WeChat pay method is set. It
 * passes the amount due in cents together with the order, table, restaurant and dish list, then
 * closes the WeChat pay dialog.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.Serializable;

import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.weixinpay.MipcaActivityCapture;

/**
 *	设置扫码支付类型监听器，进入扫码界面
 */
class ScanPayClickListener implements OnClickListener{

	final PayOrderActivity activity;
	
	ScanPayClickListener(PayOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// pay_method 0, also the default when unset, stops here; 1 and 2 only announce the
		// merchant mode before continuing.
		if (activity.weiPayPrefs.getInt("pay_method", 0) == 0) {
			ToastUtil.makeLongText(activity,"请在设置界面设置微信支付方式");
		} else {
			if (activity.weiPayPrefs.getInt("pay_method", 0) == 1) {
				ToastUtil.makeLongText(activity,"您选择的是普通商户支付模式");
			} else if (activity.weiPayPrefs.getInt("pay_method", 0) == 2) {
				ToastUtil.makeLongText(activity,"您选择的是服务商支付模式");
			} 
			
			String needPay = activity.needPayText.getText().toString().trim();
			// The amount due is scaled to cents as a float: "20.00" becomes 2000.0 and is sent as
			// "2000.0" in totalprice; empty text makes Float.valueOf throw NumberFormatException.
			Float floatPay = Float.valueOf(needPay) * 100;
			String pay = String.valueOf(floatPay);
			Intent intent = new Intent();
			intent.putExtra("order_id", activity.orderId);
			intent.putExtra("totalprice", pay);
			intent.putExtra("creattime", activity.createTime);
			intent.putExtra("restname",activity.restName);
			intent.putExtra("table_num", activity.tableNum);
			intent.putExtra("dishesCanOrder", (Serializable) activity.canOrderList);
			intent.setClass(activity.getApplication(),
					MipcaActivityCapture.class);
			activity.startActivity(intent);
			activity.weixinPayDialog.dismiss();
		}
	}

}
