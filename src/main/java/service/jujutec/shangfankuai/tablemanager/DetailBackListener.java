package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

/**
 * Back icon of the stock detail: closes the screen.
 */
class DetailBackListener implements View.OnClickListener {
	final StockDetailActivity activity;

	DetailBackListener(StockDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
