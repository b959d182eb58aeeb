package service.jujutec.shangfankuai.activity;

import android.content.Context;

import service.jujutec.shangfankuai.helper.ProgressDialogUtil;
import service.jujutec.shangfankuai.service.ApiService;

/**
 * 获取营业信息：按餐厅id请求餐厅信息，交给handleResponse解析。Runs on the activity's executor
 * and only uses its static fields.
 */
class ResInfoLoadTask implements Runnable {

	ResInfoLoadTask() {
	}

	@Override
	public void run() {
		String restId = TakeawaySettingActivity.context.getSharedPreferences("user",
				Context.MODE_PRIVATE).getString("rest_id", null);
		try {
			String result = ApiService.getService().getRestById(restId);
			if (result != null) {
				TakeawaySettingActivity.handleResponse(result);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed request only closes the progress dialog; the views keep the saved values.
		TakeawaySettingActivity.handler.post(new Runnable() {
			@Override
			public void run() {
				ProgressDialogUtil.closeProgressDialog();
			}
		});
	}
}
