/*
 * Cancel button of the scanner screen; it only finishes CaptureActivity.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class ScanCancelClickListener implements View.OnClickListener {

    final CaptureActivity activity;

    ScanCancelClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
