/*
 * Switches the printer setup to the non-80 Bluetooth mode. When is_bluetooth_printer_80 was true,
 * it removes saved printers printer1 to printer5. It then sets the flag to false and commits.
 * Finally it opens PrinterActivity with activity.resId passed as res_id and dismisses the choice
 * dialog.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class PrinterSettingBluetoothOffListener implements View.OnClickListener {
    private final Dialog dialog;

    PrinterSettingBluetoothOffListener(PrinterSettingActivity printerSettingActivity, Dialog dialog) {
        this.activity = printerSettingActivity;
        this.dialog = dialog;
    }

    final PrinterSettingActivity activity;

    public void onClick(View view) {
        boolean is_bluetooth_print_80 = activity.preferences.getBoolean("is_bluetooth_printer_80", false);
        SharedPreferences.Editor editor = activity.preferences.edit();
        // Saved printers printer1 to printer5 are cleared only when the 80 mode was on, so they
        // are kept if the mode does not change.
        if (is_bluetooth_print_80) {
            for (int j = 0; j < 5; j++) {
                editor.remove("printer" + (j + 1));
            }
        }
        editor.putBoolean("is_bluetooth_printer_80", false);
        // commit writes synchronously, so the flag is already stored when PrinterActivity starts.
        editor.commit();
        editor.commit();

        Intent intent = new Intent();
        intent.putExtra("res_id", activity.resId);
        intent.setClass(activity, PrinterActivity.class);
        activity.startActivity(intent);
        dialog.dismiss();

    }
}
