/*
 * Posted to the UI thread by PrintResultCallback when a checkout bill prints. It closes the wait
 * dialog, shows success and leaves the checkout screen.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.ToastUtil;

class PrintSuccessRunnable implements Runnable {
    final PrintResultCallback callback;

    PrintSuccessRunnable(PrintResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ServiceDialogHelper.closeDialog();
        ToastUtil.makeShortText(callback.printTask.activity.context, "打印成功");
        callback.printTask.activity.finish();
    }
}
