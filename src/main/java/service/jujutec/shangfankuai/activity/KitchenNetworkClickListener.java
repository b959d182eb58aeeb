/*
 * Click listener that checks an order before it goes to the kitchen. A table must be chosen
 * (tableNum not 0), menuList must be non-empty, and the network must be available. The checks run
 * in that order, so only the first failure is shown as a toast. When all pass, it opens a progress
 * dialog and starts a KitchenNetworkThread.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.widget.Toast;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

class KitchenNetworkClickListener implements View.OnClickListener {

    final OrderResultHandler3 owner;

    KitchenNetworkClickListener(OrderResultHandler3 orderresulthandler3) {
        owner = orderresulthandler3;
    }

    @Override
    public void onClick(View view) {
        // A failed check or no network enables the button again.
        owner.activity.finishButton.setEnabled(false);
        if (owner.activity.tableNum == 0)
            ToastUtil.makeShortText(owner.activity.activity, "\u8BF7\u9009\u62E9\u7528\u9910\u684C\u53F0");
        else
        if (owner.activity.menuList.size() == 0)
        {
            ToastUtil.makeShortText(owner.activity.activity, "\u6CA1\u6709\u7528\u9910\u4FE1\u606F\uFF0C\u8BF7\u70B9\u83DC");
        } else
        {
            if (NetworkUtil.isNetworkAvailable(owner.activity.activity))
            {
                ServiceDialogHelper.openDialog(owner.activity, "\u6B63\u5728\u5165\u53A8\uFF0C\u8BF7\u7A0D\u540E...");
                (new KitchenNetworkThread(this)).start();
                // Returning here skips the re-enable at the end, so finishButton stays off while
                // the thread's request is running.
                return;
            }
            Toast.makeText(owner.activity.activity, "\u7F51\u7EDC\u4E0D\u53EF\u7528\uFF01", Toast.LENGTH_SHORT).show();
        }
        owner.activity.finishButton.setEnabled(true);
    }
}
