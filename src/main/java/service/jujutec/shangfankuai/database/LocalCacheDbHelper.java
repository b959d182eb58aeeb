/*
 * Keeps a local SQLite cache, "localcache.db", of three all-text tables: table records, dish
 * records and one current order line. Bulk methods copy bean lists row by row, and single inserts
 * use either insert() with ContentValues or execSQL with bind arguments. Updates and deletes find
 * rows by the id or table_id text columns, never by the autoincrement _id. No table makes id
 * unique, so the isExist overloads and check let a caller look before inserting. All methods share
 * the helper's cached handle, and after one closes it the next get*Database call reopens it.
 */
package service.jujutec.shangfankuai.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.bean.Dishes;
import service.jujutec.shangfankuai.bean.TableManage;
import service.jujutec.shangfankuai.daobean.DishesBean;

public class LocalCacheDbHelper extends SQLiteOpenHelper {

    private Context context;
    private static final String databaseName = "localcache.db";
    /**
     * Fixed at 1, and onUpgrade does nothing, so raising it without upgrade code leaves installed
     * databases on the old schema, because onCreate runs only when the file does not exist yet.
     */
    private static final int version = 1;

    private static final String TABLE_NAME = "table_manage";
    private static final String TABLE_NAME_DISHES = "dishes_manage";
    private static final String ORDER_DISHES = "order_dishes";


