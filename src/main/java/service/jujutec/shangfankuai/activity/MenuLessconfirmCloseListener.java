/*
 * Closes MenuLessconfirm on click without sending anything or starting any refund thread.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

/**
 * 关闭按钮单击事件，关闭窗口
 *
 */
class MenuLessconfirmCloseListener implements View.OnClickListener {
    final MenuLessconfirm activity;

    MenuLessconfirmCloseListener(MenuLessconfirm activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
