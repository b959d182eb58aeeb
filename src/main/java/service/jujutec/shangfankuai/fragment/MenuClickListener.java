/*
 * Menu button handler: with a table selected, it logs the user and order fields and posts
 * MenuRunnable to the UI thread.
 */
package service.jujutec.shangfankuai.fragment;

import android.util.Log;
import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

/**
 * Menu button. It requires a selected table (selectedTableId not null), otherwise it only shows a
 * toast.
 */
class MenuClickListener implements View.OnClickListener {
    final AllFragment fragment;

    MenuClickListener(AllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectedTableId != null) {
            Log.i("zsj", "userid:" + fragment.userId + "user:" + fragment.username + "rest_id:" + fragment.restId
                    + "order_id:" + fragment.orderId + "table_number:");
            Log.i(AllFragment.TAG, "\u7c7b\u578b\uff1a " + fragment.orderType);
            // A click callback already runs on the UI thread, so runOnUiThread runs MenuRunnable
            // immediately.
            fragment.getActivity().runOnUiThread(new MenuRunnable(this));
        } else {
            ToastUtil.makeShortText(fragment.getActivity(), "\u8bf7\u9009\u62e9\u684c\u53f0");
        }

    }
}
