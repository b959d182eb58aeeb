/*
 * Click handler for the first dropdown panel. It switches houseArrow to the up-arrow drawable,
 * then opens the fragment's house spinner through showHouseSpinner.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

import service.jujutec.shangfankuai.R;

class HallFirstPanelToggleListener implements View.OnClickListener {
    final HallFragment hallFragment;

    HallFirstPanelToggleListener(HallFragment hallfragment) {
        hallFragment = hallfragment;
    }

    @Override
    public void onClick(View view) {
        hallFragment.houseArrow.setBackgroundResource(R.drawable.cf_dr_up);
        hallFragment.showHouseSpinner();
    }
}
