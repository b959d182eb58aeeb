/*
 * Opens OrderConfirmActivity for the tapped pre-order, passing its id, pay status and order_cid.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import service.jujutec.shangfankuai.activity.OrderConfirmActivity;
import service.jujutec.shangfankuai.bean.CanOrder;

class PreOrderItemClickListener implements AdapterView.OnItemClickListener {

	final PreOrderFragment fragment;

	PreOrderItemClickListener(PreOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The list position is one ahead of the adapter index: tapping position 1 reads adapter
		// item 0, and position 0 has no item.
		CanOrder order = (CanOrder) fragment.orderAdapter.getItem(position - 1);
		Intent intent = new Intent(fragment.getActivity(), OrderConfirmActivity.class);
		intent.putExtra("order_id", order.getId());
		intent.putExtra("pay_status", order.getPay_status());
		intent.putExtra("order_cid", order.getOrder_cid());
		fragment.getActivity().startActivity(intent);
	}
}
