/*
 * Opens CaptureActivity (QR scanning) on top of the dish detail screen; no result is expected
 * back.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class DishDetailsCaptureListener implements OnClickListener{
	final DishDetails dishDetails;
	DishDetailsCaptureListener(DishDetails dishDetails){
		this.dishDetails = dishDetails;
	}
	public void onClick(View v) {
		// 二维码扫描
		Intent intent = new Intent();
		intent.setClass(dishDetails, CaptureActivity.class);
		dishDetails.startActivity(intent);
	}
}
