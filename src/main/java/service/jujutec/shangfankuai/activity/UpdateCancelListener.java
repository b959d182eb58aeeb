/*
 * Handles the cancel button of UpdateResultHandler's up-to-date dialog; a click only cancels the
 * dialog and starts nothing else.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

class UpdateCancelListener implements android.content.DialogInterface.OnClickListener {
    final UpdateResultHandler handler;

    UpdateCancelListener(UpdateResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
    }
}
