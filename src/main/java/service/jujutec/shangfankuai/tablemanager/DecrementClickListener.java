/*
 * Lowers the number in an EditText by one on each click and never goes below 0.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;
import android.widget.EditText;

class DecrementClickListener implements android.view.View.OnClickListener {
    final TableManagerActivity activity;
    private final EditText editText;

    DecrementClickListener(TableManagerActivity tablemanageractivity, EditText edittext) {
        activity = tablemanageractivity;
        editText = edittext;
    }

    @Override
    public void onClick(View view) {
        // An empty field is left unchanged. Text that is not an integer makes parseInt throw
        // NumberFormatException.
        if (editText.getText().toString() != null && !editText.getText().toString().equals("")) {
            int i = Integer.parseInt(editText.getText().toString());
            // 3 gives 2, while 0 or any negative value such as -4 gives 0.
            if (i > 0) {
                i--;
            } else {
                i = 0;
            }
            editText.setText((new StringBuilder(String.valueOf(i))).toString());
        }
    }
}
