/*
 * Loads the dishes of MenuLessconfirm's current order by passing its orderId to loadDishesByOrder,
 * on whichever thread runs it.
 */
package service.jujutec.shangfankuai.activity;

/**
 * 菜单数据
 *
 */
class ConfirmLoadRunnable implements Runnable {

    final MenuLessconfirm activity;

    ConfirmLoadRunnable(MenuLessconfirm activity) {
        this.activity = activity;

    }

    @Override
    public void run() {
        activity.loadDishesByOrder(activity.orderId);
    }
}
