/*
 * Confirms deletion of the dish at a fixed adapter position. With a network connection it records
 * the dish id in the activity, starts DeleteDishesTask with the adapter's handler and requestCode,
 * and closes deleteDialog. Without one it shows a long toast and leaves the dialog open.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

import service.jujutec.shangfankuai.tablemanager.task.DeleteDishesTask;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

class DeleteDishConfirmClickListener implements View.OnClickListener {
        private final int position;
          final  DishesManageActivity.DishAdapter adapter;

            DeleteDishConfirmClickListener( DishesManageActivity.DishAdapter adapter, int position ) {
				this.adapter = adapter;
				this.position = position;
            }
         @Override
        public void onClick(View v) {
            if (NetworkUtil.isNetworkAvailable(adapter.context)) {
                // The result handler needs this id later to remove the local record, so it is
                // saved before the request is sent.
                adapter.activity.deletingDishId = String.valueOf(adapter.dishes.get(position).getId());
                new DeleteDishesTask(adapter.handler, adapter.requestCode,
                        String.valueOf(adapter.dishes.get(position).getId())).start();
                adapter.deleteDialog.dismiss();
            } else {
                ToastUtil.makeLongText(adapter.activity,
                        "请先连接网络");
            }

        }
        }
