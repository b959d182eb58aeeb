/*
 * Closes the BookActivity1 it was built with when the view it is attached to is clicked.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

/**
 * 返回按钮：关闭当前界面
 */
class BackClickListener implements View.OnClickListener {
	final BookActivity1 activity;

	BackClickListener(BookActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
