/*
 * Handles a tap on a province in the province popup. It records the province code as the view id
 * plus one, so id 4 gives "5". It shows the name and starts CityLoadThread, which reads that code.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

class CityItemClickListener implements View.OnClickListener {

    final RestaurantActivity activity;

    CityItemClickListener(RestaurantActivity restaurantActivity) {
        this.activity = restaurantActivity;
    }

    public void onClick(View v) {
        // Must be set before the thread starts, because CityLoadThread reads provinceCode to
        // filter the cities.
        this.activity.provinceCode = new StringBuilder(String.valueOf(v.getId() + 1)).toString();
        this.activity.provinceView.setText((CharSequence)this.activity.provinceNames.get(v.getId()));
        new CityLoadThread(this).start();
        this.activity.provincePopup.dismiss();
    }
}
