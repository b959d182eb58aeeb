/*
 * Closes WechatOrderInstructionActivity by calling finish when its close button is tapped; nothing
 * is saved or returned.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

// 关闭按钮
class WechatInstructionCloseListener implements View.OnClickListener {
    final WechatOrderInstructionActivity activity;

    WechatInstructionCloseListener(WechatOrderInstructionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
