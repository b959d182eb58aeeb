/*
 * Worker that loads the order's dishes and then its info, and sends 2 only after both calls
 * return, so CheckOutHandler can show the total.
 */
package service.jujutec.shangfankuai.activity;

/**
 * 加载数据线程
 */
class LoadDataRunnable implements Runnable {

    final CheckOutActivity activity;

    LoadDataRunnable(CheckOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadDishes(activity.orderId);
        activity.loadOrderInfo(activity.orderId);
        activity.handler.sendEmptyMessage(2);
    }
}
