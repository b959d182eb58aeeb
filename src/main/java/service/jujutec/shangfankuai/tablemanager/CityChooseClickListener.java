/*
 * Applies a city picked from the city popup to the restaurant screen. The tapped view's id is used
 * as an index into cityBeans, so the views must carry ids 0..n-1 that match the list order.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

import service.jujutec.shangfankuai.bean.City;

class CityChooseClickListener implements View.OnClickListener {

    final RestaurantActivity activity;

    CityChooseClickListener(RestaurantActivity restaurantActivity) {
        this.activity = restaurantActivity;
    }

    public void onClick(View v) {
        this.activity.cityView.setText(((City)this.activity.cityBeans.get(v.getId())).getCity_name());
        // The city id stored here is the one later sent with the restaurant details when they are
        // saved.
        this.activity.city = ((City)this.activity.cityBeans.get(v.getId())).getId();
        System.out.println("城市id" + this.activity.city);
        this.activity.cityPopup.dismiss();
    }
}
