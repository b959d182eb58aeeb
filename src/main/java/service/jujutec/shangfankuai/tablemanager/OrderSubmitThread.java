/*
 * Submits the pre-order off the UI thread and stores the reply in bookActivity.orderResult. It
 * then posts message 14, so handler code can read the stored result.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Message;

import service.jujutec.shangfankuai.myapplication.application;

class OrderSubmitThread extends Thread {

    private final String orderInfo;

    final BookActivity.KaitaiOrderListener bookRef;

    OrderSubmitThread(BookActivity.KaitaiOrderListener bookRef, String orderInfo) {
        this.bookRef = bookRef;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // Passes fixed "0" and "1" arguments and takes the table number from application.tableNum,
        // not from tableText.
        bookRef.bookActivity.orderResult = bookRef.bookActivity.submitPreOrder(bookRef.bookActivity.userId_, bookRef.bookActivity.restId, orderInfo, bookRef.bookActivity.guestCount,
                bookRef.bookActivity.extraCode, bookRef.bookActivity.contactPhone, bookRef.bookActivity.couponId, bookRef.bookActivity.memo, "0", "1", application.tableNum);
        Message uiMsg = Message.obtain();
        uiMsg.what = 14;
        bookRef.bookActivity.uiHandler.sendMessage(uiMsg);
    }
}
