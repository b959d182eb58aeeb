/*
 * Receives the result of the verification-code request in a Bundle. When result_flag is 0, it
 * tells the user to check for the code and starts the activity's resend countdown.
 */
package service.jujutec.shangfankuai.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ResetPasswordCodeHandler extends Handler {
    final ResetPasswordSendCodeListener listener;

    ResetPasswordCodeHandler(ResetPasswordSendCodeListener listener) {
        this.listener = listener;
    }

    @SuppressLint("NewApi") 
    public void handleMessage(Message msg) {
        msg.getData().getString("message");
        int resultFlag = msg.getData().getInt("result_flag");
        // A Bundle without result_flag makes getInt return 0, so that case is also treated as
        // success.
        if (resultFlag == 0) {
            Toast.makeText(this.listener.activity.getApplicationContext(), "请查收验证码", Toast.LENGTH_LONG).show();
            this.listener.activity.countDownTimer.start();
        }
    }
}
