/*
 * Applies the order-type filter chosen in the popup, using the clicked view's id as the type, then
 * closes the popup and shows the type name as a toast. Ids 0 to 3 are dine-in, takeaway, booking
 * and all; any other id is filtered with no toast.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

class TakeAndInTypeClickListener implements View.OnClickListener {
	final ReportTakeAndInActivity activity;

	TakeAndInTypeClickListener(ReportTakeAndInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.filterOrderType(v.getId());
		this.activity.promotion_choose.dismiss();
		switch (v.getId()) {
			case 0:
				ToastUtil.makeLongText(this.activity, "堂食");
				break;
			case 1:
				ToastUtil.makeLongText(this.activity, "外卖");
				break;
			case 2:
				ToastUtil.makeLongText(this.activity, "预订");
				break;
			case 3:
				ToastUtil.makeLongText(this.activity, "全部");
				break;
		}
	}
}
