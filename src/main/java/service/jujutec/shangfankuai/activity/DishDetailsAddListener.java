/*
 * Adds the dish on show to the locally saved selection for this restaurant, at most once.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class DishDetailsAddListener implements OnClickListener {
	final DishDetails dishDetails;
	DishDetailsAddListener(DishDetails dishDetails){
		this.dishDetails = dishDetails;
	}
	public void onClick(View v) {
		// 添加菜品到菜单中
		if (dishDetails.containsCurrentDish()) {
			Toast.makeText(dishDetails, "您已添加该菜品", Toast.LENGTH_LONG)
					.show();
		} else {
			// The currentDish object itself is stored with quantity 1, so later changes to
			// currentDish also change the list entry.
			dishDetails.currentDish.setNum(1);
			dishDetails.selectedList.add(dishDetails.currentDish);
			// The whole selection is written again after each add.
			dishDetails.saveXmlFile(dishDetails.restId, dishDetails.selectedList);
		}
	}
}
