/*
 * Resets the font choice on ZJPrinterActivity. It clears logBuffer and every item_check flag,
 * restores the label to "字体", calls the activity's clearPrintText, and closes the option dialog if
 * one is open.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import java.util.HashMap;

class PrinterTextResetListener implements View.OnClickListener {
    final ZJPrinterActivity activity;

    PrinterTextResetListener(ZJPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logBuffer = new StringBuffer();
        for (int i = 0; i < activity.fontSizeItems.size(); i++) {
            HashMap<String, Object> _item = activity.fontSizeItems.get(i);
            if ((Boolean) _item.get("item_check")) {
                _item.put("item_check", false);
            }
            activity.fontSizeItems.set(i, _item);
        }
        activity.fontSizeValue.setText("字体");
        activity.clearPrintText();

        if (activity.optionDialog != null)
            activity.optionDialog.dismiss();
    }
}
