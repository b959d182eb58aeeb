/*
 * Runs the blocking login request off the UI thread, copies the fields of the JSON reply into a
 * bundle and posts it to the activity's handler as an okWhat message. It also stores the user type
 * in AppConfig as both userType and userInfo.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import service.jujutec.shangfankuai.base.AppConfig;

/**
 * 登录请求线程
 *
 */
class LoginRequestThread extends Thread {
    final LoginClickListener clickListener;

    LoginRequestThread(LoginClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        JSONObject data = clickListener.activity.requestLogin();

        Message msgItem = new Message();
        Bundle dataItem = new Bundle();
        try {
            // optString leaves message empty when it is absent, while getInt throws JSONException
            // on a missing or non-numeric field. Reading stops at the first failing field, the
            // bundle keeps the keys put before it, and the message is still sent.
            dataItem.putString("message", data.optString("message"));
            dataItem.putInt("result_flag", data.getInt("result_flag"));
            dataItem.putInt("user_type", data.getInt("user_type"));
            AppConfig.userType = data.getInt("user_type");
            AppConfig.userInfo = AppConfig.userType;
            dataItem.putInt("res_id", data.getInt("res_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            // 请求失败时 requestLogin 返回 null，并已发送 errorWhat
            e.printStackTrace();
            return;
        }
        msgItem.what = clickListener.activity.okWhat;
        msgItem.setData(dataItem);
        clickListener.activity.handler.sendMessage(msgItem);
    }
}
