/*
 * Handles a tap in the business-type list by storing the chosen type's text and its index on the
 * fragment, then closing the popup.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;
import android.widget.AdapterView;

class AddFragmentListItemClickListener implements AdapterView.OnItemClickListener {
    final AddFragment fragment;

    AddFragmentListItemClickListener(final AddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3) {
        final String classes = this.fragment.btypeList.get(arg2);
        // The code is simply the row position as text, so tapping the third row stores "2".
        this.fragment.resClassCode = String.valueOf(arg2);
        this.fragment.classView.setText(classes);
        if (this.fragment.popupWindow != null) {
            this.fragment.popupWindow.dismiss();
        }

    }
}
