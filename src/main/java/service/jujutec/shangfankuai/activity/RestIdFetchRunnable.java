package service.jujutec.shangfankuai.activity;

import android.util.Log;

import org.json.JSONObject;

import service.jujutec.shangfankuai.request.CanOrderHelper;
import service.jujutec.shangfankuai.service.ApiService;

class RestIdFetchRunnable implements Runnable {
    final ModifyWithDrawalPwdActivity activity;
    private final int restId;

    RestIdFetchRunnable(ModifyWithDrawalPwdActivity activity, int restId) {
        this.activity = activity;
        this.restId = restId;
    }

    /**
     * A null or unsuccessful response, or an exception, reports a verification failure on the UI
     * thread. On success,
     * Response.restIds is passed to handleRestIdResult, still on this worker thread.
     */
    public void run() {
        try {
            // The id is sent as its decimal text; for example, 12 becomes "12".
            final String resultString = ApiService.getService().isRestManage(new StringBuilder(String.valueOf(this.restId)).toString());
            if (resultString == null || !CanOrderHelper.isRequestSuccess(resultString)) {
                this.activity.runOnUiThread(new RestIdRetryRunnable(this));
                Log.e(this.activity.TAG, "再次獲取餐廳id失敗");
                return;
            }
            final String restIds = new JSONObject(resultString).getJSONObject("Response").getString("restIds");
            Log.e(this.activity.TAG, "新餐廳id： " + restIds);
            this.activity.handleRestIdResult(restIds);
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.runOnUiThread(new RestIdRetryRunnable(this));
        }
    }
}
