/*
 * Positive-button listener for LoginHandler's error dialog; its handler is empty, so pressing the
 * button only closes the dialog, as AlertDialog buttons do by default.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

/**
 * 对话框确定按钮监听器
 *
 */
class DialogDismissListener implements DialogInterface.OnClickListener {

    final LoginHandler loginHandler;

    DialogDismissListener(LoginHandler handler) {
        this.loginHandler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
