/*
 * Opens OrderConfirmActivity for the tapped order in the quick cashier list, passing the order's
 * id, cid and pay status as extras.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import service.jujutec.shangfankuai.bean.CanOrder;

class CanOrderItemClickListener implements AdapterView.OnItemClickListener {
    final CashierQuicklyActivity activity;

    CanOrderItemClickListener(CashierQuicklyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The adapter index is one less than the list position, so the row at position 1 reads
        // item 0 and the row at position 2 reads item 1.
        CanOrder co = (CanOrder) activity.adapter.getItem(position - 1);
        Intent intent = new Intent(activity, OrderConfirmActivity.class);
        intent.putExtra("order_id", co.getId());
        intent.putExtra("order_cid", co.getOrder_cid());
        intent.putExtra("pay_status", co.getPay_status());
        activity.startActivity(intent);
    }
}
