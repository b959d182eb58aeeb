/*
 * Forwards a view click to the BaseActivity it was built with by calling that activity's
 * handleClick method.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class BaseActivityClickListener2 implements View.OnClickListener {
	final BaseActivity activity;

	BaseActivityClickListener2(BaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.handleClick();
	}
}
