/*
 * Sets the restaurant type from the type popup. The tapped view's id becomes resBtypeIndex and
 * picks the name from resTypeNames. That index is later sent as a string when the restaurant is
 * saved.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

class RestaurantTypeClickListener implements View.OnClickListener {

    final RestaurantActivity activity;

    RestaurantTypeClickListener(RestaurantActivity restaurantActivity) {
        this.activity = restaurantActivity;
    }

    public void onClick(View v) {
        this.activity.resBtypeIndex = v.getId();
        this.activity.resBtypeView.setText((CharSequence)this.activity.resTypeNames.get(this.activity.resBtypeIndex));
        this.activity.classPopup.dismiss();
    }
}
