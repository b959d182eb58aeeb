/*
 * Stores and reads restaurant dish orders in the local "can_dishes_order" table through the shared
 * DBManager instance, which every method fetches again from the given Context. Orders are inserted
 * from a CanDishesOrder bean or from loose values, updated by server id, server order id or local
 * order id, and read back either as raw "dishes" strings or as merged id-and-quantity maps. The
 * dish-list readers call the raw readers and then parse the semicolon- and comma-separated text.
 * Sync bookkeeping runs through the syn_status column (0 marks rows still to send) and through
 * updatetime, which several updaters reset to the current time and which getMaxUpdateTime reads
 * back.
 */
package service.jujutec.shangfankuai.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import service.jujutec.shangfankuai.daobean.CanDishesOrder;
import service.jujutec.shangfankuai.printer.CommonUtil;

public class CanDishesOrderDao {
	
	
	/**
	 * Inserts one row copied from the bean, but always writes status 0 and syn_status 1 whatever
	 * the bean holds, and leaves print_type out so the table default applies. Since
	 * getCanDishesOrderNotSyned only picks up syn_status 0, rows added here are not returned by
	 * it. A null update or create time in the bean throws on toString before anything is inserted.
	 */
	public void addOneCanOrder(Context context,
			CanDishesOrder canDishesOrder) {
		ContentValues cValues = new ContentValues();
		cValues.put("id", canDishesOrder.getId());
		cValues.put("user_id", canDishesOrder.getUser_id());
		cValues.put("res_id", canDishesOrder.getRes_id());
		cValues.put("order_id", canDishesOrder.getOrder_id());
		cValues.put("order_lid", canDishesOrder.getOrder_lid());
		cValues.put("dishes", canDishesOrder.getDishes());
		cValues.put("remarks", canDishesOrder.getRemarks());
		cValues.put("person_num", canDishesOrder.getPerson_num());
		cValues.put("total_price", canDishesOrder.getTotal_price());
		cValues.put("discount_price", canDishesOrder.getDiscount_price());
		cValues.put("final_price", canDishesOrder.getFinal_price());
		cValues.put("avg_price", canDishesOrder.getAvg_price());
		cValues.put("updatetime", canDishesOrder.getUpdatetime().toString());
		cValues.put("createtime", canDishesOrder.getCreatetime().toString());
		cValues.put("pre_pay", canDishesOrder.getPre_pay());
		cValues.put("order_type", canDishesOrder.getOrder_type());
		cValues.put("status", 0);
		cValues.put("syn_status", 1);

		// 执行无返回值
		DBManager.getInstance(context).insert(
				"can_dishes_order", null, cValues);
	}
	
	/**
	 * 添加新订单
	 * 
	 * @param context
	 * @param id
	 * @param user_id
	 * @param res_id
	 * @param order_id
	 * @param order_lid
	 * @param dishes
	 * @param remarks
	 * @param person_num
	 * @param total_price
	 * @param discount_price
	 * @param final_price
	 * @param avg_price
	 * @param updatetime
	 * @param createtime
	 * @param pre_pay
	 * @param order_type
	 * @param status
	 * @param syn_status
	 * @param print_type
	 */
	public void addDishesOrder(Context context, int id, int user_id,
			int res_id, String order_id, int order_lid, String dishes, String remarks,
			int person_num, float total_price, float discount_price,
			float final_price, float avg_price, String updatetime,
			String createtime, float pre_pay, int order_type,
			int status, int syn_status, int print_type) {
		// Every column, including status, syn_status and print_type, comes from the caller
		// unchanged, and the two times are stored exactly as the strings given. order_id is bound
		// as text here, unlike addLocalDishesOrder, which takes it as an int.
		ContentValues cValues = new ContentValues();
		cValues.put("id", id);
		cValues.put("user_id", user_id);
		cValues.put("res_id", res_id);
		cValues.put("order_id", order_id);
		cValues.put("order_lid", order_lid);
		cValues.put("dishes", dishes);
		cValues.put("remarks", remarks);
		cValues.put("person_num", person_num);
		cValues.put("total_price", total_price);
		cValues.put("discount_price", discount_price);
		cValues.put("final_price", final_price);
		cValues.put("avg_price", avg_price);
		cValues.put("updatetime", updatetime);
		cValues.put("createtime", createtime);
		cValues.put("pre_pay", pre_pay);
		cValues.put("order_type", order_type);
		cValues.put("status", status);
		cValues.put("print_type", print_type);
		cValues.put("syn_status", syn_status);

		// 执行无返回值
		DBManager.getInstance(context).insert(
				"can_dishes_order", null, cValues);
	}
	
