/*
 * Sends the takeaway open state to the server and toasts the outcome. run makes the request on the
 * calling thread and posts the toast through runOnUiThread.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Context;

import org.json.JSONObject;

import service.jujutec.shangfankuai.helper.ProgressDialogUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;

/**
 * 设置营业或暂停营业：把营业状态（"1"营业，"0"暂停）发给服务器，结果在主线程提示
 */
class OpenStateThreadTask implements Runnable {
	final TakeawaySettingActivity activity;
	private final boolean state;

	OpenStateThreadTask(TakeawaySettingActivity activity, boolean state) {
		this.activity = activity;
		this.state = state;
	}

	@Override
	public void run() {
		boolean success = false;
		String restId = activity.getSharedPreferences("user", Context.MODE_PRIVATE)
				.getString("rest_id", null);
		try {
			String result = ApiService.getService().updateTakeoutOpenType(
					TakeawaySettingActivity.storeId, restId, state ? "1" : "0");
			if (result != null) {
				// Success needs result_flag "0" under Response. A missing flag gives "" and counts
				// as a failure, and a missing Response throws and is caught.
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
				// Runs for both outcomes, so the progress dialog is always closed before the
				// toast.
				ProgressDialogUtil.closeProgressDialog();
				ToastUtil.makeShortText(activity, ok ? "修改营业状态成功" : "修改营业状态失败");
			}
		});
	}
}
