/*
 * Saves edits to a dish order from Menuiden. When the launching intent has no order id, it reuses
 * that intent to open BookActivity with the chosen dishes for a new booking, then finishes. When
 * an id is present, it shows a progress dialog and starts OrderSaveThread, which updates the
 * existing order.
 */
package service.jujutec.shangfankuai.activity;

import android.app.ProgressDialog;
import android.view.View;

import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.tablemanager.BookActivity;

/**
 * 修改点餐按钮单击时事件监听器，保存修改菜单信息
 *
 */
class OrderEditClickListener implements View.OnClickListener {

    final Menuiden activity;

    OrderEditClickListener(Menuiden activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.orderId = activity.intent.getStringExtra("order_id");
        if (activity.orderId == null || activity.orderId.isEmpty()) {
            activity.intent.setClass(activity, BookActivity.class);
            activity.intent.putExtra("rest_id", activity.restId);
            // The selected items are converted by DishesBean.fromBooks into the Parcelable list
            // sent as finaldish.
            activity.intent.putParcelableArrayListExtra("finaldish", DishesBean.fromBooks(activity.selectedDishes));
            activity.intent.putExtra("restname", activity.getIntent().getStringExtra("restname"));
            activity.intent.putExtra("formwhereflag", true);
            activity.startActivity(activity.intent);
            activity.finish();

        } else {
            // The dialog is stored in the activity field so that MenuOrderResultHandler can
            // dismiss it when a what-0 message arrives.
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage("正在加载..");
            activity.progressDialog.show();
            new OrderSaveThread(this).start();
        }
    }
}
