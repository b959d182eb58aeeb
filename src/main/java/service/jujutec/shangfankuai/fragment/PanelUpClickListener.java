/*
 * On click, turns the area arrow icon to its up drawable and then asks the fragment to show the
 * area-type popup.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

import service.jujutec.shangfankuai.R;

class PanelUpClickListener implements android.view.View.OnClickListener {

    final AllFragment fragment;

    PanelUpClickListener(AllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.houseMoreIcon.setBackgroundResource(R.drawable.cf_dr_up);
        fragment.showHousePopup();
    }

}
