/*
 * Finishes the given activity once 300000 ms (5 minutes) pass without a call to onActivity;
 * shutdown cancels the pending finish.
 */
package service.jujutec.shangfankuai.weixinzxing.decoding;

import android.app.Activity;
import android.os.Handler;

/**
 * 扫描界面5分钟没有扫到东西就自动关闭，以免一直开着摄像头
 */
public final class InactivityTimer {

	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	/**
	 * Bound to the looper of the thread that constructs the timer, so the timer must be created on
	 * a looper thread such as the UI thread.
	 */
	private final Handler handler = new Handler();
	private final Runnable finishRunnable;

	public InactivityTimer(Activity activity) {
		finishRunnable = new FinishRunnable(activity);
		onActivity();
	}

	/**
	 * 有扫描动作时重新计时
	 */
	public void onActivity() {
		// Removing first keeps at most one finish pending, so each call restarts the countdown.
		handler.removeCallbacks(finishRunnable);
		handler.postDelayed(finishRunnable, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(finishRunnable);
	}

	private static final class FinishRunnable implements Runnable {
		private final Activity activity;

		FinishRunnable(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.finish();
		}
	}
}
