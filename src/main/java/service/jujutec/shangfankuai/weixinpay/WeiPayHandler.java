/*
 * Moves the payment service's background results onto the UI thread. What 1 and 8 create a
 * progress dialog on the right screen and start PayTask. What 7 and 10 close that screen's dialog
 * and toast the outcome, with resultFlag 0 meaning success. The screen is chosen by comparing
 * service.callerName.
 */
package service.jujutec.shangfankuai.weixinpay;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import service.jujutec.shangfankuai.activity.CreateCodeActivity;
import service.jujutec.shangfankuai.activity.OrderManager;

/**
 * what 1: 统一下单的 XML 已生成；what 8: 查询订单的 XML 已生成，两者都在界面线程开启 PayTask。
 * what 7: ClosePayOrdersThread 结账完成；what 10: PayRequestThread 保存支付信息完成。
 */
class WeiPayHandler extends Handler {
	final WeiPayService service;

	WeiPayHandler(WeiPayService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
		case 8:
			// 进度框要用界面的 Context：统一下单只来自 CreateCodeActivity，查询按 callerName 选界面
			if (msg.what == 8 && service.callerName.equals("OrderManager")) {
				service.progressDialog = new ProgressDialog(OrderManager.getInstance());
			} else {
				service.progressDialog = new ProgressDialog(CreateCodeActivity.getInstance());
			}
			// doInBackground casts its parameters to ArrayList[]
			service.new PayTask().execute(new ArrayList[0]);
			break;
		case 7:
		case 10:
			String text;
			if (msg.what == 7) {
				// Both outcomes read the shared resultFlag, so the finishing thread must write it
				// before sending the message.
				text = service.resultFlag == 0 ? "结账成功" : "结账失败";
			} else {
				text = service.resultFlag == 0 ? "添加支付信息成功" : "添加支付信息失败";
			}
			// A callerName matching neither screen closes no dialog and shows nothing.
			if (service.callerName.equals("CreateCodeActivity")) {
				CreateCodeActivity.getInstance().closeDialog();
				CreateCodeActivity.getInstance().toast(text);
			} else if (service.callerName.equals("OrderManager")) {
				OrderManager.getInstance().closeDialog();
				OrderManager.getInstance().toast(text);
				// Only the OrderManager path leaves the screen afterwards, through skip.
				OrderManager.getInstance().skip();
			}
			break;
		default:
			break;
		}
	}
}
