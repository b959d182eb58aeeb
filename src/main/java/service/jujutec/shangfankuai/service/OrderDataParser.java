/*
 * Turns server JSON replies into app beans, lists and maps, and turns "id,num;id,num" style dish
 * strings into dish beans. Most methods first take the top-level "Response" object and then either
 * pull one array or field from it. Methods built on fastjson bind a whole array to a bean class
 * and let any error reach the caller. Methods built on org.json copy fields one by one, and most
 * of them catch JSONException and return whatever they had built before the failure. A few methods
 * also take an Android Context and read or write local storage through the DAO classes, so they
 * touch more than the JSON passed in.
 */
package service.jujutec.shangfankuai.service;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import service.jujutec.shangfankuai.bean.Analyze;
import service.jujutec.shangfankuai.bean.Area;
import service.jujutec.shangfankuai.bean.CanMenuType;
import service.jujutec.shangfankuai.bean.CanOrder;
import service.jujutec.shangfankuai.bean.CanOrderByTable;
import service.jujutec.shangfankuai.bean.City;
import service.jujutec.shangfankuai.bean.DishesOrderCan;
import service.jujutec.shangfankuai.bean.NewEmployee;
import service.jujutec.shangfankuai.bean.PayReport;
import service.jujutec.shangfankuai.bean.RestInfo;
import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.bean.Slice;
import service.jujutec.shangfankuai.bean.TableManage;
import service.jujutec.shangfankuai.bean.UserInfoAll;
import service.jujutec.shangfankuai.dao.CanDishesOrderDao;
import service.jujutec.shangfankuai.dao.CanOrderDao;
import service.jujutec.shangfankuai.dao.DishesDao;
import service.jujutec.shangfankuai.daobean.CanDishesOrder;
import service.jujutec.shangfankuai.daobean.CanOrder2;
import service.jujutec.shangfankuai.daobean.DishInfoBean;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.daobean.DishesOrder;

/**
 * All members are static and the class keeps no fields, so calls share no state and may run in any
 * order.
 */
public class OrderDataParser {
	// 解析登陆
	public static String login(String jsondata) throws JSONException {
		// JSONException reaches the caller when the text is not JSON or when Response or
		// result_flag is missing, because getJSONObject and getString both require their key. Any
		// flag other than "0" returns an empty string instead of an id.
		org.json.JSONObject object = new org.json.JSONObject(jsondata);
		org.json.JSONObject jsonObject = object.getJSONObject("Response");
		String result_flag = jsonObject.getString("result_flag");
		if (result_flag.equals("0")) {
			return jsonObject.getString("user_id");
		}
		return "";
	}

	// 解析登陆信息
	public static List<UserInfoAll> getUserInfo(String jsondata) {
		// The user_info_list array is written back to text and then re-parsed, so fastjson can
		// bind each element to UserInfoAll by property name. Nothing is caught here, so bad input
		// fails in the caller.
		JSONObject json = JSONObject.parseObject(jsondata);
		JSONObject jsonObject = json.getJSONObject("Response");
		JSONArray array = jsonObject.getJSONArray("user_info_list");
		String s = array.toJSONString();
		List<UserInfoAll> listUserInfoAlls = JSONArray.parseArray(s,
				UserInfoAll.class);
		return listUserInfoAlls;
	}

