/*
 * Background update check: it fetches the update response, keeps the raw text in the activity's
 * updateResponse and posts 11002 when Response.result_flag is 0, or 11003 for any other flag, a
 * null response or an exception.
 */
package service.jujutec.shangfankuai.activity;

import org.json.JSONObject;

import service.jujutec.shangfankuai.service.ApiService;

// //////////////////通过线程检测更新的方法///////////
	class UpdateCheckRunnable implements Runnable {
		final ProductRelatedActivity activity;

		UpdateCheckRunnable(ProductRelatedActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			ApiService apiService = ApiService.getService();
			try {
				// Stored before posting, because the 11002 branch of UpdateHandler parses this
				// same text again.
				activity.updateResponse = apiService.updateApp();
				if (activity.updateResponse != null) {
					JSONObject updateObject = new JSONObject(
							activity.updateResponse);
					JSONObject responseObject = updateObject
							.getJSONObject("Response");
					int updateFlag = responseObject.getInt("result_flag");
					if (updateFlag == 0) {
						activity.handler.sendEmptyMessage(11002);
					} else {
						activity.handler.sendEmptyMessage(11003);
					}
				} else {
					activity.handler.sendEmptyMessage(11003);
				}
			} catch (Exception e) {
				// A network or parse exception posts 11003, as a null response does.
				e.printStackTrace();
				activity.handler.sendEmptyMessage(11003);
			}
		}
	}
