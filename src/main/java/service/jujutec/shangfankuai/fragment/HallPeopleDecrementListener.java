/*
 * Decrements the shared guest count personNums, a decimal string, and shows the result in
 * countText. The count never goes below 1. personNums must parse as an integer, or valueOf throws.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;
import android.widget.EditText;

import service.jujutec.shangfankuai.request.ToastUtil;

class HallPeopleDecrementListener implements View.OnClickListener {
    final HallFragment hallFragment;
    private final EditText countText;

    HallPeopleDecrementListener(HallFragment hallfragment, EditText edittext) {
        hallFragment = hallfragment;
        countText = edittext;
    }

    @Override
    public void onClick(View view) {
        // Worked example: "3" becomes "2" and is displayed. At "1" or below, only a long toast is
        // shown and the value is left unchanged.
        if(Integer.valueOf(hallFragment.personNums).intValue() > 1) {
            int i = Integer.valueOf(hallFragment.personNums).intValue() - 1;
            hallFragment.personNums = (new StringBuilder(String.valueOf(i))).toString();
            countText.setText(hallFragment.personNums);
        } else {
            ToastUtil.makeLongText(hallFragment.getActivity(), "\u4EBA\u6570\u4E0D\u80FD\u4F4E\u4E8E\u4E00\u4E2A");
            return;
        }
    }
}
