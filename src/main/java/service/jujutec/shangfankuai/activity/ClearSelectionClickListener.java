/*
 * Resets the remark selection on Menuiden: it empties the collected remark text, shows 无 in the
 * remark field, unchecks every remark item and closes the remark popup if one exists.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import java.util.HashMap;

/**
 * 清除选择按钮单击时事件监听器
 *
 */
class ClearSelectionClickListener implements View.OnClickListener {

    final Menuiden activity;

    ClearSelectionClickListener(Menuiden activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedRemarks = new StringBuffer();
        activity.remarkEdit.setText("无");
        // 清除所有已选择的选项
        for (int i = 0; i < activity.remarkInput.size(); i++) {
            HashMap<String, Object> tmpItem = (HashMap<String, Object>) activity.remarkInput.get(i);
            // The unboxing cast expects every item to hold a Boolean under item_check; a missing
            // value throws NullPointerException.
            if ((Boolean) tmpItem.get("item_check")) {
                tmpItem.put("item_check", false);
            }
            activity.remarkInput.set(i, tmpItem);
        }
        if (activity.remarkView != null) {
            activity.remarkView.dismiss();
        }
    }
}
