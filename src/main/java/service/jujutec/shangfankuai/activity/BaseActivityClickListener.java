/*
 * Forwards each click on a view this listener is attached to into the owning BaseActivity's
 * onViewClicked, so one listener can serve several views.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

//base框架 点击事件
class BaseActivityClickListener implements View.OnClickListener {

	/*** -------------- 成员   -------------- ***/
	final BaseActivity activity;

	/*** -------------- 构造函数   -------------- ***/
	BaseActivityClickListener(final BaseActivity activity) {
		super();
		this.activity = activity;
	}

	/*** -------------- 事件方法   -------------- ***/
	@Override
	public void onClick(View v) {
		activity.onViewClicked();
	}
}
