package service.jujutec.shangfankuai.fragment;

/**
 * Runs the print step for the listener's fragment.
 */
class PrintRunnable implements Runnable {

    final PrintClickListener listener;

    PrintRunnable(PrintClickListener listener) {
        this.listener = listener;
    }

    public void run() {

        // The position is stored before loadDishesByOrder so the value is in place while the load
        // runs.
        listener.hallFragment.selectedPosition = 10025;
        listener.hallFragment.loadDishesByOrder(listener.hallFragment.orderId);

    }

}
