/*
 * Closes the camera screen: a click on the attached view finishes the activity.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class CameraCloseListener implements View.OnClickListener {
    final CamerActivity host;

    CameraCloseListener(CamerActivity camerActivity) {
        host = camerActivity;
    }

    @Override
    public void onClick(View v) {

        host.finish();
    }
}
