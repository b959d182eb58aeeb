/*
 * Any row of the expense records list opens CreateExpenseRecordActivity. The tapped row is not
 * passed on.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ExpenseRecordsItemClickListener implements OnItemClickListener {
    final ExpenseRecordsActivity expenseRecords;
    ExpenseRecordsItemClickListener(ExpenseRecordsActivity expenseRecords){
        this.expenseRecords = expenseRecords;
    }
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent  intent = new Intent(expenseRecords.context,CreateExpenseRecordActivity.class);
        // The created record returns to the records activity under request code 837.
        expenseRecords.startActivityForResult(intent, 837);

    }
}
