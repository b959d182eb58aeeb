/*
 * Name-field counterpart of CodeFocusListener: leaving a non-empty name field runs findStock by
 * name in an AsyncTask, and a hit fills code and unit on the main thread.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import service.jujutec.shangfankuai.bean.StockInfoBean.Response.can_menuinfo_list;

/**
 * 原料名称框失去焦点时按名称查找原料，带出编码和单位，并记下所选原料的id。
 */
class NameFocusListener implements View.OnFocusChangeListener {
	final AddSingleActivity activity;

	NameFocusListener(AddSingleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		final String name = activity.nameEdit.getText().toString().trim();
		if (hasFocus || TextUtils.isEmpty(name)) {
			return;
		}
		new AsyncTask<Void, Void, can_menuinfo_list>() {
			@Override
			protected can_menuinfo_list doInBackground(Void... params) {
				// Matching is by exact dish_name only, since code is null.
				return CodeFocusListener.findStock(activity.singleBean.res_id, "2", null, name);
			}

			@Override
			protected void onPostExecute(can_menuinfo_list stock) {
				// A miss clears only selectedId; the typed fields and the earlier selectedName and
				// selectedUnit stay as they were.
				if (stock == null) {
					activity.selectedId = "";
					return;
				}
				activity.selectedId = stock.id + "";
				activity.selectedName = stock.dish_name;
				activity.selectedUnit = stock.unit;
				activity.codeEdit.setText(stock.code);
				activity.unitEdit.setText(stock.unit);
			}
		}.execute();
	}
}
