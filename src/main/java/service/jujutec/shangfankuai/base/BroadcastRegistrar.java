package service.jujutec.shangfankuai.base;

import android.content.Context;
import android.content.IntentFilter;

import service.jujutec.shangfankuai.service.SettingBroadCast;

/**
 * Registers the project's settings receiver for an action while a screen is open.
 */
public class BroadcastRegistrar {

	private static SettingBroadCast receiver;

	// 注册广播
	public static void regist(Context context, String action) {
		receiver = new SettingBroadCast();
		context.registerReceiver(receiver, new IntentFilter(action));
	}

	// 注销广播
	public static void unregist(Context context) {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
