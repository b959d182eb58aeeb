package service.jujutec.shangfankuai.activity;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class ModPassThread extends Thread {
    final ModPass modPass;

    ModPassThread(ModPass modPass) {
        super();
        this.modPass = modPass;
    }

    /**
     * Runs the password-change request off the UI thread and sends its message and result_flag in
     * a Bundle. If reading a key fails, the Bundle is sent without that key. No reply sends
     * result_flag -1.
     */
    public void run() {
        JSONObject json = this.modPass.buildModifyPasswordRequest();
        Message mes = new Message();
        Bundle bundle = new Bundle();
        try {
            if (json != null) {
                bundle.putString("message", json.getString("message"));
                bundle.putInt("result_flag", json.getInt("result_flag"));
            } else {
                bundle.putInt("result_flag", -1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mes.setData(bundle);
        this.modPass.handler.sendMessage(mes);
    }
}
