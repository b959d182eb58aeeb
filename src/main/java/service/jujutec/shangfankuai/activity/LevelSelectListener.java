/*
 * Records the tapped row of the member-level dialog on the page that opened it;
 * LevelConfirmListener or CardLevelConfirmListener shows it afterwards.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

/**
 * 会员等级对话框的单选：记下选中的下标，按“确定”后才显示（新建会员和会员信息两个页面共用）
 */
class LevelSelectListener implements DialogInterface.OnClickListener {
	final NewCreateVip newVipActivity;
	final UpdateOrDeleteVipActivity vipActivity;

	LevelSelectListener(NewCreateVip activity) {
		this.newVipActivity = activity;
		this.vipActivity = null;
	}

	LevelSelectListener(UpdateOrDeleteVipActivity activity) {
		this.newVipActivity = null;
		this.vipActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The two pages use different field names, levelIndex and vipLevelIndex. The null check
		// picks the page that the constructor set.
		if (newVipActivity != null) {
			newVipActivity.levelIndex = which;
		} else {
			vipActivity.vipLevelIndex = which;
		}
	}
}
