/*
 * Click handler for printing a bill. It needs a prior table tap, logs the user, restaurant and
 * order ids, and posts PrintBillRunnable to the UI thread to reload the current order. Without a
 * selection it only shows a toast.
 */
package service.jujutec.shangfankuai.fragment;

import android.util.Log;
import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

class PrintBillClickListener implements View.OnClickListener {
    final CompartmentFragment fragment;

    PrintBillClickListener(CompartmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // selectedTableId is set by any table tap, so null means no table has been tapped yet.
        if (fragment.selectedTableId != null) {
            Log.i("desk", "userid:" + fragment.userId + "user:" + fragment.userName +
                    "rest_id:" + fragment.restId + "order_id:" + fragment.orderId +
                    "table_number:");
            fragment.getActivity().runOnUiThread(new PrintBillRunnable(this));
        } else {
            ToastUtil.makeShortText(fragment.getActivity(), "请选择桌台");
        }

    }
}
