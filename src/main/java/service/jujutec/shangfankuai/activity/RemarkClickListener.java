/*
 * Forwards each click on the remark view to BookActivity1.showDishesDialog; the listener keeps no
 * state beyond that activity reference.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

/**
 * 点击备注，弹出口味选择对话框
 */
class RemarkClickListener implements View.OnClickListener {
	final BookActivity1 activity;

	RemarkClickListener(BookActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDishesDialog();
	}
}
