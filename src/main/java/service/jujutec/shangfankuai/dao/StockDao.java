package service.jujutec.shangfankuai.dao;

import android.content.Context;
import android.database.Cursor;

/**
 * 库存（原料/单品）的本地查询，读取本地 dishes 表。
 */
public class StockDao {

	/**
	 * 根据菜品id查询名称和编码，返回 {名称, 编码}；查不到时两项都是空串。
	 * The dishes table has no code column yet, so the code stays "" until one is added.
	 */
	public String[] getNameAndCodeById(Context context, int id) {
		String[] nameAndCode = new String[] { "", "" };
		Cursor cursor = DBManager.getInstance(context).query("dishes", null, "id=?",
				new String[] { String.valueOf(id) }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				nameAndCode[0] = cursor.getString(cursor.getColumnIndex("name"));
				int codeIndex = cursor.getColumnIndex("code");
				if (codeIndex >= 0) {
					nameAndCode[1] = cursor.getString(codeIndex);
				}
			}
			cursor.close();
		}
		return nameAndCode;
	}
}
