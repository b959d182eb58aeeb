/*
 * Redraws the order list each time the detail popup closes, so changes made to the shown orders
 * while it was open appear.
 */
package service.jujutec.shangfankuai.activity;

import android.widget.PopupWindow;

/**
 * 自有外卖详情弹窗关闭：重绘订单列表
 */
class SelfDetailDismissListener implements PopupWindow.OnDismissListener {
    final WaiMaiActivity activity;

    SelfDetailDismissListener(WaiMaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.orderAdapter.notifyDataSetChanged();
    }
}
