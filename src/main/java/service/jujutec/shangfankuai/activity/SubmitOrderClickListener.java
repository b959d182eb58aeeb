/*
 * On click prints a console marker and opens Menuiden's order popup through showPopup; no order is
 * sent from here.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

/**
 * 提交订单按钮单击时事件监听器
 *
 */
class SubmitOrderClickListener implements View.OnClickListener {

    final Menuiden activity;

    SubmitOrderClickListener(Menuiden activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        System.out.println("======213");
        activity.showPopup();
    }
}
