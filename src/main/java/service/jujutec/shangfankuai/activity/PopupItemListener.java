package service.jujutec.shangfankuai.activity;

import android.widget.TextView;

import java.util.List;

import service.jujutec.shangfankuai.helper.PopupUtil;

/**
 * 记账下拉列表的选中监听：显示选中的文字；项目和员工的下拉同时设置查询条件，点查询后生效。
 */
class PopupItemListener implements PopupUtil.OnPopupListSelectedListener {

	final JiZhangActivity activity;
	private final TextView textView;
	private final List<String> items;

	PopupItemListener(JiZhangActivity activity, TextView textView, List<String> items) {
		this.activity = activity;
		this.textView = textView;
		this.items = items;
	}

	@Override
	public void onPopupListSelected(int[] position) {
		int index = position[0];
		textView.setText(items.get(index));
		if (textView == activity.typeButton) {
			// Entry 0 is "全部项目" and clears the filter; entry n filters on item n-1, the index
			// into itemNames.
			if (index == 0) {
				activity.accountType = "";
			} else {
				activity.accountType = (index - 1) + "";
			}
		} else if (textView == activity.employeeButton) {
			// Entry 0 is "全部员工" and restores the default range 0..999; entry n is employees
			// n-1, whose user id becomes both ends of the range.
			if (index == 0) {
				activity.minUserId = 0;
				activity.maxUserId = 999;
			} else {
				int userId = Integer.parseInt(activity.employees.get(index - 1).getUser_id());
				activity.minUserId = userId;
				activity.maxUserId = userId;
			}
		}
	}
}
