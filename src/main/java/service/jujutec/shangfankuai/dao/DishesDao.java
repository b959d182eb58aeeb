/*
 * Maps DishesBean objects to and from rows of a local "dishes" table, fetching
 * DBManager.getInstance(context) on every call instead of keeping a database handle. The writers
 * (addDishes, initDishes, the two updateDishes overloads and deleteDishes) fill ContentValues from
 * bean getters and pass them to insert, update or delete. The readers run a query, walk the
 * cursor, copy each column back through a setter and close the cursor before returning. The class
 * holds only a log tag, so its methods have no required order, but initDishes empties the whole
 * table first, so rows added with addDishes before it are lost. getConfirmDishes and the "全部"
 * branch of both type queries reuse getDishesObjectbyId and getAllDishes.
 */
package service.jujutec.shangfankuai.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import service.jujutec.shangfankuai.daobean.DishesBean;

/**
 * Instances hold no database state, so sharing one DishesDao and creating one per caller behave
 * the same; every method needs a Context only to reach DBManager.
 */
public class DishesDao {
    /**
     * Log tag used by the verbose log call in getNamebyId.
     */
    private final String tag="DishesDao";

    public DishesDao(){

    }
    //新增菜品
    public boolean addDishes(Context context, List<DishesBean> rsList,int res_id){
        // Inserts one new row per bean, each tagged with the given res_id, and returns true once
        // the loop finishes; the value DBManager.insert returns is not checked, so true reports
        // only that no UnsupportedEncodingException was thrown.
        DishesBean dishesBean=null;
        ContentValues values;
        try {
            for (int i=0;i<rsList.size();i++){//遍历List<DishesBean>
                dishesBean=rsList.get(i);
                values=new ContentValues();
                values.put("id", dishesBean.getId());
                values.put("res_id", res_id);
                // getBytes() encodes with the platform default charset and the bytes are decoded
                // again as UTF-8, so the text comes back unchanged when the default is UTF-8.
                // Naming the charset as a string is what makes this constructor throw the checked
                // UnsupportedEncodingException caught below. A null dish name or icon throws
                // NullPointerException instead, which that catch does not handle.
                values.put("name", new String(dishesBean.getDish_name().getBytes(),"utf-8"));
                values.put("dish_icon", new String(dishesBean.getDish_icon().getBytes(),"utf-8"));
                values.put("price", dishesBean.getDish_price());
                values.put("type", dishesBean.getType());
                // typeid receives the same value as type.
                values.put("typeid", dishesBean.getType());
                // Every added dish starts with num "0" whatever the bean holds, unlike initDishes
                // and both updates, which copy getNum().
                values.put("num", "0");
                values.put("discount_price", dishesBean.getDiscount_price());
                // dish_name holds the getter's value directly, while name above holds the
                // re-decoded copy of the same string.
                values.put("dish_name", dishesBean.getDish_name());
                values.put("dish_price", dishesBean.getDish_price());
                values.put("discount_type", dishesBean.getDiscount_type());
                values.put("detail_drpt", dishesBean.getDetail_drpt());
                values.put("dish_btype", dishesBean.getDish_btype());
                values.put("dish_stype", dishesBean.getDish_stype());
                values.put("picture", dishesBean.getPicture());
                values.put("code_pic", dishesBean.getCode_pic());
                values.put("active_type", dishesBean.getActive_type());
                values.put("stock_num", dishesBean.getStock_num());
                values.put("createtime", dishesBean.getCreatetime());
                values.put("updatetime",dishesBean.getUpdatetime());
                values.put("pre_price", dishesBean.getPre_price());
                values.put("score", dishesBean.getScore());
                values.put("recommend",dishesBean.getRecommend());
                // toporder is written only here and in initDishes; the update methods leave it out
                // of their values.
                values.put("toporder", dishesBean.getToporder());
                // Rows are inserted one at a time with no surrounding transaction, so if a later
                // bean throws, the rows already inserted stay in the table and the method returns
                // false.
                DBManager.getInstance(context).insert("dishes", null, values);
            }
            return true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;


    }

    //    删除菜品
    public void deleteDishes(Context context, String id){
        // Matches on id alone, so the row with this id is deleted whatever its res_id.
        // String.valueOf on a String returns that string, and turns a null id into the text
        // "null".
        DBManager.getInstance(context).delete("dishes", "id=?", new String[]{String.valueOf(id)});
    }
    //    更新菜品
    public void updateDishes(Context context,List<DishesBean> rsList,String res_id){
        // Rewrites each listed dish's row by id; a bean whose id has no row matches nothing and is
        // not inserted. res_id arrives as a String here, while addDishes and initDishes take an
        // int.
        DishesBean dishesBean=null;
        ContentValues values;
        try {
            for (int i=0;i<rsList.size();i++){
                dishesBean=rsList.get(i);
                values=new ContentValues();
                values.put("id", dishesBean.getId());
                values.put("res_id", res_id);
                // name is stored straight from getDish_name(), without the byte round trip that
                // dish_icon and the other writers apply.
                values.put("name",dishesBean.getDish_name());
                values.put("dish_icon", new String(dishesBean.getDish_icon().getBytes(),"utf-8"));
                values.put("price", dishesBean.getDish_price());
                values.put("type", dishesBean.getType());
                // num is copied from the bean, so an ordered quantity set on the bean is
                // persisted.
                values.put("num", dishesBean.getNum());
                values.put("discount_price", dishesBean.getDiscount_price());
                values.put("dish_name", dishesBean.getDish_name());
                values.put("dish_price", dishesBean.getDish_price());
                values.put("discount_type", dishesBean.getDiscount_type());
                values.put("detail_drpt", dishesBean.getDetail_drpt());
                values.put("dish_btype", dishesBean.getDish_btype());
                values.put("dish_stype", dishesBean.getDish_stype());
                values.put("picture", dishesBean.getPicture());
                values.put("code_pic", dishesBean.getCode_pic());
                values.put("active_type", dishesBean.getActive_type());
                values.put("stock_num", dishesBean.getStock_num());
                values.put("createtime", dishesBean.getCreatetime());
                values.put("updatetime",dishesBean.getUpdatetime());
                values.put("pre_price", dishesBean.getPre_price());
                values.put("score", dishesBean.getScore());
                // typeid and toporder are not put, so this update does not change those columns.
                values.put("recommend",dishesBean.getRecommend());
                // The where clause uses only id, so the res_id put above overwrites the row's
                // restaurant if it differed.
                DBManager.getInstance(context).update("dishes", values, "id=?", new String[]{String.valueOf(dishesBean.getId())});
            }
        } catch (UnsupportedEncodingException e) {
            // An exception ends the loop early: earlier beans stay updated, later ones are
            // skipped, and the caller gets no signal because the method returns void.
            e.printStackTrace();
        }

    }
    //    根据id更新菜品
    public void updateDishes(Context context,DishesBean dishesBean,String res_id,String dish_btype){
        // Single-row update by id that stores dish_btype from the argument rather than from the
        // bean, so a dish can be moved to another category name without first changing the bean.
        ContentValues values;
        try {
                values=new ContentValues();
                values.put("id", dishesBean.getId());
                values.put("res_id", res_id);
                values.put("name",new String(dishesBean.getDish_name().getBytes(),"utf-8"));
                values.put("dish_icon", new String(dishesBean.getDish_icon().getBytes(),"utf-8"));
                values.put("price", dishesBean.getDish_price());
                values.put("type", dishesBean.getType());
                values.put("num", dishesBean.getNum());
                values.put("discount_price", dishesBean.getDiscount_price());
                values.put("dish_name", dishesBean.getDish_name());
                values.put("dish_price", dishesBean.getDish_price());
                values.put("discount_type", dishesBean.getDiscount_type());
                values.put("detail_drpt", dishesBean.getDetail_drpt());
                // The dish_btype argument is stored and dishesBean.getDish_btype() is ignored.
                values.put("dish_btype", dish_btype);
                values.put("dish_stype", dishesBean.getDish_stype());
                values.put("picture", dishesBean.getPicture());
                values.put("code_pic", dishesBean.getCode_pic());
                values.put("active_type", dishesBean.getActive_type());
                values.put("stock_num", dishesBean.getStock_num());
                values.put("createtime", dishesBean.getCreatetime());
                values.put("updatetime",dishesBean.getUpdatetime());
                values.put("pre_price", dishesBean.getPre_price());
                values.put("score", dishesBean.getScore());
                values.put("recommend",dishesBean.getRecommend());
            // As in the list overload, the row is chosen by id alone, and typeid and toporder are
            // not part of the values.
            DBManager.getInstance(context).update("dishes", values, "id=?", new String[]{String.valueOf(dishesBean.getId())});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
    //    初始化菜品
    public boolean initDishes(Context context,List<DishesBean> dishesBeanList ,int res_id){
        // A null where clause and null arguments delete every row for every restaurant, not only
        // res_id. This runs before the try, so if an insert below throws, the table is left
        // holding only the rows inserted up to that point.
        DBManager.getInstance(context).delete("dishes",null, null);// 删除所有记录
        DishesBean dishesBean;
        ContentValues values;
        try {
            for (int i = 0; i < dishesBeanList.size(); i++) {
                dishesBean = dishesBeanList.get(i);
                values = new ContentValues();
                values.put("id", dishesBean.getId());
                values.put("res_id", res_id);
                // Unlike addDishes, name and price come from getName() and getPrice();
                // getDish_name() and getDish_price() still fill dish_name and dish_price.
                values.put("name", new String(dishesBean.getName().getBytes(),"utf-8"));
                values.put("dish_icon",new String(dishesBean.getDish_icon().getBytes(),"utf-8"));
                values.put("price", dishesBean.getPrice());
                values.put("type", dishesBean.getType());
                values.put("typeid",dishesBean.getType());
                // num keeps the bean's value instead of being reset to "0" as in addDishes.
                values.put("num", dishesBean.getNum());
                values.put("discount_price", dishesBean.getDiscount_price());
                values.put("dish_name", dishesBean.getDish_name());
                values.put("dish_price", dishesBean.getDish_price());
                values.put("discount_type", dishesBean.getDiscount_type());
                values.put("detail_drpt", dishesBean.getDetail_drpt());
                values.put("dish_btype", dishesBean.getDish_btype());
                values.put("dish_stype", dishesBean.getDish_stype());
                values.put("picture", dishesBean.getPicture());
                values.put("code_pic", dishesBean.getCode_pic());
                values.put("active_type", dishesBean.getActive_type());
                values.put("stock_num", dishesBean.getStock_num());
                values.put("createtime", dishesBean.getCreatetime());
                values.put("updatetime", dishesBean.getUpdatetime());
                values.put("pre_price", dishesBean.getPre_price());
                values.put("score", dishesBean.getScore());
                values.put("recommend", dishesBean.getRecommend());
                values.put("toporder", dishesBean.getToporder());
                DBManager.getInstance(context).insert("dishes", null, values);
            }
            // true means every bean went through the loop; as in addDishes, the insert results
            // themselves are not checked.
            return true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return false;
    }

    //根据id查询菜品名称
    public String getNamebyId(Context context,int id){
        // Logged at verbose level under the class tag before the lookup.
        Log.v(tag, "id=" + id);
        // The projection holds only the name column, which is why getString(0) below reads the
        // name.
        Cursor cursor= DBManager.getInstance(context).query("dishes",
                new String[]{"name"}, "id = ?",
                new String[]{String.valueOf(id)}, null,
                null, null);
        String name="";
        if(cursor!=null){
            // If several rows share the id, the loop keeps the last row's name; with no matching
            // row or a null cursor, the initial "" is returned.
            while (cursor.moveToNext()) {
                name= cursor.getString(0);
            }
            cursor.close();
        }
        return name;
    }
    //根据id查询菜品
    public DishesBean getDishesObjectbyId(Context context,int id){
        // A new bean is returned even when no row matches, with none of its setters called, so the
        // result is never null and "not found" shows only as default field values.
        DishesBean dishesBean=new DishesBean();
        // A null projection selects every column, which the getColumnIndex lookups by name below
        // rely on.
        Cursor cursor= DBManager.getInstance(context).query("dishes",
                null, "id = ?",
                new String[]{String.valueOf(id)}, null,
                null, null);
        if(cursor!=null){
            // Each field is set on every pass, so if the id matched several rows, the last row's
            // values win.
            while (cursor.moveToNext()){
                dishesBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                dishesBean.setRes_id(cursor.getInt(cursor.getColumnIndex("res_id")));
                dishesBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                dishesBean.setDish_icon(cursor.getString(cursor.getColumnIndex("dish_icon")));
                // price is read as float; id, res_id, type and num are read as int, and every
                // other column as a string.
                dishesBean.setPrice(cursor.getFloat(cursor.getColumnIndex("price")));
                dishesBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
                dishesBean.setNum(cursor.getInt(cursor.getColumnIndex("num")));
                dishesBean.setDiscount_price(cursor.getString(cursor.getColumnIndex("discount_price")));
                dishesBean.setDish_name(cursor.getString(cursor.getColumnIndex("dish_name")));
                dishesBean.setDish_price(cursor.getString(cursor.getColumnIndex("dish_price")));
                dishesBean.setDiscount_type(cursor.getString(cursor.getColumnIndex("discount_type")));
                dishesBean.setDetail_drpt(cursor.getString(cursor.getColumnIndex("detail_drpt")));
                dishesBean.setDish_btype(cursor.getString(cursor.getColumnIndex("dish_btype")));
                dishesBean.setDish_stype(cursor.getString(cursor.getColumnIndex("dish_stype")));
                dishesBean.setPicture(cursor.getString(cursor.getColumnIndex("picture")));
                dishesBean.setCode_pic(cursor.getString(cursor.getColumnIndex("code_pic")));
                dishesBean.setActive_type(cursor.getString(cursor.getColumnIndex("active_type")));
                dishesBean.setStock_num(cursor.getString(cursor.getColumnIndex("stock_num")));
                dishesBean.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
                dishesBean.setUpdatetime(cursor.getString(cursor.getColumnIndex("updatetime")));
                dishesBean.setPre_price(cursor.getString(cursor.getColumnIndex("pre_price")));
                dishesBean.setScore(cursor.getString(cursor.getColumnIndex("score")));
                // toporder is not copied, so the returned bean keeps its default toporder.
                dishesBean.setRecommend(cursor.getString(cursor.getColumnIndex("recommend")));
            }
            cursor.close();
        }
        return dishesBean;
    }
    //根据id和res_id查询菜品
    public DishesBean getDishesObjectbyId(Context context,String id,String res_id){
        // Both conditions must hold, so a dish id stored under a different restaurant yields the
        // empty bean, whereas the int overload would return it.
        DishesBean dishesBean=new DishesBean();
        Cursor cursor= DBManager.getInstance(context).query("dishes",
                null, "id = ? and res_id= ?",
                new String[]{id,res_id}, null,
                null, null);
        if(cursor!=null){
            // As in the int overload, a second matching row would overwrite the fields, and
            // toporder is not copied.
            while (cursor.moveToNext()){
                dishesBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                dishesBean.setRes_id(cursor.getInt(cursor.getColumnIndex("res_id")));
                dishesBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                dishesBean.setDish_icon(cursor.getString(cursor.getColumnIndex("dish_icon")));
                dishesBean.setPrice(cursor.getFloat(cursor.getColumnIndex("price")));
                dishesBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
                dishesBean.setNum(cursor.getInt(cursor.getColumnIndex("num")));
                dishesBean.setDiscount_price(cursor.getString(cursor.getColumnIndex("discount_price")));
                dishesBean.setDish_name(cursor.getString(cursor.getColumnIndex("dish_name")));
                dishesBean.setDish_price(cursor.getString(cursor.getColumnIndex("dish_price")));
                dishesBean.setDiscount_type(cursor.getString(cursor.getColumnIndex("discount_type")));
                dishesBean.setDetail_drpt(cursor.getString(cursor.getColumnIndex("detail_drpt")));
                dishesBean.setDish_btype(cursor.getString(cursor.getColumnIndex("dish_btype")));
                dishesBean.setDish_stype(cursor.getString(cursor.getColumnIndex("dish_stype")));
                dishesBean.setPicture(cursor.getString(cursor.getColumnIndex("picture")));
                dishesBean.setCode_pic(cursor.getString(cursor.getColumnIndex("code_pic")));
                dishesBean.setActive_type(cursor.getString(cursor.getColumnIndex("active_type")));
                dishesBean.setStock_num(cursor.getString(cursor.getColumnIndex("stock_num")));
                dishesBean.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
                dishesBean.setUpdatetime(cursor.getString(cursor.getColumnIndex("updatetime")));
                dishesBean.setPre_price(cursor.getString(cursor.getColumnIndex("pre_price")));
                dishesBean.setScore(cursor.getString(cursor.getColumnIndex("score")));
                dishesBean.setRecommend(cursor.getString(cursor.getColumnIndex("recommend")));
            }
            cursor.close();
        }
        return dishesBean;
    }
    //查询所有的菜品根据餐厅id
    public List<DishesBean> getAllDishes(Context context,String res_id){
        DishesBean dishesBean;
        List<DishesBean> dishesBeanList = new ArrayList<>();
        // Keeps only rows of res_id whose type is 0, ordered ascending by toporder, which is
        // passed as the ORDER BY argument of query.
        Cursor cursor= DBManager.getInstance(context).query("dishes",
                null, "res_id = ? and type=0",
                new String[]{res_id}, null,
                null, "toporder");
        if(cursor!=null){
            while (cursor.moveToNext()) {
                String name=cursor.getString(cursor.getColumnIndex("name"));
                // Rows named exactly 餐位费 are dropped after the query, so they never reach the
                // list. A null name would throw at equals, since the check calls a method on the
                // column value.
                if(!name.equals("餐位费")){
                    dishesBean = new DishesBean();
                    dishesBean.setName(name);
                    dishesBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    dishesBean.setRes_id(cursor.getInt(cursor.getColumnIndex("res_id")));
                    dishesBean.setDish_icon(cursor.getString(cursor.getColumnIndex("dish_icon")));
                    dishesBean.setPrice(cursor.getFloat(cursor.getColumnIndex("price")));
                    dishesBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    dishesBean.setNum(cursor.getInt(cursor.getColumnIndex("num")));
                    dishesBean.setDiscount_price(cursor.getString(cursor.getColumnIndex("discount_price")));
                    dishesBean.setDish_name(cursor.getString(cursor.getColumnIndex("dish_name")));
                    dishesBean.setDish_price(cursor.getString(cursor.getColumnIndex("dish_price")));
                    dishesBean.setDiscount_type(cursor.getString(cursor.getColumnIndex("discount_type")));
                    dishesBean.setDetail_drpt(cursor.getString(cursor.getColumnIndex("detail_drpt")));
                    dishesBean.setDish_btype(cursor.getString(cursor.getColumnIndex("dish_btype")));
                    dishesBean.setDish_stype(cursor.getString(cursor.getColumnIndex("dish_stype")));
                    dishesBean.setPicture(cursor.getString(cursor.getColumnIndex("picture")));
                    dishesBean.setCode_pic(cursor.getString(cursor.getColumnIndex("code_pic")));
                    dishesBean.setActive_type(cursor.getString(cursor.getColumnIndex("active_type")));
                    dishesBean.setStock_num(cursor.getString(cursor.getColumnIndex("stock_num")));
                    dishesBean.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
                    dishesBean.setUpdatetime(cursor.getString(cursor.getColumnIndex("updatetime")));
                    dishesBean.setPre_price(cursor.getString(cursor.getColumnIndex("pre_price")));
                    dishesBean.setScore(cursor.getString(cursor.getColumnIndex("score")));
                    dishesBean.setRecommend(cursor.getString(cursor.getColumnIndex("recommend")));
                    // This is the only reader that copies toporder into the bean, which is what
                    // lets callers keep the sort order.
                    dishesBean.setToporder(cursor.getInt(cursor.getColumnIndex("toporder")));
                    dishesBeanList.add(dishesBean);
                }
            }
            cursor.close();
        }
        return dishesBeanList;
    }


    //查询点餐里面的已确定菜品
    public List<DishesBean> getConfirmDishes(Context context,List<Map<String,Object>> orderDishesList){
        // For input [{id:5,num:2},{id:7,num:0}] the result is one bean, for dish 5 with num 2;
        // entries are kept in input order.
        List<DishesBean> confirmdishes=new ArrayList<>();
        for (int i=0;i<orderDishesList.size();i++){
            Map<String, Object> map=orderDishesList.get(i);
            // The cast unboxes an Integer: a missing "id" key throws NullPointerException, and a
            // Long or String value throws ClassCastException.
            int id= (int) map.get("id");
            // The lookup runs before the quantity check, so entries with num 0 still query the
            // database. An id with no row comes back as an empty bean, which is still added if num
            // is positive.
            DishesBean dishesBean=getDishesObjectbyId(context, id);
            if(((int)map.get("num"))>0) {
                // The order's quantity replaces the num read from the table.
                dishesBean.setNum((int) map.get("num"));
                confirmdishes.add(dishesBean);

            }
        }
        return confirmdishes;
    }


    //根据id或名称查询菜品
    public List<DishesBean> getDishesByIdOrName(Context context, String keyword, int type,int res_id){
        DishesBean dishesBean;
        List<DishesBean> dishesBeanList = new ArrayList<>();
        Cursor cursor=null;
        // A type of -1 drops the type condition; any other value adds type=? to the query.
        if(type==-1) {
             // The keyword is wrapped in %, and SQLite's LIKE compares the integer id as text, so
             // "12" matches ids 12, 112 and 120 as well as any name containing 12. A % or _ inside
             // the keyword also acts as a wildcard.
             cursor = DBManager.getInstance(context).rawQuery("select * from dishes where res_id=? and (id like ? or name like ?)",
                    new String[]{String.valueOf(res_id), "%" + keyword + "%", "%" + keyword + "%"});

        }else {
            cursor= DBManager.getInstance(context).rawQuery("select * from dishes where res_id=? and (id like ? or name like ?) and type=?",
                    new String[]{String.valueOf(res_id), "%" + keyword + "%", "%" + keyword + "%", String.valueOf(type)});
        }
        if(cursor!=null){
            while (cursor.moveToNext()) {
                // Unlike getAllDishes, rows are not sorted, toporder is not copied, and rows named
                // 餐位费 are not filtered out.
                dishesBean = new DishesBean();
                dishesBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                dishesBean.setRes_id(cursor.getInt(cursor.getColumnIndex("res_id")));
                dishesBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                dishesBean.setDish_icon(cursor.getString(cursor.getColumnIndex("dish_icon")));
                dishesBean.setPrice(cursor.getFloat(cursor.getColumnIndex("price")));
                dishesBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
                dishesBean.setNum(cursor.getInt(cursor.getColumnIndex("num")));
                dishesBean.setDiscount_price(cursor.getString(cursor.getColumnIndex("discount_price")));
                dishesBean.setDish_name(cursor.getString(cursor.getColumnIndex("dish_name")));
                dishesBean.setDish_price(cursor.getString(cursor.getColumnIndex("dish_price")));
                dishesBean.setDiscount_type(cursor.getString(cursor.getColumnIndex("discount_type")));
                dishesBean.setDetail_drpt(cursor.getString(cursor.getColumnIndex("detail_drpt")));
                dishesBean.setDish_btype(cursor.getString(cursor.getColumnIndex("dish_btype")));
                dishesBean.setDish_stype(cursor.getString(cursor.getColumnIndex("dish_stype")));
                dishesBean.setPicture(cursor.getString(cursor.getColumnIndex("picture")));
                dishesBean.setCode_pic(cursor.getString(cursor.getColumnIndex("code_pic")));
                dishesBean.setActive_type(cursor.getString(cursor.getColumnIndex("active_type")));
                dishesBean.setStock_num(cursor.getString(cursor.getColumnIndex("stock_num")));
                dishesBean.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
                dishesBean.setUpdatetime(cursor.getString(cursor.getColumnIndex("updatetime")));
                dishesBean.setPre_price(cursor.getString(cursor.getColumnIndex("pre_price")));
                dishesBean.setScore(cursor.getString(cursor.getColumnIndex("score")));
                dishesBean.setRecommend(cursor.getString(cursor.getColumnIndex("recommend")));
                dishesBeanList.add(dishesBean);
            }
            cursor.close();
        }
        return dishesBeanList;
    }


    //根据类型查询菜品
    public List<DishesBean> getDishesByType(Context context,String type,int res_id){
        DishesBean dishesBean;
        List<DishesBean> dishesBeanList = new ArrayList<>();
        // A null type throws here. "全部" delegates to getAllDishes, so that case returns only type
        // 0 rows, sorted and without 餐位费; any other value is compared with the type column.
        if(type.equals("全部")){
            // res_id+"" converts the int into the String parameter getAllDishes takes, and addAll
            // copies the returned beans into this method's own list.
            dishesBeanList.addAll(getAllDishes(context, res_id+""));
        }else {
            // This branch filters by res_id and type, and rows come back unsorted. The "全部"
            // branch, by contrast, limits to type 0 and orders by toporder.
            Cursor cursor = DBManager.getInstance(context).rawQuery("select * from dishes where res_id=? and type=?", new String[]{String.valueOf(res_id), type});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Same column mapping as getDishesByIdOrName; toporder is not copied here.
                    dishesBean = new DishesBean();
                    dishesBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    dishesBean.setRes_id(cursor.getInt(cursor.getColumnIndex("res_id")));
                    dishesBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                    dishesBean.setDish_icon(cursor.getString(cursor.getColumnIndex("dish_icon")));
                    dishesBean.setPrice(cursor.getFloat(cursor.getColumnIndex("price")));
                    dishesBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    dishesBean.setNum(cursor.getInt(cursor.getColumnIndex("num")));
                    dishesBean.setDiscount_price(cursor.getString(cursor.getColumnIndex("discount_price")));
                    dishesBean.setDish_name(cursor.getString(cursor.getColumnIndex("dish_name")));
                    dishesBean.setDish_price(cursor.getString(cursor.getColumnIndex("dish_price")));
                    dishesBean.setDiscount_type(cursor.getString(cursor.getColumnIndex("discount_type")));
                    dishesBean.setDetail_drpt(cursor.getString(cursor.getColumnIndex("detail_drpt")));
                    dishesBean.setDish_btype(cursor.getString(cursor.getColumnIndex("dish_btype")));
                    dishesBean.setDish_stype(cursor.getString(cursor.getColumnIndex("dish_stype")));
                    dishesBean.setPicture(cursor.getString(cursor.getColumnIndex("picture")));
                    dishesBean.setCode_pic(cursor.getString(cursor.getColumnIndex("code_pic")));
                    dishesBean.setActive_type(cursor.getString(cursor.getColumnIndex("active_type")));
                    dishesBean.setStock_num(cursor.getString(cursor.getColumnIndex("stock_num")));
                    dishesBean.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
                    dishesBean.setUpdatetime(cursor.getString(cursor.getColumnIndex("updatetime")));
                    dishesBean.setPre_price(cursor.getString(cursor.getColumnIndex("pre_price")));
                    dishesBean.setScore(cursor.getString(cursor.getColumnIndex("score")));
                    dishesBean.setRecommend(cursor.getString(cursor.getColumnIndex("recommend")));
                    dishesBeanList.add(dishesBean);
                }
                cursor.close();
            }
        }
        return dishesBeanList;
    }
    //根据类型名称(dish_btype)查询菜品
    public List<DishesBean> getDishesByTypeName(Context context,String type,int res_id){
        DishesBean dishesBean;
        List<DishesBean> dishesBeanList = new ArrayList<>();
        // Same split as getDishesByType, except that a value other than "全部" is compared with
        // dish_btype rather than type. A null type throws here.
        if(type.equals("全部")){
            dishesBeanList.addAll(getAllDishes(context, res_id+""));
        }else {
            // As in getDishesByType, this branch matches dish_btype within res_id. The "全部"
            // branch still filters on type 0 instead of dish_btype.
            Cursor cursor = DBManager.getInstance(context).rawQuery("select * from dishes where res_id=? and dish_btype=?", new String[]{String.valueOf(res_id), type});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Beans built here carry the stored dish_btype, which equals the requested
                    // type; toporder is not copied and rows named 餐位费 are kept.
                    dishesBean = new DishesBean();
                    dishesBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    dishesBean.setRes_id(cursor.getInt(cursor.getColumnIndex("res_id")));
                    dishesBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                    dishesBean.setDish_icon(cursor.getString(cursor.getColumnIndex("dish_icon")));
                    dishesBean.setPrice(cursor.getFloat(cursor.getColumnIndex("price")));
                    dishesBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    dishesBean.setNum(cursor.getInt(cursor.getColumnIndex("num")));
                    dishesBean.setDiscount_price(cursor.getString(cursor.getColumnIndex("discount_price")));
                    dishesBean.setDish_name(cursor.getString(cursor.getColumnIndex("dish_name")));
                    dishesBean.setDish_price(cursor.getString(cursor.getColumnIndex("dish_price")));
                    dishesBean.setDiscount_type(cursor.getString(cursor.getColumnIndex("discount_type")));
                    dishesBean.setDetail_drpt(cursor.getString(cursor.getColumnIndex("detail_drpt")));
                    dishesBean.setDish_btype(cursor.getString(cursor.getColumnIndex("dish_btype")));
                    dishesBean.setDish_stype(cursor.getString(cursor.getColumnIndex("dish_stype")));
                    dishesBean.setPicture(cursor.getString(cursor.getColumnIndex("picture")));
                    dishesBean.setCode_pic(cursor.getString(cursor.getColumnIndex("code_pic")));
                    dishesBean.setActive_type(cursor.getString(cursor.getColumnIndex("active_type")));
                    dishesBean.setStock_num(cursor.getString(cursor.getColumnIndex("stock_num")));
                    dishesBean.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
                    dishesBean.setUpdatetime(cursor.getString(cursor.getColumnIndex("updatetime")));
                    dishesBean.setPre_price(cursor.getString(cursor.getColumnIndex("pre_price")));
                    dishesBean.setScore(cursor.getString(cursor.getColumnIndex("score")));
                    dishesBean.setRecommend(cursor.getString(cursor.getColumnIndex("recommend")));
                    dishesBeanList.add(dishesBean);
                }
                // The cursor is closed only after every row is copied; the beans keep their values
                // once it is closed.
                cursor.close();
            }
        }
        return dishesBeanList;
    }
}
