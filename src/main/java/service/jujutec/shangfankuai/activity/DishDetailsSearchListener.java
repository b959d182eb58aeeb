/*
 * Opens the search screen on top of the dish details; nothing is passed or expected back.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class DishDetailsSearchListener implements OnClickListener {
	final DishDetails dishDetails;
	DishDetailsSearchListener(DishDetails dishDetails){
		this.dishDetails = dishDetails;
	}
	public void onClick(View v) {
		// 搜索
		Intent intent = new Intent();
		intent.setClass(dishDetails, SearchActivity.class);
		dishDetails.startActivity(intent);
	}
}
