/*
 * Starts placing the order. The modify button is disabled, a progress dialog opens, and a
 * PlaceOrderThread runs the request; nothing here enables the button again.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class PlaceOrderClickListener implements View.OnClickListener {

   final OrderResultHandler3 host;

   PlaceOrderClickListener(OrderResultHandler3 host) {
      this.host = host;
   }

   public void onClick(View v) {
      host.activity.modifyButton.setEnabled(false);
      ServiceDialogHelper.openDialog(host.activity,
            "正在下单，请稍后...");
      PlaceOrderThread placeOrderThread = new PlaceOrderThread(
            this);
      placeOrderThread.start();
   }
}
