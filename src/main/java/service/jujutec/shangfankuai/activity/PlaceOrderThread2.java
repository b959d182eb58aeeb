/*
 * Background thread that places a new order. It prepends the adapter's dishes to dishList, logs
 * the merged list through LogUtils and builds the dish summary. It then sends the order through
 * sendDishOrder with the activity's orderType and remark, and posts message 1.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

import service.jujutec.shangfankuai.printer.LogUtils;

class PlaceOrderThread2 extends Thread {
    final PlaceOrderClickListener2 owner;

    PlaceOrderThread2(PlaceOrderClickListener2 placeorderclicklistener2) {
        owner = placeorderclicklistener2;
    }

    @Override
    public void run() {
        owner.owner.activity.dishList.addAll(0, owner.owner.activity.dishAdapter.getList());
        // The list is logged after the merge, so the log shows exactly what buildDishSummary
        // receives.
        LogUtils.printContent(owner.owner.activity, "" + owner.owner.activity.dishList);
        owner.owner.activity.buildDishSummary(owner.owner.activity.dishList);
        owner.owner.activity.resultFlag = owner.owner.activity.sendDishOrder(owner.owner.activity.restId, owner.owner.activity.orderId, owner.owner.activity.dishIdsBuffer.toString(), owner.owner.activity.priceSum, 0.0D, owner.owner.activity.priceSum, (new StringBuilder(String.valueOf(owner.owner.activity.tableNum))).toString(), owner.owner.activity.orderType, owner.owner.activity.remark);
        Message message = new Message();
        message.what = 1;
        owner.owner.activity.uiHandler.sendMessage(message);
    }
}