	/**
	 * 新建一个本地订单
	 * @param context
	 * @param id
	 * @param user_id
	 * @param res_id
	 * @param order_id
	 * @param order_lid
	 * @param dishes
	 * @param remarks
	 * @param person_num
	 * @param total_price
	 * @param discount_price
	 * @param final_price
	 * @param avg_price
	 * @param updatetime
	 * @param createtime
	 * @param pre_pay
	 * @param order_type
	 * @param status
	 * @param syn_status
	 * @param print_type
	 */
	public void addLocalDishesOrder(Context context, int id, int user_id,
			int res_id, int order_id, int order_lid, String dishes, String remarks,
			int person_num, float total_price, float discount_price,
			float final_price, float avg_price, Timestamp updatetime, Timestamp createtime,
			float pre_pay, int order_type, int status, int syn_status, int print_type) {
		// Same columns as addDishesOrder, but order_id is an int and both times are Timestamps
		// turned into text with toString, which begins "yyyy-mm-dd", so the '-' checks in the
		// readers and in getMaxUpdateTime accept them. A null Timestamp throws before the insert.
		ContentValues cValues = new ContentValues();
		cValues.put("id", id);
		cValues.put("user_id", user_id);
		cValues.put("res_id", res_id);
		cValues.put("order_id", order_id);
		cValues.put("order_lid", order_lid);
		cValues.put("dishes", dishes);
		cValues.put("remarks", remarks);
		cValues.put("person_num", person_num);
		cValues.put("total_price", total_price);
		cValues.put("discount_price", discount_price);
		cValues.put("final_price", final_price);
		cValues.put("avg_price", avg_price);
		cValues.put("updatetime", updatetime.toString());
		cValues.put("createtime", createtime.toString());
		cValues.put("pre_pay", pre_pay);
		cValues.put("order_type", order_type);
		cValues.put("status", status);
		cValues.put("syn_status", syn_status);
		cValues.put("print_type", print_type);

		// 执行无返回值
		DBManager.getInstance(context).insert(
				"can_dishes_order", null, cValues);
	}

	/**
	 * 按order_id更新已有的订单
	 * 
	 * @param context
	 * @param id
	 * @param user_id
	 * @param res_id
	 * @param order_id
	 * @param dishes
	 * @param remarks
	 * @param person_num
	 * @param total_price
	 * @param discount_price
	 * @param final_price
	 * @param avg_price
	 * @param updatetime
	 * @param createtime
	 * @param pre_pay
	 * @param order_type
	 * @param status
	 * @param syn_status
	 * @param print_type
	 */
	public void updateDishesOrder(Context context, int id, int user_id,
			int res_id, String order_id, String dishes, String remarks,
			int person_num, float total_price, float discount_price,
			float final_price, float avg_price, String updatetime,
			String createtime, float pre_pay, int order_type,
			int status, int syn_status, int print_type) {
		// Every row sharing this order_id is rewritten, including its id column, so several rows
		// of one order all end up with the same id. order_lid is not written, so the local order
		// link is kept.
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("user_id", user_id);
		values.put("res_id", res_id);
		values.put("order_id", order_id);
		values.put("dishes", dishes);
		values.put("remarks", remarks);
		values.put("person_num", person_num);
		values.put("total_price", total_price);
		values.put("discount_price", discount_price);
		values.put("final_price", final_price);
		values.put("avg_price", avg_price);
		values.put("updatetime", updatetime);
		values.put("createtime", createtime);
		values.put("pre_pay", pre_pay);
		values.put("order_type", order_type);
		values.put("status", status);
		values.put("print_type", print_type);
		values.put("syn_status", syn_status);

		// 执行无返回值
		DBManager.getInstance(context).update("can_dishes_order",
				values, "order_id=?",
				new String[] { String.valueOf(order_id) });
	}

