/*
 * label is written on every click, before validation, so a rejected name still replaces the
 * previous value. The network call runs on the activity executor, and its parsed reply goes to the
 * activity handler. A failure is reported only as a toast.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;
import android.widget.EditText;

import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;
import android.widget.Toast;

import service.jujutec.shangfankuai.request.ToastUtil;

/**
 * Checks the typed class name, keeps it in label and sends the rename of the class.
 */
class DishesChangeClassNameClickListener implements View.OnClickListener {
    final DishesChangeClassActivity activity;
    private final EditText nameField;

    DishesChangeClassNameClickListener(DishesChangeClassActivity activity, EditText text) {
        this.activity = activity;
        this.nameField = text;
    }

    @Override
    public void onClick(View view) {
        this.activity.label = this.nameField.getText().toString();
        if (this.activity.label.equals("")) {
            Toast.makeText(this.activity, "请输入分类", Toast.LENGTH_SHORT).show();
        } else if (this.activity.label.length() > 15) {
            ToastUtil.makeLongText(this.activity, "菜品分类名称不得多于15个字符，请重新输入");
        } else {
            // Backslashes become slashes before sending, so a\b is sent as a/b.
            if (this.activity.label.contains("\\")) {
                this.activity.label = this.activity.label.replace("\\", "/");
            }
            // 分类改名，回复 10002 后再逐个修改该分类下的菜品
            this.activity.executor.execute(new Runnable() {
                public void run() {
                    try {
                        String result = ApiService.getService().changeDishesType(activity.label, activity.typeId,
                                activity.restId, activity.userId);
                        // The parsed list becomes the message object, which the 10002 case reads
                        // as ResultFlag entries.
                        activity.handler.sendMessage(activity.handler.obtainMessage(10002,
                                OrderDataParser.getRedueceList(result, 0)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception in the request or in parsing is printed, and the toast is
                        // posted through the handler so it shows on the handler's thread.
                        activity.handler.post(new Runnable() {
                            public void run() {
                                Toast.makeText(activity, "分类修改失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        }
    }
}
