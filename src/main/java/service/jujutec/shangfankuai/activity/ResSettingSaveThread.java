/*
 * Sends the activity's restId and openType to the server on a background thread and turns the
 * reply into handler message 1 when result_flag is "0", otherwise message 2.
 */
package service.jujutec.shangfankuai.activity;

import java.util.Map;

import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

class ResSettingSaveThread extends Thread {
	final ResSettingActivity activity;

	ResSettingSaveThread(ResSettingActivity resSettingActivity) {
		this.activity = resSettingActivity;
	}

	public void run() {
		try {
			String resultStr = ApiService.getService().changeRestInfo2(this.activity.restId, this.activity.openType);
			// A null reply is treated like a rejected one and posts message 2.
			if (resultStr != null) {
				Map params = OrderDataParser.getResponseFlagandMessage(resultStr);
				if (((String) params.get("result_flag")).equals("0")) {
					this.activity.handler.sendEmptyMessage(1);
				} else {
					this.activity.handler.sendEmptyMessage(2);
				}
			} else {
				this.activity.handler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
