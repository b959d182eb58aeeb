/*
 * Loads one page of a shop's dishes in the background, removes every dish named "餐位费" and posts
 * the remaining list to the handler; the reply code is the request code plus one for what 10001,
 * 10003 or 10005.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

/**
 * 获取所有菜品
 */

public class LoadDishesTask extends Thread {
	private Handler handler;
	private int what;
	private int pageNo;
	private int pageSize;
	private String sortField;
	private String shopId;
	private List<DishesBean> dishes;
	private String result;
	public LoadDishesTask(Handler handler, int what, int pageNo,
			int pageSize, String sortField, String shopId) {
		this.handler = handler;
		this.what = what;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.sortField = sortField;
		this.shopId = shopId;
	}
	
	// 去掉名为"餐位费"的菜品
	private void removeMatchingDishes(List<DishesBean> dishes) {
        // Decrementing i after a removal re-checks the index that now holds the next element; for
        // [餐位费, 餐位费, A] both fees are removed and A is kept.
        for (int i = 0; i < dishes.size(); i++) {
            if ("餐位费".equals(dishes.get(i).getDish_name())) {
            	LogUtils.error("找到餐位费： " + i);
                dishes.remove(i); 
                i--;
            }
        }
    }
	
	public void run() {
		super.run();
		try {
			result = ApiService.getService().getDishes(shopId, pageNo, pageSize, sortField);
			dishes = OrderDataParser.getDishes(result);
			
			// The parsed list is edited in place, so it must be mutable; a null or fixed-size list
			// would land in the catch.
			removeMatchingDishes(dishes);

			// Any other what value still loads the page but sends nothing.
			if (what == 10001) {
				Message msg = handler.obtainMessage(
						10002, dishes);
				handler.sendMessage(msg);
			}else if(what==10003){
				Message msg = handler.obtainMessage(
						10004, dishes);
				handler.sendMessage(msg);
			}else if(what==10005){
				Message msg = handler.obtainMessage(
						10006, dishes);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