    public LocalCacheDbHelper(Context context) {
        super(context, databaseName, null, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except _id is varchar, so numbers and times are stored as text; id is
        // required but not unique, and _id is the only key SQLite enforces.
        db.execSQL("create table " + TABLE_NAME +"(_id INTEGER PRIMARY KEY AUTOINCREMENT,id varchar NOT NULL,table_id varchar,res_id varchar, table_type varchar,table_name varchar,person_nums varchar,create_time varchar,update_time varchar,create_id varchar,operator_id varchar,status varchar);");
        db.execSQL("create table "+TABLE_NAME_DISHES +"(_id INTEGER PRIMARY KEY AUTOINCREMENT,id varchar NOT NULL,dish_name varchar,dish_price varchar, discount_price varchar,discount_type varchar,detail_drpt varchar,dish_btype varchar,dish_stype varchar,dish_icon varchar,picture varchar,code_pic varchar,res_id varchar,active_type varchar,stock_num varchar,createtime varchar,updatetime varchar,pre_price varchar,score varchar,recommend varchar);");
        // order_dishes stores the order fields as text too; getOrderFromLocal turns them back into
        // numbers when reading.
        db.execSQL("create table "+ORDER_DISHES+"(_id INTEGER PRIMARY KEY AUTOINCREMENT,id varchar NOT NULL,res_id varchar,name varchar, price varchar,type varchar,num varchar,dish_icon varchar);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Inserts one row per bean in list order, each as its own statement with no transaction around
     * the loop. SQLiteDatabase.insert returns -1 instead of throwing, so a bean with a null id
     * fails the NOT NULL rule, is skipped without notice and the loop goes on. An empty list
     * writes nothing, and rows already stored with the same id are kept, giving duplicates.
     */
    public void addTable(Context context,List<TableManage> tableManageList) {
        SQLiteDatabase db = getWritableDatabase();
        for (int i = 0; i < tableManageList.size(); i++) {
            TableManage bean = tableManageList.get(i);
            ContentValues cv = new ContentValues();
            cv.put("id", bean.getId());
            cv.put("table_id", bean.getTable_id());
            cv.put("res_id", bean.getRes_id());
            cv.put("table_type", bean.getTable_type());
            cv.put("table_name", bean.getTable_name());
            cv.put("person_nums", bean.getPerson_nums());
            cv.put("create_time", bean.getCreate_time());
            cv.put("update_time", bean.getUpdate_time());
            cv.put("create_id", bean.getCreate_id());
            cv.put("operator_id", bean.getOperator_id());
            cv.put("status", bean.getStatus());
            db.insert(TABLE_NAME, null, cv);
        }
    }

    /**
     * Same pattern as addTable for dishes_manage: nineteen columns per Dishes bean, failures
     * visible only through insert's return value, and no check for an id already stored.
     */
    public void addDishes(Context context,List<Dishes> menuList) {
        SQLiteDatabase db = getWritableDatabase();
        for (int i = 0; i < menuList.size(); i++) {
            Dishes bean = menuList.get(i);
            ContentValues cv = new ContentValues();
            cv.put("id", bean.getId());
            cv.put("dish_name", bean.getDish_name());
            cv.put("dish_price", bean.getDish_price());
            cv.put("discount_price", bean.getDiscount_price());
            cv.put("discount_type", bean.getDiscount_type());
            cv.put("detail_drpt", bean.getDetail_drpt());
            cv.put("dish_btype", bean.getDish_btype());
            cv.put("dish_stype", bean.getDish_stype());
            cv.put("dish_icon", bean.getDish_icon());
            cv.put("picture", bean.getPicture());
            cv.put("code_pic", bean.getCode_pic());
            cv.put("res_id", bean.getRes_id());
            cv.put("active_type", bean.getActive_type());
            cv.put("stock_num", bean.getStock_num());
            cv.put("createtime", bean.getCreatetime());
            cv.put("updatetime", bean.getUpdatetime());
            cv.put("pre_price", bean.getPre_price());
            cv.put("score", bean.getScore());
            cv.put("recommend", bean.getRecommend());
            db.insert(TABLE_NAME_DISHES, null, cv);
        }
    }

    /**
     * Builds one table_manage row from separate strings; tableId fills the id column while
     * table_id fills its own column, and the two are different fields.
     */
    public void addOneTable(Context context, String tableId, String table_id, String res_id, String table_type, String table_name, String person_nums, String create_time, String update_time, String create_id, String operator_id, String table_status) {
        SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("id", tableId);
            cv.put("table_id", table_id);
            cv.put("res_id", res_id);
            cv.put("table_type", table_type);
            cv.put("table_name", table_name);
            cv.put("person_nums", person_nums);
            cv.put("create_time", create_time);
            cv.put("update_time", update_time);
            cv.put("create_id", create_id);
            cv.put("operator_id", operator_id);
            cv.put("status", table_status);
            db.insert(TABLE_NAME, null, cv);
    }

    /**
     * Removes every row of the named table but keeps its schema; the name goes straight into the
     * DELETE, so it must be one of the table names above.
     */
    public void deleteTalble(String table){
        SQLiteDatabase db = getWritableDatabase();
        db.delete(table,null,null);
    }

    /**
     * Changes only table_id, table_type, table_name, person_nums and status, leaving res_id, the
     * times and the creator and operator ids as stored. Rows are matched on the id text column, so
     * every duplicate with that id changes. A null id becomes the text "null" through
     * String.valueOf and matches only a row holding that text.
     */
    public void update(String id, String table_id, String table_type, String table_name, String person_nums, String table_status) {
    SQLiteDatabase db = getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("table_id", table_id);
    values.put("table_type", table_type);
    values.put("table_name", table_name);
    values.put("person_nums", person_nums);
    values.put("status", table_status);
    db.update(TABLE_NAME,values,"id = ?",new String[]{String.valueOf(id)});
    // Closes the helper's shared handle; the next get*Database call opens a fresh one.
    db.close();
}

    /**
     * Matches on table_id rather than id, so every cached row with that table_id gets the new
     * status, e.g. both rows carrying table_id "5".
     */
    public void updateTable(String table_id, String status) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("status", status);
        db.update(TABLE_NAME,values,"table_id = ?",new String[]{String.valueOf(table_id)});
        db.close();
    }
    /**
     * Overwrites all eleven data columns, id included with its own value, for rows whose id equals
     * the bean's; a bean whose id is not stored changes nothing and is not inserted.
     */
    public void updateTable(TableManage tableManage) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", tableManage.getId());
        values.put("table_id", tableManage.getTable_id());
        values.put("res_id", tableManage.getRes_id());
        values.put("table_type", tableManage.getTable_type());
        values.put("table_name", tableManage.getTable_name());
        values.put("person_nums", tableManage.getPerson_nums());
        values.put("create_time", tableManage.getCreate_time());
        values.put("update_time", tableManage.getUpdate_time());
        values.put("create_id", tableManage.getCreate_id());
        values.put("operator_id", tableManage.getOperator_id());
        values.put("status",tableManage.getStatus());
        db.update(TABLE_NAME,values,"id = ?",new String[]{String.valueOf(tableManage.getId())});
        db.close();
    }
    /**
     * Updates each dish row by id with all nineteen bean fields; a bean with no stored row is
     * skipped, not added, so new dishes need addDishes or inser(Dishes).
     */
    public void updateDishes(Context context,List<Dishes> menuList) {
        SQLiteDatabase db = getWritableDatabase();
        for (int i = 0; i < menuList.size(); i++) {
            Dishes bean = menuList.get(i);
            ContentValues cv = new ContentValues();
            cv.put("id", bean.getId());
            cv.put("dish_name", bean.getDish_name());
            cv.put("dish_price", bean.getDish_price());
            cv.put("discount_price", bean.getDiscount_price());
            cv.put("discount_type", bean.getDiscount_type());
            cv.put("detail_drpt", bean.getDetail_drpt());
            cv.put("dish_btype", bean.getDish_btype());
            cv.put("dish_stype", bean.getDish_stype());
            cv.put("dish_icon", bean.getDish_icon());
            cv.put("picture", bean.getPicture());
            cv.put("code_pic", bean.getCode_pic());
            cv.put("res_id", bean.getRes_id());
            cv.put("active_type", bean.getActive_type());
            cv.put("stock_num", bean.getStock_num());
            cv.put("createtime", bean.getCreatetime());
            cv.put("updatetime", bean.getUpdatetime());
            cv.put("pre_price", bean.getPre_price());
            cv.put("score", bean.getScore());
            cv.put("recommend", bean.getRecommend());
            db.update(TABLE_NAME_DISHES,cv,"id=?",new String[]{String.valueOf(bean.getId())});
        }
    }

    /**
     * Writes only the status column, so the rows remain in table_manage and still satisfy isExist.
     */
    public void updateDelete(String id,String status) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("status",status);
        db.update(TABLE_NAME,values,"id = ?",new String[]{String.valueOf(id)});
        db.close();
    }

