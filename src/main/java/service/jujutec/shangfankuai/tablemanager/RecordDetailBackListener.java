package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

/**
 * Back icon of the stock record detail: closes the screen.
 */
class RecordDetailBackListener implements View.OnClickListener {
	final StockRecordDetailActivity activity;

	RecordDetailBackListener(StockRecordDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
