/*
 * Sends a pre-order for one table on a background thread and stores the result in the activity's
 * resultCode. It then posts message 14.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;
import android.util.Log;

import service.jujutec.shangfankuai.myapplication.application;

class BookPlusThread extends Thread {
    private final String tableNo;
    final BookActivity1.OpenTableListener owner;

    BookPlusThread(BookActivity1.OpenTableListener openTableListener, String string) {
        owner = openTableListener;
        tableNo = string;
    }

    @Override
    public void run() {
        Log.i("zsj", "plus：" + owner.activity.remark);
        // resultCode is set before the message is sent, so the handler reading it on the UI thread
        // sees the new value.
        owner.activity.resultCode = owner.activity.sendPreOrder(owner.activity.userId, owner.activity.restId, tableNo, owner.activity.personCount,
                owner.activity.pointsValue, owner.activity.customerPhone, owner.activity.customerName, owner.activity.remark, "0", "1", application.tableNum);
        // Message.obtain takes a message from the shared pool rather than allocating one.
        Message msg = Message.obtain();//空参msg
        msg.what = 14;
        owner.activity.handler.sendMessage(msg);
    }
}
