package service.jujutec.shangfankuai.fragment;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.activity.PayOrderPreActivity;
import service.jujutec.shangfankuai.request.ToastUtil;

/**
 * Opens the pre-payment screen for the loaded order.
 */
class PayClickListener2 implements View.OnClickListener {
    final HallFragment hallFragment;

    PayClickListener2(HallFragment hallFragment) {
        this.hallFragment = hallFragment;
    }

    @Override
    public void onClick(View v) {
        // This guard checks for a loaded order, not just a selected table. A null or empty
        // payOrderId shows the "choose a table to settle" toast instead.
        if (hallFragment.payOrderId != null && !hallFragment.payOrderId.equals("")) {
            Intent intent = new Intent();
            intent.putExtra("order_id", hallFragment.payOrderId);
            intent.putExtra("rest_id", hallFragment.restaurantId);
            intent.putExtra("order_type", hallFragment.orderType);
            intent.putExtra("customer_id", hallFragment.customerId);
            // As in the booking click, table_num comes from orderTableId.
            intent.putExtra("table_num", hallFragment.orderTableId);
            intent.putExtra("personNum", hallFragment.personNum);
            intent.putExtra("userid", hallFragment.userId);
            intent.setClass(hallFragment.getActivity(), PayOrderPreActivity.class);
            hallFragment.getActivity().startActivity(intent);
        } else {
            ToastUtil.makeShortText(hallFragment.getActivity(), "请选择结账桌台");
        }

    }
}
