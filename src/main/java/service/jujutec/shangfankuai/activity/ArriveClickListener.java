/*
 * Marks an order as arrived. The button is disabled and the label set at once, while ArriveThread
 * sends the update in the background and restores both if it fails.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

/**
 * 到店
 */
class ArriveClickListener implements View.OnClickListener {
    final OrderConfirmHandler handler;

    ArriveClickListener(OrderConfirmHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        new ArriveThread(this)
                .start();
        handler.orderConfirm.checkTypeButton
                .setEnabled(false);
        handler.orderConfirm.checkTypeView.setText("已到店");
    }
}
