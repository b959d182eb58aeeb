/*
 * Runs on the UI thread after a checkout tap. It sets the fragment's selectedPosition to 10024
 * before calling loadDishesByOrder with the current orderId, so the marker is already in place
 * when the load starts.
 */
package service.jujutec.shangfankuai.fragment;

class HallCheckoutRunnable implements Runnable {
    final HallCheckoutClickListener checkoutListener;

    HallCheckoutRunnable(HallCheckoutClickListener hallCheckoutclicklistener) {
        checkoutListener = hallCheckoutclicklistener;
    }

    @Override
    public void run() {
    	checkoutListener.hallFragment.selectedPosition = 10024;
    	checkoutListener.hallFragment.loadDishesByOrder(checkoutListener.hallFragment.orderId);
    }
}
