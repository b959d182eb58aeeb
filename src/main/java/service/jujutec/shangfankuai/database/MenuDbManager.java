/*
 * Caches menu dishes in all_menu_table through one shared instance that opens the writable
 * database once and keeps it for every call. insertMenu stores only dishes not yet present for
 * their rest_id, using checkDish for that test. deleteMenu empties the table, and selectDish reads
 * it back 20 rows per page, optionally limited to one dish_btype.
 */
package service.jujutec.shangfankuai.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.bean.BooK;

public class MenuDbManager {

    private MenuDbHelper dbHelper;
    private SQLiteDatabase database;

    private static MenuDbManager instance = null;

    /**
     * Creates the instance on first use; only the first caller's context is used, and later ones
     * are ignored.
     */
    public static MenuDbManager DBManagerInstance(Context context){
        if(instance == null){
            instance = new MenuDbManager(context);
        }
        return instance;
    }

    /**
     * Package-private, so code outside this package reaches the manager through DBManagerInstance.
     */
    MenuDbManager(Context context){
        dbHelper = new MenuDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    //只插入本地还没有的菜品
    public void insertMenu(List<BooK> menuList){
        // Each dish is checked just before its own insert, so a dish repeated within the same list
        // is stored once.
        for(int i = 0;i<menuList.size() ; i++){
            BooK menuItem = menuList.get(i);
            if( !checkDish(String.valueOf(menuItem.getId()),menuItem.getRest_id()) ){
                database.execSQL("insert into all_menu_table (id,name,price,discount,dish_btype,rest_id,dish_icon,typeid) values (?,?,?,?,?,?,?,?) " , new Object[]{ menuItem.getId() , menuItem.getName() , menuItem.getPrice() , menuItem.getDiscount() , menuItem.getDish_btype() , menuItem.getRest_id() , menuItem.getDish_icon() ,menuItem.getType() });
            }
        }
    }

    /**
     * Looks up by id and rest_id together, so the same dish id under another rest_id counts as
     * new; a stored row with an empty name also reports false.
     */
    public boolean checkDish(String dishId, String restId) {
        String name = "";
        Cursor cursor = database.rawQuery("select * from all_menu_table where id = ? and rest_id = ?", new String[]{dishId,restId});
        if (cursor.moveToFirst()) {
            name = cursor.getString(cursor.getColumnIndex("name"));
        }
        cursor.close();
        if(!TextUtils.isEmpty(name)){
            return true;
        }else{
            return false;
        }
    }

    //删除所有菜单
    public void deleteMenu(){
        database.execSQL("delete from all_menu_table");
    }

    //分页查询菜品，type 为空时查询全部，否则只查询该大类的菜品
    public List<BooK> selectDish(int pageNo,String type){
        String sqlStr = "";
        String[] args = null;
        int size = 20;
        if( TextUtils.isEmpty(type) ){
            if( pageNo == 0 ){
                sqlStr = "select * from all_menu_table order by id limit "+size+" ";
            }else{
                // pageNo 2 gives offset 40, rows 41 to 60. id is VARCHAR, so ordering by id is
                // textual: "10" sorts before "9".
                sqlStr = "select * from all_menu_table order by id limit "+size+" offset "+pageNo*size;
            }
        }else{
            // Page 0 here uses offset 0, which returns the same rows as a query without an offset.
            sqlStr = "select * from all_menu_table where dish_btype = ? order by id limit "+size+" offset "+pageNo*size;
            args = new String[]{type};
        }
        Cursor cursor = database.rawQuery(sqlStr, args);
        Log.e("sqlStr=====",sqlStr);
        List<BooK> list = new ArrayList<BooK>();
        while(cursor.moveToNext()){
            BooK dish = new BooK();
            dish.setId(cursor.getInt(cursor.getColumnIndex("id")));
            dish.setName(cursor.getString(cursor.getColumnIndex("name")));
            // price and discount are stored as text and read as doubles; a null discount reads as
            // 0.0.
            dish.setPrice(cursor.getDouble(cursor.getColumnIndex("price")));
            dish.setDiscount(cursor.getDouble(cursor.getColumnIndex("discount")));
            dish.setDish_btype(cursor.getString(cursor.getColumnIndex("dish_btype")));
            dish.setDish_icon(cursor.getString(cursor.getColumnIndex("dish_icon")));
            dish.setType(cursor.getString(cursor.getColumnIndex("typeid")));
            list.add(dish);
        }
        cursor.close();
        return list;
    }

}
