/*
 * Persists StockManagerActivity's stock-deduction switch each time it flips.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.widget.CompoundButton;

/**
 * Saves the stock-deduction switch into the "stock_change" preference of "user".
 */
class StockChangeToggleListener implements CompoundButton.OnCheckedChangeListener {
	final StockManagerActivity activity;

	StockChangeToggleListener(StockManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// commit writes synchronously, so the value is saved before the callback returns.
		activity.prefs.edit().putBoolean("stock_change", isChecked).commit();
	}
}
