/*
 * Opens BookActivity1 for the selected table and closes the current screen.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.activity.BookActivity1;
import service.jujutec.shangfankuai.request.ToastUtil;

/**
 * Book button. It requires a selected table, sends the table number from orderTableId with the
 * "kaitai" marker, and finishes this activity.
 */
class BookClickListener implements View.OnClickListener {
    final AllFragment fragment;

    BookClickListener(AllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The guard tests selectedTableId, while the table_num extra carries orderTableId.
        if (fragment.selectedTableId != null) {
            Intent intent = new Intent();
            intent.putExtra("rest_id", fragment.restId);
            intent.putExtra("kaitai", "kaitai");
            intent.putExtra("table_num", fragment.orderTableId);
            intent.setClass(fragment.getActivity(), BookActivity1.class);
            fragment.getActivity().startActivity(intent);
            // finish() runs right after startActivity, so the book screen replaces this one.
            fragment.getActivity().finish();
        } else {
            ToastUtil.makeShortText(fragment.getActivity(), "\u8bf7\u9009\u62e9\u684c\u53f0");
        }

    }
}
