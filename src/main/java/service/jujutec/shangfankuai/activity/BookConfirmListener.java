/*
 * Copies the activity's accumulated remark text into the note field on each click, then closes the
 * dish dialog if one is showing.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class BookConfirmListener implements View.OnClickListener {
	final BookActivity1 activity;

	BookConfirmListener(BookActivity1 activity1) {
		this.activity = activity1;
	}

	@Override
	public void onClick(View v) {
		this.activity.noteEdit.setText(this.activity.remarkBuffer);
		if (this.activity.dishesDialog != null) {
			this.activity.dishesDialog.dismiss();
		}
	}
}
