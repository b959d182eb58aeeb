/*
 * Closes emptyTableDialog on click, doing exactly what PopupCancelClickListener does, so both
 * buttons behave alike.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

/**
 * <p/>
 * 关闭空闲桌台弹框
 */
class PopupCloseClickListener implements View.OnClickListener {

    final AllFragment fragment;

    PopupCloseClickListener(AllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.emptyTableDialog.dismiss();
    }

}
