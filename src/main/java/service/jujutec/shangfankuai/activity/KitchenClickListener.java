/*
 * Sends the order to the kitchen when the finish button is clicked. The checks run in order, and
 * each failure shows its own message. A table must be chosen (tableNum is not 0), the menu list
 * must not be empty, and the network must be available. Only when all three pass does a progress
 * dialog open and a SettleThread start.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.widget.Toast;

import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class KitchenClickListener implements View.OnClickListener {

    final OrderResultHandler3 host;

    KitchenClickListener(OrderResultHandler3 host) {
        this.host = host;
    }

    /**
     * The finish button is disabled before any check; a missing table, an empty menu or no
     * network enables it again.
     */
    public void onClick(View v) {
        host.activity.finishButton.setEnabled(false);
        if (host.activity.tableNum == 0) {
            ToastUtil.makeShortText(host.activity.activity, "请选择用餐桌台");
            host.activity.finishButton.setEnabled(true);
        } else {
            if (host.activity.menuList.size() == 0) {
                ToastUtil.makeShortText(host.activity.activity,
                        "没有用餐信息，请点菜");
                host.activity.finishButton.setEnabled(true);
            } else {
                if (NetworkUtil.isNetworkAvailable(host.activity.activity)) {
                    ServiceDialogHelper.openDialog(host.activity,
                            "正在入厨，请稍后...");
                    // SettleThread gets this listener and reaches the activity through host. On
                    // this path the finish button stays disabled.
                    SettleThread settleThread = new SettleThread(this);
                    settleThread.start();
                } else {
                    Toast.makeText(host.activity.activity, "网络不可用！",
                            Toast.LENGTH_SHORT).show();
                    host.activity.finishButton.setEnabled(true);
                }

            }
        }
    }
}
