/*
 * Negative button of the dialog shown after a scan. It closes the dialog without keeping the
 * scanned dish, then replaces the capture handler with a new CaptureActivityHandler built from the
 * same decode formats and character set.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

import service.jujutec.shangfankuai.zxing.decoding.CaptureActivityHandler;

class NegativeClickListener implements DialogInterface.OnClickListener {

    final CaptureActivity activity;

    NegativeClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.handler = new CaptureActivityHandler(activity,
                activity.decodeFormats, activity.characterSet);
    }
}
