/*
 * Starts moving the current order to another table. It needs a network connection and a chosen
 * target table. It then shows a progress dialog and runs SwitchTableThread, which reports back
 * through the fragment's handler.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

class SwitchTableClickListener implements View.OnClickListener {
	final OtherFragment fragment;

	SwitchTableClickListener(OtherFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void onClick(View v) {
		// 实现更改桌台逻辑 传当前order_id 和 要更改的餐桌id到service
		if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
			// targetTableId is set by tapping a row in the table picker; null or empty means no
			// table was picked.
			if (fragment.targetTableId != null
					&& !fragment.targetTableId.isEmpty()) {
				ServiceDialogHelper.openDialog(fragment.getActivity(),
						"正在调桌，请稍后...");
				new SwitchTableThread(SwitchTableClickListener.this).start();
			} else {
				ToastUtil
						.makeLongText(fragment.getActivity(), "请选择一个空闲桌台");
			}
		} else {
			ToastUtil.makeShortText(fragment.getActivity(), "离线状态，不支持调换桌台");
		}

	}
}
