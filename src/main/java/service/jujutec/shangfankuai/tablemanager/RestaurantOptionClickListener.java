/*
 * Sets one of four opening-time fields from the time popup. The first entry of timeOptions is a
 * mode digit from "0" to "3". It picks the noon start, noon end, afternoon start or afternoon end
 * view. The tapped view's id is the index of the chosen time in the same list. With timeOptions
 * ["2", "11:00", "11:30"] and a tap on id 1, the afternoon start shows "11:00".
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

class RestaurantOptionClickListener implements View.OnClickListener {

    final RestaurantActivity activity;

    RestaurantOptionClickListener(RestaurantActivity restaurantActivity) {
        this.activity = restaurantActivity;
    }

    public void onClick(View v) {
        // The view id doubles as a list index, so item ids must match positions in timeOptions.
        this.activity.selectedIndex = v.getId();
        // the first entry of the option list tells which time field is being edited
        switch (Integer.parseInt((String)this.activity.timeOptions.get(0))) {
        case 0:
            this.activity.noonStartView.setText((CharSequence)this.activity.timeOptions.get(this.activity.selectedIndex));
            break;
        case 1:
            this.activity.noonEndView.setText((CharSequence)this.activity.timeOptions.get(this.activity.selectedIndex));
            break;
        case 2:
            this.activity.afternoonStartView.setText((CharSequence)this.activity.timeOptions.get(this.activity.selectedIndex));
            break;
        case 3:
            this.activity.afternoonEndView.setText((CharSequence)this.activity.timeOptions.get(this.activity.selectedIndex));
            break;
        // Any other mode digit changes no field, but the popup still closes.
        default:
            break;
        }
        this.activity.timePopup.dismiss();
    }
}
