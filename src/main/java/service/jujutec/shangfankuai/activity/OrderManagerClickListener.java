/*
 * Goes to OrderManager on a tap, passing tabtoast "no", and finishes OrderConfirm so it is not
 * left underneath.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

//确认 点击事件
class OrderManagerClickListener implements View.OnClickListener {
	/** -------------- 成员   -------------- **/
	final OrderConfirm confirm;


	/** -------------- 构造方法   -------------- **/
	OrderManagerClickListener(final OrderConfirm confirm) {
		super();
		this.confirm = confirm;
	}

	/** -------------- 事件方法   -------------- **/
	@Override
	public void onClick(View v) {
		Intent newIntent = new Intent();
		newIntent.setClass(confirm, OrderManager.class);
		newIntent.putExtra("tabtoast", "no");
		confirm.startActivity(newIntent);
		confirm.finish();
	}
}
