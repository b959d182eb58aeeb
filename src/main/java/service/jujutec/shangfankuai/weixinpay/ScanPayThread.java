package service.jujutec.shangfankuai.weixinpay;

import android.os.Message;

import com.tencent.common.Util;
import com.tencent.protocol.pay_protocol.ScanPayResData;

import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.request.ToastUtil;

/**
 * Sends the micropay request and passes the parsed ScanPayResData to resultHandler. what 0 means
 * return_code and result_code are both SUCCESS, 1 means only return_code is SUCCESS, and 2 means
 * return_code is anything else or the request could not be completed.
 */
class ScanPayThread extends Thread{

	final MipcaActivityCapture activity;
	
	ScanPayThread(MipcaActivityCapture capture){
		activity = capture;
	}
	
	@Override
	public void run() {
		try {

			// Network access happens on this thread, not the main thread. A null body from a
			// non-200 status makes new String throw, which ends up in the catch.
			byte[] xmlstream = activity.postXml(" https://api.mch.weixin.qq.com/pay/micropay",
					activity.xmlRequest, "utf-8");

			LogUtils.printContent(activity,"返回结果"
					+ new String(xmlstream) + "");

			activity.payResult = new ScanPayResData();
			// The parsed object replaces the placeholder, and the handler reads it through
			// msg.obj.
			activity.payResult = (ScanPayResData) Util.getObjectFromXML(
					new String(xmlstream), ScanPayResData.class);
			LogUtils.printContent(activity,
					 "RES"+ activity.payResult.toString());
			LogUtils.printContent(activity,
					"Return_msg   " + activity.payResult.getReturn_msg());
			LogUtils.printContent(activity,
					"Return_msg   " + activity.payResult.getReturn_code());

			Message msg = new Message();
			msg.obj = activity.payResult;

			if (activity.payResult.getReturn_code().equals("SUCCESS")) {
					if (activity.payResult.getResult_code().equals(
						"SUCCESS")){
					
					msg.what = 0;
					activity.resultHandler.sendMessage(msg);
									}
				else {
					msg.what = 1;
					activity.resultHandler.sendMessage(msg);
					// 请求失败
					ToastUtil.makeLongText(activity.getApplication(), "请求失败"
							+ activity.payResult.getErr_code());
					LogUtils.printContent(activity,
							activity.payResult.getErr_code());
				}
			} else {
				msg.what = 2;
				activity.resultHandler.sendMessage(msg);
			}

		} catch (Exception e) {

			// Parse and network failures are logged and reported to the handler with what 2.
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 2;
			msg.obj = activity.payResult = new ScanPayResData();
			activity.resultHandler.sendMessage(msg);
		}

	}

}
