/*
 * Receives the password-change result that ModPassThread posts. It dismisses the progress dialog
 * first. A result_flag of 0 shows a success toast and opens LoginActivity; any other value shows a
 * failure toast.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import service.jujutec.shangfankuai.request.ToastUtil;

class ModPassHandler extends Handler {
    final ModPass modPass;

    ModPassHandler(ModPass modPass) {
        this.modPass = modPass;
    }

    public void handleMessage(Message msg) {
        this.modPass.progressDialog.dismiss();
        // Bundle.getInt returns 0 for a missing key, so a message without result_flag takes the
        // success branch.
        if (msg.getData().getInt("result_flag") == 0) {
            ToastUtil.makeShortText(this.modPass.activity, "密码修改成功,请重新登录");
            Intent intent = new Intent();
            intent.setClass(this.modPass, LoginActivity.class);
            this.modPass.startActivity(intent);
            return;
        }
        ToastUtil.makeShortText(this.modPass.activity, "密码修改失败");
    }
}
