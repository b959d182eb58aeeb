/*
 * Handles the finish signal for DownlodeService. On message 11000 it stops that service and resets
 * the first-login and from-more flags in its preferences.
 */
package service.jujutec.shangfankuai.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class DownlodeHandler extends Handler {
	final DownlodeService service;

	DownlodeHandler(DownlodeService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Other message codes fall through with no effect.
		if (msg.what == 11000) {
			Intent intent = new Intent(service, DownlodeService.class);
			service.stopService(intent);
			SharedPreferences.Editor editor = service.preferences.edit();
			editor.putBoolean("firstlog", false);
			editor.putBoolean("frommore", false);
			editor.commit();
			Log.e("服务停止", "service was stop");
		}
	}
}
