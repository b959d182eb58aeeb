/*
 * When emptyTableDialog is dismissed, calls dismiss on it once more and nulls the field, leaving
 * the fragment with no reference to it.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.DialogInterface;

/**
 * <p/>
 * 桌台转移弹框关闭事件
 */
class PopupDismissListener implements DialogInterface.OnDismissListener {

    final AllFragment fragment;

    PopupDismissListener(AllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        fragment.emptyTableDialog.dismiss();
        fragment.emptyTableDialog = null;
    }

}
