/*
 * On a worker thread, fetches update information, keeps the raw reply in activity.updateResponse,
 * and sends message 9 only when Response.result_flag is 0. HomeMessageHandler then parses that
 * same stored reply.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Message;

import org.json.JSONObject;

import service.jujutec.shangfankuai.service.ApiService;

class UpdateAppRunnable implements Runnable {
    final HomeActivity activity;

    UpdateAppRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message m = new Message();
        ApiService service = ApiService.getService();
        try {
            activity.updateResponse = service.updateApp();
            if (activity.updateResponse != null) {
                JSONObject updateJson = new JSONObject(activity.updateResponse).getJSONObject("Response");
                if (updateJson.getInt("result_flag") == 0) {
                    m.what = 9;
                    activity.handler.sendMessage(m);
                }
            }
        } catch (Exception e) {

            // Any failure, including malformed JSON, is only printed and no message is sent, so no
            // update prompt appears.
            e.printStackTrace();
        }
    }
}
