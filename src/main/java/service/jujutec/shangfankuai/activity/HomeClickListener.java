/*
 * Returns to HomeActivity on a tap and finishes OrderConfirm, so the order screen is removed from
 * the back stack.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.tablemanager.HomeActivity;

class HomeClickListener implements View.OnClickListener {

 	/** -------------- 成员   -------------- **/
	final OrderConfirm confirm;


	/** -------------- 构造方法   -------------- **/
	HomeClickListener(final OrderConfirm confirm) {
		super();
		this.confirm = confirm;
	}

	/** -------------- 事件方法   -------------- **/
	@Override
	public void onClick(View v) {
		Intent newIntent = new Intent();
		newIntent.setClass(confirm, HomeActivity.class);
		confirm.startActivity(newIntent);
		confirm.finish();
	}
}
