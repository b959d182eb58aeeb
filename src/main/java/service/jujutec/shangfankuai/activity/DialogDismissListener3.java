/*
 * Dismiss listener that closes the activity's optionDialog and then clears the field to null, so
 * no reference to the closed dialog stays behind.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

class DialogDismissListener3 implements android.content.DialogInterface.OnDismissListener {
    final MenuidenMod activity;

    DialogDismissListener3(MenuidenMod menuidenmod1) {
        activity = menuidenmod1;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface) {
        activity.optionDialog.dismiss();
        activity.optionDialog = null;
    }
}
