/*
 * Pages the quick cashier order list: load more asks for the next page and refresh goes back to
 * page 1. Both depend on loadOrders reading pageNo.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.listview.XListView;

class PageLoadListener implements XListView.IXListViewListener {

    final CashierQuicklyActivity activity;

    PageLoadListener(CashierQuicklyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.pageNo++;
        activity.loadOrders();
    }

    @Override
    public void onRefresh() {
        activity.pageNo = 1;
        activity.loadOrders();
    }
}
