/*
 * Closes the printer explanation screen on a click by finishing the PrinterexplainActivity it was
 * given.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class PrinterExplainCloseListener implements View.OnClickListener {
    final PrinterexplainActivity activity;

    PrinterExplainCloseListener(PrinterexplainActivity printerexplainactivity) {
        activity = printerexplainactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
