/*
 * Click handler for the complete-order button of a paid, confirmed order. It queues an
 * UpdateOrderTypeTask for the bound order on the adapter's shared executor, so the network call
 * stays off the UI thread.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.View;

import service.jujutec.shangfankuai.bean.CanOrder;

class CompleteOrderListener implements View.OnClickListener {

    final PreorderAdapter adapter;
    private final CanOrder order;

    CompleteOrderListener(PreorderAdapter adapter, CanOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        adapter.executor.execute(adapter.new UpdateOrderTypeTask(order));
    }
}
