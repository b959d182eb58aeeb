/*
 * Receives the order statistics reply. When its result flag is 0 and the list has at least one
 * entry, the first entry is kept in activity.orderStatistics and its finished-order count and
 * formatted total price are shown. A failure or empty reply leaves the previous values on screen.
 */
package service.jujutec.shangfankuai.tablemanager;

import java.util.List;

import service.jujutec.shangfankuai.bean.OrderStatistical;
import service.jujutec.shangfankuai.request.DataFetcher;

class OrderStatisticalCallback implements DataFetcher.ResultCallback<Object> {
    final HomeActivity activity;

    OrderStatisticalCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String retrievePath, Object dataResult) {
        OrderStatistical result = (OrderStatistical) dataResult;
        if (result.getResponse().getResultFlag() == 0) {
            List<OrderStatistical.Response.CanDishesorder> orders = result.getResponse().getCanDishesorderList();
            if (orders.size() > 0) {
                activity.orderStatistics = orders.get(0);
                activity.orderNumView.setText("" + activity.orderStatistics.getOrderNumFinish());
                activity.finishedMoneyView.setText(activity.priceFormat.format(activity.orderStatistics.getTotalPrice()));
            }
        }
    }

    @Override
    public void onFailure(String path, Exception e) {

    }
}
