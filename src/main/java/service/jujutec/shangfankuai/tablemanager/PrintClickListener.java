/*
 * Starts checkout on click. It creates a loading dialog and, when printers are configured, shows
 * it and runs PrintThread to update the order in the background.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.request.ToastUtil;

class PrintClickListener implements        android.view.View.OnClickListener {
    final SettleActivity activity;

    PrintClickListener(SettleActivity settleactivity) {
        activity = settleactivity;
    }

    @Override
    public void onClick(View view) {
        activity.printDialog = LoadingDialog.createDialog(activity);
        activity.printDialog.setMessage("正在打印请稍后...");
        // With no printer addresses, only a toast appears; the dialog is created but never shown,
        // and the order is not updated.
        if (activity.printerAddresses.size() == 0) {
            ToastUtil.makeShortText(activity, "没有设置打印机，请设置打印机");
        } else {

            activity.printDialog.show();
            (new PrintThread(this)).start();
        }
    }
}
