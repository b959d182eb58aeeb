/*
 * Order-dishes button handler. An occupied table runs CanOrderQueryRunnable on the shared executor
 * behind a progress dialog, and the fragment's handler takes the 291 or 292 reply. Any other
 * status stores the table number globally and opens OrderDishesActivity.
 */
package service.jujutec.shangfankuai.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivity;

/**
 * Order-dishes button. It requires a selected table. selectedTableStatus "1" queries the open order
 * first; any other value opens OrderDishesActivity directly.
 */
class OrderDishesClickListener implements View.OnClickListener {
    final AllFragment fragment;

    OrderDishesClickListener(AllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectedTableId != null) {
            // selectedTableStatus must be non-null whenever selectedTableId is, since equals is
            // called on it.
            if (fragment.selectedTableStatus.equals("1")) {
                ServiceDialogHelper.openDialog(fragment.getActivity(), "\u6b63\u5728\u67e5\u8be2\u5df2\u70b9\u83dc\u54c1\uff0c\u8bf7\u7a0d\u540e...");
                // A pooled Message that CanOrderQueryRunnable fills with 291 or 292 and sends.
                Message msg = Message.obtain();
                AllFragment.executor.execute(new CanOrderQueryRunnable(this, msg));
            } else {
                Intent intent = new Intent();
                intent.putExtra("rest_id", fragment.restId);
                intent.putExtra("tabtoast", "no");
                // selectedTableId is stored in application.tableNum before launch, and this
                // activity is finished.
                application.tableNum = fragment.selectedTableId;
                intent.setClass(fragment.getActivity(), OrderDishesActivity.class);
                fragment.getActivity().startActivity(intent);
                fragment.getActivity().finish();
            }
        } else {
            ToastUtil.makeShortText(fragment.getActivity(), "\u8bf7\u9009\u62e9\u684c\u53f0");
        }
    }
}
