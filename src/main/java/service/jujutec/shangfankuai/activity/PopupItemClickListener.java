package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.widget.TextView;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.helper.PopupUtil;

class PopupItemClickListener implements View.OnClickListener, PopupUtil.OnPopupListSelectedListener {

    final CashierQuicklyActivity activity;
    /** WaiMaiActivity's type and condition popups; the button tells which one was opened. */
    final WaiMaiActivity waiMaiActivity;
    private final TextView button;

    PopupItemClickListener(CashierQuicklyActivity activity) {
        this.activity = activity;
        this.waiMaiActivity = null;
        this.button = null;
    }

    PopupItemClickListener(WaiMaiActivity activity, TextView button) {
        this.activity = null;
        this.waiMaiActivity = activity;
        this.button = button;
    }

    /**
     * position[0] is the chosen row: the takeaway type (0 自有外卖, 1 美团外卖) or the condition (0 to
     * 3). The list then reloads from page 1.
     */
    @Override
    public void onPopupListSelected(int[] position) {
        if (button.getId() == R.id.btn_select_waimai) {
            waiMaiActivity.typeIndex = position[0];
        } else {
            waiMaiActivity.conditionIndex = position[0];
        }
        waiMaiActivity.updateTabTexts();
        waiMaiActivity.refreshList();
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
