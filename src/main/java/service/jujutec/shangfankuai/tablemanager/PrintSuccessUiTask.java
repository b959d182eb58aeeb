/*
 * Runs on the UI thread after a front print succeeds. It closes the progress dialog and shows a
 * short toast. It runs printAllJobs when the "is_wifi_print" preference is false or unset, then
 * goes to checkout, just as PrintFailureUiTask does.
 */
package service.jujutec.shangfankuai.tablemanager;

import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.ToastUtil;

class PrintSuccessUiTask implements Runnable {
    final PrintResultCallback callback;

    PrintSuccessUiTask(PrintResultCallback printResultCallback) {
        this.callback = printResultCallback;
    }

    public void run() {
        ServiceDialogHelper.closeDialog();
        ToastUtil.makeShortText(this.callback.task.activity.context, "前台打印成功");
        // The default false means printAllJobs also runs when the preference was never stored.
        if (!this.callback.task.activity.userPrefs.getBoolean("is_wifi_print", false)) {
            LogUtils.error("wifi打印");
            this.callback.task.activity.printAllJobs();
        }
        this.callback.task.activity.goToCheckOut();
    }
}
