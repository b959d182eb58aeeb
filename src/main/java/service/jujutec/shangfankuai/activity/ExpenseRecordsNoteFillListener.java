/*
 * Dialog button handler that copies the last chosen date into the start-time field.
 */
package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;

class ExpenseRecordsNoteFillListener implements OnClickListener  {
    final ExpenseRecordsActivity expenseRecords;
    ExpenseRecordsNoteFillListener(ExpenseRecordsActivity expenseRecords){
        this.expenseRecords = expenseRecords;
    }
    public void onClick(DialogInterface dialog, int which) {
        // A null or empty lastDate leaves the field as it was.
        if(!TextUtils.isEmpty(expenseRecords.lastDate)){
            expenseRecords.startTimeView.setText(expenseRecords.lastDate);
        }
    }
}
