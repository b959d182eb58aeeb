/*
 * Receives the printer result and routes it by which activity the task holds. A takeaway print
 * only shows a toast. A checkout print closes the dialog, shows the result and finishes
 * CheckOutActivity. All UI work is posted with runOnUiThread.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.printer.PrinterController;
import service.jujutec.shangfankuai.request.ToastUtil;

class PrintResultCallback implements PrinterController.PrintCallback {
    final BluetoothPrintTask printTask;

    PrintResultCallback(BluetoothPrintTask printTask) {
        this.printTask = printTask;
    }

    @Override
    public void onFailure() {
        if (printTask.waiMaiActivity != null) {
            showWaiMaiToast("打印机连接失败");
            return;
        }
        // printTask.activity is non-null here because waiMaiActivity is null and each constructor
        // sets one of the two.
        printTask.activity.runOnUiThread(new PrintFailureRunnable(this));
    }

    @Override
    public void onSuccess() {
        if (printTask.waiMaiActivity != null) {
            showWaiMaiToast("打印成功");
            return;
        }
        printTask.activity.runOnUiThread(new PrintSuccessRunnable(this));
    }

    /**
     * The takeaway list stays open after printing; only the result is shown.
     */
    private void showWaiMaiToast(final String text) {
        printTask.waiMaiActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.makeShortText(printTask.waiMaiActivity, text);
            }
        });
    }
}
