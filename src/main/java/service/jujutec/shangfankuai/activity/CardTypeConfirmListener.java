/*
 * Shows the card type picked in the single-choice dialog once 确定 is pressed.
 * CardTypeSelectListener stores the picked index on the page, and this listener reads it back, so
 * both must be attached to the same dialog.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

/**
 * 卡类型对话框的“确定”：显示选中的卡类型（新建会员和会员信息两个页面共用）
 */
class CardTypeConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * Exactly one of these two is set, by whichever constructor ran; onClick branches on which one
	 * is non-null.
	 */
	final NewCreateVip newVipActivity;
	final UpdateOrDeleteVipActivity vipActivity;

	CardTypeConfirmListener(NewCreateVip activity) {
		this.newVipActivity = activity;
		this.vipActivity = null;
	}

	CardTypeConfirmListener(UpdateOrDeleteVipActivity activity) {
		this.newVipActivity = null;
		this.vipActivity = activity;
	}

	/**
	 * which is the button id, not a list position, so it is ignored in favour of the stored index.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Submit maps the shown text back to the card type code.
		if (newVipActivity != null) {
			newVipActivity.cardTypeView.setText(newVipActivity.cardTypeNames[newVipActivity.cardTypeIndex]);
		} else {
			vipActivity.cardTypeView.setText(vipActivity.cardTypeNames[vipActivity.cardTypeIndex]);
		}
		dialog.dismiss();
	}
}
