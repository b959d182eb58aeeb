/*
 * InOutStockActivity's version of CodeFocusListener: leaving a non-empty code field runs findStock
 * by code in an AsyncTask, and a hit fills name and unit on the main thread.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import service.jujutec.shangfankuai.bean.StockInfoBean.Response.can_menuinfo_list;

/**
 * 编码框失去焦点时按编码查找库存项，带出名称和单位，并记下其id作为出入库的菜品id。
 */
class StockCodeFocusListener implements View.OnFocusChangeListener {
	final InOutStockActivity activity;

	StockCodeFocusListener(InOutStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		final String code = activity.codeEdit.getText().toString().trim();
		if (hasFocus || TextUtils.isEmpty(code)) {
			return;
		}
		new AsyncTask<Void, Void, can_menuinfo_list>() {
			@Override
			protected can_menuinfo_list doInBackground(Void... params) {
				// An empty type is passed here, unlike the "2" used by AddSingleActivity's
				// listeners.
				return CodeFocusListener.findStock(activity.restId, "", code, null);
			}

			@Override
			protected void onPostExecute(can_menuinfo_list stock) {
				// Nothing found leaves the fields as typed.
				if (stock == null) {
					return;
				}
				// A miss leaves resId as it was, so an earlier match still applies.
				activity.resId = stock.id + "";
				activity.nameEdit.setText(stock.dish_name);
				activity.unitEdit.setText(stock.unit);
			}
		}.execute();
	}
}
