/*
 * Rank popup handler. The view id indexes rankNames for the text and becomes rankId as a string,
 * e.g. view 0 gives "0", before the popup is dismissed.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class EmployeeSecondOptionListener implements View.OnClickListener {
		final NewEmployeeActivity activity;
	
		EmployeeSecondOptionListener(NewEmployeeActivity newemployeeactivity) {
			activity=newemployeeactivity;
		}
		@Override
		public void onClick(View v) {
			activity.rankView.setText(NewEmployeeActivity.rankNames[v.getId()]);
			activity.rankId = new StringBuilder(String.valueOf(v.getId())).toString();
			activity.rankPopup.dismiss();
		}
}
