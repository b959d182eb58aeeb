/*
 * Management menu screen: initView sets the title, hides the right button and makes the member
 * settings row open member management, while the save action and initData do nothing.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.util.ActivityAnimationUtil;

public class CanteenManageActivity extends BaseActivity {

	@Override
	protected void onSaveAction() {

	}
	
	@Override
	protected void onBackAction() {
		finish();
		ActivityAnimationUtil.doActivityExitAnimation(this);
	}
	
	@Override
	public View getContentView() {
		return View.inflate(this, R.layout.activity_canteen_manage, null);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		setTitleText("餐厅管理");
		setRightButtonVisibility(View.GONE);
		findViewById(R.id.layout_setting_member).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// Any other clicked id is ignored.
		case R.id.layout_setting_member:
			MemberManageActivity.enterMemberManagActivity(this);
			break;
		}
	}

}
