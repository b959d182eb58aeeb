/*
 * Handles the confirm button of the cancel-order prompt. It shows a loading dialog on the adapter,
 * then starts a CancelOrderThread so the network work runs off the UI thread.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.DialogInterface;

import service.jujutec.shangfankuai.printer.LoadingDialog;

class CancelConfirmListener implements DialogInterface.OnClickListener {
	final PreorderAdapter.CancelOrderListener owner;

	CancelConfirmListener(PreorderAdapter.CancelOrderListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//显示对话框
		owner.adapter.progressDialog = LoadingDialog.createDialog(owner.adapter.context);
		owner.adapter.progressDialog.setMessage("正在取消请稍后...");
		owner.adapter.progressDialog.show();
		Thread orderThread = new CancelOrderThread(this);
		orderThread.start();
	}
}
