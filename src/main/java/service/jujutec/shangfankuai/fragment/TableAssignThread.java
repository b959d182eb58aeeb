/*
 * Background thread that assigns the current order to application.tableNum through updateOrder,
 * then posts message 1. The message is sent whatever updateOrder did, and the handler acts only if
 * resultFlag is 0.
 */
package service.jujutec.shangfankuai.fragment;

import android.os.Message;

import service.jujutec.shangfankuai.myapplication.application;

class TableAssignThread extends Thread {
    final GridItemClickListener holder;

    TableAssignThread(GridItemClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.updateOrder(holder.fragment.orderId, application.tableNum, "0", holder.fragment.targetTableType,
                holder.fragment.orderType, holder.fragment.personNum);
        Message msg = new Message();
        msg.what = 1;
        holder.fragment.handler.sendMessage(msg);
    }
}
