/*
 * Copies the text collected in remarkBuffer into the remark field, then closes the popup dialog if
 * it exists.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final BookActivity activity;

    ConfirmClickListener(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
		activity.remarkEdit.setText(activity.remarkBuffer);
		if(activity.popupDialog!=null){
			activity.popupDialog.dismiss();
		}
    }
}
