/*
 * Opens the font size dialog through PrinterActivity.showFontSizeDialog when the bound view is
 * clicked.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class PrinterActionListener implements View.OnClickListener {
    final PrinterActivity activity;

    PrinterActionListener(PrinterActivity printeractivity) {
        activity = printeractivity;
    }

    public void onClick(View view) {
        activity.showFontSizeDialog();
    }
}
