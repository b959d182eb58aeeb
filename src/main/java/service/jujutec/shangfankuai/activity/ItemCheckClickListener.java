/*
 * Flips the tapped option's check in remarkInput, rebuilds selectedRemarks from all checked
 * entries in list order, and refreshes the list.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 弹出对话框中选项按钮点击监听器
 *
 */

class ItemCheckClickListener implements AdapterView.OnItemClickListener {

    final Menuiden activity;

    ItemCheckClickListener(Menuiden activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View row, int pos, long id) {
        // 获取选中项存储信息
        HashMap<String, Object> item = activity.remarkInput.get(pos);
        // item_check must hold a Boolean, or the cast and unboxing fail.
        if ((Boolean) item.get("item_check")) {
            item.put("item_check", false);
        } else {
            item.put("item_check", true);
        }
        activity.remarkInput.set(pos, item);

        // The text is rebuilt from scratch on each tap, so it always matches the current checks.
        activity.selectedRemarks = new StringBuffer();
        for (int i = 0; i < activity.remarkInput.size(); i++) {
            HashMap<String, Object> tmpItem = activity.remarkInput.get(i);
            if ((Boolean) tmpItem.get("item_check")) {
                activity.selectedRemarks.append(tmpItem.get("item_text") + ",");
            }
        }
        // This drops the trailing comma: checked A and B give "A,B," and then "A,B". When nothing
        // is checked the buffer stays empty and nothing is removed.
        if (activity.selectedRemarks.length() > 0) {
            activity.selectedRemarks.deleteCharAt(activity.selectedRemarks.length() - 1);
        }

        activity.remarkAdapter.notifyDataSetChanged();
    }

}
