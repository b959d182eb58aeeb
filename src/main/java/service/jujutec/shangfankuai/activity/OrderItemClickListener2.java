package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OrderItemClickListener2
        implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    OrderItemClickListener2(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        /**
         * 跳转到订单详情activity，并传入order的id
         */
        Intent intent = new Intent();
        // position indexes orders directly, so the adapter must be built on this same list, as
        // SearchResultHandler does.
        intent.putExtra("order_id",
                activity.orders.get(position).getOrder_id());
        intent.putExtra("rest_id", activity.orders.get(position).getRes_id());
        intent.setClass(activity, OrderConfirm.class);
        activity.startActivity(intent);
    }
}
