/*
 * Dismisses the fragment's emptyTableDialog when clicked; the field must still be set, as it is
 * dereferenced without a null check.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

/**
 * <p/>
 * 取消空闲桌台弹框
 */
class PopupCancelClickListener implements View.OnClickListener {

    final AllFragment fragment;

    PopupCancelClickListener(AllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.emptyTableDialog.dismiss();
    }

}
