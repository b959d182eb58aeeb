/*
 * Click listener that only finishes the pay activity, returning to whatever screen lies beneath
 * it.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CloseActivityClickListener implements OnClickListener {

	final PayOrderActivity activity;
	
	CloseActivityClickListener(PayOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();		
	}

}
