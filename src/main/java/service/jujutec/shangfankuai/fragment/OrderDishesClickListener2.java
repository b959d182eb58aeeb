/*
 * Moves from the hall to the dish-ordering screen for the selected table, or shows a "choose a
 * table" toast when none is selected. The intent always carries the restaurant id and a "no"
 * tabtoast flag, plus the order's id, type, table, queue, customer and name fields when the
 * table's status is "1". The host activity is finished after the launch, so the hall screen is
 * closed rather than kept below the new one.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivity;

class OrderDishesClickListener2 implements View.OnClickListener {
    final HallFragment hallFragment;

    OrderDishesClickListener2(HallFragment hallFragment) {
        this.hallFragment = hallFragment;
    }

    @Override
    public void onClick(View v) {
        // selectedTableId non-null means a table is selected. Otherwise only a toast is shown.
        if (hallFragment.selectedTableId != null) {
            Intent intent = new Intent();
            intent.putExtra("rest_id", hallFragment.restaurantId);
            intent.putExtra("tabtoast", "no");
            // Order details are added only when selectedTableStatus is "1". Any other value sends just
            // rest_id and tabtoast.
            if (hallFragment.selectedTableStatus.equals("1")) {
                intent.putExtra("order_id", hallFragment.orderId);
                // orderType, tableNum and tableId are joined with "" so each extra is sent as a
                // String; a null field becomes the text "null".
                intent.putExtra("order_type", hallFragment.orderType + "");
                intent.putExtra("table_num", hallFragment.tableNum + "");
                intent.putExtra("queue_num", hallFragment.tableId + "");
                intent.putExtra("customer_id", hallFragment.customerId);
                intent.putExtra("rest_name", hallFragment.tableName);
            }
            intent.setClass(hallFragment.getActivity(), OrderDishesActivity.class);
            hallFragment.getActivity().startActivity(intent);
            hallFragment.getActivity().finish();
        } else {
            ToastUtil.makeShortText(hallFragment.getActivity(), "请选择桌台");
        }

    }
}
