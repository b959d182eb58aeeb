/*
 * Makes the font-size option list in ZJPrinterActivity behave as single choice. It then rebuilds
 * logBuffer from the checked entry's text and refreshes the list through optionAdapter.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class PrinterItemClickListener implements AdapterView.OnItemClickListener {
    final ZJPrinterActivity activity;

    PrinterItemClickListener(ZJPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int position, long id) {
        // item is the same map object that the loop below clears. The test after the loop
        // therefore always sees false, and the clicked entry always ends up checked.
        HashMap<String, Object> item = activity.fontSizeItems.get(position);

        // 单选
        for (int i = 0; i < activity.fontSizeItems.size(); i++) {
            HashMap<String, Object> _item = activity.fontSizeItems.get(i);
            _item.put("item_check", false);
        }

        if ((Boolean) item.get("item_check")) {
            item.put("item_check", false);
        } else {
            item.put("item_check", true);
        }

        activity.fontSizeItems.set(position, item);

        // logBuffer is replaced rather than appended to, so it holds only the item_text of checked
        // entries, which with single choice is one entry.
        activity.logBuffer = new StringBuffer();
        for (int i = 0; i < activity.fontSizeItems.size(); i++) {
            HashMap<String, Object> _item = activity.fontSizeItems.get(i);
            if ((Boolean) _item.get("item_check")) {
                activity.logBuffer.append(_item.get("item_text"));
            }
        }

        activity.optionAdapter.notifyDataSetChanged();

    }
}
