/*
 * Opens SearchActivity from the RestServer screen with an explicit Intent, passing no restaurant
 * id or other extras to the search screen.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class RestSearchClickListener implements View.OnClickListener {
    final RestServer activity;

    RestSearchClickListener(RestServer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        intent.setClass(activity, SearchActivity.class);
        activity.startActivity(intent);
    }
}
