/*
 * Opens PayOrderPreActivity for the chosen checkout order. It passes the order id, restaurant,
 * order type, customer, table, guest count and user as intent extras. With no order chosen it
 * shows a toast instead.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.activity.PayOrderPreActivity;
import service.jujutec.shangfankuai.request.ToastUtil;

class CheckoutClickListener implements View.OnClickListener {
	final OtherFragment fragment;

	CheckoutClickListener(OtherFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onClick(View v) {
		// A null or empty payOrderId takes the toast branch, so the payment screen is never
		// started without an order id.
		if (fragment.payOrderId != null && !fragment.payOrderId.equals("")) {
			Intent intent = new Intent();
			intent.putExtra("order_id", fragment.payOrderId);
			intent.putExtra("rest_id", fragment.restId);
			intent.putExtra("order_type", fragment.orderType);
			intent.putExtra("customer_id", fragment.customerId);
			intent.putExtra("table_num", fragment.orderTableId);
			intent.putExtra("personNum", fragment.orderPersonNum);
			intent.putExtra("userid", fragment.userId);
			intent.setClass(fragment.getActivity(), PayOrderPreActivity.class);
			fragment.getActivity().startActivity(intent);
		} else {
			ToastUtil.makeShortText(fragment.getActivity(), "请选择结账桌台");
		}

	}
}
