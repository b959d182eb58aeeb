/*
 * Click handler for cancelling a bill. Once a table has been tapped, it logs the fragment's user,
 * restaurant and order ids and posts a CancelBillRunnable to the UI thread, which reloads the
 * current order. With no selection it only shows a toast.
 */
package service.jujutec.shangfankuai.fragment;

import android.util.Log;
import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

class CancelBillClickListener implements View.OnClickListener {
    final CompartmentFragment fragment;

    CancelBillClickListener(CompartmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Same guard as printing: a null selectedTableId means no table has been tapped yet.
        if (fragment.selectedTableId != null) {
            Log.i("desk", "userid:" + fragment.userId + "user:" + fragment.userName +
                    "rest_id:" + fragment.restId + "order_id:" + fragment.orderId +
                    "table_number:");
            // runOnUiThread runs the runnable at once when the caller is already on the UI thread,
            // so the reload starts before onClick returns.
            fragment.getActivity().runOnUiThread(new CancelBillRunnable(this));
        } else {
            ToastUtil.makeShortText(fragment.getActivity(), "请选择桌台");
        }
    }
}
