/*
 * Click handler for the second dropdown panel. It switches statusArrow to the up-arrow drawable,
 * then opens the fragment's status spinner through showStatusSpinner.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

import service.jujutec.shangfankuai.R;

class HallSecondPanelToggleListener implements View.OnClickListener {
    final HallFragment hallFragment;

    HallSecondPanelToggleListener(HallFragment hallfragment) {
        hallFragment = hallfragment;
    }

    @Override
    public void onClick(View view) {
        hallFragment.statusArrow.setBackgroundResource(R.drawable.cf_dr_up);
        hallFragment.showStatusSpinner();
    }
}
