/*
 * Handles the replies for renaming a dish class and then moving its dishes to the new name. Code
 * 10002 carries the rename result; on success one BatchUpdateDishesThread per dish is queued on
 * the activity executor. Code 10004 carries the result for one dish, indexed by arg1. Each success
 * updates that dish in the local store, and success for the last dish closes the dialog and
 * finishes the activity.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.List;

import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.tablemanager.task.BatchUpdateDishesThread;

 class DishesChangeClassHandler extends Handler
{

  final DishesChangeClassActivity activity;

 DishesChangeClassHandler(DishesChangeClassActivity activity)
  {
    this.activity=activity;
  }

 @SuppressWarnings("unchecked")
 public void handleMessage(Message msg) {
   super.handleMessage(msg);
   // Both cases copy msg.obj into a list and read its first ResultFlag, so the reply list must not
   // be empty.
   switch (msg.what) {
      case 10002:
         this.activity.resultFlags.clear();
         this.activity.resultFlags.addAll((List) msg.obj);
         // Flags "3", "1" and "4" only show the server message. Any other non-zero flag is ignored
         // without a toast.
         if (((ResultFlag)this.activity.resultFlags.get(0)).getResult_flag().equals("3")) {
            Toast.makeText(this.activity, ((ResultFlag)this.activity.resultFlags.get(0)).getMessage(), Toast.LENGTH_SHORT).show();
            return;
         }
         if (((ResultFlag)this.activity.resultFlags.get(0)).getResult_flag().equals("0")) {
           // On success a sync dialog opens, payMchId is set to "yes", and the server message is
           // shown before the dish updates start.
           ServiceDialogHelper.openDialog(this.activity, "正在同步信息...");
            application.payMchId="yes";
            Toast.makeText(this.activity, ((ResultFlag)this.activity.resultFlags.get(0)).getMessage(), Toast.LENGTH_SHORT).show();
            if (this.activity.dishes.size() > 0) {
               for (int i = 0; i < this.activity.dishes.size(); i++) {
                 // Each thread gets the URL-encoded new label, the dish id, its discount price and
                 // its index i in dishes.
                 BatchUpdateDishesThread updateThread = new BatchUpdateDishesThread(this.activity.handler, 10003, URLEncoder.encode(this.activity.label), String.valueOf(((DishesBean)this.activity.dishes.get(i)).getId()), this.activity.restId, this.activity.userId, i, ((DishesBean)this.activity.dishes.get(i)).getDiscount_price());
                 this.activity.executor.execute(updateThread);
               }
               return;
            } else {
              // With no dishes in the class there is nothing to move, so the dialog is closed and
              // the screen finishes at once.
              ServiceDialogHelper.closeDialog();
              this.activity.finish();
               return;
            }
         } else if (((ResultFlag)this.activity.resultFlags.get(0)).getResult_flag().equals("1")) {
            Toast.makeText(this.activity, ((ResultFlag)this.activity.resultFlags.get(0)).getMessage(), Toast.LENGTH_SHORT).show();
            return;
         } else {
            if (((ResultFlag)this.activity.resultFlags.get(0)).getResult_flag().equals("4")) {
               Toast.makeText(this.activity, ((ResultFlag)this.activity.resultFlags.get(0)).getMessage(), Toast.LENGTH_SHORT).show();
            }
            return;
         }
      // arg1 is the dish index. It selects the entry in dishes that is written to the local store,
      // and, counted from 1, it is the number shown in the toasts. A failure for the last dish
      // closes the progress dialog.
      case 10004:
         this.activity.typeList.clear();
         this.activity.typeList.addAll((List) msg.obj);
         int number = msg.arg1 + 1;
         // A non-success reply for the last dish closes the dialog while the screen stays open.
         // Failures for earlier dishes leave the dialog open.
         if (this.activity.dishes.size()-1 == msg.arg1 && !((ResultFlag)this.activity.typeList.get(0)).getResult_flag().equals("0")) {
            ServiceDialogHelper.closeDialog();
         }
         if (((ResultFlag)this.activity.typeList.get(0)).getResult_flag().equals("3")) {
            Toast.makeText(this.activity, new StringBuilder("第").append(number).append("个菜").append(((ResultFlag)this.activity.typeList.get(0)).getMessage()).toString(), Toast.LENGTH_SHORT).show();
            return;
         }
         if (((ResultFlag)this.activity.typeList.get(0)).getResult_flag().equals("0")) {
           // The stored dish is updated with the new label under resId.
           this.activity.dishesDao.updateDishes(this.activity, (DishesBean)this.activity.dishes.get(msg.arg1), this.activity.resId, this.activity.label);
            // Completion is judged by the last index only: the reply whose arg1 equals
            // dishes.size()-1 shows success, closes the dialog and finishes, whatever order the
            // other replies arrived in.
            if (this.activity.dishes.size()-1 == msg.arg1) {
               Toast.makeText(this.activity, "修改分类成功", Toast.LENGTH_SHORT).show();
              ServiceDialogHelper.closeDialog();
              this.activity.finish();
            }
            return;
         } else if (((ResultFlag)this.activity.typeList.get(0)).getResult_flag().equals("1")) {
            Toast.makeText(this.activity, new StringBuilder("第").append(number).append("个菜").append(((ResultFlag)this.activity.typeList.get(0)).getMessage()).toString(), Toast.LENGTH_SHORT).show();
            return;
         } else {
            if (((ResultFlag)this.activity.typeList.get(0)).getResult_flag().equals("4")) {
               Toast.makeText(this.activity, new StringBuilder("第").append(number).append("个菜").append(((ResultFlag)this.activity.typeList.get(0)).getMessage()).toString(), Toast.LENGTH_SHORT).show();
            }
            return;
         }
      default:
         return;
   }
 }
}
