/*
 * Adds one to the shared guest count personNums and writes it back to both the field and
 * countText, e.g. "4" becomes "5". There is no upper bound, and a non-numeric value throws.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;
import android.widget.EditText;

class HallPeopleIncrementListener implements View.OnClickListener {
    final HallFragment hallFragment;
    private final EditText countText;

    HallPeopleIncrementListener(HallFragment hallfragment, EditText edittext) {
        hallFragment = hallfragment;
        countText = edittext;
    }

    @Override
    public void onClick(View view) {
        int i = 1 + Integer.valueOf(hallFragment.personNums).intValue();
        hallFragment.personNums = (new StringBuilder(String.valueOf(i))).toString();
        countText.setText(hallFragment.personNums);
    }
}
