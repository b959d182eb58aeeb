/*
 * Switches the printer setup to the 80 Bluetooth mode and opens ZJPrinterActivity. When
 * is_bluetooth_printer_80 was false, it removes printer1 to printer5. It then sets the flag to
 * true, commits, starts the screen with activity.resId as res_id and dismisses the choice dialog.
 * Together with PrinterSettingBluetoothOffListener, this drops slots saved in one mode on
 * switching to the other.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class PrinterSettingZjListener implements View.OnClickListener {
    private final Dialog dialog;

    PrinterSettingZjListener(PrinterSettingActivity printerSettingActivity, Dialog dialog) {
        this.activity = printerSettingActivity;
        this.dialog = dialog;
    }

    final PrinterSettingActivity activity;

    public void onClick(View view) {
        boolean is_bluetooth_print_80 = activity.preferences.getBoolean("is_bluetooth_printer_80", false);
        SharedPreferences.Editor editor = activity.preferences.edit();
        // Printers printer1 to printer5 are cleared only when switching from the other mode, so
        // reopening the same mode keeps them.
        if (!is_bluetooth_print_80) {
            for (int j = 0; j < 5; j++) {
                editor.remove("printer" + (j + 1));
            }
        }
        editor.putBoolean("is_bluetooth_printer_80", true);
        editor.commit();
        editor.commit();

        Intent intent = new Intent();
        intent.putExtra("res_id", activity.resId);
        intent.setClass(activity, ZJPrinterActivity.class);
        activity.startActivity(intent);
        dialog.dismiss();

    }
}
