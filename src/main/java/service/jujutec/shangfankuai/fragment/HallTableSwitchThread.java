/*
 * Background thread that calls OrderQuery.UpdateOrder with the current order, the target table and
 * its type, the order type, guest count, restaurant and user. It converts the returned code into a
 * message for the fragment's handler.
 */
package service.jujutec.shangfankuai.fragment;

import android.os.Message;

import service.jujutec.shangfankuai.query.OrderQuery;

class HallTableSwitchThread extends Thread {
    final HallTableSwitchClickListener clickListener;

    HallTableSwitchThread(HallTableSwitchClickListener hallTableswitchclicklistener) {
        clickListener = hallTableswitchclicklistener;
    }

    @Override
    public void run() {
        int i = OrderQuery.UpdateOrder(clickListener.hallFragment.orderId, clickListener.hallFragment.targetTableId, "0", clickListener.hallFragment.tableType, clickListener.hallFragment.orderType, clickListener.hallFragment.personNum, clickListener.hallFragment.restaurantId, clickListener.hallFragment.userId);
        Message message = Message.obtain();
        // Result 0 maps to 10023 and -1 to 10099. Any other result leaves what at 0, the default
        // for a message from Message.obtain, and that message is still sent.
        if(i == 0)
            message.what = 10023;
        else if(i == -1)
            message.what = 10099;
        clickListener.hallFragment.handler.sendMessage(message);
    }
}
