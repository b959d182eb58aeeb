package service.jujutec.shangfankuai.activity;

import android.view.View;

class PopupItemClickListener implements View.OnClickListener {

    final CashierQuicklyActivity activity;

    PopupItemClickListener(CashierQuicklyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // View id 0 clears the filter, and id n filters on n-1, e.g. id 3 gives "2". The id also
        // indexes categoryLabels.
        if (view.getId() == 0) {
            activity.orderIdFilter = "";
        } else {
            activity.orderIdFilter = (view.getId() - 1) + "";
        }
        activity.allText.setText(activity.categoryLabels.get(view.getId()));
        activity.loadOrders();
        activity.classifyPopup.dismiss();
    }
}
