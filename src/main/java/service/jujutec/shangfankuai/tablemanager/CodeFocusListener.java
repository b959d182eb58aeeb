/*
 * When the code field of AddSingleActivity loses focus, the lookup runs in an AsyncTask and its
 * result is applied on the main thread to the activity's selected fields and edit texts.
 * findStock, the blocking search, is also used by NameFocusListener and StockCodeFocusListener,
 * each passing only one of code or name.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import service.jujutec.shangfankuai.bean.StockInfoBean;
import service.jujutec.shangfankuai.bean.StockInfoBean.Response.can_menuinfo_list;
import service.jujutec.shangfankuai.common.StockApi;

/**
 * 原料编码框失去焦点时按编码查找原料，带出名称和单位，并记下所选原料的id。
 */
class CodeFocusListener implements View.OnFocusChangeListener {
	final AddSingleActivity activity;

	CodeFocusListener(AddSingleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		final String code = activity.codeEdit.getText().toString().trim();
		// Only leaving a non-empty field starts a request, and every such focus loss starts a new
		// one, even for an unchanged code.
		if (hasFocus || TextUtils.isEmpty(code)) {
			return;
		}
		new AsyncTask<Void, Void, can_menuinfo_list>() {
			@Override
			protected can_menuinfo_list doInBackground(Void... params) {
				return findStock(activity.singleBean.res_id, "2", code, null);
			}

			@Override
			protected void onPostExecute(can_menuinfo_list stock) {
				// Nothing found leaves the fields as typed and clears the selection.
				if (stock == null) {
					activity.selectedId = "";
					return;
				}
				activity.selectedId = stock.id + "";
				activity.selectedName = stock.dish_name;
				activity.selectedUnit = stock.unit;
				activity.nameEdit.setText(stock.dish_name);
				activity.unitEdit.setText(stock.unit);
			}
		}.execute();
	}

	/**
	 * 在餐厅的库存项中查找编码或名称相同的一项，type 同 StockApi.doGetLookStockNum；找不到或请求失败时返回null。
	 * Runs the request on the calling thread.
	 */
	static can_menuinfo_list findStock(String restId, String type, String code, String name) {
		StockInfoBean bean = StockApi.doGetLookStockNum(restId, "1", "1000", type);
		if (bean == null || bean.Response == null || bean.Response.can_menuinfo_list == null) {
			return null;
		}
		List<can_menuinfo_list> list = bean.Response.can_menuinfo_list;
		for (int i = 0; i < list.size(); i++) {
			can_menuinfo_list stock = list.get(i);
			// The first item whose code or name equals the argument exactly is returned, and a
			// null argument matches nothing.
			if ((code != null && code.equals(stock.code)) || (name != null && name.equals(stock.dish_name))) {
				return stock;
			}
		}
		return null;
	}
}
