/*
 * Puts the comma-joined selection kept in selectedRemarks into the remark field, then dismisses
 * remarkView when it is still set.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

/**
 * 选项确认
 */

class ConfirmSelectionClickListener implements View.OnClickListener {

    final Menuiden activity;

    ConfirmSelectionClickListener(Menuiden activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.remarkEdit.setText(activity.selectedRemarks);
        if (activity.remarkView != null)
            activity.remarkView.dismiss();
    }
}
