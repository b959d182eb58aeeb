/*
 * Background thread that prepends the adapter's dishes to dishList and builds the dish summary. It
 * sends the order through sendDishOrder with the order type fixed at 4 and the table taken from
 * the global application.tableNum. It then keeps the result in resultFlag and posts message 3.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

import service.jujutec.shangfankuai.myapplication.application;

class TableCheckoutThread extends Thread {
    final TableCheckoutClickListener owner;

    TableCheckoutThread(TableCheckoutClickListener tablecheckoutclicklistener) {
        owner = tablecheckoutclicklistener;
    }

    @Override
    public void run() {
        owner.owner.activity.dishList.addAll(0, owner.owner.activity.dishAdapter.getList());
        owner.owner.activity.buildDishSummary(owner.owner.activity.dishList);
        owner.owner.activity.resultFlag = owner.owner.activity.sendDishOrder(owner.owner.activity.restId, owner.owner.activity.orderId, owner.owner.activity.dishIdsBuffer.toString(), owner.owner.activity.priceSum, 0D, owner.owner.activity.priceSum, (new StringBuilder(String.valueOf(application.tableNum))).toString(), 4, owner.owner.activity.remark);
        Message message = new Message();
        message.what = 3;
        owner.owner.activity.uiHandler.sendMessage(message);
    }
}
