/*
 * Sets messageWhat before calling loadOrderDishes, so the reload of the fragment's current order
 * carries 10025 rather than the print path's 10024.
 */
package service.jujutec.shangfankuai.fragment;

class CancelBillRunnable implements Runnable {
    final CancelBillClickListener clickListener;

    CancelBillRunnable(CancelBillClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.fragment.messageWhat = 10025;
        clickListener.fragment.loadOrderDishes(clickListener.fragment.orderId);
    }
}
