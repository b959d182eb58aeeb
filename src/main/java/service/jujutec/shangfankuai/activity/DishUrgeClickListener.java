/*
 * Handles the urge button for one dish. A dish with a count above zero starts a DishUrgeThread in
 * the background; otherwise a long toast is shown and nothing is sent.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.daobean.DishesBean;

/**
 * 单个菜品的催菜功能
 */
class DishUrgeClickListener implements View.OnClickListener{
    
	private final DishesBean dish;
	final ReminderActivity.ReminderAdapter parent;

	DishUrgeClickListener(ReminderActivity.ReminderAdapter parent, DishesBean dish) {
    	this.parent = parent;
    	this.dish = dish;
	}
    
	@Override
	public void onClick(View v) {
		if(dish.getNum()>0){
			new DishUrgeThread(this, dish).start();
		}else{
			ToastUtil.makeLongText(parent.context, "菜品数量必须大于0");
		}
	}
	
}
