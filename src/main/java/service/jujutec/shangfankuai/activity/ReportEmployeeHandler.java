/*
 * On message what 1, fills the handover staff, current time and balance views. The balance comes
 * from the prefs key "on_balance" and is "0.0" when that key is absent.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;

import service.jujutec.shangfankuai.printer.DateUtils2;

/**
 *  更新界面信息
 */
class ReportEmployeeHandler extends Handler{
	
	private final ReportEmployeeActivity activity;

	ReportEmployeeHandler(ReportEmployeeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Reads the first entry of userInfoList, so the list must be non-empty before what 1
			// is sent.
			activity.handoverStaffView.setText(activity.userInfoList.get(0).getNick_name());
			activity.currentTimeView.setText(DateUtils2.getCurrentTime());
			activity.onBalanceView.setText(activity.prefs.getString("on_balance", "0.0"));
			break;

		default:
			break;
		}
	}
	
}
