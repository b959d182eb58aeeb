/*
 * Receives broadcasts and only logs each one, without reading anything from the intent.
 */
package service.jujutec.shangfankuai.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SettingBroadCast extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("zsj", "走这里");
	}
}
