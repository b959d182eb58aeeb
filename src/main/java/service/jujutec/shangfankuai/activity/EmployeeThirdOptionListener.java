/*
 * Sex popup handler. The tapped view's id both indexes sexNames and is stored as sexId, so view
 * ids must match array positions.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class EmployeeThirdOptionListener implements View.OnClickListener {
		final NewEmployeeActivity activity;
		EmployeeThirdOptionListener(NewEmployeeActivity newemployeeactivity) {
			activity=newemployeeactivity;
		}

		@Override
		public void onClick(View v) {
			activity.sexView.setText(NewEmployeeActivity.sexNames[v.getId()]);
			activity.sexId = new StringBuilder(String.valueOf(v.getId())).toString();
			activity.sexPopup.dismiss();
		}
}
