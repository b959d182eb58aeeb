/*
 * Closes the version update dialog from its negative button by cancelling it; the stored handler
 * is not used.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    final HomeMessageHandler handler;

    UpdateCancelListener(HomeMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
