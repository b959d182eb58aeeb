/*
 * Keeps the four table tabs and the ViewPager in step: checking assign, reserve, clean or checkout
 * shows page 0, 1, 2 or 3.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.widget.RadioGroup;

class TableTabListener implements RadioGroup.OnCheckedChangeListener {
    final TableManagerActivity activity;

    TableTabListener(TableManagerActivity tablemanageractivity) {
        activity = tablemanageractivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        if (i == activity.assignRadio.getId()) {
            // The button is already checked, and setChecked with an unchanged state does not
            // notify again, so this does not loop.
            activity.assignRadio.setChecked(true);
            activity.viewPager.setCurrentItem(0);

        }
        if (i == activity.reserveRadio.getId()) {
            activity.reserveRadio.setChecked(true);
            activity.viewPager.setCurrentItem(1);
        }
        if (i == activity.cleanRadio.getId()) {
            activity.cleanRadio.setChecked(true);
            activity.viewPager.setCurrentItem(2);
        }
        if (i == activity.checkoutRadio.getId()) {
            activity.checkoutRadio.setChecked(true);
            activity.viewPager.setCurrentItem(3);
        }
    }
}
