package service.jujutec.shangfankuai.fragment;

import android.util.Log;
import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

/**
 * Click handler for the print button on the hall screen. A table must be selected first.
 */
class PrintClickListener implements View.OnClickListener {

    final HallFragment hallFragment;

    PrintClickListener(HallFragment hallFragment) {
        this.hallFragment = hallFragment;
    }

    @Override
    public void onClick(View arg0) {

        // A non-null selectedTableId is the check that a table is selected. Without one, only the
        // "choose a table" toast is shown.
        if (hallFragment.selectedTableId != null) {
            Log.i("zsj", "userid:" + hallFragment.userId + "user:" + hallFragment.username + "rest_id:" + hallFragment.restaurantId
                    + "order_id:" + hallFragment.orderId + "table_number:");
            // A click already runs on the UI thread, so runOnUiThread runs the task at once
            // instead of posting it.
            hallFragment.getActivity().runOnUiThread(new PrintRunnable(this));
        } else {
            ToastUtil.makeShortText(hallFragment.getActivity(), "请选择桌台");
        }

    }

}
