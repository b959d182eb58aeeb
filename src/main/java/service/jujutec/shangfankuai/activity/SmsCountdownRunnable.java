/*
 * Posts one UI update per second for the values 60 down to 1, then a final update that restores
 * the button.
 */
package service.jujutec.shangfankuai.activity;

/**
 * 验证码倒计时：按钮禁用并每秒显示剩余秒数，60秒后恢复为可点击。Runs on its own thread and changes
 * the button only through runOnUiThread.
 */
class SmsCountdownRunnable implements Runnable {
    final RegistStaffActivity activity;

    SmsCountdownRunnable(RegistStaffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 60; i > 0; i--) {
            // Copied into a final local because the posted Runnable runs later and must show this
            // second's value.
            final int seconds = i;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.smsButton.setEnabled(false);
                    activity.smsButton.setText(seconds + "秒");
                }
            });
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt ends the countdown early, but the restore below still runs, so the
                // button becomes clickable again.
                break;
            }
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.smsButton.setEnabled(true);
                activity.smsButton.setText("获取验证码");
            }
        });
    }
}
