package service.jujutec.shangfankuai.activity;

import android.view.View;

class TableNumClickListener implements View.OnClickListener {
    final OrderConfirmHandler2 handler;

    TableNumClickListener(OrderConfirmHandler2 orderconfirmhandler2) {
        super();
        this.handler = orderconfirmhandler2;
    }

    @Override
    public void onClick(View v) {
        // The current table number is saved in oldTableId before the empty-table dialog opens.
        handler.activity.oldTableId = handler.activity.tableNum + "";
        handler.activity.showEmptyTableDialog();
    }
}
