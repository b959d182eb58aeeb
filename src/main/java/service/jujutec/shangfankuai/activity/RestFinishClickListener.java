/*
 * Closes the RestServer screen on click and sets no result of its own.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class RestFinishClickListener implements View.OnClickListener {
    final RestServer activity;

    RestFinishClickListener(RestServer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
