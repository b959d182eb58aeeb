/*
 * On dismissal of the table operation dialog, calls dismiss on tailDialog again and sets it to
 * null, which lets TableItemClickListener3 menu entry 0 open another.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.DialogInterface;

/**
 * <p/>
 * 桌台操作窗口关闭事件
 */
class DialogDismissListener2 implements DialogInterface.OnDismissListener {

    final AllFragment fragment;

    DialogDismissListener2(AllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        fragment.tailDialog.dismiss();
        fragment.tailDialog = null;
    }

}
