/*
 * Saves the chosen print content. The text in PrinterActivity.logBuffer is shown in fontSizeText
 * and stored under printertext in the private "user" preferences. The font size dialog is then
 * closed if it is open.
 */
package service.jujutec.shangfankuai.activity;

import android.content.SharedPreferences;
import android.view.View;

class PrinterSaveListener implements View.OnClickListener {
    final PrinterActivity activity;
    /**
     * Replaced on every click; commit writes the preferences synchronously.
     */
    private SharedPreferences.Editor editor;

    PrinterSaveListener(PrinterActivity printeractivity) {
        activity = printeractivity;
    }

    public void onClick(View view) {
        activity.preferences = activity.getSharedPreferences("user", activity.MODE_PRIVATE);
        editor = activity.preferences.edit();
        if (activity.logBuffer.toString() != null) {
            activity.fontSizeText.setText(activity.logBuffer.toString());
            editor.putString("printertext", activity.logBuffer.toString());
            editor.commit();

        }
        if (activity.fontSizeDialog != null)
            activity.fontSizeDialog.dismiss();
    }
}
