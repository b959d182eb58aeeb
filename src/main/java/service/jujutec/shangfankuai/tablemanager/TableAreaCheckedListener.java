/*
 * Maps the status radio group to a filter value, shows the loading dialog and reloads tables with
 * code 10003 and the current keyword, then stores the value in statusFilter.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.widget.RadioGroup;

class TableAreaCheckedListener implements RadioGroup.OnCheckedChangeListener{
		final TablesActivity activity;

		TableAreaCheckedListener(final TablesActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(final RadioGroup group,
									 final int checkedId) {

			// Values by button: all is "0", free is "1", busy is "2" and clean is "". The search
			// watcher reuses statusFilter when its field is cleared.
			if (checkedId == activity.statusAllRadio.getId()) {
				activity.loadingDialogShow();
				activity.loadTables(10003,"0",activity.keyword);
				activity.statusFilter = "0";
			}
			if (checkedId == activity.statusFreeRadio.getId()) {
				activity.loadingDialogShow();
				activity.loadTables(10003,"1",activity.keyword);
				activity.statusFilter = "1";
			}
			if (checkedId == activity.statusBusyRadio.getId()) {
				activity.loadingDialogShow();
				activity.loadTables(10003,"2",activity.keyword);
				activity.statusFilter = "2";
			}
			if (checkedId == activity.statusCleanRadio.getId()) {
				activity.loadingDialogShow();
				activity.loadTables(10003,"",activity.keyword);
				activity.statusFilter = "";
			}
		}
	}
