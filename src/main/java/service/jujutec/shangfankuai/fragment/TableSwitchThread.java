/*
 * Sends the order move to the chosen table on a background thread and posts the outcome to the
 * fragment's handler as a Message.
 */
package service.jujutec.shangfankuai.fragment;

import android.os.Message;

import service.jujutec.shangfankuai.query.OrderQuery;

/**
 * 调换桌台功能
 */
class TableSwitchThread extends Thread {

    final TableSwitchClickListener owner;

    TableSwitchThread(TableSwitchClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The status argument is fixed at "0"; the target table number and type were set by
        // TableChangeItemListener.
        int result = OrderQuery.UpdateOrder(owner.fragment.orderId, owner.fragment.targetTableId, "0", owner.fragment.targetTableType, owner.fragment.orderType, owner.fragment.personNum, owner.fragment.restId, owner.fragment.userId);
        Message message = Message.obtain();
        // Result 0 maps to 10023 and -1 to 10099; any other result is still sent, with what left
        // at 0.
        if (result == 0) {
            message.what = 10023;
        } else if (result == -1) {
            message.what = 10099;
        }
        owner.fragment.handler.sendMessage(message);
    }

}
