package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

/**
 * 会员等级对话框的“确定”：显示选中的等级
 */
class LevelConfirmListener implements DialogInterface.OnClickListener {
	final NewCreateVip activity;

	LevelConfirmListener(NewCreateVip activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Submit maps the shown text back to the level code.
		activity.levelView.setText(activity.levelNames[activity.levelIndex]);
		dialog.dismiss();
	}
}
