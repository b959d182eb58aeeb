/*
 * Reads and writes the local staff table for a sync flow. addStaff inserts a row with a
 * caller-chosen syn_status, and getStaffNotSyned returns every row still at syn_status 0 as
 * NewEmployee objects carrying their lid. setIdandSynStatus then writes the id and status back by
 * lid; once the status is non-zero, the row drops out of the next unsynced query. setSynStatus and
 * updateStaff match rows by id instead.
 */
package service.jujutec.shangfankuai.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.bean.NewEmployee;
import service.jujutec.shangfankuai.printer.CommonUtil;

public class StaffDao {
    /**
     * id_no and mobile are int parameters. Stored into varchar columns, SQLite keeps them as
     * decimal text, so 12345 becomes '12345'.
     */
    public void addStaff(Context context,
                       int id, String code, int res_id, int type, String name,
                       int sex, int id_no, int mobile, String service_time,
                       String create_time, String update_time,
                       int user_id, int operate_id, int status, int branch,
                       String email, String address, int syn_status) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("code", code);
        values.put("res_id", res_id);
        values.put("type", type);
        values.put("name", name);
        values.put("sex", sex);
        values.put("id_no", id_no);
        values.put("mobile", mobile);
        values.put("service_time", service_time);
        values.put("create_time", create_time);
        values.put("update_time", update_time);
        values.put("user_id", user_id);
        values.put("operate_id", operate_id);
        values.put("status", status);
        values.put("branch", branch);
        values.put("email", email);
        values.put("status", status);
        values.put("address", address);
        values.put("syn_status", syn_status);
        // lid comes from SQLite's autoincrement; this method returns nothing, so callers cannot
        // learn the new lid from it.
        DBManager.getInstance(context).insert("staff", null, values);
    }

    public List<NewEmployee> getStaffNotSyned(Context context) {
        List<NewEmployee> list = new ArrayList<>();
        // The status is passed as the string '0'; the column's integer affinity converts it, so
        // stored 0 values match.
        Cursor cursor = DBManager.getInstance(context).query("staff", null, "syn_status=?", new String[]{String.valueOf(0)}, null, null, null);
        NewEmployee employee = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                employee = new NewEmployee();
                employee.setLid(cursor.getInt(cursor.getColumnIndex("lid")));
                employee.setId(cursor.getInt(cursor.getColumnIndex("id")));
                // Integer columns feed string setters through + "", so res_id 12 becomes "12".
                employee.setRes_id(cursor.getInt(cursor.getColumnIndex("res_id")) + "");
                employee.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")) + "");
                employee.setService_time(cursor.getString(cursor.getColumnIndex("service_time")));
                // create_time is carried in the bean's time field, code in no, type in rank and
                // mobile in phone number; getString on mobile and id_no returns their text form.
                employee.setTime(cursor.getString(cursor.getColumnIndex("create_time")));
                employee.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
                employee.setOperator_id(cursor.getInt(cursor.getColumnIndex("operate_id")) + "");
                employee.setPhoneNumber(cursor.getString(cursor.getColumnIndex("mobile")));
                employee.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                employee.setName(cursor.getString(cursor.getColumnIndex("name")));
                employee.setNo(cursor.getString(cursor.getColumnIndex("code")));
                employee.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                employee.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                employee.setSex(cursor.getInt(cursor.getColumnIndex("sex")) + "");
                employee.setIdNo(cursor.getString(cursor.getColumnIndex("id_no")));
                employee.setRank(cursor.getInt(cursor.getColumnIndex("type")) + "");
                employee.setBranch(cursor.getInt(cursor.getColumnIndex("branch")) + "");
                list.add(employee);
            }
            cursor.close();
            // A null cursor yields an empty list, never null.
            return list;
        } else
            return list;
    }

    // 根据lid设置id和同步状态
    public boolean setIdandSynStatus(Context context, int id, int synstatus, int lid) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("syn_status", synstatus);
        // Only a status of 1 refreshes update_time, set to CommonUtil.getCurrTimeStamp() as text;
        // any other status leaves it unchanged.
        if (synstatus == 1) {
            values.put("update_time", String.valueOf(CommonUtil.getCurrTimeStamp()));
        }
        // Matched by lid because id is the value being set here. Returns true when at least one
        // row changed, which is exactly one since lid is unique.
        int ok = DBManager.getInstance(context).update("staff", values, "lid=?", new String[]{String.valueOf(lid)});
        if (ok <= 0) {
            return false;
        } else {
            return true;
        }
    }

    // 根据id修改同步状态
    public boolean setSynStatus(Context context, int id, int synstatus) {
        ContentValues values = new ContentValues();
        values.put("syn_status", synstatus);
        if (synstatus == 1) {
            values.put("update_time", String.valueOf(CommonUtil.getCurrTimeStamp()));
        }
        // Matched by id, so every row sharing that id is updated; returns false when no row has
        // it.
        int ok = DBManager.getInstance(context).update("staff", values, "id=?", new String[]{String.valueOf(id)});
        if (ok <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Overwrites every listed column of the rows matching id, including syn_status and
     * update_time, with the passed values; lid is never touched.
     */
    public void updateStaff(Context context,
                          int id, int code, int res_id, int type, String name,
                          int sex, int id_no, int mobile, String service_time,
                          String create_time, String update_time,
                          int user_id, int operate_id, int status, int branch,
                          String email, String address, int syn_status) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("code", code);
        values.put("res_id", res_id);
        values.put("type", type);
        values.put("name", name);
        values.put("sex", sex);
        values.put("id_no", id_no);
        values.put("mobile", mobile);
        values.put("service_time", service_time);
        values.put("create_time", create_time);
        values.put("update_time", update_time);
        values.put("user_id", user_id);
        values.put("operate_id", operate_id);
        values.put("status", status);
        values.put("branch", branch);
        values.put("email", email);
        values.put("status", status);
        values.put("address", address);
        values.put("syn_status", syn_status);
        // Nothing is inserted when id matches no row, and the affected count is discarded, so the
        // caller cannot tell whether anything changed.
        DBManager.getInstance(context).update("staff", values, "id=?", new String[]{String.valueOf(id)});
    }
}
