/*
 * Click listener that disables finishButton, opens a progress dialog through ServiceDialogHelper
 * and starts a KitchenThread. Unlike the other kitchen listeners, it runs no table, menu or
 * network check first.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class KitchenClickListener2 implements View.OnClickListener {

    final OrderResultHandler3 owner;

    KitchenClickListener2(OrderResultHandler3 orderresulthandler3) {
        owner = orderresulthandler3;
    }

    @Override
    public void onClick(View view) {
        owner.activity.finishButton.setEnabled(false);
        ServiceDialogHelper.openDialog(owner.activity, "\u6B63\u5728\u5165\u53A8\uFF0C\u8BF7\u7A0D\u540E...");
        (new KitchenThread(this)).start();
    }
}
