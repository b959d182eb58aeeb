package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

import service.jujutec.shangfankuai.tablemanager.task.DeleteDishesTask;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

/**
 * Sends the delete request for the dish at position when online.
 */
class DeleteDishConfirmClickListener implements View.OnClickListener {
        private final int position;
          final  DishesManageActivity.DishAdapter d;

            DeleteDishConfirmClickListener( DishesManageActivity.DishAdapter d, int position ) {
				this.d = d;
				this.position = position;
            }
         @Override
        public void onClick(View v) {
            if (NetworkUtil.isNetworkAvailable(d.context)) {
                // Stored before the task starts, so that the 10010 result deletes this same id
                // from the local dao.
                d.activity.cachedKey = String.valueOf(d.dishes.get(position).getId());
                new DeleteDishesTask(d.handler, d.requestCode,
                        String.valueOf(d.dishes.get(position).getId())).start();
                // Closes only after the request is sent. When offline the dialog stays open and a
                // toast is shown.
                d.deleteDialog.dismiss();
            } else {
                ToastUtil.makeLongText(d.activity,
                        "请先连接网络");
            }

        }
        }
