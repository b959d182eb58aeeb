package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

class UpdateOkListener implements android.content.DialogInterface.OnClickListener {
    final UpdateResultHandler handler;

    UpdateOkListener(UpdateResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // OK on the up-to-date dialog only dismisses it; nothing else happens.
        dialog.cancel();

    }
}
