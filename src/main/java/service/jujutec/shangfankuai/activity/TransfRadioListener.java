/*
 * Maps the checked radio button to currentTab. Staff shift sets tab 0 without calling changeRadio,
 * while today's statistics and succession call changeRadio with 1 or 2 before storing the same
 * index. Unknown ids change nothing.
 */
package service.jujutec.shangfankuai.activity;

import android.util.Log;
import android.widget.RadioGroup;

import service.jujutec.shangfankuai.R;

class TransfRadioListener implements android.widget.RadioGroup.OnCheckedChangeListener {

	final MoreTransfActivity activity;

	TransfRadioListener(MoreTransfActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int i) {
		switch (i) {
		case R.id.staff_shift_rb:
			Log.i("zsj", "\u8D70\u8FD9\u91CC2");
			activity.currentTab = 0;
			break;

		case R.id.today_statistics_rb:
			Log.i("zsj", "\u8D70\u8FD9\u91CC1");
			activity.changeRadio(1);
			activity.currentTab = 1;
			break;

		case R.id.succession_rb:
			activity.changeRadio(2);
			activity.currentTab = 2;
			break;

		default:
			break;
		}
	}
}
