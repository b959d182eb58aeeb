/*
 * Click listener that disables modifyButton, opens a progress dialog and starts a
 * PlaceOrderThread2 with no checks first. Nothing here enables the button again.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class PlaceOrderClickListener2 implements View.OnClickListener {

    final OrderResultHandler3 owner;

    PlaceOrderClickListener2(OrderResultHandler3 orderresulthandler3) {
        owner = orderresulthandler3;
    }

    @Override
    public void onClick(View view) {
        owner.activity.modifyButton.setEnabled(false);
        ServiceDialogHelper.openDialog(owner.activity, "\u6B63\u5728\u4E0B\u5355\uFF0C\u8BF7\u7A0D\u540E...");
        (new PlaceOrderThread2(this)).start();
    }
}
