package service.jujutec.shangfankuai.weixinpay;

import android.os.Message;

import com.tencent.common.Util;

import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.request.ToastUtil;

/**
 * Posts activity.xmlRequest to the micropay endpoint and reports the outcome to resultHandler.
 * what 0 means both codes are SUCCESS, 1 means only return_code is SUCCESS, and 2 means
 * return_code is not SUCCESS or the request itself failed.
 */
class PayResultThread extends Thread{

	final MipcaActivityCapture activity;
	
	PayResultThread(MipcaActivityCapture capture){
		this.activity = capture;
	}
	
	@Override
	public void run() {
		try {

			// Runs on this worker thread because Android does not allow network calls on the main
			// thread. A null body from a non-200 reply throws in new String, and that is caught
			// below, where a what 2 message is sent.
			byte[] xmlstream = activity.postXml(" https://api.mch.weixin.qq.com/pay/micropay",
					activity.xmlRequest, "utf-8");

			LogUtils.printContent(activity,"返回结果"
					+ new String(xmlstream) + "");

			activity.pendingOrder = new OrderHolder();
			activity.pendingOrder = (OrderHolder) Util.getObjectFromXML(
					new String(xmlstream), OrderHolder.class);
			activity.payResult = activity.pendingOrder;
			LogUtils.printContent(activity,
					 "RES"+ activity.payResult.toString());
			LogUtils.printContent(activity,
					"Return_msg   " + activity.payResult.getReturn_msg());
			LogUtils.printContent(activity,
					"Return_msg   " + activity.payResult.getReturn_code());

			Message msg = new Message();
			// The handler reads the result from msg.obj as well as from the activity field.
			msg.obj = activity.payResult;

			if (activity.payResult.getReturn_code().equals("SUCCESS")) {
				if (activity.payResult.getResult_code().equals(
						"SUCCESS")){
					msg.what = 0;
					activity.resultHandler
							.sendMessage(msg);
							}
				else {
					msg.what = 1;
					activity.resultHandler
							.sendMessage(msg);

					// 请求失败
					ToastUtil.makeLongText(activity.getApplication(), "请求失败"
						+ activity.payResult.getErr_code());
					LogUtils.printContent(activity,
							activity.payResult.getErr_code());
				}
			} else {
				msg.what = 2;
				activity.resultHandler
						.sendMessage(msg);
			}

		} catch (Exception e) {

			// Any failure ends up here, and the handler is told the payment did not succeed.
			e.printStackTrace();
			Message failMsg = new Message();
			failMsg.what = 2;
			failMsg.obj = activity.payResult = new OrderHolder();
			activity.resultHandler.sendMessage(failMsg);
		}

	}

}
