/*
 * Starts a table change on a tap: with a network it shows a progress dialog and runs
 * ChangeTableThread off the UI thread, which posts 10023 to OrderConfirm's mainHandler when done;
 * offline it only shows a toast.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

// 确认换台 点击事件
class ChangeTableClickListener2 implements View.OnClickListener {
	/** -------------- 成员   -------------- **/
	final OrderConfirm confirm;

	/** -------------- 构造方法   -------------- **/
	ChangeTableClickListener2(final OrderConfirm confirm) {
		super();
		this.confirm = confirm;
	}
	/** -------------- 事件方法   -------------- **/
	@Override
	public void onClick(View v) {
		if (NetworkUtil.isNetworkAvailable(confirm)) {
			ServiceDialogHelper.openDialog(confirm, "正在调桌，请稍后...");
			new ChangeTableThread(this).start();
		} else {
			ToastUtil.makeShortText(confirm, "离线状态，不支持调换桌台");
		}
	}
}
