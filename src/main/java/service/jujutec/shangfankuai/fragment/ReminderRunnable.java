/*
 * Sets selectedTab to 10024 and loads the dishes of the current orderId for the reminder button.
 */
package service.jujutec.shangfankuai.fragment;

class ReminderRunnable implements Runnable {
    final ReminderClickListener parent;

    ReminderRunnable(ReminderClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.selectedTab = 10024;
        parent.fragment.loadDishesByOrder(parent.fragment.orderId);
    }
}
