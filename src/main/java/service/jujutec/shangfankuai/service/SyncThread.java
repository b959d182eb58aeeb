/*
 * Downloads the restaurant's menu page by page and stores each page in the local database through
 * MenuDbManager. When a page has no dishes, it signals DownloadService to stop and, if the
 * from-more flag is set, tells SettingActivity the update is done. The caller must set the flags
 * before start().
 */
package service.jujutec.shangfankuai.service;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.activity.SettingActivity;
import service.jujutec.shangfankuai.bean.BooK;
import service.jujutec.shangfankuai.database.MenuDbManager;

public class SyncThread extends Thread {
	private String restId;
	private boolean firstLog;
	private boolean fromMore;
	private MenuDbManager dbManager;
	private List<BooK> books = new ArrayList<BooK>();

	public SyncThread(MenuDbManager dbManager, String restId) {
		this.dbManager = dbManager;
		this.restId = restId;
	}

	protected void syncDishes(String restId) {

		ApiService apiService = ApiService.getService();
		boolean isThere = true;
		JSONArray jsonArray;
		JSONObject jsonObject;
		int pageNo = 1;
		String ret;
		// Page numbers start at 1 and rise by one per pass. The loop ends on an empty page, an
		// empty response or any exception, and only the empty-page case sends the stop and finish
		// messages.
		while (isThere) {
			try {
				ret = apiService.getDishById(restId, "", String.valueOf(pageNo));
				Log.v("ret", ret);
				if (TextUtils.isEmpty(ret))
					isThere = false;
				if (ret != null) {
					jsonObject = new JSONObject(ret);
					jsonObject = jsonObject.getJSONObject("Response");
					jsonArray = jsonObject.getJSONArray("can_menuinfo_list");
					if (jsonArray == null || jsonArray.length() <= 0) {
						// Needs DownloadService to have been created, since its static handler
						// stays null until then.
						DownloadService.handler.sendEmptyMessage(11000);
						Log.e("send message", "stop service");
						if (fromMore) {
							SettingActivity.handler.sendEmptyMessage(11001);
							Log.e("send message", "update  finish");
						}
						return;
					} else {
						// The list is reused across pages and cleared first, so each insert
						// receives only the current page.
						books.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							BooK dish = new BooK();
							jsonObject = jsonArray.getJSONObject(i);
							dish.setId(jsonObject.getInt("id"));
							dish.setName(jsonObject.getString("dish_name"));
							dish.setPrice(jsonObject.getDouble("dish_price"));
							dish.setDiscount(jsonObject.getDouble("discount_price"));
							dish.setDish_btype(jsonObject.getString("dish_btype"));
							dish.setRest_id(jsonObject.getString("res_id"));
							dish.setDish_icon(jsonObject.getString("dish_icon"));
							dish.setType(jsonObject.getString("type"));
							books.add(dish);
						}
						dbManager.insertMenu(books);
						// 数据插入完毕
						Log.e("插入数据", "insert over");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				isThere = false;
			}
			// 获取下一页数据
			pageNo = pageNo + 1;
		}
	}

	@Override
	public void run() {
		super.run();
		syncDishes(restId);
	}

	public void setFirstLog(boolean firstLog) {
		this.firstLog = firstLog;
	}

	public void setFromMore(boolean fromMore) {
		this.fromMore = fromMore;
	}
}
