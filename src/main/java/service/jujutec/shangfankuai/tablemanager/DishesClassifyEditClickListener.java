/*
 * Handles the confirm button of the class dialog. It checks the trimmed name and sort order,
 * closes the dialog, and then either adds a class or changes an existing one. The task's reply
 * goes to the activity handler as 10003 for an add and as 10007 for a change.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import service.jujutec.shangfankuai.bean.CanMenuType;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.tablemanager.task.AddDishesTypeTask;
import service.jujutec.shangfankuai.tablemanager.task.ChangeDishesTypeTask;

class DishesClassifyEditClickListener implements View.OnClickListener {
    final DishesClassifyActivity activity;
    private final EditText nameField;
    private final EditText orderField;
    /**
     * Read only when type is 1; it holds the class being edited.
     */
    private final CanMenuType dishType;
    /**
     * 0 adds a class, 1 modifies dishType, and any other value only closes the dialog.
     */
    private final int type;

    DishesClassifyEditClickListener(DishesClassifyActivity activity, EditText nameField, EditText orderField, int type, CanMenuType dishType) {
        this.activity = activity;
        this.nameField = nameField;
        this.orderField = orderField;
        this.type = type;
        this.dishType = dishType;
    }

    @Override
    public void onClick(View view) {
        String name = this.nameField.getText().toString().trim();
        String order = this.orderField.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.makeShortText(this.activity.context, "请输入菜品名称");
        } else if (name.length() > 15) {
            ToastUtil.makeShortText(this.activity.context, "菜品名字不得多于15个字符，请重新输入");
        } else if (TextUtils.isEmpty(order)) {
            ToastUtil.makeShortText(this.activity.context, "请输入排序号");
        } else {
            // The dialog is dismissed before the type branch, so it also closes when a modify
            // changes nothing.
            this.activity.dialog.dismiss();
            if (this.type == 0) {
                ServiceDialogHelper.openDialog(this.activity, "正在添加分类，请稍后...");
                // order must be an integer string, or Integer.parseInt throws
                // NumberFormatException after the dialog has closed.
                new AddDishesTypeTask(this.activity.handler, 10003, name, this.activity.restId, this.activity.userId, Integer.parseInt(order)).start();
            } else if (this.type == 1 && (!name.equals(this.dishType.getBtype_name()) || !order.equals(new StringBuilder(String.valueOf(this.dishType.getTopOrder())).toString()))) {
                ServiceDialogHelper.openDialog(this.activity, "正在修改分类，请稍后...");
                new ChangeDishesTypeTask(this.activity.handler, 10007, name, new StringBuilder(String.valueOf(this.dishType.getId())).toString(), this.activity.restId, this.activity.userId, Integer.parseInt(order)).start();
            }
        }
    }
}
