/*
 * Click handler that opens BookActivity1 for the tapped table. When CompartmentFragment has a
 * selectedTableId, the intent carries the restaurant id, the fixed "kaitai" marker and tableName.
 * Otherwise it only shows a short toast asking for a table.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.activity.BookActivity1;
import service.jujutec.shangfankuai.request.ToastUtil;

class BookClickListener2 implements View.OnClickListener {
    final CompartmentFragment fragment;

    BookClickListener2(CompartmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectedTableId != null) {
            Intent intent = new Intent();
            intent.putExtra("rest_id", fragment.restId);
            intent.putExtra("kaitai", "kaitai");
            intent.putExtra("table_num", fragment.tableName);
            intent.setClass(fragment.getActivity(), BookActivity1.class);
            fragment.getActivity().startActivity(intent);
        } else {
            ToastUtil.makeShortText(fragment.getActivity(), "请选择桌台");
        }

    }
}
