package service.jujutec.shangfankuai.fragment;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.activity.BookActivity1;
import service.jujutec.shangfankuai.request.ToastUtil;

class BookClickListener4 implements View.OnClickListener {
	// 订座

	final OtherFragment fragment;

	BookClickListener4(OtherFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Needs a tapped table first. table_num comes from orderTableId, which only the "快速结账" grid mode
	 * sets. Unlike opening an order, the host activity stays open.
	 */
	@Override public void onClick(View v) {

		if (fragment.selectedTableId != null) {
			Intent fivetask = new Intent();
			fivetask.putExtra("rest_id", fragment.restId);
			fivetask.putExtra("kaitai", "kaitai");
			fivetask.putExtra("table_num", fragment.orderTableId);
			fivetask.setClass(fragment.getActivity(), BookActivity1.class);
			fragment.getActivity().startActivity(fivetask);
		} else {
			ToastUtil.makeShortText(fragment.getActivity(), "请选择桌台");
		}

	}
}
