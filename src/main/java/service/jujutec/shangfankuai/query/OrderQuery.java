/*
 * Static wrappers that call ApiService, parse the returned JSON and hand back bean lists or, for
 * an order update, a result flag. Most parsing methods read the object under "Response", walk a
 * named array and copy its fields into new beans; the others pass the raw text to OrderDataParser.
 * Every method catches all exceptions, prints them and returns what it has: an empty list, the
 * rows parsed before the failure, or -1.
 */
package service.jujutec.shangfankuai.query;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.bean.CanMenuType;
import service.jujutec.shangfankuai.bean.DishesOrderCan;
import service.jujutec.shangfankuai.bean.PayReport;
import service.jujutec.shangfankuai.bean.RestInfo;
import service.jujutec.shangfankuai.daobean.CanOrder2;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;

public class OrderQuery {

	/** 输入 餐厅id 餐厅账号 当前页 起始时间 结束时间 */
	public static List<CanOrder2> GetRestOrderByInfo(String res_id,String order_type, int page_num, String begin_time, String end_time) {
		// Orders are added one at a time, so a bad field partway through leaves the earlier orders
		// in the returned list.
		ApiService ser = ApiService.getService();
		List<CanOrder2> list_order = new ArrayList<CanOrder2>();
		try {
			String ret = ser.getManageRestOrderBy2(res_id,order_type, page_num, begin_time, end_time);
			Log.v("ret", ret);

			if (ret != null) {
				// Expects {"Response":{"can_order_list":[...]}}; a missing key throws
				// JSONException, and the catch below then returns an empty list.
				JSONObject resp = (new JSONObject(ret))
						.getJSONObject("Response");

				JSONArray order_list = resp.getJSONArray("can_order_list");

				for (int i = 0; i < order_list.length(); i++) {
					CanOrder2 od = new CanOrder2();
					JSONObject order_obj = order_list.getJSONObject(i);

					// Each getString throws if its key is absent, so every listed field must be
					// present in every order.
					od.setOrder_id(order_obj.getString("id"));
					od.setRes_id(order_obj.getString("res_id"));
					od.setUser_id(order_obj.getString("user_id"));
					od.setRes_name(order_obj.getString("res_name"));
					od.setOrder_time(order_obj.getString("order_time"));
					od.setCheck_time(order_obj.getString("check_time"));
					od.setUpdatetime(order_obj.getString("update_time"));
					// person_num arrives as text and is parsed; a value such as "abc" throws
					// NumberFormatException and ends the loop.
					od.setPerson_num(Integer.parseInt(order_obj.getString("person_num")));
					od.setTable_type(order_obj.getString("table_type"));

					// 其他
					od.setTelephone(order_obj.getString("telephone"));
					od.setContact(order_obj.getString("contact"));
					od.setRemark(order_obj.getString("remark"));
					od.setOrder_type(order_obj.getString("order_type"));
					od.setCheck_type(order_obj.getString("check_type"));
					od.setTable_type(order_obj.getString("table_type"));
					od.setTable_num(order_obj.getString("table_num"));
					od.setQueue_num(order_obj.getString("queue_num"));

					// 外卖类别
					od.setTakeout_type(order_obj.getInt("takeout_type"));

					list_order.add(od);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list_order;

	}

	/**
	 * @param order_id
	 *            订单id
	 * @param resid
	 *            餐厅id
	 * @param name
	 *            餐厅账号
	 */
	public static int UpdateOrder(String order_id, String resid, String name,
			String check_type, String res_remark, String print_number,
			String fact_money, String takeout_status) {
		ApiService ser = ApiService.getService();

		try {
			String ret = ser.UpdateOrder(order_id, resid, name, check_type,
					res_remark, print_number, fact_money, takeout_status);
			Log.v("ret", ret);

			// result_flag is returned as the server sends it; -1 is returned when the response is
			// null or anything throws.
			if (ret != null) {
				JSONObject resp = (new JSONObject(ret))
						.getJSONObject("Response");
				return resp.getInt("result_flag");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	public static List<CanMenuType> GetMenuType(String res_id) {
		List<CanMenuType> list = new ArrayList<CanMenuType>();

		try {
			String ret = ApiService.getService().searchType(res_id);

			// The list is replaced only if the parser returns, so any failure leaves it empty.
			list = OrderDataParser.getDishesClassify(ret);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Reads the receive_detail_list array and maps finish_time, money, pay_type and order_id onto
	 * each PayReport; the overload below does the same with paging, pay type and sort arguments
	 * added.
	 */
	public static List<PayReport> getPayReport(String res_id, String pay_status,
			String st_time, String ed_time) {

		List<PayReport> list_pay = new ArrayList<PayReport>();

		ApiService ser = ApiService.getService();

		try {
			String ret = ser.getPayinfo(res_id, pay_status, st_time, ed_time);
			System.out.println("qqqqqqqqqq" + ret);
			Log.i("zsj", ret);
			if (ret != null) {
				JSONObject resp = (new JSONObject(ret))
						.getJSONObject("Response");

				JSONArray pay = resp.getJSONArray("receive_detail_list");

				for (int i = 0; i < pay.length(); i++) {
					PayReport pay_obj = new PayReport();
					JSONObject pay_bj = pay.getJSONObject(i);

					pay_obj.setPay_date(pay_bj.getString("finish_time"));
					pay_obj.setPay_money(pay_bj.getString("money"));
					pay_obj.setPay_mothod(pay_bj.getString("pay_type"));
					pay_obj.setPay_order_id(pay_bj.getString("order_id"));

					list_pay.add(pay_obj);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list_pay;

	}

	/**
	 * Parses the same way as the shorter overload; page_num, page_size, pay_type, is_asc and
	 * order_by go straight to the service call.
	 */
	public static List<PayReport> getPayReport(String res_id, String pay_status,
			String st_time, String ed_time, int page_num,int page_size,String pay_type,boolean is_asc,String order_by) {

		List<PayReport> list_pay = new ArrayList<PayReport>();

		ApiService ser = ApiService.getService();

		try {
			String ret = ser.getPayinfo(res_id,pay_status,st_time,ed_time,page_num,page_size,pay_type,is_asc,order_by);
			System.out.println("aaa"+ret);
			if (ret != null) {
				JSONObject resp = (new JSONObject(ret)).getJSONObject("Response");

				JSONArray pay = resp.getJSONArray("receive_detail_list");

				for (int i = 0; i < pay.length(); i++) {
					PayReport pay_obj = new PayReport();
					JSONObject pay_bj = pay.getJSONObject(i);

					pay_obj.setPay_date(pay_bj.getString("finish_time"));
					pay_obj.setPay_money(pay_bj.getString("money"));
					pay_obj.setPay_mothod(pay_bj.getString("pay_type"));
					pay_obj.setPay_order_id(pay_bj.getString("order_id"));

					list_pay.add(pay_obj);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list_pay;

	}
	
	/**
	 * Copies fourteen string fields from each can_resinfo_list entry into a RestInfo.
	 */
	public static List<RestInfo> getRestList(String res_id) {
		List<RestInfo> rest_list = new ArrayList<RestInfo>();
		try {
			String ret = ApiService.getService().getRestById(res_id);
			if (ret != null) {
				// Each step of this chain throws if its key is missing, which leaves the list
				// empty.
				JSONArray res = (new JSONObject(ret)).getJSONObject("Response").getJSONArray("can_resinfo_list");

				for (int i = 0; i < res.length(); i++) {
					RestInfo res_obj = new RestInfo();
					JSONObject res_bj = res.getJSONObject(i);

					res_obj.setRes_drpt(res_bj.getString("res_drpt"));
					res_obj.setRes_name(res_bj.getString("res_name"));
					res_obj.setProvince(res_bj.getString("province"));
					res_obj.setCity(res_bj.getString("city"));
					res_obj.setAddress(res_bj.getString("address"));
					res_obj.setLongitude(res_bj.getString("longitude"));
					res_obj.setLatitude(res_bj.getString("latitude"));
					res_obj.setTelephone(res_bj.getString("telephone"));
					res_obj.setAvg_price(res_bj.getString("avg_price"));
					res_obj.setRes_btype(res_bj.getString("res_btype"));
					res_obj.setReceive_account(res_bj
							.getString("receive_account"));
					res_obj.setIcon(res_bj.getString("icon"));
					res_obj.setPicture(res_bj.getString("picture"));
					res_obj.setOpen_type(res_bj.getString("open_type"));

					rest_list.add(res_obj);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rest_list;
	}

	public static List<DishesOrderCan> getTuiCaiReport(String res_id, String count_type,
			String start_time, String end_time, boolean is_asc, String order_by,
			int page_num, int page_size) {
		List<DishesOrderCan> tuicai = new ArrayList<DishesOrderCan>();
		String ret;
		try {
			// An empty string is passed as the fifth argument, and the raw text is parsed by
			// OrderDataParser.getDisheReports.
			ret = ApiService.getService().getDisheForReportBy(res_id,count_type,start_time,end_time,"",is_asc,order_by,page_num,page_size);
			System.out.println("aaaaaa"+ret);
			tuicai = OrderDataParser.getDisheReports(ret);
			  System.out.println("吾问无为谓"+tuicai.size());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return tuicai;
	}
	public static List<DishesOrderCan> getTuiCaiXiangReport( String res_id,
			String start_time, String end_time, int pageNo, int pageSize) 
	{
		List<DishesOrderCan> tuixiangreport = new ArrayList<DishesOrderCan>();
		String ret;
		try {
			// The last argument is fixed at 1; the response is parsed generically by array key and
			// bean class, and the cast to the list type is unchecked.
			ret = ApiService.getService().getDishOrderBy(res_id,pageNo,pageSize,start_time,end_time,1);
         Log.i("zsj", ret);
			tuixiangreport = (List<DishesOrderCan>) OrderDataParser.getReportList(ret, "can_dishesorder_list", DishesOrderCan.class);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// Empty if the call or the parse failed.
		return tuixiangreport;
	}
}
