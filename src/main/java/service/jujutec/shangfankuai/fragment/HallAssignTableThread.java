/*
 * Background thread that moves the fragment's current orderId to the table in
 * application.tableNum, passing status "0" to updateOrder. After that it posts a message with what
 * 1 to the fragment's handler.
 */
package service.jujutec.shangfankuai.fragment;

import android.os.Message;

import service.jujutec.shangfankuai.myapplication.application;

class HallAssignTableThread extends Thread {
    final HallOrderItemClickListener itemClick;

    HallAssignTableThread(HallOrderItemClickListener hallOrderitemclicklistener) {
        itemClick = hallOrderitemclicklistener;
    }

    @Override
    public void run() {
    	// The update runs before the message is built, so the handler receives what 1 only after
    	// updateOrder has returned.
    	itemClick.hallFragment.updateOrder(itemClick.hallFragment.orderId, application.tableNum, "0");

        Message message = new Message();
        message.what = 1;
        itemClick.hallFragment.handler.sendMessage(message);
    }
}
