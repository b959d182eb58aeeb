package service.jujutec.shangfankuai.activity;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.service.ApiService;

class FetchDishesTask implements Runnable {
	final OrderConfirmActivity outer;
	private final String orderId;

	FetchDishesTask(OrderConfirmActivity activity, String paramString) {
		outer = activity;
		orderId = paramString;
	}

	public void run() {
		try {
			String str = ApiService.getService().getDishesByOrderId(orderId);
			if (str != null) {
				JSONObject localJSONObject1 = new JSONObject(str)
						.getJSONObject("Response");
				if (localJSONObject1.getInt("result_flag") == 0) {
					JSONArray localJSONArray = localJSONObject1
							.getJSONArray("can_dishesorder_list");
					// Each entry overwrites resPhone and lastDishId, so only the last entry's
					// values remain. An empty list leaves both unchanged.
					for (int i = 0; i < localJSONArray.length(); i++) {
						JSONObject localJSONObject2 = localJSONArray
								.getJSONObject(i);
						outer.resPhone = localJSONObject2.getString("dishes");
						outer.lastDishId = localJSONObject2.getString("id");
					}
					return;
				}
				// Only a non-zero result_flag closes the dialog here. A null response or an
				// exception leaves it open.
				outer.runOnUiThread(new CloseDialogTask(this));
				return;
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
