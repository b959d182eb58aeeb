/*
 * Sends the takeaway opening hours to the server as given, without the local split that
 * OpenTimeTask does, then toasts the outcome on the UI thread.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Context;

import org.json.JSONObject;

import service.jujutec.shangfankuai.helper.ProgressDialogUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;

/**
 * 修改营业时间：把营业时间段（"HH:mm-HH:mm"，跨天时两段以","分隔）发给服务器，结果在主线程提示
 */
class OpenTimeThreadTask implements Runnable {
	final TakeawaySettingActivity activity;
	private final String time;

	OpenTimeThreadTask(TakeawaySettingActivity activity, String time) {
		this.activity = activity;
		this.time = time;
	}

	@Override
	public void run() {
		boolean success = false;
		// rest_id is read from the "user" preferences and is null if it was never saved.
		String restId = activity.getSharedPreferences("user", Context.MODE_PRIVATE)
				.getString("rest_id", null);
		try {
			String result = ApiService.getService().updateTakeoutOpenTime(
					TakeawaySettingActivity.storeId, restId, time);
			if (result != null) {
				// Only result_flag "0" counts as success. A null reply, a missing flag, unparsable
				// JSON and a missing Response all end as a failure.
				success = "0".equals(new JSONObject(result).getJSONObject("Response")
						.optString("result_flag"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		final boolean ok = success;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Runs for both outcomes, closing the progress dialog before the toast.
				ProgressDialogUtil.closeProgressDialog();
				ToastUtil.makeShortText(activity, ok ? "修改营业时间成功" : "修改营业时间失败");
			}
		});
	}
}
