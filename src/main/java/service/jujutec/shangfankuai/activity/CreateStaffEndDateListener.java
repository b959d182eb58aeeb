/*
 * Writes the date picked in a date dialog into MoreCreateStaffActivity's birthday field, formatted
 * as year-MM-dd with the month and day zero-padded to two digits.
 */
package service.jujutec.shangfankuai.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class CreateStaffEndDateListener implements DatePickerDialog.OnDateSetListener {
    final MoreCreateStaffActivity moreCreateStaffActivity;

    CreateStaffEndDateListener(MoreCreateStaffActivity moreCreateStaffActivity) {
        this.moreCreateStaffActivity = moreCreateStaffActivity;
    }

    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        System.out.println(year + month + day);
        // DatePicker months count from 0, so one is added before padding. For example, year 2020,
        // month 2, day 5 becomes "03" and "05", and the field shows "2020-03-05".
        String monthStr = new StringBuilder(String.valueOf(month + 1)).toString();
        String dayStr = new StringBuilder(String.valueOf(day)).toString();
        if (monthStr.length() == 1) {
            monthStr = "0" + monthStr;
        } else {
            monthStr = new StringBuilder(String.valueOf(month + 1)).toString();
        }
        if (dayStr.length() == 1) {
            dayStr = "0" + dayStr;
        } else {
            dayStr = new StringBuilder(String.valueOf(day)).toString();
        }
        this.moreCreateStaffActivity.birthdayView.setText(new StringBuilder(String.valueOf(year)).append("-").append(monthStr).append("-").append(dayStr).toString());
    }
}
