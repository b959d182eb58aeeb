/*
 * Handles a tap in a class list by showing the chosen class on the given label, recording a
 * matching area code and closing the popup.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class AddFragmentSpinnerClickListener implements AdapterView.OnItemClickListener {
    final AddFragment fragment;
    private final TextView label;

    AddFragmentSpinnerClickListener(final AddFragment fragment, final TextView text) {
        this.fragment = fragment;
        this.label = text;
    }

    @Override
    public void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3) {
        final String classs = this.fragment.classList.get(arg2);
        // classList and sliceNames are read at the same index, so both must be ordered alike and
        // be at least as long as the shown list.
        this.fragment.areaCode = this.fragment.sliceNames.get(arg2);
        this.label.setText(classs);
        if (this.fragment.popupWindow != null) {
            this.fragment.popupWindow.dismiss();
        }
    }
}
