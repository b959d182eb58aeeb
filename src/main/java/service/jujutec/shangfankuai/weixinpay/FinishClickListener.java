/*
 * Closes the given MipcaActivityCapture when the view this listener is attached to is clicked.
 */
package service.jujutec.shangfankuai.weixinpay;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
  final MipcaActivityCapture activity;
  FinishClickListener(MipcaActivityCapture activity){
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }

}
