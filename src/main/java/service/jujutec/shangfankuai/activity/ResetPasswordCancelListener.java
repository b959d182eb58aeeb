/*
 * Closes the reset-password screen when the cancel view is clicked, with no check or confirmation.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class ResetPasswordCancelListener implements View.OnClickListener {
    final ResetPassword activity;

    ResetPasswordCancelListener(ResetPassword resetPassword) {
        this.activity = resetPassword;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