	// 获取service_res_id
	public static int getRes_id(String jsondata) {
		int res_id = -1;
		try {
			// Only the first user_info_list entry is read. An empty array makes getJSONObject(0)
			// throw JSONException, which is caught, so the method returns -1.
			org.json.JSONObject jsonObject = new org.json.JSONObject(jsondata);
			org.json.JSONObject response = jsonObject.optJSONObject("Response");
			org.json.JSONArray array = response.optJSONArray("user_info_list");
			org.json.JSONObject object = array.getJSONObject(0);
			res_id = object.getInt("service_res_id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res_id;
	}

	/**
	 * Binds can_order_list to CanOrderByTable in the same text round trip as getUserInfo. Parse
	 * errors are not caught.
	 */
	public static List<CanOrderByTable> getOrderBytable(String jsondata) {
		JSONObject json = JSONObject.parseObject(jsondata);
		JSONObject jsonObject = json.getJSONObject("Response");
		JSONArray array = jsonObject.getJSONArray("can_order_list");
		String s = array.toJSONString();
		List<CanOrderByTable> list = JSONArray.parseArray(s,
				CanOrderByTable.class);
		return list;
	}

	// 开台 开台表
	public static List<TableManage> getTable(String jsondata) {
		// Each table field is read with getString, so a single missing key ends the loop. The
		// catch accepts any Exception and logs nothing, so the caller gets only the tables parsed
		// before that point and cannot tell that parsing stopped.
		List<TableManage> list = new ArrayList<TableManage>();
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(jsondata);
			org.json.JSONObject jsonObject2 = jsonObject.getJSONObject("Response");
			org.json.JSONArray jsonArray = jsonObject2.getJSONArray("table_manage_list");
			for (int i = 0; i < jsonArray.length(); i++) {
				org.json.JSONObject jsonObject3 = jsonArray.getJSONObject(i);
				TableManage bean = new TableManage();
				bean.setId(jsonObject3.getString("id"));
				bean.setTable_id(jsonObject3.getString("table_id"));
				bean.setRes_id(jsonObject3.getString("res_id"));
				bean.setTable_type(jsonObject3.getString("table_type"));
				bean.setTable_name(jsonObject3.getString("table_name"));
				bean.setPerson_nums(jsonObject3.getString("person_nums"));
				bean.setCreate_time(jsonObject3.getString("create_time"));
				bean.setUpdate_time(jsonObject3.getString("update_time"));
				bean.setCreate_id(jsonObject3.getString("create_id"));
				bean.setOperator_id(jsonObject3.getString("operator_id"));
				bean.setStatus(jsonObject3.getString("status"));
				list.add(bean);
			}
		} catch (Exception e) {
		}

		return list;
	}

	/**
	 * The map always holds the keys result_flag, message and id. optString gives "" and optInt
	 * gives 0 for an absent key, so id is "-1" only when the text itself fails to parse.
	 */
	public static Map<String, String> getResponseFlagandMessage(String jsondata) {
		String result_flag = "";
		String message = "";
		int id = -1;
		Map<String, String> mapFLagMessage = new HashMap<String, String>();
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(jsondata);
			org.json.JSONObject jsonObject2 = jsonObject.optJSONObject("Response");
			result_flag = jsonObject2.optString("result_flag");
			message = jsonObject2.optString("message");
			id = jsonObject2.optInt("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mapFLagMessage.put("result_flag", result_flag);
		mapFLagMessage.put("message", message);
		mapFLagMessage.put("id", id + "");
		return mapFLagMessage;
	}

	/**
	 * Prices and scores are read as double and narrowed to float. id, discount_type, active_type
	 * and recommend must be integers or numeric strings, or getInt throws and the list stops at
	 * the previous dish.
	 */
	public static List<DishInfoBean> getDish(String jsondata) {
		List<DishInfoBean> listDishInfoBeans = new ArrayList<DishInfoBean>();
		DishInfoBean dishInfoBean = null;

		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(jsondata);
			org.json.JSONObject json = jsonObject.optJSONObject("Response");
			org.json.JSONArray array = json.optJSONArray("can_menuinfo_list");
			for (int i = 0; i < array.length(); i++) {
				org.json.JSONObject object = array.getJSONObject(i);
				dishInfoBean = new DishInfoBean();
				dishInfoBean.setId(object.getInt("id"));
				dishInfoBean.setDish_name(object.getString("dish_name"));
				dishInfoBean.setDish_price((float) object
						.getDouble("dish_price"));
				dishInfoBean.setDiscount_price((float) object
						.getDouble("discount_price"));
				dishInfoBean.setDiscount_type(object.getInt("discount_type"));
				dishInfoBean.setDetail_drpt(object.getString("detail_drpt"));
				dishInfoBean.setDish_btype(object.getString("dish_btype"));
				dishInfoBean.setDish_stype(object.getString("dish_stype"));
				dishInfoBean.setDish_icon(object.getString("dish_icon"));
				dishInfoBean.setPicture(object.getString("picture"));
				dishInfoBean.setCode_pic(object.getString("code_pic"));
				dishInfoBean.setRes_id(object.getString("res_id"));
				dishInfoBean.setActive_type(object.getInt("active_type"));
				// A time value is stored only when it is non-empty and contains a hyphen.
				// Otherwise the setter is not called and the bean keeps its default value.
				if (!object.getString("createtime").equals("")
						&& isDateString(object.getString("createtime"))) {
					// Timestamp.valueOf accepts only the JDBC escape form "yyyy-[m]m-[d]d
					// hh:mm:ss[.f...]". Any other hyphenated text throws IllegalArgumentException,
					// which this method does not catch.
					dishInfoBean.setCreatetime(Timestamp.valueOf(object
							.getString("createtime")));
				}
				if (!object.getString("updatetime").equals("")
						&& isDateString(object.getString("updatetime"))) {
					dishInfoBean.setUpdatetime(Timestamp.valueOf(object
							.getString("updatetime")));
				}
				dishInfoBean.setPre_price((float) object.getDouble("pre_price"));
				dishInfoBean.setScore((float) object.getDouble("score"));
				dishInfoBean.setRecommend(object.getInt("recommend"));
				listDishInfoBeans.add(dishInfoBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return listDishInfoBeans;
	}

	// 格式化查询的所有菜品
	public static List<DishesBean> getAlldishes(List<String> listdishes,
			Context context) {
		// Each input string holds entries separated by ";", and each entry is "id,num". Entries
		// with the same id are merged into one map with the quantities added, and ids keep the
		// order in which they first appear. Empty strings are skipped. A part that is not an
		// integer, or an entry without a comma, throws out of the method.
		List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < listdishes.size(); i++) {
			if (!listdishes.get(i).equals("")) {
				String[] arr = listdishes.get(i).split(";");
				for (int j = 0; j < arr.length; j++) {
					String[] dishes = arr[j].split(",");
					Map<String, Object> map = new HashMap<String, Object>();
					int id = Integer.parseInt(dishes[0]);
					int num = Integer.parseInt(dishes[1]);
					int n = 0;
					// Linear search for an earlier entry with the same id. For example,
					// ["3,2;5,1", "3,4"] first adds {3,2} and {5,1}. Then "3,4" matches at n=0,
					// num becomes 4+2=6, and index 0 is replaced with {3,6}.
					for (n = 0; n < listMap.size(); n++) {
						if (Integer.parseInt(dishes[0]) == (int) (listMap
								.get(n).get("id"))) {
							num += (int) listMap.get(n).get("num");
							break;
						}
					}
					map.put("id", id);
					map.put("num", num);
					// n equal to the size means the search found no match, so the id is new and is
					// appended. Otherwise the merged map overwrites the old entry at the same
					// index.
					if (n == listMap.size()) {
						listMap.add(map);
					} else {
						listMap.set(n, map);
					}
				}
			}
		}
		// The merged id/quantity maps go to the DAO, and its result is returned without change.
		DishesDao dishesDao = new DishesDao();
		List<DishesBean> listDishesBeans = dishesDao.getConfirmDishes(context,
				listMap);
		return listDishesBeans;
	}

	public static List<DishesBean> getDishes(String jsondata) {
		JSONObject json = JSONObject.parseObject(jsondata);
		JSONObject jsonObject = json.getJSONObject("Response");
		JSONArray array = jsonObject.getJSONArray("can_menuinfo_list");
		String s = array.toJSONString();
		List<DishesBean> listDishesBeans = JSONArray.parseArray(s,
				DishesBean.class);
		return listDishesBeans;
	}

	// 查询无详情菜品
	public static List<DishesBean> getDishesBy(String orders) {
		// A null argument returns an empty list. Otherwise the string is split into dishes on ";"
		// and each dish into fields on ",".
		List<DishesBean> listDishesBeans = new ArrayList<DishesBean>();
		if (orders != null) {
			String[] dishes = orders.split(";");
			for (int i = 0; i < dishes.length; i++) {
				String[] orderdish = dishes[i].split(",");
				DishesBean dishesBean = new DishesBean();
				for (int j = 0; j < orderdish.length; j++) {
					// A dish with fewer than six fields still adds a DishesBean to the list, but
					// nothing is set on it. With six or more fields, id and num come from the
					// first two fields, and both must parse as integers.
					if (orderdish.length >= 6) {
						dishesBean.setId(Integer.parseInt(orderdish[0]));
						dishesBean.setNum(Integer.parseInt(orderdish[1]));
						// Six fields map in order to id, num, name, price, discount price and
						// discount type. For example, "12,2,Rice,8.5,8.0,1" gives id 12, num 2,
						// name Rice and price 8.5f.
						if (orderdish.length == 6) {
							dishesBean.setName(orderdish[2]);
							dishesBean.setPrice(Float.parseFloat(orderdish[3]));
							dishesBean.setDiscount_price(orderdish[4]);
							dishesBean.setDiscount_type(orderdish[5]);
						} else if (orderdish.length == 7) {
							dishesBean.setName(orderdish[3]);
							dishesBean.setPrice(Float.parseFloat(orderdish[4]));
							dishesBean.setDiscount_price(orderdish[5]);
							dishesBean.setDiscount_type(orderdish[6]);
						}
						dishesBean.setDish_icon("");
					}
				}
				// Exactly one bean is added for each ";" piece, whatever its field count, so the
				// list size always equals the number of pieces.
				listDishesBeans.add(dishesBean);
			}
		}
		return listDishesBeans;

	}

	/**
	 * Copies each dish parsed by getDishes into a new bean. num starts at 0, and type is set to
	 * the position of the dish's big type in listBType.
	 */
	public static List<DishesBean> getLocalDishes(String json,
			List<String> listBType) {
		List<DishesBean> dishesBeans = new ArrayList<DishesBean>();
		List<DishesBean> listDishesBeans = getDishes(json);
		for (int i = 0; i < listDishesBeans.size(); i++) {
			DishesBean dishesBean = new DishesBean();
			dishesBean.setId(listDishesBeans.get(i).getId());
			dishesBean.setName(listDishesBeans.get(i).getDish_name());
			// dish_price is a string on the parsed bean. A null or non-numeric value makes
			// Float.parseFloat throw out of the method.
			dishesBean.setPrice(Float.parseFloat(listDishesBeans.get(i)
					.getDish_price()));
			dishesBean.setDish_icon(listDishesBeans.get(i).getDish_icon());
			dishesBean.setNum(0);
			dishesBean.setDiscount_price(listDishesBeans.get(i)
					.getDiscount_price());
			dishesBean.setDish_name(listDishesBeans.get(i).getDish_name());
			dishesBean.setDish_price(listDishesBeans.get(i).getDish_price());
			dishesBean.setDiscount_type(listDishesBeans.get(i)
					.getDiscount_type());
			dishesBean.setDetail_drpt(listDishesBeans.get(i).getDetail_drpt());
			dishesBean.setDish_btype(listDishesBeans.get(i).getDish_btype());
			dishesBean.setDish_stype(listDishesBeans.get(i).getDish_stype());
			dishesBean.setPicture(listDishesBeans.get(i).getPicture());
			dishesBean.setCode_pic(listDishesBeans.get(i).getCode_pic());
			dishesBean.setActive_type(listDishesBeans.get(i).getActive_type());
			dishesBean.setStock_num(listDishesBeans.get(i).getStock_num());
			dishesBean.setCreatetime(listDishesBeans.get(i).getCreatetime());
			dishesBean.setUpdatetime(listDishesBeans.get(i).getUpdatetime());
			dishesBean.setPre_price(listDishesBeans.get(i).getPre_price());
			dishesBean.setScore(listDishesBeans.get(i).getScore());
			dishesBean.setRecommend(listDishesBeans.get(i).getRecommend());
			dishesBean.setToporder(listDishesBeans.get(i).getToporder());
			int n = 0;
			// Finds the first position whose name equals dish_btype. With listBType
			// ["Hot","Cold"], a "Cold" dish gets 1. A "Soup" dish runs the loop to n=2, which
			// equals the size, so it gets -1.
			for (n = 0; n < listBType.size(); n++) {
				if (listBType.get(n).equals(
						listDishesBeans.get(i).getDish_btype())) {
					break;
				}
			}
			// -1 when the dish type is not in the list
			if (n == listBType.size()) {
				n = -1;
			}
			dishesBean.setType(n);
			dishesBeans.add(dishesBean);
		}
		return dishesBeans;
	}

	/**
	 * Same copy as getLocalDishes, except the category list holds CanMenuType objects and matching
	 * uses getBtype_name.
	 */
	public static List<DishesBean> getLocalDishesNew(String json,
			List<CanMenuType> listBType) {
		List<DishesBean> dishesBeans = new ArrayList<DishesBean>();
		List<DishesBean> listDishesBeans = getDishes(json);
		for (int i = 0; i < listDishesBeans.size(); i++) {
			DishesBean dishesBean = new DishesBean();
			DishesBean d = listDishesBeans.get(i);
			dishesBean.setId(d.getId());
			dishesBean.setName(d.getDish_name());
			dishesBean.setPrice(Float.parseFloat(d.getDish_price()));
			dishesBean.setDish_icon(d.getDish_icon());
			dishesBean.setNum(0);
			dishesBean.setDiscount_price(d.getDiscount_price());
			dishesBean.setDish_name(d.getDish_name());
			dishesBean.setDish_price(d.getDish_price());
			dishesBean.setDiscount_type(d.getDiscount_type());
			dishesBean.setDetail_drpt(d.getDetail_drpt());
			dishesBean.setDish_btype(d.getDish_btype());
			dishesBean.setDish_stype(d.getDish_stype());
			dishesBean.setPicture(d.getPicture());
			dishesBean.setCode_pic(d.getCode_pic());
			dishesBean.setActive_type(d.getActive_type());
			dishesBean.setStock_num(d.getStock_num());
			dishesBean.setCreatetime(d.getCreatetime());
			dishesBean.setUpdatetime(d.getUpdatetime());
			dishesBean.setPre_price(d.getPre_price());
			dishesBean.setScore(d.getScore());
			dishesBean.setRecommend(d.getRecommend());
			dishesBean.setToporder(d.getToporder());
			// type keeps the value parsed from the server. The computed position goes into typeid,
			// not type.
			dishesBean.setType(d.getType());
			int n = 0;
			for (n = 0; n < listBType.size(); n++) {
				if (listBType.get(n).getBtype_name()
						.equals(listDishesBeans.get(i).getDish_btype())) {
					break;
				}
			}
			// -1 when the dish type is not in the list
			if (n == listBType.size()) {
				n = -1;
			}
			dishesBean.setTypeid(n);
			dishesBeans.add(dishesBean);
		}
		return dishesBeans;
	}

	/**
	 * Binds can_menu_type_list to CanMenuType with fastjson. Compare getDishTypes, which copies
	 * only id, btype_name, res_id and toporder by hand.
	 */
	public static List<CanMenuType> getDishesClassify(String json) {

		JSONObject jsonObject = JSONObject.parseObject(json);
		JSONObject json1 = jsonObject.getJSONObject("Response");
		JSONArray array = json1.getJSONArray("can_menu_type_list");
		String s = array.toJSONString();
		List<CanMenuType> listType = JSONArray.parseArray(s,
				CanMenuType.class);
		return listType;
	}

	/**
	 * Builds CanOrder beans, including the pay and address fields that getLstCanorders leaves out.
	 * context is not used here. A JSONException stops the loop, and the orders parsed so far are
	 * returned.
	 */
	public static List<CanOrder> getLstCanorders2(String jsondata, Context context) {
		List<CanOrder> listCanOrders = new ArrayList<CanOrder>();
		CanOrder canOrder = null;
		
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(jsondata);
			org.json.JSONObject jsonObject2 = jsonObject.optJSONObject("Response");
			org.json.JSONArray jsonArray = jsonObject2.optJSONArray("can_order_list");
			for (int i = 0; i < jsonArray.length(); i++) {
				org.json.JSONObject object = jsonArray.getJSONObject(i);
				canOrder = new CanOrder();
				canOrder.setId(object.getString("id"));
				canOrder.setRes_id(object.getString("res_id"));
				canOrder.setUser_id(object.getString("user_id"));
				// Time strings are stored as text, not Timestamps, and only when they contain a
				// hyphen. Otherwise the setter is skipped.
				if (!object.getString("order_time").equals("")
						&& isDateString(object.getString("order_time"))) {
					canOrder.setOrder_time(object.getString("order_time"));
				}
				if (!object.getString("check_time").equals("")
						&& isDateString(object.getString("check_time"))) {
					canOrder.setCheck_time(object.getString("check_time"));
				}
				canOrder.setPerson_num(object.getInt("person_num"));
				canOrder.setTable_type(object.getString("table_type"));
				canOrder.setTable_num(object.getString("table_num"));
				canOrder.setQueue_num(object.getString("queue_num"));
				canOrder.setTelephone(object.getString("telephone"));
				canOrder.setContact(object.getString("contact"));
				canOrder.setRemark(object.getString("remark"));
				canOrder.setOrder_type(object.getString("order_type"));
				canOrder.setCheck_type(object.getString("check_type"));
				if (!object.getString("update_time").equals("")
						&& isDateString(object.getString("update_time"))) {
					canOrder.setUpdate_time(object.getString("update_time"));
				}
				canOrder.setStatus(object.getInt("status"));
				canOrder.setTakeout_type(object.getInt("takeout_type"));
				// org.json isNull is true for both a JSON null and a missing key, so pay_status
				// defaults to "1" in either case.
				canOrder.setPay_status(object.isNull("pay_status")?"1":object.getString("pay_status"));
				canOrder.setTotal_money(object.getString("total_money"));
				canOrder.setPay_money(object.getString("pay_money"));
				canOrder.setTakeout_address(object.getString("takeout_address"));
				canOrder.setOrder_cid(object.getString("order_cid"));
				listCanOrders.add(canOrder);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return listCanOrders;
	}
	
	/**
	 * Same loop as getLstCanorders2, but it fills CanOrder2. The server's id goes into order_id,
	 * update_time goes into setUpdatetime, and pay, address and order_cid are not read. context is
	 * not used.
	 */
	public static  List<CanOrder2> getLstCanorders(String jsondata,
			Context context) {
		List<CanOrder2> listCanOrders = new ArrayList<CanOrder2>();
		CanOrder2 canOrder = null;
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(jsondata);
			org.json.JSONObject jsonObject2 = jsonObject.optJSONObject("Response");
			org.json.JSONArray jsonArray = jsonObject2.optJSONArray("can_order_list");
			for (int i = 0; i < jsonArray.length(); i++) {
				org.json.JSONObject object = jsonArray.getJSONObject(i);
				canOrder = new CanOrder2();
				canOrder.setOrder_id(object.getString("id"));
				canOrder.setRes_id(object.getString("res_id"));
				canOrder.setUser_id(object.getString("user_id"));
				if (!object.getString("order_time").equals("")
						&& isDateString(object.getString("order_time"))) {
					canOrder.setOrder_time(object.getString("order_time"));
				}
				if (!object.getString("check_time").equals("")
						&& isDateString(object.getString("check_time"))) {
					canOrder.setCheck_time(object.getString("check_time"));
				}
				canOrder.setPerson_num(object.getInt("person_num"));
				canOrder.setTable_type(object.getString("table_type"));
				canOrder.setTable_num(object.getString("table_num"));
				canOrder.setQueue_num(object.getString("queue_num"));
				canOrder.setTelephone(object.getString("telephone"));
				canOrder.setContact(object.getString("contact"));
				canOrder.setRemark(object.getString("remark"));
				canOrder.setOrder_type(object.getString("order_type"));
				canOrder.setCheck_type(object.getString("check_type"));
				if (!object.getString("update_time").equals("")
						&& isDateString(object.getString("update_time"))) {
					canOrder.setUpdatetime(object.getString("update_time"));
				}
				canOrder.setStatus(object.getInt("status"));
				canOrder.setTakeout_type(object.getInt("takeout_type"));
				listCanOrders.add(canOrder);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listCanOrders;
	}

	/**
	 * Returns null when can_order_list is empty or when parsing fails before the bean is created.
	 */
	public static CanOrder2 getCurrCanOrder(String jsondata) {
		CanOrder2 canOrder = null;
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(jsondata);
			org.json.JSONObject jsonObject2 = jsonObject.optJSONObject("Response");
			org.json.JSONArray jsonArray = jsonObject2.optJSONArray("can_order_list");
			if (jsonArray.length() > 0) {
				// The bean exists before its fields are read. If a later getString or getInt
				// throws, the partly filled bean is still returned.
				canOrder = new CanOrder2();
				org.json.JSONObject object = jsonArray.getJSONObject(0);
				canOrder.setOrder_id(object.getString("id"));
				canOrder.setRes_id(object.getString("res_id"));
				canOrder.setUser_id(object.getString("user_id"));
				if (!object.getString("order_time").equals("")
						&& isDateString(object.getString("order_time"))) {
					canOrder.setOrder_time(object.getString("order_time"));
				}
				if (!object.getString("check_time").equals("")
						&& isDateString(object.getString("check_time"))) {
					canOrder.setCheck_time(object.getString("check_time"));
				}
				canOrder.setPerson_num(object.getInt("person_num"));
				canOrder.setTable_type(object.getString("table_type"));
				canOrder.setTable_num(object.getString("table_num"));
				canOrder.setQueue_num(object.getString("queue_num"));
				canOrder.setTelephone(object.getString("telephone"));
				canOrder.setContact(object.getString("contact"));
				canOrder.setRemark(object.getString("remark"));
				canOrder.setOrder_type(object.getString("order_type"));
				canOrder.setCheck_type(object.getString("check_type"));
				if (!object.getString("update_time").equals("")
						&& isDateString(object.getString("update_time"))) {
					canOrder.setUpdatetime(object.getString("update_time"));
				}
				canOrder.setStatus(object.getInt("status"));
				canOrder.setTakeout_type(object.getInt("takeout_type"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return canOrder;
	}

	/**
	 * Binds can_dishesorder_list to Analyze. Parse errors are not caught.
	 */
	public static List<Analyze> getAnalyzes(String dishesStr) {
		JSONObject jsonObject = JSONObject.parseObject(dishesStr);
		JSONObject json = jsonObject.getJSONObject("Response");
		JSONArray array2 = json.getJSONArray("can_dishesorder_list");
		String s = array2.toJSONString();
		return JSONArray.parseArray(s, Analyze.class);

	}

	/**
	 * Returns only Response.message. fastjson getString returns null when the key is absent.
	 */
	public static String getAnalyzesNoData(String dishesStr) {
		JSONObject jsonObject = JSONObject.parseObject(dishesStr);
		JSONObject json = jsonObject.getJSONObject("Response");
		return json.getString("message");
	}

	/**
	 * Collects only btype_name from each menu type, in server order. A failure returns the names
	 * read so far.
	 */
	public static List<String> getDishTypesStr(String jsondata) {
		List<String> strings = new ArrayList<String>();
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(jsondata);
			org.json.JSONObject json = jsonObject.optJSONObject("Response");
			org.json.JSONArray array = json.optJSONArray("can_menu_type_list");
			for (int i = 0; i < array.length(); i++) {
				org.json.JSONObject object = array.getJSONObject(i);
				strings.add(object.getString("btype_name"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return strings;
	}

	/**
	 * The return inside try and the return after the catch give back the same list, so a
	 * JSONException part-way through yields the types parsed up to that point.
	 */
	public static List<CanMenuType> getDishTypes(String jsondata) {
		List<CanMenuType> list = new ArrayList<CanMenuType>();
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(jsondata);
			org.json.JSONObject json = jsonObject.optJSONObject("Response");
			org.json.JSONArray array = json.optJSONArray("can_menu_type_list");
			for (int i = 0; i < array.length(); i++) {
				org.json.JSONObject object = array.getJSONObject(i);
				CanMenuType menuType = new CanMenuType();
				menuType.setId(object.getString("id"));
				menuType.setBtype_name(object.getString("btype_name"));
				menuType.setRes_id(object.getString("res_id"));
				menuType.setTopOrder(object.getInt("toporder"));
				list.add(menuType);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Binds can_dishesorder_list to DishesOrder with fastjson, without any of the per-field checks
	 * or DAO lookups done in getListCanDishes.
	 */
	public static List<DishesOrder> getDishesOrder(String jsondata) {
		JSONObject jsonObject = JSONObject.parseObject(jsondata);
		JSONObject json = jsonObject.getJSONObject("Response");
		JSONArray array2 = json.getJSONArray("can_dishesorder_list");
		String s = array2.toJSONString();
		List<DishesOrder> listOrder = JSONArray.parseArray(s,
				DishesOrder.class);
		return listOrder;
	}

	/**
	 * True for any string that contains "-". No other date format check is made.
	 */
	private static boolean isDateString(String s) {
		if (s.contains("-")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Collects the dishes text of each order, skipping empty strings, so the list can be shorter
	 * than the array.
	 */
	public static List<String> getListdishes(String jsondata) {
		List<String> strings = new ArrayList<String>();
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(jsondata);
			org.json.JSONObject json = jsonObject.optJSONObject("Response");
			org.json.JSONArray array = json.optJSONArray("can_dishesorder_list");
			for (int i = 0; i < array.length(); i++) {
				org.json.JSONObject object = array.getJSONObject(i);
				String s = object.getString("dishes");
				if (!s.equals("")) {
					strings.add(s);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return strings;
	}

	/**
	 * Parses each dish order and also calls the local CanOrderDao for each row, so this method
	 * reads local storage through the given Context as well as the JSON.
	 */
	public static List<CanDishesOrder> getListCanDishes(Context context,
			String jsondata) {
		List<CanDishesOrder> listCanDishesOrders = new ArrayList<CanDishesOrder>();
		CanOrderDao canOrderDao = new CanOrderDao();
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(jsondata);
			org.json.JSONObject json = jsonObject.optJSONObject("Response");
			org.json.JSONArray array = json.optJSONArray("can_dishesorder_list");
			for (int i = 0; i < array.length(); i++) {
				CanDishesOrder dishesOrder = new CanDishesOrder();
				org.json.JSONObject object = array.getJSONObject(i);
				dishesOrder.setId(object.getInt("id"));
				dishesOrder.setUser_id(object.getInt("user_id"));
				dishesOrder.setRes_id(object.getInt("res_id"));
				int order_id = object.getInt("order_id");
				dishesOrder.setOrder_id(order_id);
				// Turns the server order_id into the value getLidById returns for it, which is
				// stored as order_lid. This runs once per row.
				int order_lid = canOrderDao.getLidById(context,
						String.valueOf(order_id));
				dishesOrder.setOrder_lid(order_lid);
				dishesOrder.setDishes(object.getString("dishes"));
				dishesOrder.setPerson_num(object.getInt("person_num"));
				dishesOrder.setAvg_price((float) object.getDouble("avg_price"));
				dishesOrder.setTotal_price((float) object
						.getDouble("total_price"));
				dishesOrder.setDiscount_price((float) object
						.getDouble("discount_price"));
				dishesOrder.setFinal_price((float) object
						.getDouble("final_prcie"));
				// Like the order parsers, create and update times are kept as text and only when
				// they contain a hyphen.
				if (!object.getString("create_time").equals("")
						&& isDateString(object.getString("create_time"))) {
					dishesOrder.setCreatetime(object.getString("create_time"));
				}
				if (!object.getString("update_time").equals("")
						&& isDateString(object.getString("update_time"))) {
					dishesOrder.setUpdatetime(object.getString("update_time"));
				}
				dishesOrder.setPre_pay((float) object.getDouble("pre_pay"));
				dishesOrder.setOrder_type(object.getInt("order_type"));
				listCanDishesOrders.add(dishesOrder);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listCanDishesOrders;
	}

	/**
	 * Maps dish-count report rows. count_date goes into create_time, count_num into num and
	 * count_money into total_price, all as strings.
	 */
	public static List<DishesOrderCan> getDisheReports(String jsondata) {
		List<DishesOrderCan> list = new ArrayList<DishesOrderCan>();
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(jsondata);
			org.json.JSONObject json = jsonObject.optJSONObject("Response");
			org.json.JSONArray array = json.optJSONArray("can_dishecount_list");
			for (int i = 0; i < array.length(); i++) {
				org.json.JSONObject object = array.getJSONObject(i);
				DishesOrderCan dishesOrderCan = new DishesOrderCan();
				dishesOrderCan.setName(object.getString("dish_name"));
				dishesOrderCan.setCreate_time(object.getString("count_date"));
				dishesOrderCan.setNum(object.getString("count_num"));
				dishesOrderCan.setTotal_price(object.getString("count_money"));
				list.add(dishesOrderCan);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns staff only when Response["result-code"] is "0". That key uses a hyphen, unlike
	 * result_flag in the other replies. Any other code returns an empty list.
	 */
	public static List<NewEmployee> getNewEmployees(String jsondata) {
		List<NewEmployee> list = new ArrayList<NewEmployee>();
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(jsondata);
			org.json.JSONObject object = jsonObject.getJSONObject("Response");
			String result_code = object.getString("result-code");
			if (result_code.equals("0")) {
				org.json.JSONArray array = object.getJSONArray("can_staff_list");
				for (int i = 0; i < array.length(); i++) {
					org.json.JSONObject jsonObject2 = array.getJSONObject(i);
					int status = jsonObject2.getInt("status");
					// Rows whose status is not 0 are skipped, but all of their fields must still
					// be present up to status, since status is read first.
					if (status == 0) {
						int id = jsonObject2.getInt("id");
						String code = jsonObject2.getString("code");
						String res_id = jsonObject2.getString("res_id");
						String rank = jsonObject2.getString("type");
						String name = jsonObject2.getString("name");
						String sex = jsonObject2.getString("sex");
						String id_No = jsonObject2.getString("id_no");
						// birthday and time are both filled from the same service_time field.
						String birthday = jsonObject2.getString("service_time");
						String time = jsonObject2.getString("service_time");
						String user_id = jsonObject2.getString("user_id");
						String operator_id = jsonObject2
								.getString("operator_id");
						String mobile = jsonObject2.getString("mobile");
						NewEmployee newEmployee = new NewEmployee();
						newEmployee.setId(id);
						newEmployee.setNo(code);
						newEmployee.setRes_id(res_id);
						newEmployee.setRank(rank);
						newEmployee.setSex(sex);
						newEmployee.setName(name);
						newEmployee.setIdNo(id_No);
						newEmployee.setBirthday(birthday);
						newEmployee.setTime(time);
						newEmployee.setUser_id(user_id);
						newEmployee.setOperator_id(operator_id);
						newEmployee.setStatus(status);
						newEmployee.setPhoneNumber(mobile);
						list.add(newEmployee);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Binds can_resinfo_list to RestInfo. Compare getResInfo, which reads three fields of the
	 * first entry into a map.
	 */
	public static List<RestInfo> getRestInfo(String json) {
		JSONObject jsonObject = JSONObject.parseObject(json);
		JSONObject json2 = jsonObject.getJSONObject("Response");
		JSONArray array = json2.getJSONArray("can_resinfo_list");
		String s = array.toJSONString();
		return JSONArray.parseArray(s, RestInfo.class);
	}

	/**
	 * A null argument returns an empty list without parsing. money, pay_type and pay_status go
	 * into the report bean as strings.
	 */
	public static List<PayReport> getpayinfo(String json) {
		List<PayReport> list = new ArrayList<PayReport>();
		if (json != null) {
			try {
				org.json.JSONObject jsonObject = new org.json.JSONObject(json);
				org.json.JSONObject json2 = jsonObject.getJSONObject("Response");
				org.json.JSONArray array = json2.getJSONArray("receive_detail_list");
				for (int i = 0; i < array.length(); i++) {
					PayReport payReport = new PayReport();
					org.json.JSONObject jsonObject2 = array.getJSONObject(i);
					payReport.setPay_totole_money(jsonObject2
							.getString("money"));
					payReport.setPay_mothod(jsonObject2.getString("pay_type"));
					payReport.setPay_status(jsonObject2.getString("pay_status"));
					list.add(payReport);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * The list holds at most one ResultFlag. It is empty when parsing fails, because the bean is
	 * added only after every getString succeeds. id is read, and therefore required, only when
	 * flag is 1.
	 */
	public static List<ResultFlag> getRedueceList(String json, int flag) {
		List<ResultFlag> list = new ArrayList<ResultFlag>();
		try {
			ResultFlag resultFlagBean;
			org.json.JSONObject json2 = new org.json.JSONObject(json);
			org.json.JSONObject jsonObject = json2.getJSONObject("Response");
			resultFlagBean = new ResultFlag();
			String result_flag = jsonObject.getString("result_flag");
			String message = jsonObject.getString("message");
			if (flag == 1) {
				String id = jsonObject.getString("id");
				resultFlagBean.setId(id);
			}
			resultFlagBean.setResult_flag(result_flag);
			resultFlagBean.setMessage(message);
			list.add(resultFlagBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	// 从Response中获取result_flag、message和id
	public static List<ResultFlag> getRedueceId(String json) {
		// Same as getRedueceList with flag 1: id must be present, or the list comes back empty.
		List<ResultFlag> list = new ArrayList<ResultFlag>();
		try {
			ResultFlag resultFlagBean;
			org.json.JSONObject json2 = new org.json.JSONObject(json);
			org.json.JSONObject jsonObject = json2.getJSONObject("Response");
			resultFlagBean = new ResultFlag();
			String result_flag = jsonObject.getString("result_flag");
			String message = jsonObject.getString("message");
			String id = jsonObject.getString("id");
			resultFlagBean.setResult_flag(result_flag);
			resultFlagBean.setMessage(message);
			resultFlagBean.setId(id);
			list.add(resultFlagBean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Binds the array under any given key to any class. The caller picks both, and must cast the
	 * result because the element type is only known at runtime.
	 */
	public static List<?> getReportList(String json, String key, Class<?> cls) {
		JSONObject jsonObject = JSONObject.parseObject(json);
		JSONObject json2 = jsonObject.getJSONObject("Response");
		JSONArray array = json2.getJSONArray(key);
		String s = array.toJSONString();
		List<?> lists = JSONArray.parseArray(s, cls);
		return lists;
	}

	// 获取治辖区信息
	public static List<Area> getArea(String jsondata) {
		// Keeps only the district name of each can_district_list entry.
		List<Area> list = new ArrayList<Area>();
		org.json.JSONObject object;
		try {
			object = new org.json.JSONObject(jsondata);
			org.json.JSONObject object2 = object.optJSONObject("Response");
			org.json.JSONArray array = object2.optJSONArray("can_district_list");
			for (int i = 0; i < array.length(); i++) {
				org.json.JSONObject jsonObject = array.getJSONObject(i);
				Area area = new Area();
				String district = jsonObject.getString("district");
				area.setDistrict(district);
				list.add(area);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	// 获取辖区对应的市
	public static List<City> getCity(String jsondata, String provinceId) {
		// Keeps only the cities whose province_id string equals provinceId exactly, so a null
		// provinceId matches none and the list comes back empty.
		List<City> list = new ArrayList<City>();
		org.json.JSONObject object;
		try {
			object = new org.json.JSONObject(jsondata);
			org.json.JSONObject object2 = object.optJSONObject("Response");
			org.json.JSONArray array = object2.optJSONArray("location_city_list");
			for (int i = 0; i < array.length(); i++) {
				org.json.JSONObject jsonObject = array.getJSONObject(i);
				String id = jsonObject.getString("province_id");
				if (id.equals(provinceId)) {
					City city = new City();
					String cityName = jsonObject.getString("city_name");
					String cityId = jsonObject.getString("id");
					city.setCity_name(cityName);
					city.setId(cityId);
					city.setProvince_id(id);
					list.add(city);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	// 获取市对应的县
	public static List<Slice> getSlice(String jsondata) {
		// Reads the same can_district_list key as getArea, but takes township and id from each
		// entry instead of district.
		List<Slice> list = new ArrayList<Slice>();
		org.json.JSONObject object;
		try {
			object = new org.json.JSONObject(jsondata);
			org.json.JSONObject object2 = object.optJSONObject("Response");
			org.json.JSONArray array = object2.optJSONArray("can_district_list");
			for (int i = 0; i < array.length(); i++) {
				org.json.JSONObject jsonObject = array.getJSONObject(i);
				Slice slice = new Slice();
				String district = jsonObject.getString("township");
				String id = jsonObject.getString("id");
				slice.setTownship(district);
				slice.setId(id);
				list.add(slice);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * optInt returns 0 when user_id is absent or not numeric, so -1 appears only when the text
	 * itself does not parse.
	 */
	public static int getUser_id(String jsondata) {
		int user_id = -1;
		try {
			org.json.JSONObject json = new org.json.JSONObject(jsondata);
			org.json.JSONObject jsonObject = json.optJSONObject("Response");
			user_id = jsonObject.optInt("user_id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user_id;
	}

	/**
	 * Same defaults as getUser_id: 0 for an absent id, -1 only when parsing fails.
	 */
	public static int getNewlyInsertId(String json) {
		int insert_id = -1;
		try {
			org.json.JSONObject json2 = new org.json.JSONObject(json);
			org.json.JSONObject object = json2.optJSONObject("Response");
			insert_id = object.optInt("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return insert_id;
	}

	/**
	 * Reads only the first can_resinfo_list entry. The map always has three keys. An empty array
	 * leaves all three as "". A missing key keeps any earlier field already read and leaves the
	 * later ones "".
	 */
	public static Map<String, String> getResInfo(String json) {
		Map<String, String> resMap = new HashMap<String, String>();
		String res_name = "";
		String res_address = "";
		String res_phone = "";

		org.json.JSONObject json2;
		try {
			json2 = new org.json.JSONObject(json);
			org.json.JSONObject jsonObject = json2.optJSONObject("Response");
			org.json.JSONArray array = jsonObject.optJSONArray("can_resinfo_list");
			if (array.length() > 0) {
				org.json.JSONObject jsonObject2 = array.optJSONObject(0);
				res_name = jsonObject2.getString("res_name");
				res_address = jsonObject2.getString("address");
				res_phone = jsonObject2.getString("telephone");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		resMap.put("res_name", res_name);
		resMap.put("res_address", res_address);
		resMap.put("res_phone", res_phone);
		return resMap;
	}

	/**
	 * The catch takes any Exception, including a missing Response or array, so every failure gives
	 * 0.
	 */
	public static int getCanDishesOrdersSize(String json) {
		int len = 0;
		try {
			org.json.JSONObject o = new org.json.JSONObject(json);
			org.json.JSONObject object = o.optJSONObject("Response");
			org.json.JSONArray array2 = object.optJSONArray("can_dishesorder_list");
			len = array2.length();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return len;
	}

	/**
	 * Writes each server dish order into local storage. A row whose server id is not found locally
	 * is inserted, and any other row is updated in place. A JSONException stops the loop, and rows
	 * already written stay written.
	 */
	public static void getCanDishesOrders(String json, Context context) {
		CanDishesOrderDao canDishesOrderDao = new CanDishesOrderDao();
		CanOrderDao canOrderDao = new CanOrderDao();
		try {
			org.json.JSONObject o = new org.json.JSONObject(json);
			org.json.JSONObject object = o.optJSONObject("Response");
			org.json.JSONArray array2 = object.optJSONArray("can_dishesorder_list");
			for (int i = 0; i < array2.length(); i++) {
				org.json.JSONObject j = array2.getJSONObject(i);
				int order_id = j.getInt("order_id");
				// The local order id is looked up before the existence check, but only the insert
				// branch uses it.
				int order_lid = canOrderDao.getLidById(context,
						String.valueOf(order_id));
				boolean isExists = canDishesOrderDao.isIdExists(context,
						j.getInt("id"));
				// The existence check uses the server id, so running the same reply twice updates
				// rows rather than adding duplicates.
				if (!isExists) {
					canDishesOrderDao.addDishesOrder(
							context,
							j.getInt("id"),
							j.getInt("user_id"),
							j.getInt("res_id"),
							String.valueOf(order_id),
							order_lid,
							j.getString("dishes"),
							j.getString("remark"),
							j.getInt("person_num"),
							(float) j.getDouble("total_price"),
							(float) j.getDouble("discount_price"),
							(float) j.getDouble("final_prcie"),
							(float) j.getDouble("avg_price"),
							j.getString("update_time"),
							j.getString("create_time"),
							(float) j.getDouble("pre_pay"),
							j.getInt("order_type"), 0, 1, 1);
				} else {
					// The update passes order_id as the raw string from the row and passes no
					// order_lid, so the stored local order id is not changed by this call.
					canDishesOrderDao.updateDishesOrder(
							context,
							j.getInt("id"),
							j.getInt("user_id"),
							j.getInt("res_id"),
							j.getString("order_id"),
							j.getString("dishes"),
							j.getString("remark"),
							j.getInt("person_num"),
							(float) j.getDouble("total_price"),
							(float) j.getDouble("discount_price"),
							(float) j.getDouble("final_prcie"),
							(float) j.getDouble("avg_price"),
							j.getString("update_time"),
							j.getString("create_time"),
							(float) j.getDouble("pre_pay"),
							j.getInt("order_type"), 0, 1, 1);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
