/*
 * Lowers the diner count, kept as a string in personNumbers, by one and mirrors it into
 * peopleNumberEdit, never going below one.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

/**
 * <p/>
 * 减少就餐人数
 */
class PersonCountDecreaseListener2 implements View.OnClickListener {

    final AllFragment fragment;

    PersonCountDecreaseListener2(AllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Integer.valueOf throws NumberFormatException for non-numeric text; at "2" the count
        // becomes "1", while at "1" a toast is shown instead.
        if (Integer.valueOf(fragment.personNumbers) > 1) {
            fragment.personNumbers = (Integer.valueOf(fragment.personNumbers) - 1) + "";
            fragment.peopleNumberEdit.setText(fragment.personNumbers);
        } else {
            ToastUtil.makeLongText(fragment.getActivity(), "人数不能低于一个");
        }
    }

}
