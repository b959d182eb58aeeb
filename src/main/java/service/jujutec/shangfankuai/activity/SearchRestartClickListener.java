/*
 * Starts SearchActivity again from the search screen with an explicit Intent, passing no extras
 * and not finishing the current screen.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class SearchRestartClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchRestartClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        intent.setClass(activity, SearchActivity.class);
        activity.startActivity(intent);
    }
}
