/*
 * Opens OrderDishesActivity for the table last tapped in the grid and finishes the host activity.
 * If no table was tapped, it shows a toast.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivity;

class OpenOrderClickListener2 implements View.OnClickListener {
	// 开单

	final OtherFragment fragment;

	OpenOrderClickListener2(OtherFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onClick(View v) {

		if (fragment.selectedTableId != null) {

			Intent fivetask = new Intent();

			fivetask.putExtra("rest_id", fragment.restId);
			fivetask.putExtra("tabtoast", "no");
			// Only a table with status "1" adds the current order's details; for any other status
			// the screen gets only rest_id and tabtoast. The + "" turns each value into a string,
			// so a null reference arrives as the text "null".
			if (fragment.selectedTableStatus.equals("1")) {
				fivetask.putExtra("order_id", fragment.orderId);
				fivetask.putExtra("order_type", fragment.orderType + "");
				fivetask.putExtra("table_num", fragment.tableNum + "");
				fivetask.putExtra("queue_num", fragment.queueNum + "");
				fivetask.putExtra("customer_id", fragment.customerId);
				fivetask.putExtra("rest_name", fragment.restName);
			}
			fivetask.setClass(fragment.getActivity(), OrderDishesActivity.class);
			fragment.getActivity().startActivity(fivetask);
			// Finishing after startActivity takes the host activity off the back stack, so Back
			// does not return to the grid.
			fragment.getActivity().finish();
		} else {
			ToastUtil.makeShortText(fragment.getActivity(), "请选择桌台");
		}

	}
}
