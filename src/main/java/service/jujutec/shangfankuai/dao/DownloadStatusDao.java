/*
 * Keeps, per res_id, three integer flags in the downloadstatus table recording whether the menu,
 * table states and in-store bookings were downloaded. Each setter calls isResExists first, then
 * updates the existing row or inserts a new one; this keeps one row per res_id as long as writes
 * go through these setters. Each getter reads its flag from the matching row and returns true when
 * no row exists or the flag reads 0.
 */
package service.jujutec.shangfankuai.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * 菜单、餐桌、预订是否已经下载
 */

public class DownloadStatusDao {

	// 设置已经下载了菜单
	public void setMenuFirstDownloaded(Context context,int res_id,int isFirst) {
		boolean flag = isResExists(context, res_id);
		ContentValues values = new ContentValues();
		values.put("ismenufirst", isFirst);
		if (flag) {
			DBManager.getInstance(context).update("downloadstatus",
					values, "res_id=?", new String[] { String.valueOf(res_id) });
		} else {
			// A new row gets only res_id and this one flag; the other two flag columns stay null.
			values.put("res_id", res_id);
			DBManager.getInstance(context).insert("downloadstatus",
					null, values);
		}
	}
	
	/**
	 * For example, after setMenuFirstDownloaded(ctx, 7, 1) this returns false for res_id 7, while
	 * an unknown res_id or a stored 0 gives true. If several rows match, the last one read
	 * decides.
	 */
	public boolean isMenuFirstDownloaded(Context context,int res_id) {
		Cursor cursor = DBManager.getInstance(context).query("downloadstatus",
				null, "res_id=?", new String[] { String.valueOf(res_id) }, null, null, null);
		int nums = 0;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				nums = cursor.getInt(cursor.getColumnIndex("ismenufirst"));
			}
			cursor.close();
		}
		if (nums == 0) {
			return true;// 没下载过
		} else {
			return false;
		}
	}

	// 设置已经下载了桌台预订状态
	public void setTableFirstDownloaded(Context context,int res_id,int isFirst) {
		boolean flag = isResExists(context, res_id);
		ContentValues values = new ContentValues();
		values.put("istablefirst", isFirst);
		if (flag) {
			DBManager.getInstance(context).update("downloadstatus",
					values, "res_id=?", new String[] { String.valueOf(res_id) });
		} else {
			values.put("res_id", res_id);
			DBManager.getInstance(context).insert("downloadstatus",
					null, values);
		}
	}
	
	/**
	 * Same rule as isMenuFirstDownloaded, read from istablefirst.
	 */
	public boolean isTableFirstDownloaded(Context context,int res_id) {
		Cursor cursor = DBManager.getInstance(context).query("downloadstatus",
				null, "res_id=?", new String[] { String.valueOf(res_id) }, null, null, null);
		int nums = 0;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				nums = cursor.getInt(cursor.getColumnIndex("istablefirst"));
			}
			cursor.close();
		}
		if (nums == 0) {
			return true;// 没下载过
		} else {
			return false;
		}
	}

	// 设置已经下载了店内预订状态
	public void setCanOrderFirstDownloaded(Context context,int res_id,int isFirst) {
		boolean flag = isResExists(context, res_id);
		ContentValues values = new ContentValues();
		values.put("iscanorderfirst", isFirst);
		if (flag) {
			DBManager.getInstance(context).update("downloadstatus",
					values, "res_id=?", new String[] { String.valueOf(res_id) });
		} else {
			values.put("res_id", res_id);
			DBManager.getInstance(context).insert("downloadstatus",
					null, values);
		}
	}
	
	/**
	 * Same rule as isMenuFirstDownloaded, read from iscanorderfirst.
	 */
	public boolean isCanOrderFirstDownloaded(Context context,int res_id) {
		Cursor cursor = DBManager.getInstance(context).query("downloadstatus",
				null, "res_id=?", new String[] { String.valueOf(res_id) }, null, null, null);
		int nums = 0;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				nums = cursor.getInt(cursor.getColumnIndex("iscanorderfirst"));
			}
			cursor.close();
		}
		if (nums == 0) {
			return true;// 没下载过
		} else {
			return false;
		}
	}
	
	// 判断记录是否已经添加
	public boolean isResExists(Context context,int res_id) {
		// Counts matching rows by stepping through the cursor; any count above zero means res_id
		// already has a row. A null cursor counts as no row.
		Cursor cursor = DBManager.getInstance(context).query("downloadstatus",
				null, "res_id=?", new String[] { String.valueOf(res_id) },
				null, null, null);
		int nums = 0;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				nums++;
			}
			cursor.close();
		}
		if (nums > 0) {
			return true; // 已经添加
		} else {
			return false;
		}
	}

}
