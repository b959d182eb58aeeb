/*
 * Copies the text collected in the activity's buffer into the remark field, then closes
 * optionDialog if one is set.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

/**
 * 点击确认，将选中的选项填入备注，关闭弹出对话框
 */

class ClearRemarkClickListener implements View.OnClickListener {

    final MenuidenMod activity;

    ClearRemarkClickListener(MenuidenMod activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.remarkEdit.setText(activity.buffer);
        if (activity.optionDialog != null)
            activity.optionDialog.dismiss();
    }
}
