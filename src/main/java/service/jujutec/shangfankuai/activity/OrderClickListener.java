/*
 * Click listener that disables modifyButton, opens a progress dialog and starts an OrderThread. No
 * checks run first, and nothing here enables the button again.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class OrderClickListener implements View.OnClickListener {

    final OrderResultHandler3 owner;

    OrderClickListener(OrderResultHandler3 orderresulthandler3) {
        owner = orderresulthandler3;
    }

    @Override
    public void onClick(View view) {
        owner.activity.modifyButton.setEnabled(false);
        ServiceDialogHelper.openDialog(owner.activity, "\u6B63\u5728\u4E0B\u5355\uFF0C\u8BF7\u7A0D\u540E...");
        (new OrderThread(this)).start();
    }
}
