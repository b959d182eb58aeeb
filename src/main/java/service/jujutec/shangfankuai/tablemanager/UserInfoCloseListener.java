/*
 * Finishes ShowUserInfoActivity on click, which returns to the previous screen in the back stack.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

class UserInfoCloseListener implements android.view.View.OnClickListener {
    final ShowUserInfoActivity activity;

    UserInfoCloseListener(ShowUserInfoActivity showuserinfoactivity) {
        activity = showuserinfoactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
