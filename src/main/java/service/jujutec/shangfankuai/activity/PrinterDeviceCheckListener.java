/*
 * Tells the user through a short toast whether printerManager reports a Bluetooth device on the
 * phone. It uses the str_devecehasblue or str_hasnodevice string and changes no state.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.widget.Toast;

import service.jujutec.shangfankuai.R;

class PrinterDeviceCheckListener implements View.OnClickListener {
    final PrinterActivity activity;

    PrinterDeviceCheckListener(PrinterActivity printeractivity) {
        activity = printeractivity;
    }

    public void onClick(View view) {
        if (PrinterActivity.printerManager.HasDevice()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.str_devecehasblue), Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.str_hasnodevice), Toast.LENGTH_SHORT).show();
        }
    }
}
