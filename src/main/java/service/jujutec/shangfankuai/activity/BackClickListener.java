package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.view.View;

/**
 * 返回按钮：关闭当前界面
 */
class BackClickListener implements View.OnClickListener {
	final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
