/*
 * Click handler that opens PayOrderPreActivity for the order in payOrderId. It packs the
 * restaurant, customer, table name, person count and user id into the intent. A null or empty
 * payOrderId only shows a toast.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.activity.PayOrderPreActivity;
import service.jujutec.shangfankuai.request.ToastUtil;

class PayClickListener implements View.OnClickListener {
    final CompartmentFragment fragment;

    PayClickListener(CompartmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.payOrderId != null
                && !fragment.payOrderId.equals("")) {
            Intent intent = new Intent();
            intent.putExtra("order_id", fragment.payOrderId);
            intent.putExtra("rest_id", fragment.restId);
            intent.putExtra("order_type", fragment.orderType);
            intent.putExtra("customer_id", fragment.customerId);
            intent.putExtra("table_num", fragment.tableName);
            intent.putExtra("personNum", fragment.tableNumber);
            intent.putExtra("userid", fragment.userId);
            // orderType is parsed as an integer. For example, "2" gives 2 < 3 and only shows a
            // toast, while "3" or more starts the activity. The intent is filled before this check
            // and is simply dropped on the toast path.
            if (Integer.parseInt(fragment.orderType) < 3) {
                ToastUtil.makeShortText(fragment.getActivity(), "请先入厨订单，点菜单");
            } else {
                intent.setClass(fragment.getActivity(),
                        PayOrderPreActivity.class);
                fragment.getActivity().startActivity(intent);
            }
        } else {
            ToastUtil.makeShortText(fragment.getActivity(), "请选择结账桌台");
        }
    }
}
