/*
 * Background thread that builds the dish summary from the adapter's list alone, leaving dishList
 * untouched. It sends the order through sendDishOrder with orderType and remark, keeps the result
 * in resultFlag and posts message 3.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

class SecondSettleThread extends Thread {
    final SecondSettleClickListener owner;

    SecondSettleThread(SecondSettleClickListener secondsettleclicklistener) {
        owner = secondsettleclicklistener;
    }

    @Override
    public void run() {
        owner.owner.activity.buildDishSummary(owner.owner.activity.dishAdapter.getList());
        // priceSum is passed on both sides of a fixed zero amount.
        owner.owner.activity.resultFlag = owner.owner.activity.sendDishOrder(owner.owner.activity.restId, owner.owner.activity.orderId, owner.owner.activity.dishIdsBuffer.toString(), owner.owner.activity.priceSum, 0D, owner.owner.activity.priceSum, (new StringBuilder(String.valueOf(owner.owner.activity.tableNum))).toString(), owner.owner.activity.orderType, owner.owner.activity.remark);
        Message message = new Message();
        message.what = 3;
        owner.owner.activity.uiHandler.sendMessage(message);
    }
}
