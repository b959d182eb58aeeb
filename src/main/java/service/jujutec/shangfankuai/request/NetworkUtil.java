/*
 * Both checks read the device's active network, and each returns false when there is none.
 */
package service.jujutec.shangfankuai.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state, read from ConnectivityManager.
 */
public class NetworkUtil {

	// 是否有可用的网络连接
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	// 当前连接是否为wifi
	public static boolean isWifi(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// Only the type is checked, so a Wi-Fi network that is not yet connected still returns
		// true.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no default network.
		return manager.getActiveNetworkInfo();
	}
}
