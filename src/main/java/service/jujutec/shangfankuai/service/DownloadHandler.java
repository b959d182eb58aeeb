/*
 * Handles the finish signal for DownloadService. On message 11000 it stops the service and resets
 * the first-login and from-more flags, so the next start does not reuse them.
 */
package service.jujutec.shangfankuai.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class DownloadHandler extends Handler {
	final DownloadService service;

	DownloadHandler(DownloadService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Any other message code is ignored.
		if (msg.what == 11000) {
			Intent intent = new Intent(service, DownloadService.class);
			service.stopService(intent);
			SharedPreferences.Editor editor = service.preferences.edit();
			editor.putBoolean("firstlog", false);
			editor.putBoolean("frommore", false);
			editor.commit();
			Log.e("服务停止", "service was stop");
		}
	}
}
