/*
 * Worker started from CheckOutHandler case 4 that records the payment, using payNote as its time.
 * It then fetches the pay info and closes the screen when no printer is available.
 */
package service.jujutec.shangfankuai.activity;

class PaymentTask implements Runnable {
    final CheckOutHandler handler;

    PaymentTask(CheckOutHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Pay codes: method 0 sends "2", method 1 sends "1", and any other value sends "3". The
        // amount is the shown payable with its ￥ removed, so "￥85.5" gives 85.5.
        if (handler.activity.payMethod == 0) {
            handler.activity.payResult = handler.activity.addPayInfo(handler.activity.restId, handler.activity.orderId, "0", "2",
                    Float.parseFloat(handler.activity.moneyView.getText().toString().substring(1)), handler.activity.payNote);
        } else if (handler.activity.payMethod == 1) {
            handler.activity.payResult = handler.activity.addPayInfo(handler.activity.restId, handler.activity.orderId, "0", "1",
                    Float.parseFloat(handler.activity.moneyView.getText().toString().substring(1)), handler.activity.payNote);
        } else {
            handler.activity.payResult = handler.activity.addPayInfo(handler.activity.restId, handler.activity.orderId, "0", "3",
                    Float.parseFloat(handler.activity.moneyView.getText().toString().substring(1)), handler.activity.payNote);
        }
        handler.activity.GetPayInfo();
        // When a printer is available, this task leaves the activity open.
        if (!handler.activity.isPrinterAvailable()) {
            handler.activity.finish();
        }
    }
}
