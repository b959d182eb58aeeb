package service.jujutec.shangfankuai.tablemanager;

import android.widget.RadioGroup;

/**
 * Maps the area radios to filters: all "0", free "1", busy "2", clean "".
 */
class TableAreaCheckedListener implements RadioGroup.OnCheckedChangeListener{
		final TablesActivity activity;

		TableAreaCheckedListener(final TablesActivity a) {
			super();
			this.activity = a;
		}

		@Override
		public void onCheckedChanged(final RadioGroup arg0,
									 final int arg1) {

			if (arg1 == activity.statusAllRadio.getId()) {
				activity.loadingDialogShow();
				activity.loadTables(10003,"0",activity.keyword);
				// statusFilter is stored for SearchTextWatcher2, which reuses it when the search
				// box is cleared.
				activity.statusFilter = "0";
			}
			if (arg1 == activity.statusFreeRadio.getId()) {
				activity.loadingDialogShow();
				activity.loadTables(10003,"1",activity.keyword);
				activity.statusFilter = "1";
			}
			if (arg1 == activity.statusBusyRadio.getId()) {
				activity.loadingDialogShow();
				activity.loadTables(10003,"2",activity.keyword);
				activity.statusFilter = "2";
			}
			if (arg1 == activity.statusCleanRadio.getId()) {
				activity.loadingDialogShow();
				activity.loadTables(10003,"",activity.keyword);
				activity.statusFilter = "";
			}
		}
	}
