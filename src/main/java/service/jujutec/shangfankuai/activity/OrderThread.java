/*
 * Background thread started by OrderClickListener. It prepends the adapter's dishes to dishList,
 * runs buildDishSummary on the merged list and updates the existing order through
 * modifyDishOrderAndPrint, keeping the result in resultFlag. It then posts message 1. Unlike the
 * kitchen threads, it builds no print jobs first.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

class OrderThread extends Thread {

    final OrderClickListener owner;

    OrderThread(OrderClickListener orderclicklistener) {
        owner = orderclicklistener;
    }

    @Override
    public void run() {
        owner.owner.activity.dishList.addAll(0, owner.owner.activity.dishAdapter.getList());
        owner.owner.activity.buildDishSummary(owner.owner.activity.dishList);
        owner.owner.activity.resultFlag = owner.owner.activity.modifyDishOrderAndPrint(owner.owner.activity.dishOrderId, owner.owner.activity.restId, owner.owner.activity.orderId, owner.owner.activity.dishIdsBuffer.toString(), owner.owner.activity.priceSum, 0D, owner.owner.activity.priceSum, (new StringBuilder(String.valueOf(owner.owner.activity.orderType))).toString(), owner.owner.activity.totalPrice, (new StringBuilder(String.valueOf(owner.owner.activity.tableNum))).toString());
        Message message = new Message();
        message.what = 1;
        owner.owner.activity.uiHandler.sendMessage(message);
    }
}
