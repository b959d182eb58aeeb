/*
 * Persists restaurant orders in the local table can_order through the DBManager singleton and maps
 * rows back into CanOrder2 beans, or CanOrder in one lookup. Writers insert whole beans, insert
 * from loose arguments, or patch a few columns of rows found either by the id column or by the
 * local lid column. A syn_status flag links the two sides: bean inserts and the full-row update
 * write 1, the pending-work queries select 0, and the patch methods that take a syn_status
 * argument refresh updatetime only when it is 1. Time columns hold text, and most readers copy a
 * time into the bean only when the text contains a dash.
 */
package service.jujutec.shangfankuai.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.bean.CanOrder;
import service.jujutec.shangfankuai.daobean.CanOrder2;
import service.jujutec.shangfankuai.printer.CommonUtil;

/**
 * Holds no per-instance state besides the log tag; every method fetches
 * DBManager.getInstance(context) on its own, so no call order between methods is required.
 */
public class CanOrderDao {

	/**
	 * Log tag used only by addOrder, to trace the row ID from insert and the max lid that replaces
	 * it.
	 */
	private final String tag = "CanOrderDao";

	/**
	 * 添加canorder：将一个canorder列表保存到本地
	 * 
	 * @param context
	 * @param orders
	 */
	public void addCanOrder(Context context, ArrayList<CanOrder2> orders) {

		// Inserts one row per element with no existence check. initCanOrder, by contrast, calls
		// isExist first, so a caller that may already hold some of these ids should use that
		// method instead.
		for (int i = 0; i < orders.size(); i++) {

			CanOrder2 order = orders.get(i);

			// A fresh ContentValues for each order keeps columns from one element from carrying
			// over into the next insert.
			ContentValues values = new ContentValues();
			/* 设置键值 */
			values.put("id", order.getOrder_id());
			// res_name is not written on this path, so getOrderById later reads no restaurant name
			// for rows inserted here.
			values.put("res_id", order.getRes_id());
			values.put("user_id", order.getUser_id());
			// Concatenating with "" turns a null time into the text "null". Readers later skip
			// that text because it has no dash, so the bean's time field keeps its default instead
			// of holding "null".
			values.put("order_time", order.getOrder_time() + "");
			values.put("check_time", order.getCheck_time() + "");
			values.put("person_num", order.getPerson_num());
			values.put("table_type", order.getTable_type());
			values.put("table_num", order.getTable_num());
			values.put("telephone", order.getTelephone());
			values.put("contact", order.getContact());
			values.put("remark", order.getRemark());
			values.put("order_type", order.getOrder_type());
			values.put("check_type", order.getCheck_type());
			values.put("updatetime", order.getUpdatetime() + "");
			values.put("createtime", order.getCreatetime() + "");
			values.put("queue_num", order.getQueue_num());
			values.put("status", order.getStatus());
			values.put("takeout_type", order.getTakeout_type());
			// Rows arriving through this list are marked synced with 1. The pending queries select
			// syn_status 0, so these rows stay out of them until a setter writes 0.
			values.put("syn_status", 1);
			/* 键值结束 */

			/* 插入新行 */
			DBManager.getInstance(context).insert("can_order", null, values);

		}

	}

	/**
	 * Single-order form of addCanOrder: same column mapping, also without res_name, also stored
	 * with syn_status 1, and inserted without checking for an existing id.
	 */
	public void addOneCanOrder(Context context, CanOrder2 order) {
		ContentValues values = new ContentValues();
		/* 设置键值 */
		values.put("id", order.getOrder_id());
		values.put("res_id", order.getRes_id());
		values.put("user_id", order.getUser_id());
		values.put("order_time", order.getOrder_time() + "");
		values.put("check_time", order.getCheck_time() + "");
		values.put("person_num", order.getPerson_num());
		values.put("table_type", order.getTable_type());
		values.put("table_num", order.getTable_num());
		values.put("telephone", order.getTelephone());
		values.put("contact", order.getContact());
		values.put("remark", order.getRemark());
		values.put("order_type", order.getOrder_type());
		values.put("check_type", order.getCheck_type());
		values.put("updatetime", order.getUpdatetime() + "");
		values.put("createtime", order.getCreatetime() + "");
		values.put("queue_num", order.getQueue_num());
		values.put("status", order.getStatus());
		values.put("takeout_type", order.getTakeout_type());
		values.put("syn_status", 1);
		/* 键值结束 */

		/* 插入新行 */
		DBManager.getInstance(context).insert("can_order", null, values);

	}

	/**
	 * 添加一个order
	 * 
	 * @param context
	 * @param order_id
	 * @param res_id
	 * @param user_id
	 * @param order_time
	 * @param check_time
	 * @param person_num
	 * @param table_type
	 * @param table_num
	 * @param telephone
	 * @param contact
	 * @param remark
	 * @param order_type
	 * @param check_type
	 * @param updatetime
	 * @param createtime
	 * @param queue_num
	 * @param status
	 * @param take_type
	 * @param syn_status
	 * @param res_name
	 * @return 最大的lid
	 */
	public int addOrder(Context context, String order_id, int res_id, int user_id, String order_time, String check_time,
			int person_num, String table_type, int table_num, String telephone, String contact, String remark,
			int order_type, int check_type, String updatetime, String createtime, int queue_num, int status,
			int take_type, int syn_status, String res_name) {
		// Unlike the bean-based inserts, this one stores the arguments as given, including
		// res_name and a syn_status chosen by the caller. Time strings are not concatenated with
		// "", so a null argument stays a null column value rather than the text "null".
		ContentValues values = new ContentValues();
		/* 设置键值 */
		values.put("res_name", res_name);
		values.put("id", order_id);
		values.put("res_id", res_id);
		values.put("user_id", user_id);
		values.put("order_time", order_time);
		values.put("check_time", check_time);
		values.put("person_num", person_num);
		values.put("table_type", table_type);
		values.put("table_num", table_num);
		values.put("telephone", telephone);
		values.put("contact", contact);
		values.put("remark", remark);
		values.put("order_type", order_type);
		values.put("check_type", check_type);
		values.put("updatetime", updatetime);
		values.put("createtime", createtime);
		values.put("queue_num", queue_num);
		values.put("status", status);
		values.put("takeout_type", take_type);
		// Passing 0 here is what makes the new row appear in the getCanOrderNotSyned overloads
		// that filter on syn_status 0.
		values.put("syn_status", syn_status);
		/* 键值结束 */
		/* 插入新行 */
		long l = DBManager.getInstance(context).insert("can_order", null, values);
		// The row ID returned by insert is only logged; l is replaced below whenever the max(lid)
		// query yields a row.
		Log.v(tag, "the row ID of the newly inserted row = " + l);

		// The result is the largest lid in the whole table, not a value taken from this insert.
		// With lids 1 to 7 present and the new row stored as 8, both values agree and 8 is
		// returned.
		Cursor cursor = DBManager.getInstance(context).rawQuery("select max(lid) from can_order", null);
		if (cursor != null) {
			// An aggregate without GROUP BY yields exactly one row, so the loop body runs once.
			while (cursor.moveToNext()) {
				l = cursor.getLong(0);
				Log.v(tag, "select max(lid) from can_order = " + cursor.getLong(0));
			}
			cursor.close();
		}

		// Narrowing the long to int keeps only the low 32 bits, so a lid above Integer.MAX_VALUE
		// would come back negative.
		return (int) l;
	}