	/**
	 * 更新一个对应ID的订单
	 * 
	 * @param context
	 * @param canDishesOrder
	 */
	public void updateOneCanOrder
	(Context context, CanDishesOrder canDishesOrder) {
		// Matches the row by the bean's id and writes no id or order_lid, so both stay as stored.
		// Whatever the bean holds, status is reset to 0, syn_status to 1 and print_type to 1.
		ContentValues values = new ContentValues();

		values.put("user_id", canDishesOrder.getUser_id());
		values.put("res_id", canDishesOrder.getRes_id());
		values.put("order_id", canDishesOrder.getOrder_id());
		values.put("dishes", canDishesOrder.getDishes());
		values.put("remarks", canDishesOrder.getRemarks());
		values.put("person_num", canDishesOrder.getPerson_num());
		values.put("total_price", canDishesOrder.getTotal_price());
		values.put("discount_price", canDishesOrder.getDiscount_price());
		values.put("final_price", canDishesOrder.getFinal_price());
		values.put("avg_price", canDishesOrder.getAvg_price());
		values.put("updatetime", canDishesOrder.getUpdatetime().toString());
		values.put("createtime", canDishesOrder.getCreatetime().toString());
		values.put("pre_pay", canDishesOrder.getPre_pay());
		values.put("order_type", canDishesOrder.getOrder_type());
		values.put("status", 0);
		values.put("syn_status", 1);
		values.put("print_type", 1);

		// 执行无返回值
		DBManager.getInstance(context).update(
				"can_dishes_order", values, "id=?",
				new String[] { String.valueOf(canDishesOrder.getId()) });
	}

	
	/**
	 * 得到这个桌号所有的订单菜品
	 * @param context
	 * @param order_id 为-1时按order_lid查询
	 * @param order_lid
	 * @return
	 */
	public List<String> getAllRawdishes(Context context, int order_id, int order_lid) {
		// Two ways to match rows: order_id -1 means the order has no server number yet, so the
		// local order_lid is used, and any other value matches on order_id. Example: (-1, 7)
		// selects rows with order_lid 7, and (42, 7) ignores the 7. Returns one "dishes" string
		// per matching row, in cursor order. The list is empty when the cursor is null or nothing
		// matches.
		Cursor mCursor;
		List<String> listAllDishes = new ArrayList<String>();
		// 获得Cursor对象
		if (order_id != -1) {
			mCursor = DBManager.getInstance(context).query(
					"can_dishes_order",
					new String[] { "dishes" }, "order_id=?",
					new String[] { String.valueOf(order_id) }, null, null, null);
		} else {
			mCursor = DBManager.getInstance(context).query(
					"can_dishes_order",
					new String[] { "dishes" }, "order_lid=?",
					new String[] { String.valueOf(order_lid) }, null, null,
					null);
		}
		// A null cursor leads to an empty list, not an exception, and the cursor is closed once
		// the rows are read.
		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				String dish = mCursor.getString(mCursor
						.getColumnIndex("dishes"));
				listAllDishes.add(dish);
			}
			mCursor.close();
		}
		return listAllDishes;
	}
	
	
	/**
	 * 得到这个桌号所有的订单菜品
	 * @param context
	 * @param order_id 为-1时按order_lid查询
	 * @param order_lid
	 * @param order_type 得到所有order_type等于该值的订单菜品
	 * @return
	 */
	public List<String> getAllRawdishes(Context context, int order_id,
			int order_lid, int order_type) {
		// Same -1 rule as the two-argument overload, plus a filter keeping only rows whose
		// order_type equals the given value.
		Cursor mCursor;
		List<String> listAllDishes = new ArrayList<String>();
		// 获得Cursor对象
		if (order_id != -1) {
			mCursor = DBManager.getInstance(context).query(
					"can_dishes_order",
					new String[] { "dishes" }, "order_id=? and order_type=?",
					new String[] { String.valueOf(order_id),
							String.valueOf(order_type) }, null, null, null);
		} else {
			mCursor = DBManager.getInstance(context).query(
					"can_dishes_order",
					new String[] { "dishes" }, "order_lid=? and order_type=?",
					new String[] { String.valueOf(order_lid),
							String.valueOf(order_type) }, null, null, null);
		}
		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				String dish = mCursor.getString(mCursor
						.getColumnIndex("dishes"));
				listAllDishes.add(dish);
			}
			mCursor.close();
		}
		return listAllDishes;
	}

	
	/**
	 * 得到这个桌号所有的订单菜品
	 * @param context
	 * @param order_id 为-1时按order_lid查询
	 * @param order_lid
	 * @param order_type 得到所有小于order_type的
	 * @return
	 */
	public List<String> getAllRawdishesbyOrderTypeMax(Context context,
			int order_id, int order_lid, int order_type) {
		// Same -1 rule, but keeps rows whose order_type is strictly below the given value. With
		// order_type 2, rows of type 0 and 1 are returned and type 2 is not.
		Cursor mCursor;
		List<String> listAllDishes = new ArrayList<String>();
		// 获得Cursor对象
		if (order_id != -1) {
			mCursor = DBManager.getInstance(context).query(
					"can_dishes_order",
					new String[] { "dishes" }, "order_id=? and order_type<?",
					new String[] { String.valueOf(order_id),
							String.valueOf(order_type) }, null, null, null);
		} else {
			mCursor = DBManager.getInstance(context).query(
					"can_dishes_order", new String[] { "dishes" },
					"order_lid=? and order_type<?",
					new String[] { String.valueOf(order_lid),
							String.valueOf(order_type) }, null, null, null);
		}
		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				String dish = mCursor.getString(mCursor
						.getColumnIndex("dishes"));
				listAllDishes.add(dish);
			}
			mCursor.close();
		}
		return listAllDishes;
	}
	
	/**
	 * 获得所有唯一菜品信息，id，num（同一id的数量累加）
	 * @param context
	 * @param order_id
	 * @param order_lid
	 * @return
	 */
	public List<Map<String, Object>> getAlldishes(Context context,
			int order_id, int order_lid) {
		// Merges every dishes string of the order into one entry per dish id, summing quantities
		// and keeping the order in which each id first appears. Each string holds entries "id,num"
		// joined by ';'. Example: rows "3,2;5,1" and "3,4" yield [{id 3, num 6}, {id 5, num 1}].
		// Fields after the second comma are ignored. A non-numeric field throws
		// NumberFormatException, an entry without a comma throws ArrayIndexOutOfBoundsException,
		// and a null dishes value throws on split.
		List<String> listAllDishes;
		List<Map<String, Object>> listdishes = new ArrayList<Map<String, Object>>();
		listAllDishes = getAllRawdishes(context, order_id, order_lid);

		for (int i = 0; i < listAllDishes.size(); i++) {
			String[] mraw = listAllDishes.get(i).split(";");
			for (int j = 0; j < mraw.length; j++) {
				Map<String, Object> item = new HashMap<String, Object>();
				String[] temp = mraw[j].split(",");
				int id = Integer.parseInt(temp[0]);
				int number = Integer.parseInt(temp[1]);
				int ipoint;
				// Linear search of the dishes merged so far. If the loop ends without a match,
				// ipoint equals the list size, which the check below uses to decide whether to
				// append or to overwrite.
				for (ipoint = 0; ipoint < listdishes.size(); ipoint++) {
					// The Integer read from the map is unboxed, so this compares values, not
					// object identity.
					if (Integer.parseInt(temp[0]) == (Integer) listdishes.get(
							ipoint).get("id")) {
						number += (Integer) listdishes.get(ipoint).get("num");
						break;
					}
				}
				// The new map carries the summed quantity and replaces the old entry at the same
				// position, so the list never holds the same id twice.
				item.put("id", id);
				item.put("num", number);
				if (ipoint == listdishes.size())
					listdishes.add(item);
				else
					listdishes.set(ipoint, item);
			}
		}
		return listdishes;
	}
	/**
	 * 获得所有唯一菜品信息，id，num（同一id的数量累加）
	 * @param context
	 * @param order_id
	 * @param order_lid
	 * @param order_type， 获得等于order_type的菜品
	 * @return
	 */
	public List<Map<String, Object>> getAlldishes(Context context,
			int order_id, int order_lid, int order_type) {
		// Same merging as the three-argument getAlldishes, limited to rows whose order_type equals
		// the given value. Example: for type 1 rows "4,1" and "4,2" plus a type 0 row "4,5", the
		// result is [{id 4, num 3}].
		List<String> listAllDishes;
		List<Map<String, Object>> listdishes = new ArrayList<Map<String, Object>>();
		listAllDishes = getAllRawdishes(context, order_id, order_lid,order_type);

		for (int i = 0; i < listAllDishes.size(); i++) {
			String[] mraw = listAllDishes.get(i).split(";");
			for (int j = 0; j < mraw.length; j++) {
				Map<String, Object> item = new HashMap<String, Object>();
				String[] temp = mraw[j].split(",");
				int id = Integer.parseInt(temp[0]);
				int number = Integer.parseInt(temp[1]);
				int ipoint;
				for (ipoint = 0; ipoint < listdishes.size(); ipoint++) {
					if (Integer.parseInt(temp[0]) == (Integer) listdishes.get(
							ipoint).get("id")) {
						number += (Integer) listdishes.get(ipoint).get("num");
						break;
					}
				}
				item.put("id", id);
				item.put("num", number);
				if (ipoint == listdishes.size())
					listdishes.add(item);
				else
					listdishes.set(ipoint, item);
			}
		}
		return listdishes;
	}

	/**
	 * 获得唯一菜品信息，id，num（同一id的数量累加）
	 * @param context
	 * @param order_id
	 * @param order_lid
	 * @param order_type， 获得小于order_type的菜品
	 * @return
	 */
	public List<Map<String, Object>> getAlldishesbyOrderTypeMax(Context context, 
			int order_id, int order_lid, int order_type){
		// Same merging, limited to rows with order_type strictly below the given value, read
		// through getAllRawdishesbyOrderTypeMax. The -1 order_id rule still applies.
		List<String> listAllDishes;
		List<Map<String, Object>> listdishes = new ArrayList<Map<String, Object>>();
		listAllDishes = getAllRawdishesbyOrderTypeMax(context,
				order_id, order_lid, order_type);
		for (int i = 0; i < listAllDishes.size(); i++) {
			String[] mraw = listAllDishes.get(i).split(";");
			for (int j = 0; j < mraw.length; j++) {
				Map<String, Object> item = new HashMap<String, Object>();
				String[] temp = mraw[j].split(",");
				int id = Integer.parseInt(temp[0]);
				int number = Integer.parseInt(temp[1]);
				int ipoint;
				for (ipoint = 0; ipoint < listdishes.size(); ipoint++) {
					if (Integer.parseInt(temp[0]) == (Integer) listdishes.get(
							ipoint).get("id")) {
						number += (Integer) listdishes.get(ipoint).get("num");
						break;
					}
				}
				item.put("id", id);
				item.put("num", number);
				if (ipoint == listdishes.size())
					listdishes.add(item);
				else
					listdishes.set(ipoint, item);
			}
		}
		return listdishes;
	}

	/**
	 * 得到所有没有同步的本地数据
	 * 
	 * @param context
	 * @param res_id
	 * @return
	 */
	public List<CanDishesOrder> getCanDishesOrderNotSyned(Context context, int res_id) {
		// Loads every row of the restaurant that still has syn_status 0 as a CanDishesOrder bean,
		// reading all columns except print_type and order_lid.
		List<CanDishesOrder> listCDishesOrderrs = new ArrayList<CanDishesOrder>();
		Cursor mCursor;
		mCursor = DBManager.getInstance(context).query(
				"can_dishes_order", null,
				"syn_status=? and res_id=?",
				new String[] { String.valueOf(0), String.valueOf(res_id)},
				null,
				null, null);

		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				CanDishesOrder rCanDishesOrder = new CanDishesOrder();
				rCanDishesOrder.setLid(mCursor.getInt(mCursor
						.getColumnIndex("lid")));
				rCanDishesOrder.setId(mCursor.getInt(mCursor
						.getColumnIndex("id")));
				rCanDishesOrder.setUser_id(mCursor.getInt(mCursor
						.getColumnIndex("user_id")));
				rCanDishesOrder.setRes_id(mCursor.getInt(mCursor
						.getColumnIndex("res_id")));
				rCanDishesOrder.setOrder_id(mCursor.getInt(mCursor
						.getColumnIndex("order_id")));
				// Each dish entry is cut to its first two fields, "id,num", before it is stored in
				// the bean. Example: "3,2,x;5,1,y" becomes "3,2;5,1". Each entry is added with a
				// trailing ';', and deleteCharAt removes the last one. A null dishes value throws
				// on split, and an entry without a comma throws on temp[1].
				String mdishes = mCursor.getString(mCursor.getColumnIndex("dishes"));
				StringBuffer bdishes = new StringBuffer();
				String[] mraw = mdishes.split(";");
				for (int j = 0; j < mraw.length; j++) {
					String[] temp = mraw[j].split(",");
					bdishes.append(temp[0] + "," + temp[1] + ";");
				}
				bdishes.deleteCharAt(bdishes.length() - 1);
				mdishes = bdishes.toString();
				rCanDishesOrder.setDishes(mdishes);
				rCanDishesOrder.setRemarks(mCursor.getString(mCursor
						.getColumnIndex("remarks")));
				rCanDishesOrder.setPerson_num(mCursor.getInt(mCursor
						.getColumnIndex("person_num")));
				rCanDishesOrder.setTotal_price(mCursor.getFloat(mCursor
						.getColumnIndex("total_price")));
				rCanDishesOrder.setDiscount_price(mCursor.getFloat(mCursor
						.getColumnIndex("discount_price")));
				rCanDishesOrder.setFinal_price(mCursor.getFloat(mCursor
						.getColumnIndex("final_price")));
				rCanDishesOrder.setAvg_price(mCursor.getFloat(mCursor
						.getColumnIndex("avg_price")));
				rCanDishesOrder.setPre_pay(mCursor.getFloat(mCursor
						.getColumnIndex("pre_pay")));
				// A time is copied only when it is non-null and contains '-', that is, when it
				// looks like a date. Otherwise the bean keeps its own default for that field.
				if (mCursor.getString(mCursor.getColumnIndex("updatetime")) != null
						&& mCursor.getString(mCursor.getColumnIndex("updatetime"))
						.contains("-"))
					rCanDishesOrder.setUpdatetime(mCursor.getString(mCursor
							.getColumnIndex("updatetime")));
				if (mCursor.getString(mCursor.getColumnIndex("createtime")) != null
						&& mCursor.getString(mCursor.getColumnIndex("createtime"))
						.contains("-"))
					rCanDishesOrder.setCreatetime(mCursor.getString(mCursor
							.getColumnIndex("createtime")));
				rCanDishesOrder.setOrder_type(mCursor.getInt(mCursor
						.getColumnIndex("order_type")));
				rCanDishesOrder.setStatus(mCursor.getInt(mCursor
						.getColumnIndex("status")));
				rCanDishesOrder.setSyn_status(mCursor.getInt(mCursor
						.getColumnIndex("syn_status")));
				listCDishesOrderrs.add(rCanDishesOrder);
			}

			mCursor.close();
		}
		return listCDishesOrderrs;
	}
	
	/**
	 * 得到这个订单所有没有同步的本地数据
	 * 
	 * @param context
	 * @param res_id
	 * @param order_id
	 * @return
	 */
	public List<CanDishesOrder> getCanDishesOrderNotSyned(Context context, 
			int res_id, String order_id) {
		// Same selection as the one-argument overload, narrowed to one order_id, which is bound as
		// given, so it must match the stored text. Unlike that overload, dishes is copied
		// unchanged, extra fields included.
		List<CanDishesOrder> listCDishesOrderrs = new ArrayList<CanDishesOrder>();
		Cursor mCursor;
		mCursor = DBManager.getInstance(context).query(
				"can_dishes_order", null,
				"syn_status=? and res_id=? and order_id=?",
				new String[] { String.valueOf(0), String.valueOf(res_id), order_id},
				null, null, null);

		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				CanDishesOrder rCanDishesOrder = new CanDishesOrder();
				rCanDishesOrder.setLid(mCursor.getInt(mCursor
						.getColumnIndex("lid")));
				rCanDishesOrder.setId(mCursor.getInt(mCursor
						.getColumnIndex("id")));
				rCanDishesOrder.setUser_id(mCursor.getInt(mCursor
						.getColumnIndex("user_id")));
				rCanDishesOrder.setRes_id(mCursor.getInt(mCursor
						.getColumnIndex("res_id")));
				rCanDishesOrder.setOrder_id(mCursor.getInt(mCursor
						.getColumnIndex("order_id")));
				rCanDishesOrder.setDishes(mCursor.getString(mCursor
						.getColumnIndex("dishes")));
				rCanDishesOrder.setRemarks(mCursor.getString(mCursor
						.getColumnIndex("remarks")));
				rCanDishesOrder.setPerson_num(mCursor.getInt(mCursor
						.getColumnIndex("person_num")));
				rCanDishesOrder.setTotal_price(mCursor.getFloat(mCursor
						.getColumnIndex("total_price")));
				rCanDishesOrder.setDiscount_price(mCursor.getFloat(mCursor
						.getColumnIndex("discount_price")));
				rCanDishesOrder.setFinal_price(mCursor.getFloat(mCursor
						.getColumnIndex("final_price")));
				rCanDishesOrder.setAvg_price(mCursor.getFloat(mCursor
						.getColumnIndex("avg_price")));
				rCanDishesOrder.setPre_pay(mCursor.getFloat(mCursor
						.getColumnIndex("pre_pay")));
				// Same rule as above: only non-null times containing '-' reach the bean.
				if (mCursor.getString(mCursor.getColumnIndex("updatetime")) != null
						&& mCursor.getString(mCursor.getColumnIndex("updatetime"))
						.contains("-"))
					rCanDishesOrder.setUpdatetime(mCursor.getString(mCursor
							.getColumnIndex("updatetime")));
				if (mCursor.getString(mCursor.getColumnIndex("createtime")) != null
						&& mCursor.getString(mCursor.getColumnIndex("createtime"))
						.contains("-"))
					rCanDishesOrder.setCreatetime(mCursor.getString(mCursor
							.getColumnIndex("createtime")));
				rCanDishesOrder.setOrder_type(mCursor.getInt(mCursor
						.getColumnIndex("order_type")));
				rCanDishesOrder.setStatus(mCursor.getInt(mCursor
						.getColumnIndex("status")));
				rCanDishesOrder.setSyn_status(mCursor.getInt(mCursor
						.getColumnIndex("syn_status")));
				listCDishesOrderrs.add(rCanDishesOrder);
			}

			mCursor.close();
		}
		return listCDishesOrderrs;
	}
	
	/**
	 * 设置本地订单号,同时需要更新最后的更新时间
	 * 
	 * @param context
	 * @param orderid
	 * @param orderlid
	 * @return
	 */
	public boolean resetOrderId(Context context, int orderid, int orderlid)
{
		// The current time becomes a Timestamp whose text form, "yyyy-mm-dd hh:mm:ss.f", is what
		// the readers and getMaxUpdateTime expect. Every row with this order_lid gets the server
		// order id, and the result is true when at least one row changed.
		Date now = new Date(System.currentTimeMillis());
		long time = now.getTime();
		Timestamp ts = new Timestamp(time);

		ContentValues values = new ContentValues();
		values.put("order_id", orderid);
		values.put("updatetime", String.valueOf(ts));
		int result = DBManager.getInstance(context).update(
				"can_dishes_order", values, "order_lid=?",
				new String[] { String.valueOf(orderlid) });
		return result > 0;
	
	}
	
	/**
	 * 判断这个点菜的ID是否添加了
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public boolean isIdExists(Context context, int id) {
		// Returns true when any row has this id. A null cursor is treated as "not present".
		Cursor cursor2 = DBManager.getInstance(context).rawQuery(
				"select * from can_dishes_order where id=?",
				new String[] { String.valueOf(id) });

		if (cursor2 != null) {
			boolean isExists = false;
			if (cursor2.moveToFirst()) {
				// 存在
				isExists = true;
			}
			cursor2.close();
			return isExists;
		} else {
			return false;
		}
	}

	/**
	 * 根据res_id找到最新的更新时间
	 * 
	 * @param context
	 * @param res_id
	 * @return
	 */
	public String getMaxUpdateTime(Context context, int res_id) {
		// SQLite max over the text column gives the latest time only because every stored time
		// starts with the same "yyyy-mm-dd hh:mm:ss" layout. The like '%-%' filter skips values
		// without a '-'. Returns null when the cursor is null or no row matches, since max over no
		// rows is NULL.
		String mUpdateTime = null;
		Cursor cursor = DBManager
				.getInstance(context)
				.rawQuery(
						"select max(updatetime) from can_dishes_order where res_id=? and updatetime like '%-%'",
						new String[] { String.valueOf(res_id) });
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				mUpdateTime = cursor.getString(0);
			}
			cursor.close();
		}
		return mUpdateTime;
	}
	
	/**
	 * 根据res_id和order_id找到最新的更新时间
	 * 
	 * @param context
	 * @param res_id
	 * @param order_id
	 * @return
	 */
	public String getMaxUpdateTime(Context context, int res_id, int order_id) {
		// Same as the one-argument overload, restricted to one order_id.
		String mUpdateTime = null;
		Cursor cursor = DBManager
				.getInstance(context)
				.rawQuery(
						"select max(updatetime) from can_dishes_order where res_id=? and order_id=? and updatetime like '%-%'",
						new String[] { String.valueOf(res_id),
								String.valueOf(order_id) });
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				mUpdateTime = cursor.getString(0);
			}
			cursor.close();
		}
		return mUpdateTime;
	}
	
	/**
	 * 设置同步状态和id，
	 * 
	 * @param context
	 * @param id
	 * @param syn_status
	 * @param lid
	 * @return
	 */
	public boolean setIdandSynStatus(Context context, int id, int syn_status, int lid) {
		// Matches on the local row key lid, sets the server id and the sync state, and stamps
		// updatetime with the current time. Returns true when at least one row changed.
		Date now = new Date(System.currentTimeMillis());
		long time = now.getTime();
		Timestamp ts = new Timestamp(time);

		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("syn_status", syn_status);
		values.put("updatetime", String.valueOf(ts));
		int result = DBManager.getInstance(context).update(
				"can_dishes_order", values, "lid=?",
				new String[] { String.valueOf(lid) });
		return result > 0;
	}
	
	/**
	 * 设置同步状态，云端订单状态，
	 * 
	 * @param context
	 * @param order_id 为-1时按order_lid更新
	 * @param order_lid
	 * @param order_type
	 * @param syn_status
	 * @param user_id
	 * @return
	 */
	public boolean setOrderType(Context context, int order_id, int order_lid, 
			int order_type, int syn_status, int user_id) {

		// updatetime is refreshed only when syn_status is 1. With any other value the old time is
		// kept, so getMaxUpdateTime is not moved forward.
		ContentValues values = new ContentValues();
		values.put("order_type", order_type);
		if (syn_status == 1)
		values.put("updatetime", String.valueOf(CommonUtil.getCurrTimeStamp()));
		values.put("syn_status", syn_status);
		values.put("user_id", user_id);
        int result;
        // Same -1 rule as the readers. Rows already of this order_type are skipped, so the result
        // is false when every row already had it, even if syn_status or user_id would have
        // changed.
        if (order_id != -1) {
			result = DBManager.getInstance(context).update(
					"can_dishes_order", values,
					"order_id=? and order_type!=?",
					new String[] { String.valueOf(order_id),
							String.valueOf(order_type) });
		} else {
			result = DBManager.getInstance(context).update(
					"can_dishes_order", values,
					"order_lid=? and order_type!=?",
					new String[] { String.valueOf(order_lid),
							String.valueOf(order_type) });
		}
		return result > 0;
	}
	
	/**
	 * 设置同步状态，
	 * 
	 * @param context
	 * @param syn_status
	 * @param lid 与id列匹配
	 * @return
	 */
	public boolean setSynStatus(Context context, int syn_status, int lid) {
		// Despite the parameter name, rows are matched on the id column, not lid. Sets syn_status
		// and a fresh updatetime, and returns true when at least one row changed.
		Date now = new Date(System.currentTimeMillis());
		long time = now.getTime();
		Timestamp ts = new Timestamp(time);

		ContentValues values = new ContentValues();
		values.put("syn_status", syn_status);
		values.put("updatetime", String.valueOf(ts));
		int result = DBManager.getInstance(context).update(
				"can_dishes_order", values, "id=?",
				new String[] { String.valueOf(lid) });
		return result > 0;
	}
}
