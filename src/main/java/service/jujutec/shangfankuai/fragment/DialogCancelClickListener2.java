/*
 * Dismisses the fragment's tailDialog on click; the field must be non-null here, since it is
 * dereferenced without a check.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

/**
 * <p/>
 * 关闭桌台操作窗口
 */
class DialogCancelClickListener2 implements View.OnClickListener {
    final AllFragment fragment;

    DialogCancelClickListener2(AllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.tailDialog.dismiss();
    }

}
