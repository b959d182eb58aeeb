/*
 * Handles the result of creating a table for TableManagerActivity. On what=10002 it closes the
 * service dialog and replaces rooms with the list in message.obj. It then acts on the first
 * entry's result flag: "0" means success, "1", "3" and "4" show the server's message, and any
 * other flag does nothing.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.ToastUtil;

class TableManagerHandler extends Handler {
    final TableManagerActivity activity;

    TableManagerHandler(TableManagerActivity tablemanageractivity) {
        activity = tablemanageractivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 10002:
                ServiceDialogHelper.closeDialog();
                activity.rooms.clear();
                // message.obj must be a non-empty List whose first element is a ResultFlag;
                // otherwise get(0) or the cast throws.
                activity.rooms.addAll((List) message.obj);
                System.out.println("=====" + String.valueOf(activity.rooms));
                if (((ResultFlag) activity.rooms.get(0)).getResult_flag().equals("3")) {
                    Toast.makeText(activity, ((ResultFlag) activity.rooms.get(0)).getMessage(), Toast.LENGTH_SHORT).show();
                } else if (((ResultFlag) activity.rooms.get(0)).getResult_flag().equals("0")) {
                    // dialog may already be null after TableManagerDialogDismissListener has run.
                    if (activity.dialog != null) {
                        activity.dialog.dismiss();
                    }
                    // On first login the user goes straight on to DishesClassifyActivity and
                    // nothing is saved locally here. Otherwise the table is added to the local
                    // database using the id from the result and the activity's form fields.
                    if (activity.firstLogin) {
                        ToastUtil.makeShortText(activity, "创建桌台成功，请创建菜品分类");
                        Intent intent = new Intent(activity, DishesClassifyActivity.class);
                        activity.startActivity(intent);


                    } else {
                        Toast.makeText(activity, "新建成功,请刷新...", Toast.LENGTH_SHORT).show();
                        activity.dbHelper.addOneTable(activity, ((ResultFlag) activity.rooms.get(0)).getId(), activity.tableNumber, activity.restId, activity.tableHouse, activity.tableStatus, activity.peopleNumber, "", "", activity.userId, activity.userId, "0");
                    }
                } else if (((ResultFlag) activity.rooms.get(0)).getResult_flag().equals("1")) {
                    Toast.makeText(activity, ((ResultFlag) activity.rooms.get(0)).getMessage(), Toast.LENGTH_SHORT).show();
                } else if (((ResultFlag) activity.rooms.get(0)).getResult_flag().equals("4")) {
                    Toast.makeText(activity, ((ResultFlag) activity.rooms.get(0)).getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
