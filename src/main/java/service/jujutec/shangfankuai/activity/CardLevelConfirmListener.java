package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

/**
 * 会员等级对话框的“确定”：显示选中的等级
 */
class CardLevelConfirmListener implements DialogInterface.OnClickListener {
	final UpdateOrDeleteVipActivity activity;

	CardLevelConfirmListener(UpdateOrDeleteVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The update maps the shown text back to the level code.
		activity.vipLevelView.setText(activity.vipLevelNames[activity.vipLevelIndex]);
		dialog.dismiss();
	}
}
