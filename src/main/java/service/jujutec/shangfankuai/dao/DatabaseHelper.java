/*
 * Defines the SQLite schema of the app's local database and hands it to SQLiteOpenHelper.
 * SQLiteOpenHelper calls onCreate when the file does not exist yet, and onUpgrade when the file
 * was written under a lower version than DATABASE_VERSION. onCreate builds twelve tables: orders
 * and ordered dishes, dishes and dish types, tables, checkouts, staff, members and member charges,
 * download flags, and phone records. onUpgrade rebuilds only dishes and dishtypes; every other
 * table keeps its rows and columns across an upgrade.
 */
package service.jujutec.shangfankuai.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "jujutec.db";
	/**
	 * Stored inside the database file. Opening a file that carries a lower number runs onUpgrade,
	 * so raising this is how existing installs pick up the dishes and dishtypes definitions.
	 */
	private static final int DATABASE_VERSION = 15;

	/**
	 * Passes a null cursor factory, so default cursors are used. No database is opened here, only
	 * on the first getReadableDatabase or getWritableDatabase call.
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Runs only when the file is first created; IF NOT EXISTS turns each statement into a no-op
	 * for a table already present. SQLite accepts sizes such as varchar(100) or FLOAT(9,2) but
	 * does not enforce them, so a longer string or a third decimal place is stored as given.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// lid is the local autoincrement key, while id is a plain text column with no uniqueness,
		// so several rows can share one id.
		db.execSQL("CREATE TABLE IF NOT EXISTS can_dishes_order ("
				+ "lid integer primary key autoincrement,"
				+ "id varchar(100),user_id integer,"
				+ "res_id integer,"
				+ "order_id varchar(100),"
				+ "order_lid integer,"
				+ "dishes varchar(1000), "
				+ "remarks varchar(100),"
				+ "person_num INTEGER, "
				+ "total_price FLOAT(9,2),"
				+ "discount_price float(9,2),"
				+ "final_price float(9,2),"
				+ "avg_price float(9,2),"
				+ "updatetime varchar(20),"
				+ "createtime varchar(20),"
				+ "pre_pay float,"
				+ "order_type integer,"
				+ "status integer,"
				+ "syn_status integer,"
				+ "print_type integer)");
        // id is an integer primary key without autoincrement, which makes it the rowid. A supplied
        // id is stored as is, a duplicate id makes the insert fail, and an omitted id is picked by
        // SQLite. This must stay identical to the definition in onUpgrade.
        db.execSQL("CREATE TABLE IF NOT EXISTS dishes ("
                + "id integer primary key,"
                + "res_id integer, "
                + "name varchar(100),"
                + "dish_icon varchar(1000), "
                + "price FLOAT(9,2),"
                + "type integer,"
                + "typeid integer,"
                + "num integer,"
                + "discount_price varchar,"
                + "dish_name varchar,"
                + "dish_price varchar,"
                + "discount_type varchar,"
                + "detail_drpt varchar,"
                + "dish_btype varchar,"
                + "dish_stype varchar,"
                + "picture varchar,"
                + "code_pic varchar,"
                + "active_type varchar,"
                + "stock_num varchar,"
                + "createtime varchar,"
                + "updatetime varchar,"
                + "pre_price varchar,"
                + "score varchar,"
                + "recommend varchar, " + "toporder integer)");
		// sql语句建表
		db.execSQL("CREATE TABLE IF NOT EXISTS tables ("
				+ "id integer primary key autoincrement,"
				+ "res_id integer," + "table_id varchar(12),"
				+ "table_type integer," + "table_name varchar(64),"
				+ "person_nums integer," + "status integer,"
				+ "create_time varchar(20)," + "update_time varchar(20),"
				+ "create_id varchar(64)," + "operator_id varchar(64),"
				+ "syn_status integer)");
		// lid is the local key; id, order_id and order_lid are plain integer columns with no
		// foreign-key constraint.
		db.execSQL("CREATE TABLE IF NOT EXISTS checkout ("
				+ "lid integer primary key autoincrement,"
				+ "id integer," + "res_id integer,"
				+ "order_id integer," + "order_lid integer,"
				+ "money float(11,2)," + "pay_account varchar,"
				+ "receive_account varchar," + "pay_type integer,"
				+ "receive_type integer," + "pay_status integer,"
				+ "finish_time varchar(20)," + "failed_reason varchar,"
				+ "update_time varchar(20)," + "copyright integer,"
				+ "status integer," + "syn_status integer)");
		// id is text and not unique; only the autoincrement lid is kept distinct by SQLite.
		db.execSQL("CREATE TABLE IF NOT EXISTS can_order ("
				+ "lid integer primary key autoincrement,"
				+ "id varchar(100),"
				+ "res_id integer," + "user_id integer,"
				+ "order_time varchar(20)," + "check_time varchar(20),"
				+ "person_num integer," + "table_type varchar,"
				+ "table_num integer," + "telephone varchar,"
				+ "contact varchar," + "remark varchar,"
				+ "order_type integer," + "check_type integer,"
				+ "updatetime varchar(20)," + "createtime varchar(20),"
				+ "queue_num integer," + "status integer," + "takeout_type integer,"
				+ "syn_status integer," + "res_name varchar)");
		// Must match the statement in onUpgrade, which recreates this table.
		db.execSQL("CREATE TABLE IF NOT EXISTS dishtypes ("
				+ "id integer primary key autoincrement,"
				+ "res_id integer, " + "name varchar(100), "
				+ "toporder integer)");
		// res_id has no unique constraint; DownloadStatusDao keeps one row per res_id by checking
		// before it inserts. The flag columns have no default, so any flag not written on insert
		// stays null.
		db.execSQL("CREATE TABLE IF NOT EXISTS downloadstatus("
				+ "id integer primary key autoincrement," +
				"res_id integer," +
				"ismenufirst integer,"
				+ "istablefirst integer,"
				+ "iscanorderfirst integer)");
		db.execSQL("CREATE TABLE IF NOT EXISTS phonerecord("
				+ "id integer primary key autoincrement,"
				+ "phone_num varchar(20),"
				+ "phone_time varchar(20))");
        // lid is assigned on insert. id holds whatever addStaff passed until setIdandSynStatus
        // overwrites it by lid, and syn_status is the column getStaffNotSyned filters on.
        db.execSQL("CREATE TABLE IF NOT EXISTS staff("
                + "lid integer primary key autoincrement,"
                + "id integer,"
                + "code varchar(30),"
                + "res_id integer,"
                + "type integer,"
                + "name varchar(100),"
                + "sex integer,"
                + "id_no varchar(20),"
                + "mobile varchar(20),"
                + "service_time varchar(20),"
                + "create_time varchar(20),"
                + "update_time varchar(20),"
                + "user_id integer,"
                + "operate_id integer,"
                + "status integer,"
                + "branch integer,"
                + "email varchar(100),"
                + "address varchar(1000),"
                + "syn_status integer)");
        // tel_number is text, so leading zeros are kept; discount, balance and cus_money hold real
        // values.
        db.execSQL("CREATE TABLE IF NOT EXISTS can_res_member("
                + "lid integer primary key autoincrement,"
                + "id integer,"
                + "code varchar(10),"
                + "name varchar(10),"
                + "sex integer,"
                + "type integer,"
                + "level integer,"
                + "discount float,"
                + "balance float,"
                + "credits integer,"
                + "cus_money float,"
                + "birthday varchar(20),"
                + "tel_number varchar(11),"
                + "rec_date varchar(20),"
                + "status integer,"
                + "create_time varchar(20),"
                + "update_time varchar(20),"
                + "operator integer,"
                + "res_id integer,"
                + "password varchar(100),"
                + "syn_status integer)");
        db.execSQL("CREATE TABLE IF NOT EXISTS can_res_member_charge("
                + "lid integer primary key autoincrement,"
                + "id integer,"
                + "res_id integer,"
                + "member_id integer,"
                + "member_lid integer,"
                + "money float,"
                + "operator integer,"
                + "create_time varchar(20),"
                + "update_time varchar(20),"
                + "status integer,"
                + "syn_status integer)");
        // Every column except _id is text, and id is NOT NULL, so an insert that omits id fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS table_manage("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id varchar NOT NULL,"
                + "table_id varchar,"
                + "res_id varchar, "
                + "table_type varchar,"
                + "table_name varchar,"
                + "person_nums varchar,"
                + "create_time varchar,"
                + "update_time varchar,"
                + "create_id varchar,"
                + "operator_id varchar,"
                + "status varchar)");
	}

	// 数据库版本变化时会调用onUpgrade()方法来更新表结构
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not consulted, so an upgrade from any earlier version
        // drops both tables and loses all their rows. The other ten tables are untouched, and a
        // table absent from an existing file is not created here.
        db.execSQL("DROP TABLE IF EXISTS dishtypes");
        db.execSQL("CREATE TABLE IF NOT EXISTS dishtypes ("
                + "id integer primary key autoincrement,"
                + "res_id integer, " + "name varchar(100), "
                + "toporder integer)");
        // Dropped rather than altered so the column set below takes effect; its rows are gone
        // until the app inserts them again.
        db.execSQL("DROP TABLE IF EXISTS dishes");
        db.execSQL("CREATE TABLE IF NOT EXISTS dishes ("
                + "id integer primary key,"
                + "res_id integer, "
                + "name varchar(100),"
                + "dish_icon varchar(1000), "
                + "price FLOAT(9,2),"
                + "type integer,"
                + "typeid integer,"
                + "num integer,"
                + "discount_price varchar,"
                + "dish_name varchar,"
                + "dish_price varchar,"
                + "discount_type varchar,"
                + "detail_drpt varchar,"
                + "dish_btype varchar,"
                + "dish_stype varchar,"
                + "picture varchar,"
                + "code_pic varchar,"
                + "active_type varchar,"
                + "stock_num varchar,"
                + "createtime varchar,"
                + "updatetime varchar,"
                + "pre_price varchar,"
                + "score varchar,"
                + "recommend varchar, " + "toporder integer)");
	}
}
