/*
 * When the Meituan order detail popup closes, tells the order adapter to redraw its rows from the
 * data it holds.
 */
package service.jujutec.shangfankuai.activity;

import android.widget.PopupWindow;

/**
 * 美团外卖详情弹窗关闭：重绘订单列表
 */
class MeiTuanDetailDismissListener implements PopupWindow.OnDismissListener {
    final WaiMaiActivity activity;

    MeiTuanDetailDismissListener(WaiMaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.orderAdapter.notifyDataSetChanged();
    }
}
