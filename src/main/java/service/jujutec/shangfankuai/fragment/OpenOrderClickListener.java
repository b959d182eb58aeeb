/*
 * Click handler that opens OrderDishesActivity for the selected table and then finishes the
 * current activity. It needs a prior table tap, shown by a non-null selectedTableId. remark,
 * copied from the table's status on that tap, decides whether the fragment's current order details
 * travel along. With no selection it only shows a toast.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.tablemanager.OrderDishesActivity;
import service.jujutec.shangfankuai.request.ToastUtil;

class OpenOrderClickListener implements View.OnClickListener {
    final CompartmentFragment fragment;

    OpenOrderClickListener(CompartmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectedTableId != null) {
            Intent intent = new Intent();
            intent.putExtra("rest_id", fragment.restId);
            intent.putExtra("tabtoast", "no");
            if (fragment.remark.equals("1")) {
                intent.putExtra("order_id", fragment.orderId);
                // Values joined with "" are sent as strings; for example, a null queueNum arrives
                // as "null".
                intent.putExtra("order_type", fragment.orderType + "");
                intent.putExtra("table_num", fragment.tableNum + "");
                intent.putExtra("queue_num", fragment.queueNum + "");
                intent.putExtra("customer_id", fragment.customerId);
                intent.putExtra("rest_name", fragment.restName);
            }

            intent.setClass(fragment.getActivity(), OrderDishesActivity.class);
            fragment.getActivity().startActivity(intent);
            fragment.getActivity().finish();
        } else {
            ToastUtil.makeShortText(fragment.getActivity(), "请选择桌台");
        }
    }
}
