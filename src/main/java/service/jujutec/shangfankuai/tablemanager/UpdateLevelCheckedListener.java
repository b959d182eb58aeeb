/*
 * Keeps the level choice on UpdateLelveActivity by checking the first or second radio button when
 * the group reports it, and ignores any other id.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.widget.RadioGroup;

class UpdateLevelCheckedListener implements RadioGroup.OnCheckedChangeListener{
		final UpdateLelveActivity activity;

		UpdateLevelCheckedListener(final UpdateLelveActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(final RadioGroup arg0, final int arg1) {
			if (arg1 == this.activity.firstRadio.getId()) {
				this.activity.firstRadio.setChecked(true);
			}
			if (arg1 == this.activity.secondRadio.getId()) {
				this.activity.secondRadio.setChecked(true);
			}
		}
	}
