/*
 * Opens CaptureActivity from the RestServer screen. The RestServer screen stays underneath because
 * this listener does not finish it.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class RestCaptureClickListener implements View.OnClickListener {
    final RestServer activity;

    RestCaptureClickListener(RestServer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        intent.setClass(activity, CaptureActivity.class);
        activity.startActivity(intent);
    }
}
