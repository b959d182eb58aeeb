/*
 * Click handler that only dismisses the fragment's tableDialog. It changes no other state, and the
 * field stays set after the dialog closes.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

class HallAlCancelListener implements View.OnClickListener {
    final HallFragment hallFragment;

    HallAlCancelListener(HallFragment hallfragment) {
        hallFragment = hallfragment;
    }

    @Override
    public void onClick(View view) {
        hallFragment.tableDialog.dismiss();
    }
}
