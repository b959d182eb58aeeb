/*
 * Worker from CheckOutHandler case 3. It releases the table through updateTableStatus, keeps the
 * result in payResult, and sends 4, whose case reads that result.
 */
package service.jujutec.shangfankuai.activity;

class ReverseOrderTask implements Runnable {
    final CheckOutHandler handler;

    ReverseOrderTask(CheckOutHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.payResult = handler.activity.updateTableStatus(handler.activity.tableNum);
        handler.activity.handler.sendEmptyMessage(4);
    }
}
