/*
 * Starts checkout when the settle button is clicked. The button is disabled first so further
 * clicks are ignored while the checks run. It is enabled again when no table is chosen (tableNum
 * is 0) or the menu list is empty. Otherwise a progress dialog opens, a CheckoutThread does the
 * work off the UI thread, and the button stays disabled.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class CheckoutClickListener implements View.OnClickListener {

   final OrderResultHandler3 host;

   CheckoutClickListener(OrderResultHandler3 host) {
      this.host = host;
   }

   public void onClick(View v) {
      host.activity.settleButton.setEnabled(false);
      if (host.activity.tableNum == 0) {
         ToastUtil.makeShortText(host.activity, "请选择用餐桌台");
         host.activity.settleButton.setEnabled(true);
      } else {
         if (host.activity.menuList.size() == 0) {
            ToastUtil.makeShortText(host.activity, "没有用餐信息，请点菜");
            host.activity.settleButton.setEnabled(true);
         } else {
            ServiceDialogHelper.openDialog(host.activity,
                  "正在结账，请稍后...");
            CheckoutThread checkoutThread = new CheckoutThread(
                  this);
            checkoutThread.start();
         }
      }
   }
}
