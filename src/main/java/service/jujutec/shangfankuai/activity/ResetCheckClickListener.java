/*
 * Clears every checked entry in optionList, replaces buffer with a new empty one, and closes
 * optionDialog when it is set. Entries that are not checked are written back unchanged. Each
 * item_check must hold a Boolean, or the cast and unboxing fail.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import java.util.HashMap;

/**
 * 重置，将选中项设为未选中状态
 */

class ResetCheckClickListener implements View.OnClickListener {

    final MenuidenMod activity;

    ResetCheckClickListener(MenuidenMod activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.buffer = new StringBuffer();
        for (int i = 0; i < activity.optionList.size(); i++) {
            HashMap<String, Object> tmpItem = activity.optionList.get(i);
            if ((Boolean) tmpItem.get("item_check")) {
                tmpItem.put("item_check", false);
            }
            activity.optionList.set(i, tmpItem);
        }
        if (activity.optionDialog != null)
            activity.optionDialog.dismiss();

    }
}
