/*
 * Handles the postpone button of the update prompt built by UpdateResultHandler: a click only
 * cancels the dialog, so no download starts.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

class LaterUpdateListener implements android.content.DialogInterface.OnClickListener {
    final UpdateResultHandler handler;

    LaterUpdateListener(UpdateResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
