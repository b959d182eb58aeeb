package service.jujutec.shangfankuai.activity;

import android.widget.DatePicker;

/**
 * Keeps the end date picked in the dialog as yyyy-MM-dd in lastDate;
 * ExpenseRecordsTextFillListener shows it on confirm.
 */
class EndDateSetListener implements DatePicker.OnDateChangedListener {
    final ExpenseRecordsActivity expenseRecords;
    EndDateSetListener(ExpenseRecordsActivity expenseRecords){
        this.expenseRecords = expenseRecords;
    }
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, so add one. Month 3, day 7 give "2016-03-07".
        expenseRecords.lastDate = String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
    }
}
