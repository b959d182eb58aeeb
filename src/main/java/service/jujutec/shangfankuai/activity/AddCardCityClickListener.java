/*
 * Handles a tap on one entry of AddCardActivity's city popup. It shows that city's name, stores
 * its id in selectedCityId and dismisses the popup.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.bean.City;

class AddCardCityClickListener implements View.OnClickListener {
    final AddCardActivity addCardActivity;

    AddCardCityClickListener(AddCardActivity addCardActivity) {
        this.addCardActivity = addCardActivity;
    }

    public void onClick(View v) {
        // The tapped view's id is used as the index into cities, so each entry's view id must
        // equal its list position; for example, id 3 selects cities.get(3) for both the name and
        // the stored id.
        this.addCardActivity.cityView.setText(((City) this.addCardActivity.cities.get(v.getId())).getCity_name());
        this.addCardActivity.selectedCityId = ((City) this.addCardActivity.cities.get(v.getId())).getId();
        this.addCardActivity.popupWindow.dismiss();
    }
}
