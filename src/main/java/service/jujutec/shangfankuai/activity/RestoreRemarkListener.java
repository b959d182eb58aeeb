/*
 * Dialog button that writes the saved pickedDate back into the time field; when pickedDate is
 * empty or null the field keeps its current text.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

class RestoreRemarkListener implements DialogInterface.OnClickListener {

    final CreateExpenseRecordActivity activity;

    RestoreRemarkListener(CreateExpenseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!TextUtils.isEmpty(activity.pickedDate)) {
            activity.selectTimeText.setText(activity.pickedDate);
        }
    }
}
