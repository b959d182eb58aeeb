/*
 * Background thread reached through KitchenClickListener's host field. It prepends the adapter's
 * dishes to dishList and builds the dish summary and the print jobs. It then updates the order
 * through modifyDishOrderAndPrint, keeps the result in resultFlag and posts message 2.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

import service.jujutec.shangfankuai.myapplication.application;

class SettleThread extends Thread {
    final KitchenClickListener owner;

    SettleThread(KitchenClickListener kitchenclicklistener) {
        owner = kitchenclicklistener;
    }

    @Override
    public void run() {
        owner.host.activity.dishList.addAll(0, owner.host.activity.dishAdapter.getList());
        owner.host.activity.buildDishSummary(owner.host.activity.dishList);
        // The print jobs use the global application.tableNum, while the order update below uses
        // the activity's tableNum.
        owner.host.activity.buildPrintJobs(owner.host.activity.orderId, (new StringBuilder(String.valueOf(application.tableNum))).toString(), owner.host.activity.menuList, owner.host.activity.dishAdapter.getList2());
        owner.host.activity.resultFlag = owner.host.activity.modifyDishOrderAndPrint(owner.host.activity.dishOrderId, owner.host.activity.restId, owner.host.activity.orderId, owner.host.activity.dishIdsBuffer.toString(), owner.host.activity.priceSum, 0D, owner.host.activity.priceSum, (new StringBuilder(String.valueOf(owner.host.activity.orderType))).toString(), owner.host.activity.totalPrice, (new StringBuilder(String.valueOf(owner.host.activity.tableNum))).toString());
        // This posts the same message code as the kitchen threads, so uiHandler sees this result
        // as one of theirs.
        Message message = new Message();
        message.what = 2;
        owner.host.activity.uiHandler.sendMessage(message);
    }
}
