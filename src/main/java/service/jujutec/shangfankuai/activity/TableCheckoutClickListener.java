/*
 * Click listener for checking out a table. Unlike the other settle listeners, it tests the global
 * application.tableNum for an empty string rather than the activity's tableNum, then requires a
 * non-empty menuList. A failed check toasts and enables settleButton again; on success it opens a
 * progress dialog and starts a TableCheckoutThread.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.ToastUtil;

class TableCheckoutClickListener implements View.OnClickListener {

    final OrderResultHandler3 owner;

    TableCheckoutClickListener(OrderResultHandler3 orderresulthandler3) {
        owner = orderresulthandler3;
    }

    @Override
    public void onClick(View view) {
        owner.activity.settleButton.setEnabled(false);
        if (application.tableNum.equals(""))
        {
            ToastUtil.makeShortText(owner.activity, "\u8BF7\u9009\u62E9\u7528\u9910\u684C\u53F0");
            owner.activity.settleButton.setEnabled(true);
        } else
        if (owner.activity.menuList.size() == 0)
        {
            ToastUtil.makeShortText(owner.activity, "\u6CA1\u6709\u7528\u9910\u4FE1\u606F\uFF0C\u8BF7\u70B9\u83DC");
            owner.activity.settleButton.setEnabled(true);
        } else
        {
            ServiceDialogHelper.openDialog(owner.activity, "\u6B63\u5728\u7ED3\u8D26\uFF0C\u8BF7\u7A0D\u540E...");
            (new TableCheckoutThread(this)).start();
        }
    }
}
