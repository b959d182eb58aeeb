/*
 * Registers a new SettingBroadCast for an action and remembers it in a static map keyed by
 * context. unregist can then find and unregister the exact instance that regist registered for
 * that context. The receiver field tracks only the most recently registered instance.
 */
package service.jujutec.shangfankuai.base;

import android.content.Context;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import service.jujutec.shangfankuai.service.SettingBroadCast;

/**
 * Registers the project's settings receiver for an action while a screen is open.
 */
public class BroadcastRegistrar {

	private static SettingBroadCast receiver;

	private static final Map<Context, SettingBroadCast> receivers = new HashMap<Context, SettingBroadCast>();

	// 注册广播
	public static void regist(Context context, String action) {
		// Each call makes a new receiver. A second regist with the same context replaces the map
		// entry, so unregist then reaches only the newer receiver.
		receiver = new SettingBroadCast();
		receivers.put(context, receiver);
		context.registerReceiver(receiver, new IntentFilter(action));
	}

	// 注销广播
	public static void unregist(Context context) {
		// Returns null when nothing is registered for this context, and then nothing is
		// unregistered.
		SettingBroadCast registered = receivers.remove(context);
		if (registered != null) {
			context.unregisterReceiver(registered);
			// Cleared only when the unregistered receiver is also the latest one registered.
			if (registered == receiver) {
				receiver = null;
			}
		}
	}
}
