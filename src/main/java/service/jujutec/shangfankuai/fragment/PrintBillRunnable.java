/*
 * Sets messageWhat before loadOrderDishes, so the reload of the fragment's current order carries
 * 10024 rather than the cancel path's 10025.
 */
package service.jujutec.shangfankuai.fragment;

class PrintBillRunnable implements Runnable {
    final PrintBillClickListener clickListener;

    PrintBillRunnable(PrintBillClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.fragment.messageWhat = 10024;
        clickListener.fragment.loadOrderDishes(clickListener.fragment.orderId);
    }
}
