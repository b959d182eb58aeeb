/*
 * Closes the search screen on click and returns to the screen that started it, without setting a
 * result.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class SearchFinishClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchFinishClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();// 结束
    }
}
