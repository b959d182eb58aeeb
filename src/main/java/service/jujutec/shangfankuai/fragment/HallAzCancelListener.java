/*
 * Click handler that only dismisses the fragment's emptyTableDialog. It leaves the field set.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

class HallAzCancelListener implements View.OnClickListener {
    final HallFragment hallFragment;

    HallAzCancelListener(HallFragment hallfragment) {
        hallFragment = hallfragment;
    }

    @Override
    public void onClick(View view) {
        hallFragment.emptyTableDialog.dismiss();
    }
}
