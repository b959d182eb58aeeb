/*
 * When the dialog closes, this dismisses remarkView and sets it to null so the null checks
 * elsewhere see it as gone; remarkView must be set when this runs.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

/**
 * dialog关闭监听器
 *
 */

class DialogDismissListener2 implements DialogInterface.OnDismissListener {

    final Menuiden activity;

    DialogDismissListener2(Menuiden activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        activity.remarkView.dismiss();
        activity.remarkView = null;
    }

}
