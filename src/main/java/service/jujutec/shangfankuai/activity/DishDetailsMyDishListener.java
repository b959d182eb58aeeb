/*
 * Opens MyDishCom for the current dish, passing its dish_id and rest_id.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class DishDetailsMyDishListener implements OnClickListener {
	final DishDetails dishDetails;
	DishDetailsMyDishListener(DishDetails dishDetails){
		this.dishDetails = dishDetails;
	}
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("dish_id", dishDetails.dishId);
		intent.putExtra("rest_id", dishDetails.restId);
		intent.setClass(dishDetails, MyDishCom.class);
		dishDetails.startActivity(intent);
	}
}
