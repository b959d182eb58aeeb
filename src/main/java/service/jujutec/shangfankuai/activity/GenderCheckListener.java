/*
 * Logs each change of the gender radio group under the tag "Gee". It stores nothing on the page.
 */
package service.jujutec.shangfankuai.activity;

import android.util.Log;
import android.widget.RadioGroup;

/**
 * 性别切换监听：性别在提交时才从选中的按钮读取，这里只记录切换
 */
class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {
	final NewCreateVip activity;

	GenderCheckListener(NewCreateVip activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Log.d("Gee", "性别切换======" + checkedId);
	}
}
