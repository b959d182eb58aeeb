package service.jujutec.shangfankuai.tablemanager;

import android.widget.RadioGroup;

import service.jujutec.shangfankuai.tablemanager.task.TableManageThread;

/**
 * Each mode reloads from the server with status "", "0", "1" or "2" and the result arrives as
 * 10001 on activity.handler.
 */
class TableTypeCheckedListener implements RadioGroup.OnCheckedChangeListener{
		final TablesActivity activity;

		TableTypeCheckedListener(final TablesActivity a) {
			super();
			this.activity = a;
		}

		@Override
		public void onCheckedChanged(final RadioGroup arg0,
									 final int arg1) {
			if (arg1 == activity.modeAllRadio.getId()) {
				activity.modeAllRadio.setChecked(true);
				activity.loadingDialogShow();
				final TableManageThread tableManagerThread = new TableManageThread(activity.handler, 10001,
						"", "", activity.restId);
				tableManagerThread.start();
				// keyword is set after the thread starts, but the thread receives literals, so the
				// order does not matter; TableAreaCheckedListener later passes keyword to
				// loadTables.
				activity.keyword = "";

			}
			if (arg1 == activity.modeFreeRadio.getId()) {
				activity.modeFreeRadio.setChecked(true);
				activity.loadingDialogShow();
				final TableManageThread tableManagerThread = new TableManageThread(activity.handler, 10001,
						"0", "", activity.restId);
				tableManagerThread.start();
				activity.keyword = "0";
			}
			if (arg1 == activity.modeBusyRadio.getId()) {
				activity.modeBusyRadio.setChecked(true);
				activity.loadingDialogShow();
				final TableManageThread tableManagerThread = new TableManageThread(activity.handler, 10001,
						"1", "", activity.restId);
				tableManagerThread.start();
				activity.keyword = "1";
			}
			if (arg1 == activity.modeCleanRadio.getId()) {
				activity.modeCleanRadio.setChecked(true);
				activity.loadingDialogShow();
				final TableManageThread tableManagerThread = new TableManageThread(activity.handler, 10001,
						"2", "", activity.restId);
				tableManagerThread.start();
				activity.keyword = "2";
			}
		}
	}
