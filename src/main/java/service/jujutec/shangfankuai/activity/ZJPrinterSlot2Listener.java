/*
 * Opens DeviceListActivity for printer slot 2, with operation "取消打印机" and printnumber "2". The
 * result returns to ZJPrinterActivity under request code 9.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class ZJPrinterSlot2Listener implements View.OnClickListener {
    final ZJPrinterActivity activity;

    ZJPrinterSlot2Listener(ZJPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Launch the DeviceListActivity
        Intent serverIntent = new Intent(activity, DeviceListActivity.class);
        serverIntent.putExtra("operation", "取消打印机");
        serverIntent.putExtra("printnumber", "2");
        // The request code matches the other slot listeners, so only printnumber tells this slot
        // apart.
        activity.startActivityForResult(serverIntent, 9);
    }
}
