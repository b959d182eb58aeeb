package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

import java.net.URLEncoder;

import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.tablemanager.task.BatchUpdateDishesThread;

/**
 * Closes the filter popup if open, shows a progress dialog and sends one update per checked dish,
 * moving it to the category in logBuffer. DishesHandler closes that dialog on 10002 or on the
 * last 10012.
 */
class SyncClickListener implements View.OnClickListener {
        final DishesManageActivity activity;

            SyncClickListener( DishesManageActivity activity ) {
                this.activity = activity;
            }
         @Override
        public void onClick(View arg0) {
            if (activity.chooseDialog != null) {
                activity.chooseDialog.dismiss();
            }
            ServiceDialogHelper.openDialog(activity, "正在同步信息...");
            // 每个选中的菜品一个请求，arg1 为其在 checkedIds 中的序号；单线程依次发送
            for (int i = 0; i < activity.checkedIds.size(); i++) {
                for (DishesBean dish : activity.dishes) {
                    if (String.valueOf(dish.getId()).equals(activity.checkedIds.get(i))) {
                        activity.executor.execute(new BatchUpdateDishesThread(activity.handler, 10011,
                                URLEncoder.encode(activity.logBuffer.toString()), activity.checkedIds.get(i), activity.restId,
                                dish.getDish_name(), i, dish.getDiscount_price()));
                    }
                }
            }
        }
        }
