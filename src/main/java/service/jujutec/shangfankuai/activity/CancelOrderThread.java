/*
 * Last worker step of cancelling an order that has a table: stores the result of updateTableStatus
 * in payResult, then sends 9 so CheckOutHandler closes the dialog and finishes the activity.
 */
package service.jujutec.shangfankuai.activity;

class CancelOrderThread extends Thread {
    final CheckOutHandler handler;

    CancelOrderThread(CheckOutHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.payResult =
                handler.activity.updateTableStatus(handler.activity.tableNum);
        handler.activity.handler.sendEmptyMessage(9);
    }
}
