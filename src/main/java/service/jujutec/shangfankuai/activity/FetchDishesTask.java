/*
 * Fetches the dish orders for one order id and copies the dishes text and the id from the returned
 * list into the OrderConfirmActivity fields dishOrderText and lastDishId.
 */
package service.jujutec.shangfankuai.activity;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.service.ApiService;

class FetchDishesTask implements Runnable {
	final OrderConfirmActivity activity;
	/**
	 * orderId is fixed at construction, so it can differ from the activity's orderId if that field
	 * changes later.
	 */
	private final String orderId;

	FetchDishesTask(OrderConfirmActivity activity, String orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	public void run() {
		try {
			String str = ApiService.getService().getDishesByOrderId(orderId);
			if (str != null) {
				JSONObject response = new JSONObject(str)
						.getJSONObject("Response");
				// With result_flag 0 the method returns right after the loop without closing the
				// dialog. Any other flag posts CloseDialogTask to the UI thread. A null response
				// or an exception closes nothing.
				if (response.getInt("result_flag") == 0) {
					JSONArray dishOrders = response
							.getJSONArray("can_dishesorder_list");
					// Each entry overwrites dishOrderText and lastDishId, so only the last entry's
					// values remain. An empty list leaves both unchanged.
					for (int i = 0; i < dishOrders.length(); i++) {
						JSONObject dishOrder = dishOrders
								.getJSONObject(i);
						activity.dishOrderText = dishOrder.getString("dishes");
						activity.lastDishId = dishOrder.getString("id");
					}
					return;
				}
				activity.runOnUiThread(new CloseDialogTask(this));
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
