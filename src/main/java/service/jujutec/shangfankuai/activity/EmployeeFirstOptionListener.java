/*
 * Handles a tap in the branch popup. The tapped view's id indexes branchNames for the label and
 * becomes branchId as a string, e.g. view 2 gives "2".
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class EmployeeFirstOptionListener implements View.OnClickListener {

		final NewEmployeeActivity activity;
		
		EmployeeFirstOptionListener(NewEmployeeActivity newemployeeactivity) {
			activity=newemployeeactivity;
		}

		@Override
		public void onClick(View v) {
			activity.branchView.setText(NewEmployeeActivity.branchNames[v.getId()]);
			activity.branchId = new StringBuilder(String.valueOf(v.getId())).toString();
			activity.branchPopup.dismiss();
		}
}
