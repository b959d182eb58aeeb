/*
 * Runs on the UI thread after a front printer failure. It closes the progress dialog and shows a
 * short toast. When the "is_wifi_print" preference is false, or missing because false is the
 * default, it runs printAllJobs. It then always moves on to checkout, so the order continues
 * either way.
 */
package service.jujutec.shangfankuai.tablemanager;

import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.ToastUtil;

class PrintFailureUiTask implements Runnable {
    final PrintResultCallback callback;

    PrintFailureUiTask(PrintResultCallback printResultCallback) {
        this.callback = printResultCallback;
    }

    public void run() {
        ServiceDialogHelper.closeDialog();
        ToastUtil.makeShortText(this.callback.task.activity.context, "前台打印机连接失败");
        // The default false means printAllJobs also runs when the preference was never saved.
        if (!this.callback.task.activity.userPrefs.getBoolean("is_wifi_print", false)) {
            LogUtils.error("wifi打印");
            this.callback.task.activity.printAllJobs();
        }
        // Checkout runs whatever the print result, just as in PrintSuccessUiTask.
        this.callback.task.activity.goToCheckOut();
    }
}
