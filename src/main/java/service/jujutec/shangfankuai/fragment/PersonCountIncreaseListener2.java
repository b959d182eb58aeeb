/*
 * Raises the diner count, kept as a string in personNumbers, by one and writes it into
 * peopleNumberEdit; no upper bound is applied.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;

/**
 * <p/>
 * 增加就餐人数
 */
class PersonCountIncreaseListener2 implements View.OnClickListener {

    final AllFragment fragment;

    PersonCountIncreaseListener2(AllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.personNumbers = (Integer.valueOf(fragment.personNumbers) + 1) + "";
        fragment.peopleNumberEdit.setText(fragment.personNumbers);
    }

}
