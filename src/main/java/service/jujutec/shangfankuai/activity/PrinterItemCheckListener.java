/*
 * Makes the printer-content list act as a single choice. A click unchecks every row and leaves
 * only the clicked row checked. logBuffer is then rebuilt from the item_text of the checked rows,
 * so it holds just that row's text. Finally the popup adapter is refreshed so the check marks
 * redraw.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class PrinterItemCheckListener implements AdapterView.OnItemClickListener {
    final PrinterActivity activity;

    PrinterItemCheckListener(PrinterActivity printeractivity) {
        activity = printeractivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        HashMap hashmap = (HashMap) activity.items.get(i);
        for (int j = 0; j < activity.items.size(); j++) {
            HashMap hashmap1 = (HashMap) activity.items.get(j);
            hashmap1.put("item_check", Boolean.valueOf(false));
        }

        if (((Boolean) hashmap.get("item_check")).booleanValue()) {
            hashmap.put("item_check", Boolean.valueOf(false));
        } else {
            hashmap.put("item_check", Boolean.valueOf(true));
        }
        activity.items.set(i, hashmap);
        // logBuffer is rebuilt from scratch so it keeps no text from an earlier choice;
        // PrinterSaveListener later saves its contents.
        activity.logBuffer = new StringBuffer();
        for (int k = 0; k < activity.items.size(); k++) {
            hashmap = (HashMap) activity.items.get(k);
            if (((Boolean) hashmap.get("item_check")).booleanValue())
                activity.logBuffer.append(hashmap.get("item_text"));
        }
        activity.popupAdapter.notifyDataSetChanged();
    }
}
