/*
 * Finishes the Menuiden activity when the attached view is clicked; nothing else runs.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class MenuFinishClickListener implements View.OnClickListener {

    final Menuiden activity;

    MenuFinishClickListener(Menuiden activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
