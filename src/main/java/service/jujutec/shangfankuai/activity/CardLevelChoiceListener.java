package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

/**
 * 选择卡等级：记下选中的序号并显示其文字
 */
class CardLevelChoiceListener implements DialogInterface.OnClickListener {

	final AddOrModifyMemberActivity activity;

	CardLevelChoiceListener(AddOrModifyMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The index is what the request sends, e.g. the first entry is sent as 0.
		activity.memberLevel = which;
		activity.levelInput.setText(activity.memberLevels[which]);
	}
}
