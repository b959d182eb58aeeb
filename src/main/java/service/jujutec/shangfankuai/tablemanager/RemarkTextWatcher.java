/*
 * Copies the remark field into the activity's noneText on every edit. The order-saving threads
 * read noneText, URL-encode it and send it.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

class RemarkTextWatcher implements TextWatcher {
    RemarkTextWatcher(NextOrderDishesActivity nextOrderDishesActivity) {
        this.activity = nextOrderDishesActivity;
    }

    final NextOrderDishesActivity activity;

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is read from remarkEdit rather than from s, so noneText always holds the
        // field's full current content.
        activity.noneText = activity.remarkEdit.getText().toString();
        Log.i("TAG", "修改后的备注信息：" + activity.noneText);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
