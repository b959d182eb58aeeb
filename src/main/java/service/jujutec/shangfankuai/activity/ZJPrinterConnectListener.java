/*
 * On click, asks ZJPrinterActivity to show its option dialog; any further work happens in the
 * activity's showOptionDialog.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class ZJPrinterConnectListener implements View.OnClickListener {
    final ZJPrinterActivity activity;

    ZJPrinterConnectListener(ZJPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showOptionDialog();
    }
}
