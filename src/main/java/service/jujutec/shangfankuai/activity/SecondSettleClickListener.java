/*
 * Click listener for settling. It checks that a table is chosen (tableNum not 0) and that menuList
 * is non-empty, and toasts the first failure. When both pass, it opens a progress dialog and
 * starts a SecondSettleThread. No network check is made, and on that path settleButton stays
 * disabled.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.ToastUtil;

class SecondSettleClickListener implements View.OnClickListener {

    final OrderResultHandler3 owner;

    SecondSettleClickListener(OrderResultHandler3 orderresulthandler3) {
        owner = orderresulthandler3;
    }

    @Override
    public void onClick(View view) {
        // The button is enabled again when a check below fails.
        owner.activity.settleButton.setEnabled(false);
        if (owner.activity.tableNum == 0)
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
            // The thread reports back to uiHandler with message 3.
            ServiceDialogHelper.openDialog(owner.activity, "\u6B63\u5728\u7ED3\u8D26\uFF0C\u8BF7\u7A0D\u540E...");
            (new SecondSettleThread(this)).start();
        }
    }
}
