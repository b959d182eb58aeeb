/*
 * Fetches the restaurant list for the activity's restId off the UI thread and posts the first
 * entry to the handler as message 0. If isNotEmpty rejects the list, nothing is posted, so the
 * handler never closes the loading dialog.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.RestInfo;
import service.jujutec.shangfankuai.query.OrderQuery;
import service.jujutec.shangfankuai.printer.LogUtils;

class ResSettingLoadTask implements Runnable {
	final ResSettingActivity activity;

	ResSettingLoadTask(ResSettingActivity resSettingActivity) {
		this.activity = resSettingActivity;
	}

	public void run() {
		List<RestInfo> rests = OrderQuery.getRestList(this.activity.restId);
		if (LogUtils.isNotEmpty(rests)) {
			Message msg = this.activity.handler.obtainMessage(0, rests.get(0));
			this.activity.handler.sendMessage(msg);
		}
	}
}
