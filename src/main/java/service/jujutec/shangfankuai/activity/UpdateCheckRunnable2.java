/*
 * Queries the server for app updates on a worker thread and reports through SettingActivity's
 * static handler. It posts 11002 when the response's Response.result_flag is 0 and 11003
 * otherwise. The raw response stays in the activity's updateResponse for the 11002 handler to
 * parse again.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;

import org.json.JSONObject;

import service.jujutec.shangfankuai.service.ApiService;

class UpdateCheckRunnable2 implements Runnable {
    final CheckUpdateClickListener listener;

    UpdateCheckRunnable2(CheckUpdateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ApiService apiService = ApiService.getService();
        try {
            listener.activity.updateResponse = apiService.updateApp();
            // A null response, a non-zero flag, and any exception from the call or the JSON
            // parsing all end in 11003.
            if (listener.activity.updateResponse != null) {
                JSONObject jsonObject = new JSONObject(listener.activity.updateResponse);
                JSONObject response = jsonObject.getJSONObject("Response");
                int resultFlag = response.getInt("result_flag");
                if (resultFlag == 0) {
                    post(11002);
                } else {
                    post(11003);
                }
            } else {
                post(11003);
            }
        } catch (Exception e) {
            e.printStackTrace();
            post(11003);
        }
    }

    /** The settings screen clears its handler when it is destroyed; a late result is then dropped. */
    private static void post(int what) {
        Handler handler = SettingActivity.handler;
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }
}
