package service.jujutec.shangfankuai.fragment;

import android.util.Log;
import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

/**
 * Requires a table to have been tapped first, since the grid listener sets selectedTableId. It then runs
 * the bill load on the UI thread.
 */
class BillClickListener implements View.OnClickListener {

	final OtherFragment fragment;

	BillClickListener(OtherFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onClick(View v) {

		if (fragment.selectedTableId != null) {

			Log.i("OtherFragment", "userid:" + fragment.userId + "user:" + fragment.username + "rest_id:" + fragment.restId
					+ "order_id:" + fragment.orderId + "table_number:");
			fragment.getActivity().runOnUiThread(new BillRunnable(this));
		} else {
			ToastUtil.makeShortText(fragment.getActivity(), "请选择桌台");
		}

	}
}
