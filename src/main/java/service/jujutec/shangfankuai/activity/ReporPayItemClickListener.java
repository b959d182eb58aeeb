/*
 * Closes the pay method popup, shows a loading dialog and reloads the reports filtered by the id
 * of the clicked view.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.printer.LoadingDialog;

class ReporPayItemClickListener implements View.OnClickListener{
	
	private final ReporPayActivity activity;
	
	ReporPayItemClickListener(ReporPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.payMethodPopup.dismiss();
		activity.loadingDialog = LoadingDialog.createDialog(activity);
		activity.loadingDialog.setMessage("正在加载，请稍后...");
		activity.loadingDialog.show();
		
		// A view id of 9 clears payMethodFilter to an empty string. Any other id becomes the
		// filter as its decimal text, so id 3 gives "3".
		if(v.getId()==9){
			activity.payMethodFilter = "";
		}else{
			activity.payMethodFilter = new StringBuilder().append(v.getId()).toString();	
		}
		activity.loadReports();
	}

}
