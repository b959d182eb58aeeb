/*
 * Sets selectedTab to 10025 and loads the dishes of the current orderId for the menu button.
 */
package service.jujutec.shangfankuai.fragment;

class MenuRunnable implements Runnable {
    final MenuClickListener parent;

    MenuRunnable(MenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.selectedTab = 10025;
        parent.fragment.loadDishesByOrder(parent.fragment.orderId);
    }
}
