/*
 * Creates and opens "jucanbao.db", version 1, with one table, all_menu_table, whose columns are
 * all VARCHAR with id, name, price and rest_id required and no key declared.
 */
package service.jujutec.shangfankuai.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MenuDbHelper extends SQLiteOpenHelper {

    private static final String databaseName = "jucanbao.db";
    private static final int version = 1;

    private SQLiteDatabase database;

    public MenuDbHelper(Context context) {
        super(context, databaseName, null, version);
    }

    /**
     * Stores the writable handle in the field and returns it; repeated calls get the helper's
     * cached handle.
     */
    public SQLiteDatabase getSQLiteDatabase() {
        database = getWritableDatabase();
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tab characters in the string are plain whitespace to SQLite; IF NOT EXISTS keeps the
        // statement from failing when the table is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS all_menu_table" +
                                              "(id         \t\t\t\t" +   "VARCHAR NOT NULL," +
                    "name                   VARCHAR NOT NULL," +
                    "price                   VARCHAR NOT NULL," +
                    "discount                   VARCHAR," +
                    "dish_btype\t\t   \t\t\t"+   "VARCHAR," +
                    "rest_id\t\t\t\t" +   "VARCHAR  NOT NULL,"+
                    "dish_icon\t"+   "VARCHAR,"+
                    "typeid\t"+   "VARCHAR)"+
                    "");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
