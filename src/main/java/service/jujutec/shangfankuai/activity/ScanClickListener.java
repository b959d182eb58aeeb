package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

class ScanClickListener implements View.OnClickListener {
    final ZJPrinterActivity activity;

    ScanClickListener(ZJPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens DeviceListActivity in search mode with request code 7, whose result connects the
        // chosen device in onActivityResult.
        Intent serverIntent = new Intent(activity, DeviceListActivity.class);
        serverIntent.putExtra("operation", "搜索打印机");
        activity.startActivityForResult(serverIntent, 7);
    }
}
