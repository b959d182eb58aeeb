package service.jujutec.shangfankuai.tablemanager;

import android.os.Message;

/**
 * Calls updateOrderState off the UI thread and stores the result in updateResult before posting
 * what=2, which SettleHandler then checks.
 */
class PrintThread extends Thread {
    final PrintClickListener listener;

    PrintThread(PrintClickListener printclicklistener) {
        listener = printclicklistener;
    }

    @Override
    public void run() {
        super.run();
        listener.activity.updateResult = listener.activity.updateOrderState(listener.activity.orderId, "4", "1");
        Message message2 = new Message();
        message2.what = 2;
        listener.activity.settleHandler.sendMessage(message2);
    }
}
