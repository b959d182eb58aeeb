/*
 * Background thread for the network kitchen path. It prepends the adapter's dishes to dishList and
 * builds the dish summary and the print jobs. It then calls modifyDishOrderAndPrint, keeps the
 * result in resultFlag and posts message 2 to uiHandler.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

import service.jujutec.shangfankuai.myapplication.application;

class KitchenNetworkThread extends Thread {
    final KitchenNetworkClickListener owner;

    KitchenNetworkThread(KitchenNetworkClickListener kitchennetworkclicklistener) {
        owner = kitchennetworkclicklistener;
    }

    @Override
    public void run() {
        // Adapter dishes go in at index 0, ahead of any entries dishList already holds, and
        // buildDishSummary reads the merged list.
        owner.owner.activity.dishList.addAll(0, owner.owner.activity.dishAdapter.getList());
        owner.owner.activity.buildDishSummary(owner.owner.activity.dishList);
        // The print jobs take the table from the global application.tableNum, while the order call
        // below uses the activity's own tableNum.
        owner.owner.activity.buildPrintJobs(owner.owner.activity.orderId, (new StringBuilder(String.valueOf(application.tableNum))).toString(), owner.owner.activity.menuList, owner.owner.activity.dishAdapter.getList2());
        owner.owner.activity.resultFlag = owner.owner.activity.modifyDishOrderAndPrint(owner.owner.activity.dishOrderId, owner.owner.activity.restId, owner.owner.activity.orderId, owner.owner.activity.dishIdsBuffer.toString(), owner.owner.activity.priceSum, 0D, owner.owner.activity.priceSum, (new StringBuilder(String.valueOf(owner.owner.activity.orderType))).toString(), owner.owner.activity.totalPrice, (new StringBuilder(String.valueOf(owner.owner.activity.tableNum))).toString());
        Message message = new Message();
        message.what = 2;
        owner.owner.activity.uiHandler.sendMessage(message);
    }
}
