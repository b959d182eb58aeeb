package service.jujutec.shangfankuai.util;

import android.app.Activity;

import service.jujutec.shangfankuai.R;

/**
 * Screen transitions: a new screen slides in from the right, a closing one slides out to the
 * right.
 */
public class ActivityAnimationUtil {

	// 进入界面的动画（startActivity之后调用）
	public static void doActivityEnterAnimation(Activity activity) {
		activity.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
	}

	// 退出界面的动画（finish之后调用）
	public static void doActivityExitAnimation(Activity activity) {
		activity.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
	}
}
