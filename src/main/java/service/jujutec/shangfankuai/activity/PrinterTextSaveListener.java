/*
 * Saves the current font choice. The text built in logBuffer is shown on the font label and
 * committed under printertext in the private "user" preferences, then the option dialog closes if
 * open.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class PrinterTextSaveListener implements View.OnClickListener {
    private SharedPreferences.Editor editor;
    final ZJPrinterActivity activity;

    PrinterTextSaveListener(ZJPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.prefs = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        editor = activity.prefs.edit();
        activity.fontSizeValue.setText(activity.logBuffer.toString());

        editor.putString("printertext", activity.logBuffer.toString());

        // commit writes the preferences synchronously on the click thread before the dialog
        // closes.
        editor.commit();

        if (activity.optionDialog != null)
            activity.optionDialog.dismiss();
    }

}
