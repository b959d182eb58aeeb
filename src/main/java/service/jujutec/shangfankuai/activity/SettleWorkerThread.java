/*
 * Background thread started by SettleClickListener. It prepends the adapter's dishes to dishList,
 * runs buildDishSummary on the merged list and updates the existing order through
 * modifyDishOrderAndPrint, without print jobs. It keeps the result in resultFlag and posts message
 * 3, the same code SecondSettleThread and TableCheckoutThread send.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

class SettleWorkerThread extends Thread {
    final SettleClickListener owner;

    SettleWorkerThread(SettleClickListener settleclicklistener) {
        owner = settleclicklistener;
    }

    @Override
    public void run() {
        owner.owner.activity.dishList.addAll(0, owner.owner.activity.dishAdapter.getList());
        owner.owner.activity.buildDishSummary(owner.owner.activity.dishList);
        owner.owner.activity.resultFlag = owner.owner.activity.modifyDishOrderAndPrint(owner.owner.activity.dishOrderId, owner.owner.activity.restId, owner.owner.activity.orderId, owner.owner.activity.dishIdsBuffer.toString(), owner.owner.activity.priceSum, 0D, owner.owner.activity.priceSum, (new StringBuilder(String.valueOf(owner.owner.activity.orderType))).toString(), owner.owner.activity.totalPrice, (new StringBuilder(String.valueOf(owner.owner.activity.tableNum))).toString());
        Message message = new Message();
        message.what = 3;
        owner.owner.activity.uiHandler.sendMessage(message);
    }
}
