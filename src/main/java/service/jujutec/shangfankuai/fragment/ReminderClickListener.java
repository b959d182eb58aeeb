/*
 * Reminder button handler: with a table selected, it logs the user, order and type fields and
 * posts ReminderRunnable to the UI thread.
 */
package service.jujutec.shangfankuai.fragment;

import android.util.Log;
import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

/**
 * Reminder button. A table must be selected, meaning selectedTableId is not null, or only a toast is
 * shown.
 */
class ReminderClickListener implements View.OnClickListener {
    final AllFragment fragment;

    ReminderClickListener(AllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectedTableId != null) {
            Log.i("zsj", "userid:" + fragment.userId + "user:" + fragment.username
                    + "rest_id:" + fragment.restId + "order_id:" + fragment.orderId + "table_number:");
            Log.i(AllFragment.TAG, "\u7c7b\u578b\uff1a " + fragment.orderType);
            // A click callback already runs on the UI thread, so runOnUiThread runs
            // ReminderRunnable immediately.
            fragment.getActivity().runOnUiThread(new ReminderRunnable(this));
        } else {
            ToastUtil.makeShortText(fragment.getActivity(), "\u8bf7\u9009\u62e9\u684c\u53f0");
        }

    }
}