    public void deleteDishes(Context context, String id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_NAME_DISHES, "id=?", new String[]{id});
    }

    /**
     * Clears all of dishes_manage, the same effect as deleteTalble with the dishes table name.
     */
    public void deleteDishes() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from " + TABLE_NAME_DISHES);
    }

    /**
     * True only when the first row with this id has a non-empty table_name; a stored row whose
     * table_name is null or "" gives false, whereas isExist(TableManage) asks only whether a row
     * exists.
     */
    public boolean check(String tableId){
        String name = "";
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from table_manage where id = ?", new String[]{tableId});
        if (cursor.moveToFirst()) {
            name = cursor.getString(cursor.getColumnIndex("table_name"));
        }
        cursor.close();
        if (!TextUtils.isEmpty(name)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Unlike insert(), execSQL throws on failure, so a null id surfaces to the caller as a
     * constraint exception instead of being skipped.
     */
    public void inser(TableManage tableManage) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("insert into " + TABLE_NAME + "(id,table_id,res_id,table_type,table_name,person_nums,create_time,update_time,create_id,operator_id,status) values(?,?,?,?,?,?,?,?,?,?,?);",
                new Object[]{
                        tableManage.getId(), tableManage.getTable_id(), tableManage.getRes_id(), tableManage.getTable_type(), tableManage.getTable_name(), tableManage.getPerson_nums(), tableManage.getCreate_time(),
                        tableManage.getUpdate_time(), tableManage.getCreate_id(), tableManage.getOperator_id(), tableManage.getStatus()
                }
        );
    }

    /**
     * Nineteen bind arguments in the listed column order; failure throws, as in the table
     * overload.
     */
    public void inser(Dishes dishes) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("insert into "+ TABLE_NAME_DISHES+
                        "(id,dish_name,dish_price,discount_price,discount_type,detail_drpt,dish_btype,dish_stype,dish_icon,picture,code_pic,res_id,active_type,stock_num,createtime,updatetime,pre_price,score,recommend) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
                new Object[]{
                        dishes.getId(), dishes.getDish_name(), dishes.getDish_price(), dishes.getDiscount_price(), dishes.getDiscount_type(), dishes.getDetail_drpt(), dishes.getDish_btype(), dishes.getDish_stype(),dishes.getDish_icon(),
                        dishes.getPicture(), dishes.getCode_pic(), dishes.getRes_id(), dishes.getActive_type(), dishes.getStock_num(), dishes.getCreatetime(), dishes.getUpdatetime(),
                        dishes.getPre_price(), dishes.getScore(), dishes.getRecommend()
                }
        );
    }

    //订单表只保留最新的一条记录
    public void inser(DishesBean bean) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete runs before the insert with no transaction, so order rows for every res_id
        // are dropped, and if the insert throws the table is left empty.
        deleteTable(ORDER_DISHES,db);
        db.execSQL("insert into "+ ORDER_DISHES+
                        "(id,res_id,name,price,type,num,dish_icon) values(?,?,?,?,?,?,?);",
                new Object[]{
                        bean.getId(), bean.getRes_id(), bean.getName(), bean.getPrice(), bean.getType(), bean.getNum(), bean.getDish_icon()
                }
        );
    }

    /**
     * Takes the caller's open handle so inser(DishesBean) reuses it for both steps.
     */
    public void deleteTable(String table, SQLiteDatabase db) {
        db.delete(table, null, null);
    }

    /**
     * Reads order_dishes rows for one res_id and converts the stored text: id, res_id, type and
     * num through getInt, price through getFloat. SQLite converts numeric text, so "12.5" becomes
     * 12.5f, while non-numeric text reads as 0. Right after inser(DishesBean) the table holds one
     * row, so the result then has zero or one element, none if that row carries another res_id.
     */
    public List<DishesBean> getOrderFromLocal(String restId){
        List<DishesBean> dishesLis=new ArrayList<DishesBean>();
        SQLiteDatabase db=this.getReadableDatabase();
        DishesBean bean;
        Cursor cursor=	db.query(ORDER_DISHES, null, "res_id=?", new String[]{String.valueOf(restId)}, null, null, null);
        if(cursor!=null){
            while (cursor.moveToNext()){
                bean=new DishesBean();
                bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                bean.setRes_id(cursor.getInt(cursor.getColumnIndex("res_id")));
                bean.setName(cursor.getString(cursor.getColumnIndex("name")));
                bean.setPrice(cursor.getFloat(cursor.getColumnIndex("price")));
                bean.setType(cursor.getInt(cursor.getColumnIndex("type")));
                bean.setNum(cursor.getInt(cursor.getColumnIndex("num")));
                bean.setDish_icon(cursor.getString(cursor.getColumnIndex("dish_icon")));
                dishesLis.add(bean);
            }
            cursor.close();
        }
        return dishesLis;
    }



    /**
     * True when any table_manage row has this id, whatever its other columns hold; a null id is
     * searched as the text "null".
     */
    public boolean isExist(TableManage tableManage) {
        boolean temp;
        String sql = "select * from "+ TABLE_NAME + " where id = ?";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(tableManage.getId())});
        temp = cursor.moveToFirst();
        cursor.close();
        return temp;
    }
    public boolean isExist(Dishes dishes) {
        boolean temp;
        String sql = "select * from "+ TABLE_NAME_DISHES + " where id = ?";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(dishes.getId())});
        temp = cursor.moveToFirst();
        cursor.close();
        return temp;
    }

    /**
     * Unlike the other two overloads, this one matches order_dishes on res_id, not id, with the
     * value placed in the SQL text; true when any order row exists for that res_id.
     */
    public boolean isExist(DishesBean bean) {
        boolean temp;
        String sql = "select * from "+ ORDER_DISHES + " where res_id = " + bean.getRes_id();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        temp = cursor.moveToFirst();
        cursor.close();
        return temp;
    }

    /**
     * Returns the number of table_manage rows matching both res_id and table_id, read from
     * getCount before the rows are walked: 0 when none match, 2 when the same table was cached
     * twice.
     */
    public int getLocalCacheNoList(String tableId,String resId){
        int count = 0;
        String sql = "select * from "+ TABLE_NAME + " where res_id = ? AND table_id = ?;";
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(resId), String.valueOf(tableId)});
        count = cursor.getCount();
        if (cursor.moveToFirst()) {
            do {
                TableManage cacheBean = new TableManage();
                cacheBean.setId(cursor.getString(cursor.getColumnIndex("id")));
                cacheBean.setTable_id(cursor.getString(cursor.getColumnIndex("table_id")));
                cacheBean.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
                cacheBean.setTable_type(cursor.getString(cursor.getColumnIndex("table_type")));
                cacheBean.setTable_name(cursor.getString(cursor.getColumnIndex("table_name")));
                cacheBean.setPerson_nums(cursor.getString(cursor.getColumnIndex("person_nums")));
                cacheBean.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
                cacheBean.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
                cacheBean.setCreate_id(cursor.getString(cursor.getColumnIndex("create_id")));
                cacheBean.setOperator_id(cursor.getString(cursor.getColumnIndex("operator_id")));
                cacheBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return count;
    }
}
