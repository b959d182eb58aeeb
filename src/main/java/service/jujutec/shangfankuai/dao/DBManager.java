/*
 * Keeps one shared SQLite connection for the app behind a lazily created singleton, built from a
 * DatabaseHelper. Every CRUD method takes the lockBytes monitor, calls getDBConn to open or reopen
 * the database, runs one SQLiteDatabase call and catches any exception, which it turns into 0 or
 * null. releaseDBConn closes the connection, and the next CRUD call reopens it.
 */
package service.jujutec.shangfankuai.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * 数据库管理类，负责连接数据库，对数据表的增删改查等操作。
 */
public class DBManager {
	// 定义外部操作的数据库连接工具
	private static DatabaseHelper dbHelper = null;
	// 定义外部操作的数据库
	private static SQLiteDatabase database = null;
	/**
	 * Every query and write, and releaseDBConn, synchronize on lockBytes, so they run one at a
	 * time. lockObject is used only while the instance is being created.
	 */
	private static final byte[] lockBytes = new byte[0];
	private static final Object lockObject = new Object();

	private static DBManager instance = null;

	/**
	 * 构造方法
	 */
	private DBManager(Context context) {
		// 创建数据库连接工具
		dbHelper = new DatabaseHelper(context);
		Log.v("DBManager", "DBManager构造函数is called");
	}

	/**
	 * The Context from the first call builds the helper. Contexts passed on later calls are
	 * ignored.
	 */
	public static synchronized DBManager getInstance(Context context) {
		if (instance == null) {
			synchronized (lockObject){
				if (instance == null) {
					instance = new DBManager(context);
				}
			}

		}

		return instance;
	}

	/**
	 * 删除方法
	 */
	public int delete(String table, String whereClause, String[] whereArgs) {
		// Returns the number of rows deleted. An exception also yields 0, so a failure looks the
		// same as a where clause that matched nothing.
		synchronized (lockBytes) {
			try {
				getDBConn();
				return database.delete(table, whereClause, whereArgs);
			} catch (Exception ex) {
				ex.printStackTrace();
				return 0;
			}
		}
	}

	/**
	 * 获得数据库链接，数据库未打开时重新打开。
	 */
	public void getDBConn() {
		// 首先判断数据库是否已获取
		if (database == null) {
			// This method has no lock of its own. Callers reach it inside lockBytes, which keeps
			// two threads from opening the database at once.
			database = dbHelper.getReadableDatabase();
		} else {
			// 接着判断数据库是否被关闭
			if (!database.isOpen()) {
				database = dbHelper.getReadableDatabase();
			}
		}
		Log.v("DBManager", "创建数据库连接");
	}

	/**
	 * 插入方法
	 */
	public long insert(String table, String nullColumnHack,
			ContentValues initialValues) {
		synchronized (lockBytes) {
			try {
				getDBConn();
				// SQLite itself returns -1 on a failed insert, but an exception here returns 0.
				return database.insert(table, nullColumnHack, initialValues);
			} catch (Exception ex) {
				ex.printStackTrace();
				return 0;
			}
		}
	}

	/**
	 * 查询方法
	 */
	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		synchronized (lockBytes) {
			Cursor cur = null;
			try {
				getDBConn();
				cur = database.query(table, columns, selection, selectionArgs,
						groupBy, having, orderBy);
				// The cursor is returned open, and the caller must close it. A releaseDBConn call
				// made while the cursor is still being read closes the database under it.
				return cur;
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * 另一种形式的查询方法，带limit
	 */
	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		synchronized (lockBytes) {
			Cursor cur = null;
			try {
				getDBConn();
				cur = database.query(table, columns, selection, selectionArgs,
						groupBy, having, orderBy, limit);
				return cur;
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * 原始查询方法，使用方需要自己实现关联查询的语句
	 */
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		synchronized (lockBytes) {
			Cursor cur = null;
			try {
				getDBConn();
				cur = database.rawQuery(sql, selectionArgs);
				return cur;
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * 释放数据库链接。
	 */
	public void releaseDBConn() {
		synchronized (lockBytes) {
			// 如果数据库不为空，就关闭掉。
			if (database != null) {
				// The field is left non-null after close. getDBConn's isOpen check is what reopens
				// it.
				database.close();
				Log.v("DBManager", "释放数据库连接");
			}
		}
	}

	/**
	 * 修改方法
	 */
	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		synchronized (lockBytes) {
			try {
				getDBConn();
				// Returns the number of rows changed, or 0 if an exception is caught.
				return database.update(table, values, whereClause, whereArgs);
			} catch (Exception ex) {
				ex.printStackTrace();
				return 0;
			}
		}
	}
}
