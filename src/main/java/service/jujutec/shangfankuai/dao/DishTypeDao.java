/*
 * Reads and rebuilds the local "dishtypes" table through the DBManager singleton. Both getters
 * filter on res_id and sort by toporder. initDishTypes clears the table and then inserts one row
 * for each item in the list it is given.
 */
package service.jujutec.shangfankuai.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.bean.CanMenuType;

public class DishTypeDao {
	/**
	 * 获取所有的菜品种类名称
	 */
	public List<String> getAll(Context context,int res_id) {
		List<String> temp = new ArrayList<String>();
		// The query returns null after a database error. In that case the loop is skipped and an
		// empty list is returned.
		Cursor cursor = DBManager.getInstance(context).query("dishtypes", null, "res_id=?",
				new String[] {String.valueOf(res_id)},
				null, null, "toporder");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				temp.add(cursor.getString(cursor.getColumnIndex("name")));
			}
			cursor.close();
		}
		return temp;
	}

	/**
	 * 获取所有的菜品种类
	 */
	public List<CanMenuType> getAllMenutype(Context context,int res_id) {
		List<CanMenuType> temp = new ArrayList<CanMenuType>();
		Cursor cursor = DBManager.getInstance(context).query("dishtypes", null,
				"res_id=?", new String[] { String.valueOf(res_id) }, null, null,
				"toporder");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CanMenuType menutype = new CanMenuType();
				// The id column is read as a string, while toporder is read as an int.
				menutype.setId(cursor.getString(cursor.getColumnIndex("id")));
				menutype.setBtype_name(cursor.getString(cursor
						.getColumnIndex("name")));
				menutype.setRes_id(cursor.getString(cursor
						.getColumnIndex("res_id")));
				menutype.setTopOrder(cursor.getInt(cursor
						.getColumnIndex("toporder")));
				temp.add(menutype);
			}
			cursor.close();
		}
		return temp;
	}

	public void initDishTypes(Context context, List<CanMenuType> list,
			int res_id) {
		// A null where clause deletes every row in the table, not only the rows for res_id.
		DBManager.getInstance(context).delete("dishtypes", null, null);
		// Each row is inserted in its own call, with no transaction. A failed insert is dropped
		// silently, so an error partway through leaves only some of the rows in place.
		for (int i = 0; i < list.size(); i++) {
			ContentValues values = new ContentValues();
			// The res_id argument is stored, not the res_id held by each item in the list.
			values.put("res_id", res_id);
			values.put("name", list.get(i).getBtype_name());
			values.put("id", list.get(i).getId());
			values.put("toporder", list.get(i).getTopOrder());
			DBManager.getInstance(context).insert("dishtypes", null, values);
		}
	}

}
