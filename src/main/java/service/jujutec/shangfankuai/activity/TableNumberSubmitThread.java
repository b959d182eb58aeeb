/*
 * Submits the trimmed table number for the current order through updateOrderStatus with status
 * "0". It then posts what 1 so the activity handler can report the result.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;

class TableNumberSubmitThread extends Thread {
    final TableNumberClickListener clickListener;

    TableNumberSubmitThread(TableNumberClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void run() {
        clickListener.activity.updateOrderStatus(clickListener.activity.orderId,
                clickListener.activity.deskNumEdit.getText().toString().trim(), "0");
        Message message = new Message();
        message.what = 1;
        clickListener.activity.handler.sendMessage(message);
    }
}
