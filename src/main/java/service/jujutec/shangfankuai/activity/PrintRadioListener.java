/*
 * Records the chosen paper width. When the checked radio button changes, its label text is copied
 * into PrintActivity.paperWidth, so the value is whatever the button displays.
 */
package service.jujutec.shangfankuai.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class PrintRadioListener implements RadioGroup.OnCheckedChangeListener {
    final PrintActivity activity;

    PrintRadioListener(PrintActivity printactivity) {
        activity = printactivity;
    }

    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        int radioButtonId = radiogroup.getCheckedRadioButtonId();
        RadioButton radioButton = (RadioButton) activity.findViewById(radioButtonId);
        activity.paperWidth = radioButton.getText().toString();


    }
}
