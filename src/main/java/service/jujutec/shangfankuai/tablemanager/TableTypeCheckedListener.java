/*
 * Maps the mode radio group to a keyword value and starts a TableManageThread for restId, which
 * reports to the activity's handler with code 10001. The chosen value is then kept in keyword,
 * which later status and search reloads pass along.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.widget.RadioGroup;

import service.jujutec.shangfankuai.tablemanager.task.TableManageThread;

class TableTypeCheckedListener implements RadioGroup.OnCheckedChangeListener{
		final TablesActivity activity;

		TableTypeCheckedListener(final TablesActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(final RadioGroup group,
									 final int checkedId) {
			// Values by button: all is "", free is "0", busy is "1" and clean is "2". Each branch
			// re-checks its own button and shows the loading dialog before its thread starts.
			if (checkedId == activity.modeAllRadio.getId()) {
				activity.modeAllRadio.setChecked(true);
				activity.loadingDialogShow();
				final TableManageThread tableManagerThread = new TableManageThread(activity.handler, 10001,
						"", "", activity.restId);
				tableManagerThread.start();
				activity.keyword = "";

			}
			if (checkedId == activity.modeFreeRadio.getId()) {
				activity.modeFreeRadio.setChecked(true);
				activity.loadingDialogShow();
				final TableManageThread tableManagerThread = new TableManageThread(activity.handler, 10001,
						"0", "", activity.restId);
				tableManagerThread.start();
				activity.keyword = "0";
			}
			if (checkedId == activity.modeBusyRadio.getId()) {
				activity.modeBusyRadio.setChecked(true);
				activity.loadingDialogShow();
				final TableManageThread tableManagerThread = new TableManageThread(activity.handler, 10001,
						"1", "", activity.restId);
				tableManagerThread.start();
				activity.keyword = "1";
			}
			if (checkedId == activity.modeCleanRadio.getId()) {
				activity.modeCleanRadio.setChecked(true);
				activity.loadingDialogShow();
				final TableManageThread tableManagerThread = new TableManageThread(activity.handler, 10001,
						"2", "", activity.restId);
				tableManagerThread.start();
				activity.keyword = "2";
			}
		}
	}
