/*
 * Closes MenuLessActivity when its close button is clicked, returning to the previous screen
 * without passing any result.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

/**
 * 关闭按钮单击事件监听器
 *
 */
class MenuLessCloseClickListener implements View.OnClickListener {

    final MenuLessActivity activity;

    MenuLessCloseClickListener(MenuLessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 直接关闭该页
        activity.finish();
    }
}
