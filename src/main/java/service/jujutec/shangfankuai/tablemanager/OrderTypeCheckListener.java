package service.jujutec.shangfankuai.tablemanager;

import android.widget.RadioGroup;

/**
 * 说明：菜品信息收集界面，是/否单选切换监听
 */
class OrderTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

	final ChangeDishesActivity activity;

	OrderTypeCheckListener(ChangeDishesActivity activity) {
		this.activity = activity;
	}

	/**
	 * The two checks are independent; an id matching neither button leaves recommendFlag unchanged.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 选中“是”为 "1"，选中“否”为 "0"
		if (checkedId == activity.recommendYes.getId()) {
			activity.recommendFlag = "1";
		}

		if (checkedId == activity.recommendNo.getId()) {
			activity.recommendFlag = "0";
		}
	}
}
