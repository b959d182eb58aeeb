/*
 * Switches the report mode when the radio group changes: day_radio sets detailMode to false and
 * all_radio sets it to true. Either one shows a loading dialog, resets pageNo to 1 and calls
 * loadReports, and other ids do nothing.
 */
package service.jujutec.shangfankuai.activity;

import android.widget.RadioGroup;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.printer.LoadingDialog;

class ReporPayRadioListener implements RadioGroup.OnCheckedChangeListener{
	
	private final ReporPayActivity activity;
	
	ReporPayRadioListener(ReporPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.day_radio:
			activity.loadingDialog = LoadingDialog.createDialog(activity);
			activity.loadingDialog.setMessage("正在加载，请稍后...");
			activity.loadingDialog.show();
			// detailMode is set before loadReports, so the reload and any adapter later built from
			// detailMode use the new mode.
			activity.detailMode = false;
			activity.pageNo = 1;
			activity.loadReports();
			break;
		case R.id.all_radio:
			activity.loadingDialog = LoadingDialog.createDialog(activity);
			activity.loadingDialog.setMessage("正在加载，请稍后...");
			activity.loadingDialog.show();
			activity.detailMode = true;
			activity.pageNo = 1;
			activity.loadReports();
			break;
		default:
			break;
		}
	}

}
