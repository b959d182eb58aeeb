/*
 * Opens the booking screen for the hall's current table, or shows a "choose a table" toast when
 * none is selected. The intent carries the restaurant id, a fixed "kaitai" marker and the order's
 * table id, all read from the HallFragment given to the constructor.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.activity.BookActivity1;
import service.jujutec.shangfankuai.request.ToastUtil;

class BookClickListener3 implements View.OnClickListener {
    final HallFragment hallFragment;
    BookClickListener3(HallFragment hallFragment) {
        this.hallFragment = hallFragment;
    }
    @Override
    public void onClick(View v) {
        if (hallFragment.selectedTableId != null) {
            Intent intent = new Intent();
            intent.putExtra("rest_id", hallFragment.restaurantId);
            intent.putExtra("kaitai", "kaitai");
            // table_num is filled from orderTableId, not from a table field.
            intent.putExtra("table_num", hallFragment.orderTableId);

            intent.setClass(hallFragment.getActivity(), BookActivity1.class);
            // The host activity is not finished here, so the hall screen stays below the booking
            // screen.
            hallFragment.getActivity().startActivity(intent);
        } else {
            ToastUtil.makeShortText(hallFragment.getActivity(), "请选择桌台");
        }

    }
}
