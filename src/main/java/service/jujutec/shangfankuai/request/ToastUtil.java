package service.jujutec.shangfankuai.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a toast. Some callers run on worker threads, so off the main thread the toast is posted
 * to the main looper.
 */
public class ToastUtil {

	public static void makeShortText(Context context, String text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	public static void makeLongText(Context context, String text) {
		show(context, text, Toast.LENGTH_LONG);
	}

	private static void show(final Context context, final String text, final int duration) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, text, duration).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, text, duration).show();
				}
			});
		}
	}
}
