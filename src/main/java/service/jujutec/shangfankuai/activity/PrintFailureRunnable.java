/*
 * Posted to the UI thread by PrintResultCallback when a checkout bill fails to print. It closes
 * the wait dialog, shows a connection error and leaves the checkout screen.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.ToastUtil;

class PrintFailureRunnable implements Runnable {
    final PrintResultCallback callback;

    PrintFailureRunnable(PrintResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ServiceDialogHelper.closeDialog();
        ToastUtil.makeShortText(callback.printTask.activity.context, "打印机连接失败");
        callback.printTask.activity.finish();
    }
}
