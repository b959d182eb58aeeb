/*
 * Raises the number in an EditText by one on each click, starting at 1 when the field is empty.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;
import android.widget.EditText;

class IncrementClickListener implements android.view.View.OnClickListener {
    final TableManagerActivity activity;
    private final EditText editText;

    IncrementClickListener(TableManagerActivity tablemanageractivity, EditText edittext) {
        activity = tablemanageractivity;
        editText = edittext;
    }

    @Override
    public void onClick(View view) {
        if (editText.getText().toString() == null || editText.getText().toString().equals("")) {
            editText.setText("1");
        } else {
            // Text that is not an integer makes parseInt throw. There is no upper cap, so
            // 2147483647 wraps to -2147483648.
            int i = Integer.parseInt(editText.getText().toString());
            int j = i + 1;
            editText.setText((new StringBuilder(String.valueOf(j))).toString());
        }
    }
}
