/*
 * Closes the dish detail screen.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.view.View.OnClickListener;

class DishDetailsBackListener implements OnClickListener {
	final DishDetails dishDetails;
	DishDetailsBackListener(DishDetails dishDetails){
		this.dishDetails = dishDetails;
	}
	public void onClick(View v) {
		dishDetails.finish();
	}
}
