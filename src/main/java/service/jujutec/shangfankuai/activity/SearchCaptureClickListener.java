/*
 * Opens CaptureActivity from the search screen with an explicit Intent. The search screen stays
 * underneath because this listener does not finish it.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class SearchCaptureClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchCaptureClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        intent.setClass(activity, CaptureActivity.class);
        activity.startActivity(intent);
    }
}
