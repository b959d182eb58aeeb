/*
 * Stops the shared ZJPrinterActivity.printerService on click, but only when its state is 3, which
 * StatusUpdateRunnable shows as connected. In any other state the service is left as it is.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class PrinterDisconnectListener2 implements View.OnClickListener {
    final ZJPrinterActivity activity;

    PrinterDisconnectListener2(ZJPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ZJPrinterActivity.printerService.getState() == 3) {
            ZJPrinterActivity.printerService.stop();
        }
    }
}
