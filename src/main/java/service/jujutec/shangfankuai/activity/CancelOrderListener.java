/*
 * On the confirm button of the cancel dialog, shows a wait dialog and runs CancelOrderTask on a
 * new thread, so the network call stays off the calling thread. CheckOutHandler closes the dialog
 * later.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class CancelOrderListener implements DialogInterface.OnClickListener {
    final CheckOutActivity activity;

    CancelOrderListener(CheckOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ServiceDialogHelper.openDialog(activity, "正在取消，请稍后...");
        Thread cot = new Thread(new CancelOrderTask(this));
        cot.start();
    }
}
