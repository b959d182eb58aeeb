/*
 * Opens DeviceListActivity for printer slot 4, with operation "取消打印机" and printnumber "4". The
 * result returns to ZJPrinterActivity under request code 9.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class ZJPrinterSlot4Listener implements View.OnClickListener {
    final ZJPrinterActivity activity;

    ZJPrinterSlot4Listener(ZJPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Launch the DeviceListActivity
        Intent serverIntent = new Intent(activity, DeviceListActivity.class);
        serverIntent.putExtra("operation", "取消打印机");
        serverIntent.putExtra("printnumber", "4");
        // The request code matches the other slot listeners, so only printnumber tells this slot
        // apart.
        activity.startActivityForResult(serverIntent, 9);
    }
}
