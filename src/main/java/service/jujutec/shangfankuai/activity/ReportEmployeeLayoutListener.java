package service.jujutec.shangfankuai.activity;

import android.util.Log;
import android.view.View;

class ReportEmployeeLayoutListener implements View.OnLayoutChangeListener{
	
	private final ReportEmployeeActivity activity;
	
	ReportEmployeeLayoutListener(ReportEmployeeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// layoutSettled turns true only after a pass with an unchanged bottom, and this listener
		// never clears it. Every later change sets transferCount to 1.
		if(activity.layoutSettled){
			Log.i("zsj","layoutchange");
			Log.i("zsj", "bot:"+bottom+"old:"+oldBottom);
			activity.transferCount = 1;
		}
		if (bottom == oldBottom) {
			activity.layoutSettled = true;
		}
	}
}
