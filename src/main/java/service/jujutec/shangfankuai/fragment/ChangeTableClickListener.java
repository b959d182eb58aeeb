/*
 * Click handler for changing a table. When the network is up and a target tableId has been picked,
 * it opens a progress dialog and starts a ChangeTableThread. Otherwise it only shows a toast.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

class ChangeTableClickListener implements View.OnClickListener {

	final CompartmentFragment fragment;

	ChangeTableClickListener(CompartmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		// Offline, nothing is sent. A null or empty tableId likewise only shows a toast, in the
		// branch below.
		if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {

			// 更换桌台
			if (fragment.tableId != null && !fragment.tableId.equals("")) {

				// This method leaves the progress dialog open; ChangeTableThread reports back
				// through the fragment's handler.
				ServiceDialogHelper.openDialog(fragment.getActivity(),
						"正在调桌，请稍后...");
				// 调桌线程
				new ChangeTableThread(this).start();

			} else {
				ToastUtil.makeLongText(fragment.getActivity(), "请选择一个空闲桌台");
			}

		} else {
			ToastUtil.makeShortText(fragment.getActivity(), "离线状态，不支持调换桌台");
		}
	}

}