	/**
	 * 通过搜索内容获取到一个CanOrder列表
	 * 
	 * @param res_id
	 * @param key
	 *            关键字
	 * @return
	 */
	public ArrayList<CanOrder2> getCanOrderByInput(Context context, String res_id, String key) {
		// The list stays empty when nothing matches or the cursor is null; callers never receive
		// null.
		ArrayList<CanOrder2> orders = new ArrayList<>();

		// Each of the three columns is prefix-matched with key + "%" and the tests are OR-ed, all
		// within one res_id. For example, key "12" matches id "1203", a telephone starting with
		// "12", or table 12 and 120. An empty key becomes "%" and returns every row of the
		// restaurant.
		Cursor cursor = DBManager.getInstance(context).rawQuery(
				"select * from can_order where res_id=? and (id like ? or telephone like ? or table_num like ?)",
				new String[] { String.valueOf(res_id), key + "%", key + "%", key + "%" });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CanOrder2 order = new CanOrder2();
				// lid is the local key that setIdandSynStatus, setOrderTableNum and the first
				// setOrderType target when no usable id is available.
				order.setLid(cursor.getInt(cursor.getColumnIndex("lid")));
				order.setOrder_id(cursor.getString(cursor.getColumnIndex("id")));
				order.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
				order.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
				// order_time is copied only when its text contains a dash, as a formatted
				// date-time string does. Text such as "null", left by the bean inserts for a
				// missing time, is skipped, and the bean keeps its default.
				if (cursor.getString(cursor.getColumnIndex("order_time")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("order_time")) != null) {
					order.setOrder_time(cursor.getString(cursor.getColumnIndex("order_time")));
				}
				// check_time is copied here without the dash test, so stored text such as "null"
				// reaches the bean unchanged.
				order.setCheck_time(cursor.getString(cursor.getColumnIndex("check_time")));
				order.setPerson_num(cursor.getInt(cursor.getColumnIndex("person_num")));
				// table_type is read as an integer and turned back into text, so a stored 3 comes
				// out as the string "3".
				order.setTable_type(cursor.getInt(cursor.getColumnIndex("table_type")) + "");
				order.setTable_num(cursor.getString(cursor.getColumnIndex("table_num")));
				order.setTelephone(cursor.getString(cursor.getColumnIndex("telephone")));
				order.setContact(cursor.getString(cursor.getColumnIndex("contact")));
				order.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				order.setOrder_type(cursor.getString(cursor.getColumnIndex("order_type")));
				order.setCheck_type(cursor.getString(cursor.getColumnIndex("check_type")));
				// updatetime and createtime get the same dash test as order_time.
				if (cursor.getString(cursor.getColumnIndex("updatetime")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("updatetime")) != null) {
					order.setUpdatetime(cursor.getString(cursor.getColumnIndex("updatetime")));
				}
				if (cursor.getString(cursor.getColumnIndex("createtime")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("createtime")) != null) {
					order.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
				}
				order.setQueue_num(cursor.getString(cursor.getColumnIndex("queue_num")));
				order.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				order.setTakeout_type(cursor.getInt(cursor.getColumnIndex("takeout_type")));
				order.setSyn_status(cursor.getInt(cursor.getColumnIndex("syn_status")));
				orders.add(order);
			}
			// The cursor is closed only after the last row has been mapped; the beans keep copies
			// of the values, so they stay usable afterwards.
			cursor.close();
		}

		return orders;
	}

	/**
	 * 通过订单性质分页获取到一个CanOrder列表
	 * 
	 * @param res_id
	 * @param limit
	 * @param page
	 * @param type
	 *            订单性质，为空时按res_id查询
	 * @return 返回一个orders
	 */
	public ArrayList<CanOrder2> getCanOrderByPage(Context context, String res_id, int limit, int page, String type) {
		// The list is returned empty, not null, when the cursor yields nothing.
		ArrayList<CanOrder2> candyOrders = new ArrayList<>();
		Cursor cursor;

		// An empty type filters by restaurant. Any other value filters by order_type alone across
		// every restaurant, and res_id is then ignored. A null type throws a NullPointerException
		// here before any query runs.
		if (type.equals("")) {
			// The limit text "0,N" means offset 0 and count page*limit, so each call returns every
			// row up to the end of the requested page, not that page alone. Page 3 with limit 10
			// gives "0,30", the first 30 rows; page 0 gives "0,0" and an empty list. No ORDER BY
			// is given.
			cursor = DBManager.getInstance(context).query("can_order", null, "res_id=?", new String[] { res_id }, null,
					null, null, 0 + "," + page * limit);
		} else {
			// Same cumulative limit as the branch above, applied to the order_type filter.
			cursor = DBManager.getInstance(context).query("can_order", null, "order_type=?", new String[] { type }, null,
					null, null, 0 + "," + page * limit);
		}

		if (cursor != null) {
			while (cursor.moveToNext()) {
				CanOrder2 candyOrder = new CanOrder2();
				candyOrder.setLid(cursor.getInt(cursor.getColumnIndex("lid")));
				candyOrder.setOrder_id(cursor.getString(cursor.getColumnIndex("id")));
				candyOrder.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
				candyOrder.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
				// Same row mapping as getCanOrderByInput, including the dash tests on order_time,
				// updatetime and createtime and the unguarded check_time.
				if (cursor.getString(cursor.getColumnIndex("order_time")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("order_time")) != null) {
					candyOrder.setOrder_time(cursor.getString(cursor.getColumnIndex("order_time")));
				}
				candyOrder.setCheck_time(cursor.getString(cursor.getColumnIndex("check_time")));
				candyOrder.setPerson_num(cursor.getInt(cursor.getColumnIndex("person_num")));
				candyOrder.setTable_type(cursor.getInt(cursor.getColumnIndex("table_type")) + "");
				candyOrder.setTable_num(cursor.getString(cursor.getColumnIndex("table_num")));
				candyOrder.setTelephone(cursor.getString(cursor.getColumnIndex("telephone")));
				candyOrder.setContact(cursor.getString(cursor.getColumnIndex("contact")));
				candyOrder.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				candyOrder.setOrder_type(cursor.getString(cursor.getColumnIndex("order_type")));
				candyOrder.setCheck_type(cursor.getString(cursor.getColumnIndex("check_type")));
				if (cursor.getString(cursor.getColumnIndex("updatetime")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("updatetime")) != null) {
					candyOrder.setUpdatetime(cursor.getString(cursor.getColumnIndex("updatetime")));
				}
				if (cursor.getString(cursor.getColumnIndex("createtime")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("createtime")) != null) {
					candyOrder.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
				}
				candyOrder.setQueue_num(cursor.getString(cursor.getColumnIndex("queue_num")));
				candyOrder.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				candyOrder.setTakeout_type(cursor.getInt(cursor.getColumnIndex("takeout_type")));
				candyOrder.setSyn_status(cursor.getInt(cursor.getColumnIndex("syn_status")));
				candyOrders.add(candyOrder);
			}
			cursor.close();
		}
		return candyOrders;
	}

	/**
	 * 获取该餐厅下的所有CanOrder
	 * 
	 * @param res_id
	 * @return
	 */
	public ArrayList<CanOrder2> getCanOrderNotSyned(Context context, String res_id) {
		// Selects every row of the restaurant with no syn_status condition, so rows with 0 and 1
		// both come back. The syn_status 0 filter exists only in the two overloads below.
		ArrayList<CanOrder2> candyOrders = new ArrayList<>();

		Cursor cursor = DBManager.getInstance(context).query("can_order", null, "res_id=?", new String[] { res_id },
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CanOrder2 candyOrder = new CanOrder2();
				candyOrder.setLid(cursor.getInt(cursor.getColumnIndex("lid")));
				candyOrder.setOrder_id(cursor.getString(cursor.getColumnIndex("id")));
				candyOrder.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
				candyOrder.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
				// Mapping identical to the readers above; check_time is again copied without a
				// dash test.
				if (cursor.getString(cursor.getColumnIndex("order_time")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("order_time")) != null) {
					candyOrder.setOrder_time(cursor.getString(cursor.getColumnIndex("order_time")));
				}
				candyOrder.setCheck_time(cursor.getString(cursor.getColumnIndex("check_time")));
				candyOrder.setPerson_num(cursor.getInt(cursor.getColumnIndex("person_num")));
				candyOrder.setTable_type(cursor.getInt(cursor.getColumnIndex("table_type")) + "");
				candyOrder.setTable_num(cursor.getString(cursor.getColumnIndex("table_num")));
				candyOrder.setTelephone(cursor.getString(cursor.getColumnIndex("telephone")));
				candyOrder.setContact(cursor.getString(cursor.getColumnIndex("contact")));
				candyOrder.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				candyOrder.setOrder_type(cursor.getString(cursor.getColumnIndex("order_type")));
				candyOrder.setCheck_type(cursor.getString(cursor.getColumnIndex("check_type")));
				if (cursor.getString(cursor.getColumnIndex("updatetime")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("updatetime")) != null) {
					candyOrder.setUpdatetime(cursor.getString(cursor.getColumnIndex("updatetime")));
				}
				if (cursor.getString(cursor.getColumnIndex("createtime")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("createtime")) != null) {
					candyOrder.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
				}
				candyOrder.setQueue_num(cursor.getString(cursor.getColumnIndex("queue_num")));
				candyOrder.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				candyOrder.setTakeout_type(cursor.getInt(cursor.getColumnIndex("takeout_type")));
				candyOrder.setSyn_status(cursor.getInt(cursor.getColumnIndex("syn_status")));
				candyOrders.add(candyOrder);
			}
			cursor.close();
		}

		return candyOrders;

	}

	public List<CanOrder2> getCanOrderNotSyned(Context context) {
		List<CanOrder2> orders = new ArrayList<CanOrder2>();
		// Pending rows are those with syn_status 0 in any restaurant. Bean inserts and full
		// updates write 1, so only addOrder with 0 or a setter passed 0 produces rows that match
		// here.
		Cursor cursor = DBManager.getInstance(context).query("can_order", null, "syn_status=? ",
				new String[] { String.valueOf(0) }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CanOrder2 order = new CanOrder2();
				order.setLid(cursor.getInt(cursor.getColumnIndex("lid")));
				order.setOrder_id(cursor.getString(cursor.getColumnIndex("id")));
				order.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
				order.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
				if (cursor.getString(cursor.getColumnIndex("order_time")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("order_time")) != null) {
					order.setOrder_time(cursor.getString(cursor.getColumnIndex("order_time")));
				}
				// Unlike the readers above, this one also puts check_time through the dash test,
				// so a stored "null" leaves the bean's check time unset.
				if (cursor.getString(cursor.getColumnIndex("check_time")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("check_time")) != null) {
					order.setCheck_time(cursor.getString(cursor.getColumnIndex("check_time")));
				}
				order.setPerson_num(cursor.getInt(cursor.getColumnIndex("person_num")));
				order.setTable_type(cursor.getInt(cursor.getColumnIndex("table_type")) + "");
				order.setTable_num(cursor.getString(cursor.getColumnIndex("table_num")));
				order.setTelephone(cursor.getString(cursor.getColumnIndex("telephone")));
				order.setContact(cursor.getString(cursor.getColumnIndex("contact")));
				order.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				order.setOrder_type(cursor.getString(cursor.getColumnIndex("order_type")));
				order.setCheck_type(cursor.getString(cursor.getColumnIndex("check_type")));
				if (cursor.getString(cursor.getColumnIndex("updatetime")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("updatetime")) != null) {
					order.setUpdatetime(cursor.getString(cursor.getColumnIndex("updatetime")));
				}
				if (cursor.getString(cursor.getColumnIndex("createtime")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("createtime")) != null) {
					order.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
				}
				order.setQueue_num(cursor.getString(cursor.getColumnIndex("queue_num")));
				order.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				order.setTakeout_type(cursor.getInt(cursor.getColumnIndex("takeout_type")));
				order.setSyn_status(cursor.getInt(cursor.getColumnIndex("syn_status")));
				orders.add(order);
			}
			cursor.close();
		}

		return orders;
	}

	public List<CanOrder2> getCanOrderNotSyned(Context context, int table_num) {
		List<CanOrder2> orders = new ArrayList<>();
		// Narrows the pending rows to one table number; there is no res_id condition, so equal
		// table numbers in different restaurants are all returned.
		Cursor cursor = DBManager.getInstance(context).query("can_order", null, "syn_status=? and table_num=?",
				new String[] { String.valueOf(0), String.valueOf(table_num) }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CanOrder2 order = new CanOrder2();
				order.setLid(cursor.getInt(cursor.getColumnIndex("lid")));
				order.setOrder_id(cursor.getString(cursor.getColumnIndex("id")));
				order.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
				order.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
				// Same guarded mapping as the previous overload, check_time included.
				if (cursor.getString(cursor.getColumnIndex("order_time")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("order_time")) != null) {
					order.setOrder_time(cursor.getString(cursor.getColumnIndex("order_time")));
				}
				if (cursor.getString(cursor.getColumnIndex("check_time")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("check_time")) != null) {
					order.setCheck_time(cursor.getString(cursor.getColumnIndex("check_time")));
				}
				order.setPerson_num(cursor.getInt(cursor.getColumnIndex("person_num")));
				order.setTable_type(cursor.getInt(cursor.getColumnIndex("table_type")) + "");
				order.setTable_num(cursor.getString(cursor.getColumnIndex("table_num")));
				order.setTelephone(cursor.getString(cursor.getColumnIndex("telephone")));
				order.setContact(cursor.getString(cursor.getColumnIndex("contact")));
				order.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				order.setOrder_type(cursor.getString(cursor.getColumnIndex("order_type")));
				order.setCheck_type(cursor.getString(cursor.getColumnIndex("check_type")));
				if (cursor.getString(cursor.getColumnIndex("updatetime")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("updatetime")) != null) {
					order.setUpdatetime(cursor.getString(cursor.getColumnIndex("updatetime")));
				}
				if (cursor.getString(cursor.getColumnIndex("createtime")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("createtime")) != null) {
					order.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
				}
				order.setQueue_num(cursor.getString(cursor.getColumnIndex("queue_num")));
				order.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				order.setTakeout_type(cursor.getInt(cursor.getColumnIndex("takeout_type")));
				order.setSyn_status(cursor.getInt(cursor.getColumnIndex("syn_status")));
				orders.add(order);
			}
			cursor.close();
		}
		return orders;
	}

	/**
	 * 获取当前台位的CanOrder（按updatetime排序的最后一条）
	 * 
	 * @param res_id
	 * @param table_num
	 * @return
	 */
	public CanOrder2 getCurrCanOrder(Context context, int res_id, String table_num, int order_type, int check_type) {

		// Sentinel defaults: a caller sees lid -1 and order id "-1" when no row matches or the
		// cursor is null, so the result is never null.
		CanOrder2 candyOrder = new CanOrder2();
		candyOrder.setLid(-1);
		candyOrder.setOrder_id("-1");

		// order_type is compared with less-than while check_type must match exactly. For example,
		// order_type 4 keeps rows of types 0 to 3. Rows come back sorted ascending by updatetime
		// as text.
		Cursor cursor = DBManager.getInstance(context).query("can_order", null,
				"res_id=? and table_num=? and order_type<? and check_type=?",
				new String[] { String.valueOf(res_id), String.valueOf(table_num), String.valueOf(order_type),
						String.valueOf(check_type) },
				null, null, "updatetime");
		if (cursor != null) {
			// moveToLast takes the row with the greatest updatetime under that text ordering. Only
			// lid, id, order_type and person_num are filled; every other field keeps the bean's
			// default.
			if (cursor.moveToLast()) {
				candyOrder.setLid(cursor.getInt(cursor.getColumnIndex("lid")));
				candyOrder.setOrder_id(cursor.getString(cursor.getColumnIndex("id")));
				candyOrder.setOrder_type(cursor.getString(cursor.getColumnIndex("order_type")));
				candyOrder.setPerson_num(cursor.getInt(cursor.getColumnIndex("person_num")));

			}
			cursor.close();
		}

		return candyOrder;
	}

	/**
	 * getIdofCanOrder
	 * 
	 * @param res_id
	 * @param table_num
	 * @param order_type
	 * @return
	 */
	public int getIdofCanOrder(Context context, int res_id, int table_num, int order_type) {

		// Only the id column is fetched, filtered by equality on restaurant, table number and
		// order type.
		Cursor cursor = DBManager.getInstance(context).query("can_order", new String[] { "id" },
				"res_id=? and table_num=? and order_type=?",
				new String[] { String.valueOf(res_id), String.valueOf(table_num), String.valueOf(order_type) }, null,
				null, null);
		int id = -1;
		if (cursor != null) {
			// When several rows match, each pass overwrites id, so the value from the last row the
			// cursor yields is returned. -1 means no match, and id is read as an int even though
			// the beans carry it as a string.
			while (cursor.moveToNext()) {
				id = cursor.getInt(cursor.getColumnIndex("id"));
			}
			cursor.close();
		}

		return id;
	}

	/**
	 * 通过id获取lid
	 * 
	 * @param id
	 * @return
	 */
	public int getLidById(Context context, String id) {
		// -1 is returned when no row has this id or the cursor is null.
		int lid = -1;
		Cursor cursor = DBManager.getInstance(context).rawQuery("select lid from can_order where id=?",
				new String[] { id });
		if (cursor != null) {
			// Only the first matching row is read; with duplicate ids, the lids of later rows are
			// ignored.
			if (cursor.moveToFirst()) {
				lid = cursor.getInt(0);
			}
			cursor.close();
		}
		return lid;
	}

	/**
	 * getMaxId
	 * 
	 * @return
	 */
	public int getMaxId(Context context) {
		int id = -1;
		// Aggregate over every row of every restaurant. The single result row always overwrites
		// id, so -1 remains only when the cursor is null or yields no row.
		Cursor cursor = DBManager.getInstance(context).rawQuery("select max(id) from can_order", null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				id = cursor.getInt(0);
			}
			cursor.close();
		}
		return id;
	}

	/**
	 * getMaxUpdateTime
	 * 
	 * @return
	 */
	public String getMaxUpdateTime(Context context, int res_id) {

		String max = null;
		// The like '%-%' filter applies the same dash rule the readers use, so text such as "null"
		// can never be the maximum. max then compares values as text, which orders zero-padded
		// year-month-day stamps in time order.
		Cursor cursor = DBManager.getInstance(context).rawQuery(
				"select max(updatetime) from can_order where res_id=? and updatetime like '%-%'",
				new String[] { String.valueOf(res_id) });
		if (cursor != null) {
			// One aggregate row sets max. When no row qualifies, max over nothing is NULL, and
			// null is returned.
			while (cursor.moveToNext()) {
				max = cursor.getString(0);
			}
			cursor.close();
		}

		return max;
	}

	/**
	 * getMaxUpdateTime
	 * 
	 * @return
	 */
	public String getMaxUpdateTime(Context context, int res_id, int table_num) {

		String max = null;
		// Same as the restaurant-wide version with an added table_num equality, giving the latest
		// stamp for one table.
		Cursor cursor = DBManager.getInstance(context).rawQuery(
				"select max(updatetime) from can_order where res_id=? and table_num=? and updatetime like '%-%'",
				new String[] { String.valueOf(res_id), String.valueOf(table_num) });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				max = cursor.getString(0);
			}
			cursor.close();
		}

		return max;
	}

	public List<CanOrder2> getNotConfirmedAll(Context context, int res_id) {
		List<CanOrder2> orders = new ArrayList<>();
		// Keeps rows of the restaurant whose order_type is below 4, so types 0 to 3 are included
		// and types 4 and above are excluded.
		Cursor cursor = DBManager.getInstance(context).query("can_order", null, "res_id=? and order_type<4",
				new String[] { String.valueOf(res_id) }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CanOrder2 order = new CanOrder2();
				order.setLid(cursor.getInt(cursor.getColumnIndex("lid")));
				order.setOrder_id(cursor.getString(cursor.getColumnIndex("id")));
				order.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
				order.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
				if (cursor.getString(cursor.getColumnIndex("order_time")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("order_time")) != null) {
					order.setOrder_time(cursor.getString(cursor.getColumnIndex("order_time")));
				}
				// check_time is dash-tested here as well, matching the pending-row readers.
				if (cursor.getString(cursor.getColumnIndex("check_time")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("check_time")) != null) {
					order.setCheck_time(cursor.getString(cursor.getColumnIndex("check_time")));
				}
				order.setPerson_num(cursor.getInt(cursor.getColumnIndex("person_num")));
				order.setTable_type(cursor.getInt(cursor.getColumnIndex("table_type")) + "");
				order.setTable_num(cursor.getString(cursor.getColumnIndex("table_num")));
				order.setTelephone(cursor.getString(cursor.getColumnIndex("telephone")));
				order.setContact(cursor.getString(cursor.getColumnIndex("contact")));
				order.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				order.setOrder_type(cursor.getString(cursor.getColumnIndex("order_type")));
				order.setCheck_type(cursor.getString(cursor.getColumnIndex("check_type")));
				if (cursor.getString(cursor.getColumnIndex("updatetime")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("updatetime")) != null) {
					order.setUpdatetime(cursor.getString(cursor.getColumnIndex("updatetime")));
				}
				if (cursor.getString(cursor.getColumnIndex("createtime")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("createtime")) != null) {
					order.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
				}
				order.setQueue_num(cursor.getString(cursor.getColumnIndex("queue_num")));
				order.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				order.setTakeout_type(cursor.getInt(cursor.getColumnIndex("takeout_type")));
				order.setSyn_status(cursor.getInt(cursor.getColumnIndex("syn_status")));
				orders.add(order);
			}
			cursor.close();
		}

		return orders;
	}

	/**
	 * getOrderById
	 * 
	 * @param context
	 * @param order_id
	 * @return
	 */
	public ArrayList<CanOrder> getOrderById(Context context, String order_id) {

		// Builds CanOrder beans rather than CanOrder2. res_name is read, and only addOrder and
		// initCanOrder write that column; lid, createtime and syn_status are not mapped.
		ArrayList<CanOrder> orders = new ArrayList<>();

		// Several rows can share one id, for example after repeated addCanOrder calls, so the
		// result is a list rather than a single bean.
		Cursor cursor = DBManager.getInstance(context).query("can_order", null, "id=?", new String[] { order_id }, null,
				null, null);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				CanOrder candyOrder = new CanOrder();

				candyOrder.setId(cursor.getString(cursor.getColumnIndex("id")));
				candyOrder.setRes_name(cursor.getString(cursor.getColumnIndex("res_name")));
				candyOrder.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
				candyOrder.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
				if (cursor.getString(cursor.getColumnIndex("order_time")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("order_time")) != null) {
					candyOrder.setOrder_time(cursor.getString(cursor.getColumnIndex("order_time")));
				}
				// check_time is copied without a dash test, as in getCanOrderByInput.
				candyOrder.setCheck_time(cursor.getString(cursor.getColumnIndex("check_time")));
				candyOrder.setPerson_num(cursor.getInt(cursor.getColumnIndex("person_num")));
				candyOrder.setTable_type(cursor.getInt(cursor.getColumnIndex("table_type")) + "");
				candyOrder.setTable_num(cursor.getString(cursor.getColumnIndex("table_num")));
				candyOrder.setTelephone(cursor.getString(cursor.getColumnIndex("telephone")));
				candyOrder.setContact(cursor.getString(cursor.getColumnIndex("contact")));
				candyOrder.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				candyOrder.setOrder_type(cursor.getString(cursor.getColumnIndex("order_type")));
				candyOrder.setCheck_type(cursor.getString(cursor.getColumnIndex("check_type")));
				if (cursor.getString(cursor.getColumnIndex("updatetime")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("updatetime")) != null) {
					// The update time goes through setUpdate_time, the setter CanOrder uses for
					// this field.
					candyOrder.setUpdate_time(cursor.getString(cursor.getColumnIndex("updatetime")));
				}
				candyOrder.setQueue_num(cursor.getString(cursor.getColumnIndex("queue_num")));
				candyOrder.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				candyOrder.setTakeout_type(cursor.getInt(cursor.getColumnIndex("takeout_type")));
				orders.add(candyOrder);
			}
			cursor.close();
		}

		return orders;
	}

	/**
	 * getOrderByType
	 * 
	 * @param type
	 * @return
	 */
	public ArrayList<CanOrder2> getOrderByType(Context context, String type) {
		ArrayList<CanOrder2> orders = new ArrayList<>();
		// Equality on order_type across every restaurant, with no ORDER BY.
		Cursor cursor = DBManager.getInstance(context).query("can_order", null, "order_type=?",
				new String[] { type }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CanOrder2 order = new CanOrder2();
				order.setLid(cursor.getInt(cursor.getColumnIndex("lid")));
				order.setOrder_id(cursor.getString(cursor.getColumnIndex("id")));
				order.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
				order.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
				if (cursor.getString(cursor.getColumnIndex("order_time")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("order_time")) != null) {
					order.setOrder_time(cursor.getString(cursor.getColumnIndex("order_time")));
				}
				order.setCheck_time(cursor.getString(cursor.getColumnIndex("check_time")));
				order.setPerson_num(cursor.getInt(cursor.getColumnIndex("person_num")));
				order.setTable_type(cursor.getInt(cursor.getColumnIndex("table_type")) + "");
				order.setTable_num(cursor.getString(cursor.getColumnIndex("table_num")));
				order.setTelephone(cursor.getString(cursor.getColumnIndex("telephone")));
				order.setContact(cursor.getString(cursor.getColumnIndex("contact")));
				order.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				order.setOrder_type(cursor.getString(cursor.getColumnIndex("order_type")));
				order.setCheck_type(cursor.getString(cursor.getColumnIndex("check_type")));
				if (cursor.getString(cursor.getColumnIndex("updatetime")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("updatetime")) != null) {
					order.setUpdatetime(cursor.getString(cursor.getColumnIndex("updatetime")));
				}
				if (cursor.getString(cursor.getColumnIndex("createtime")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("createtime")) != null) {
					order.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
				}
				order.setQueue_num(cursor.getString(cursor.getColumnIndex("queue_num")));
				order.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				order.setTakeout_type(cursor.getInt(cursor.getColumnIndex("takeout_type")));
				order.setSyn_status(cursor.getInt(cursor.getColumnIndex("syn_status")));
				orders.add(order);
			}
			cursor.close();
		}
		return orders;
	}

	/**
	 * getOrdersbyPage
	 * 
	 * @param page
	 * @param limit
	 * @param check_type
	 * @return
	 */
	public List<CanOrder2> getOrdersbyPage(Context context, int page, int limit, int check_type) {
		List<CanOrder2> orders = new ArrayList<CanOrder2>();
		// page is 1-based: the offset is (page-1)*limit and the count is limit. Page 3 with limit
		// 10 gives "20,10", rows 21 to 30 in descending order_time text order. Unlike
		// getCanOrderByPage, each call returns one page only.
		Cursor cursor = DBManager.getInstance(context).query("can_order", null, "check_type=?",
				new String[] { String.valueOf(check_type) }, null, null, "order_time desc",
				String.valueOf((page - 1) * limit) + "," + String.valueOf(limit));
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CanOrder2 order = new CanOrder2();
				order.setLid(cursor.getInt(cursor.getColumnIndex("lid")));
				order.setOrder_id(cursor.getString(cursor.getColumnIndex("id")));
				order.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
				order.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
				// Guarded mapping as in the pending-row readers, check_time included.
				if (cursor.getString(cursor.getColumnIndex("order_time")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("order_time")) != null) {
					order.setOrder_time(cursor.getString(cursor.getColumnIndex("order_time")));
				}
				if (cursor.getString(cursor.getColumnIndex("check_time")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("check_time")) != null) {
					order.setCheck_time(cursor.getString(cursor.getColumnIndex("check_time")));
				}
				order.setPerson_num(cursor.getInt(cursor.getColumnIndex("person_num")));
				order.setTable_type(cursor.getInt(cursor.getColumnIndex("table_type")) + "");
				order.setTable_num(cursor.getString(cursor.getColumnIndex("table_num")));
				order.setTelephone(cursor.getString(cursor.getColumnIndex("telephone")));
				order.setContact(cursor.getString(cursor.getColumnIndex("contact")));
				order.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				order.setOrder_type(cursor.getString(cursor.getColumnIndex("order_type")));
				order.setCheck_type(cursor.getString(cursor.getColumnIndex("check_type")));
				if (cursor.getString(cursor.getColumnIndex("updatetime")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("updatetime")) != null) {
					order.setUpdatetime(cursor.getString(cursor.getColumnIndex("updatetime")));
				}
				if (cursor.getString(cursor.getColumnIndex("createtime")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("createtime")) != null) {
					order.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
				}
				order.setQueue_num(cursor.getString(cursor.getColumnIndex("queue_num")));
				order.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				order.setTakeout_type(cursor.getInt(cursor.getColumnIndex("takeout_type")));
				order.setSyn_status(cursor.getInt(cursor.getColumnIndex("syn_status")));
				orders.add(order);
			}
			cursor.close();
		}
		return orders;
	}

	/**
	 * getOrdersbyPage
	 * 
	 * @param page
	 * @param limit
	 * @param check_type
	 * @param order_type
	 * @return
	 */
	public List<CanOrder2> getOrdersbyPage(Context context, int page, int limit, int check_type, int order_type) {
		List<CanOrder2> orders = new ArrayList<CanOrder2>();
		// Same 1-based paging and order_time ordering as the previous overload, with an added
		// order_type equality.
		Cursor cursor = DBManager.getInstance(context).query("can_order", null, "check_type=? and order_type=?",
				new String[] { String.valueOf(check_type), String.valueOf(order_type) }, null, null,
				"order_time desc", String.valueOf((page - 1) * limit) + "," + String.valueOf(limit));
		if (cursor != null) {
			while (cursor.moveToNext()) {
				CanOrder2 order = new CanOrder2();
				order.setLid(cursor.getInt(cursor.getColumnIndex("lid")));
				order.setOrder_id(cursor.getString(cursor.getColumnIndex("id")));
				order.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
				order.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
				// Mapping identical to the overload above.
				if (cursor.getString(cursor.getColumnIndex("order_time")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("order_time")) != null) {
					order.setOrder_time(cursor.getString(cursor.getColumnIndex("order_time")));
				}
				if (cursor.getString(cursor.getColumnIndex("check_time")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("check_time")) != null) {
					order.setCheck_time(cursor.getString(cursor.getColumnIndex("check_time")));
				}
				order.setPerson_num(cursor.getInt(cursor.getColumnIndex("person_num")));
				order.setTable_type(cursor.getInt(cursor.getColumnIndex("table_type")) + "");
				order.setTable_num(cursor.getString(cursor.getColumnIndex("table_num")));
				order.setTelephone(cursor.getString(cursor.getColumnIndex("telephone")));
				order.setContact(cursor.getString(cursor.getColumnIndex("contact")));
				order.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
				order.setOrder_type(cursor.getString(cursor.getColumnIndex("order_type")));
				order.setCheck_type(cursor.getString(cursor.getColumnIndex("check_type")));
				if (cursor.getString(cursor.getColumnIndex("updatetime")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("updatetime")) != null) {
					order.setUpdatetime(cursor.getString(cursor.getColumnIndex("updatetime")));
				}
				if (cursor.getString(cursor.getColumnIndex("createtime")).contains("-")
						&& cursor.getString(cursor.getColumnIndex("createtime")) != null) {
					order.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
				}
				order.setQueue_num(cursor.getString(cursor.getColumnIndex("queue_num")));
				order.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				order.setTakeout_type(cursor.getInt(cursor.getColumnIndex("takeout_type")));
				order.setSyn_status(cursor.getInt(cursor.getColumnIndex("syn_status")));
				orders.add(order);
			}
			cursor.close();
		}
		return orders;
	}

	/**
	 * 通过订单ID获取到res_id
	 * 
	 * @param id
	 * @return
	 */
	public int getResID(Context context, int id) {
		// Only res_id is fetched. The numeric id is bound as its decimal text.
		Cursor cursor = DBManager.getInstance(context).query("can_order", new String[] { "res_id" }, "id=?",
				new String[] { String.valueOf(id) }, null, null, null);
		int result = -1;
		if (cursor != null) {
			// With duplicate ids, the last row read sets the result; -1 means no row or no cursor.
			while (cursor.moveToNext()) {
				result = cursor.getInt(cursor.getColumnIndex("res_id"));
			}
			cursor.close();
		}

		return result;
	}

	/**
	 * 该餐厅下是否有预订记录
	 * 
	 * @param res_id
	 * @return 当有记录时：true，无记录时：false
	 */
	public boolean havingRecord(Context context, int res_id) {
		// Counts matching rows by stepping through the whole cursor.
		int jieguo = 0;
		Cursor cursor = DBManager.getInstance(context).rawQuery("select * from can_order where res_id=?",
				new String[] { String.valueOf(res_id) });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				jieguo++;
			}
			cursor.close();
		}

		boolean havingRecord = false;
		// Any count above zero yields true, zero yields false.
		if (jieguo > 0) {
			havingRecord = true;
		} else {
			havingRecord = false;
		}
		return havingRecord;
	}

	/**
	 * 初始化canorder：将本地还不存在的订单保存到本地
	 * 
	 * @param context
	 * @param orders
	 * @param res_id
	 */
	public void initCanOrder(Context context, ArrayList<CanOrder2> orders, int res_id) {

		// Each element is checked and inserted in turn, so the list's order decides which of two
		// equal ids is written.
		for (int i = 0; i < orders.size(); i++) {
			CanOrder2 order = orders.get(i);

			// isExist matches on both res_id and id, so an id stored only under another restaurant
			// still counts as new and is inserted. Because every check is a fresh query, an id
			// appearing twice in the list is inserted once: the first insert makes the second
			// check true.
			if (!isExist(context, order, res_id)) {
				ContentValues values = new ContentValues();
				/* 设置键值 */
				values.put("id", order.getOrder_id());
				values.put("res_id", order.getRes_id());
				values.put("user_id", order.getUser_id());
				// Null times become the text "null" here too, which the dash tests later skip.
				values.put("order_time", order.getOrder_time() + "");
				values.put("check_time", order.getCheck_time() + "");
				values.put("person_num", order.getPerson_num());
				values.put("table_type", order.getTable_type());
				values.put("table_num", order.getTable_num());
				values.put("telephone", order.getTelephone());
				values.put("contact", order.getContact());
				values.put("remark", order.getRemark());
				values.put("order_type", order.getOrder_type());
				values.put("check_type", order.getCheck_type());
				values.put("updatetime", order.getUpdatetime() + "");
				values.put("createtime", order.getCreatetime() + "");
				values.put("queue_num", order.getQueue_num());
				values.put("status", order.getStatus());
				values.put("takeout_type", order.getTakeout_type());
				// Marked synced like addCanOrder.
				values.put("syn_status", 1);
				// res_name is stored on this path, unlike addCanOrder and addOneCanOrder, so
				// getOrderById can return the restaurant name for these rows.
				values.put("res_name", order.getRes_name());
				/* 键值结束 */

				/* 插入新行 */
				DBManager.getInstance(context).insert("can_order", null, values);

			}

		}

	}

	/**
	 * 当前餐厅下有没有此待处理订单
	 * 
	 * @param context
	 * @param order
	 * @param res_id
	 * @return
	 */
	public boolean isExist(Context context, CanOrder2 order, int res_id) {

		// The order's id is bound as given, together with the restaurant id as text.
		Cursor cursor = DBManager.getInstance(context).rawQuery("select * from can_order where res_id=? and id =? ",
				new String[] { String.valueOf(res_id), order.getOrder_id() });
		// moveToFirst is true exactly when at least one row matches, false on an empty result.
		boolean flag = cursor.moveToFirst();
		cursor.close();
		return flag;
	}

	/**
	 * 通过orderid判断是否存在可供操作的canOrder
	 * 
	 * @param context
	 * @param id
	 * @return true：存在记录，false：不存在记录
	 */
	public boolean isIdExists(Context context, int id) {
		// Every column is fetched although only the row count is used.
		Cursor cursor = DBManager.getInstance(context).query("can_order", null, "id=?",
				new String[] { String.valueOf(id) }, null, null, null);
		int jieguo = 0;
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Any count above zero makes the result true.
				jieguo++;
			}
			cursor.close();
		}
		boolean flag = false;
		if (jieguo > 0) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * 设置check_Type
	 * 
	 * @param id
	 * @param check_type
	 * @return
	 */
	public boolean setCheckType(Context context, int id, int check_type, int syn_status, int user_id, int order_type) {

		// check_time is always stamped with the current time. updatetime is stamped only when
		// syn_status is 1, so passing 0 leaves it as it was.
		ContentValues values = new ContentValues();
		values.put("check_type", check_type);
		values.put("user_id", user_id);
		if (syn_status == 1) {
			values.put("updatetime", String.valueOf(CommonUtil.getCurrTimeStamp()));
		}
		values.put("check_time", String.valueOf(CommonUtil.getCurrTimeStamp()));
		values.put("syn_status", syn_status);
		values.put("order_type", order_type);
		// Every row sharing the id is updated. true means at least one row changed; false means no
		// row had that id.
		int row = DBManager.getInstance(context).update("can_order", values, "id=?", new String[] { String.valueOf(id) });
		if (row > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * setIdandSynStatus
	 * 
	 * @param id
	 * @param syn_status
	 * @param oldLid
	 * @return
	 */
	public boolean setIdandSynStatus(Context context, int id, int syn_status, int oldLid) {
		// Finds the row by lid and overwrites its id, so afterwards the id-based setters and
		// readers find it under the new value.
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("syn_status", syn_status);
		// updatetime is refreshed only when the row is being marked 1.
		if (syn_status == 1) {
			values.put("updatetime", String.valueOf(CommonUtil.getCurrTimeStamp()));
		}
		// lid is the row's local key, so this changes at most the one row whose lid equals oldLid.
		int row = DBManager.getInstance(context).update("can_order", values, "lid=?",
				new String[] { String.valueOf(oldLid) });
		if (row > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 设置预订
	 * 
	 * @param id
	 * @param order_type
	 * @param check_time
	 * @param check_type
	 * @param table_num
	 * @param table_type
	 * @param user_id
	 * @param syn_status
	 * @return
	 */
	public boolean setOrder(Context context, int id, int order_type, String check_time, int check_type, int table_num,
			int table_type, int user_id, int syn_status) {

		// check_time is taken from the caller here instead of the clock, unlike setCheckType.
		ContentValues values = new ContentValues();
		values.put("order_type", order_type);
		values.put("check_time", check_time);
		values.put("check_type", check_type);
		values.put("table_num", table_num);
		values.put("table_type", table_type);
		values.put("user_id", user_id);
		// updatetime is stamped with the current time only for syn_status 1, the same rule as the
		// other patch methods.
		if (syn_status == 1) {
			values.put("updatetime", String.valueOf(CommonUtil.getCurrTimeStamp()));
		}
		values.put("syn_status", syn_status);

		// Rows are found by id with no res_id condition; true when at least one row changed.
		int line = DBManager.getInstance(context).update("can_order", values, "id=?", new String[] { String.valueOf(id) });
		if (line > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 设置orderTableNumType
	 * 
	 * @param id
	 * @param lid
	 * @param res_id
	 * @param table_Num
	 * @param table_Type
	 * @param user_id
	 * @param syn_status
	 * @return
	 */
	public boolean setOrderTableNum(Context context, int id, int lid, int res_id, int table_Num, int table_Type,
			int user_id, int syn_status) {

		// Writes table number, table type and user; updatetime follows the syn_status 1 rule.
		ContentValues values = new ContentValues();
		values.put("table_num", table_Num);
		values.put("table_type", table_Type);
		values.put("user_id", user_id);
		if (syn_status == 1) {
			values.put("updatetime", String.valueOf(CommonUtil.getCurrTimeStamp()));
		}
		values.put("syn_status", syn_status);

		int line = 0;
		// id -1 switches to the lid path. Both paths also require res_id, so an id or lid
		// belonging to another restaurant updates nothing and the method returns false.
		if (id != -1) {
			line = DBManager.getInstance(context).update("can_order", values, "id=? and res_id=?",
					new String[] { String.valueOf(id), String.valueOf(res_id) });
		} else {
			line = DBManager.getInstance(context).update("can_order", values, "lid=? and res_id=?",
					new String[] { String.valueOf(lid), String.valueOf(res_id) });
		}

		if (line > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 设置order_type：id不为-1时按id更新，否则按lid更新
	 * 
	 * @param lid
	 * @param status
	 * @param syn_status
	 * @param id
	 * @param user_id
	 * @return
	 */
	public boolean setOrderType(Context context, int lid, int status, int syn_status, int id, int user_id) {
		// The status argument is written into the order_type column; the status column itself is
		// left unchanged.
		ContentValues values = new ContentValues();
		values.put("order_type", status);
		if (syn_status == 1) {
			values.put("updatetime", String.valueOf(CommonUtil.getCurrTimeStamp()));
		}
		values.put("syn_status", syn_status);
		values.put("user_id", user_id);
		// row starts at -1, but one of the two updates below always replaces it.
		int row = -1;
		// id -1 means the row is addressed by lid instead, as in setOrderTableNum but without a
		// res_id condition.
		if (id != -1) {
			row = DBManager.getInstance(context).update("can_order", values, "id=?",
					new String[] { String.valueOf(id) });
		} else {
			row = DBManager.getInstance(context).update("can_order", values, "lid=?",
					new String[] { String.valueOf(lid) });
		}

		if (row > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * setOrderType
	 * 
	 * @param id
	 * @param order_type
	 * @param updatetime
	 * @return
	 */
	public boolean setOrderType(Context context, int id, int order_type, Timestamp updatetime) {

		// Writes order_type and updatetime unconditionally and leaves syn_status untouched.
		ContentValues values = new ContentValues();
		values.put("order_type", order_type);
		// String.valueOf of a Timestamp yields text like "yyyy-mm-dd hh:mm:ss.fffffffff", which
		// has dashes and so passes the readers' test. A null argument is stored as the text
		// "null".
		values.put("updatetime", String.valueOf(updatetime));

		int line = DBManager.getInstance(context).update("can_order", values, "id=?", new String[] { String.valueOf(id) });
		if (line > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 设置syn_status
	 * 
	 * @param id
	 * @param syn_status
	 * @return
	 */
	public boolean setSynStatus(Context context, int id, int syn_status) {
		// Changes only the flag, plus updatetime when marking 1; writing 0 puts the rows back into
		// the pending queries.
		ContentValues values = new ContentValues();
		values.put("syn_status", syn_status);
		if (syn_status == 1) {
			values.put("updatetime", String.valueOf(CommonUtil.getCurrTimeStamp()));
		}

		// true when at least one row with this id changed.
		int line = DBManager.getInstance(context).update("can_order", values, "id=?", new String[] { String.valueOf(id) });
		if (line > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 将订单的id替换为newId，并标记为已同步
	 * 
	 * @param context
	 * @param newId
	 * @param order
	 */
	public void updateOneCanOrder(Context context, String newId, CanOrder2 order) {
		// Rows are matched by the bean's current id, so this must run while that id is still
		// stored; afterwards the row is found only under newId. The row is also marked synced.
		ContentValues values = new ContentValues();
		/* 设置键值 */
		values.put("id", newId);
		values.put("syn_status", 1);
		/* 键值结束 */
		DBManager.getInstance(context).update("can_order", values, "id=?",
				new String[] { String.valueOf(order.getOrder_id()) });
	}

	public void updateOneCanOrder(Context context, CanOrder2 order) {
		// Rewrites every mapped column except id and res_name, keyed on the bean's id, and marks
		// the row synced. Null times become the text "null", as in the inserts.
		ContentValues values = new ContentValues();
		/* 设置键值 */
		values.put("res_id", order.getRes_id());
		values.put("user_id", order.getUser_id());
		values.put("order_time", order.getOrder_time() + "");
		values.put("check_time", order.getCheck_time() + "");
		values.put("person_num", order.getPerson_num());
		values.put("table_type", order.getTable_type());
		values.put("table_num", order.getTable_num());
		values.put("telephone", order.getTelephone());
		values.put("contact", order.getContact());
		values.put("remark", order.getRemark());
		values.put("order_type", order.getOrder_type());
		values.put("check_type", order.getCheck_type());
		// updatetime comes from the bean rather than the clock, so the stored stamp is whatever
		// the bean carries.
		values.put("updatetime", order.getUpdatetime() + "");
		values.put("createtime", order.getCreatetime() + "");
		values.put("queue_num", order.getQueue_num());
		values.put("status", order.getStatus());
		values.put("takeout_type", order.getTakeout_type());
		values.put("syn_status", 1);
		/* 键值结束 */
		DBManager.getInstance(context).update("can_order", values, "id=?",
				new String[] { String.valueOf(order.getOrder_id()) });
	}
}
