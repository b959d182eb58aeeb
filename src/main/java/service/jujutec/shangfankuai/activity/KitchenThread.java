/*
 * Background thread started by KitchenClickListener2. It prepends the adapter's dishes to dishList
 * and runs buildDishSummary on the merged list. It then builds the print jobs using the global
 * application.tableNum and sends the order through sendDishOrder.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

import service.jujutec.shangfankuai.myapplication.application;

class KitchenThread extends Thread {
    final KitchenClickListener2 owner;

    KitchenThread(KitchenClickListener2 listener) {
        owner = listener;
    }

    @Override
    public void run() {
        // addAll at index 0 puts the adapter's dishes ahead of whatever dishList already holds.
        owner.owner.activity.dishList.addAll(0, owner.owner.activity.dishAdapter.getList());
        owner.owner.activity.buildDishSummary(owner.owner.activity.dishList);
        owner.owner.activity.buildPrintJobs(owner.owner.activity.orderId, (new StringBuilder(String.valueOf(application.tableNum))).toString(), owner.owner.activity.menuList, owner.owner.activity.dishAdapter.getList2());
        // Order type is fixed at 3 here. The return value is stored in resultFlag for the
        // handler to report.
        owner.owner.activity.resultFlag = owner.owner.activity.sendDishOrder(owner.owner.activity.restId, owner.owner.activity.orderId, owner.owner.activity.dishIdsBuffer.toString(), owner.owner.activity.priceSum, 0D, owner.owner.activity.priceSum, (new StringBuilder(String.valueOf(owner.owner.activity.tableNum))).toString(), 3, owner.owner.activity.remark);
        // Message 2 is the same code the other kitchen threads post.
        Message message = new Message();
        message.what = 2;
        owner.owner.activity.uiHandler.sendMessage(message);
    }
}
