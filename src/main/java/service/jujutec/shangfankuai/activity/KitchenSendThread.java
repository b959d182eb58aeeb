/*
 * Background thread that sends a new dish order to the kitchen. It builds the dish summary
 * straight from the adapter's list without merging it into dishList, then builds the print jobs.
 * It calls sendDishOrder with the activity's orderType and remark, keeps the result in resultFlag
 * and posts message 2.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

import service.jujutec.shangfankuai.myapplication.application;

class KitchenSendThread extends Thread {
    final KitchenSendClickListener owner;

    KitchenSendThread(KitchenSendClickListener kitchensendclicklistener) {
        owner = kitchensendclicklistener;
    }

    @Override
    public void run() {
        owner.owner.activity.buildDishSummary(owner.owner.activity.dishAdapter.getList());
        owner.owner.activity.buildPrintJobs(owner.owner.activity.orderId, (new StringBuilder(String.valueOf(application.tableNum))).toString(), owner.owner.activity.menuList, owner.owner.activity.dishAdapter.getList2());
        // dishIdsBuffer and priceSum are read here, after buildDishSummary has run on the adapter
        // list above.
        owner.owner.activity.resultFlag = owner.owner.activity.sendDishOrder(owner.owner.activity.restId, owner.owner.activity.orderId, owner.owner.activity.dishIdsBuffer.toString(), owner.owner.activity.priceSum, 0D, owner.owner.activity.priceSum, (new StringBuilder(String.valueOf(owner.owner.activity.tableNum))).toString(), owner.owner.activity.orderType, owner.owner.activity.remark);
        Message message = new Message();
        message.what = 2;
        owner.owner.activity.uiHandler.sendMessage(message);
    }
}
