/*
 * Resets the print-content choice. It empties logBuffer, unchecks every item in
 * PrinterActivity.items, sets the label back to "字体" and calls removeFontSize. It then dismisses
 * the font size dialog if one is open.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import java.util.HashMap;

class PrinterClearListener implements View.OnClickListener {
    final PrinterActivity activity;

    PrinterClearListener(PrinterActivity printeractivity) {
        activity = printeractivity;
    }

    public void onClick(View view) {
        activity.logBuffer = new StringBuffer();
        for (int i = 0; i < activity.items.size(); i++) {
            HashMap hashmap = (HashMap) activity.items.get(i);
            // Each item map must hold a Boolean under item_check, or the cast or unboxing throws.
            if (((Boolean) hashmap.get("item_check")).booleanValue())
                hashmap.put("item_check", Boolean.valueOf(false));

            activity.items.set(i, hashmap);
        }

        activity.fontSizeText.setText("字体");
        activity.removeFontSize();
        if (activity.fontSizeDialog != null)
            activity.fontSizeDialog.dismiss();
    }
}
