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
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {

        /**
         * 跳转到订单详情activity，并传入order的id
         */
        Intent intent = new Intent();
        // arg2 indexes orders directly, so the adapter must be built on this same list, as
        // SearchResultHandler does.
        intent.putExtra("order_id",
                activity.orders.get(arg2).getOrder_id());
        intent.putExtra("rest_id", activity.orders.get(arg2).getRes_id());
        intent.setClass(activity, OrderConfirm.class);
        activity.startActivity(intent);
    }
}
