/*
 * Dismisses BookActivity's popup dialog and sets popupDialog to null whenever the watched dialog
 * closes.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.DialogInterface;

class BookDialogDismissListener implements DialogInterface.OnDismissListener {
    final BookActivity activity;

    BookDialogDismissListener(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
		activity.popupDialog.dismiss();
		activity.popupDialog=null;
    }
}
