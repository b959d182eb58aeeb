/*
 * Fetches restaurant order lists, order status updates and table lists from ApiService, and parses
 * area names, turning each JSON reply into bean objects. Each order fetch calls one ApiService
 * search method, reads the array under Response.can_order_list and copies each element's fields
 * into a new CanOrder. Every order fetch shares the static canOrders list: it clears the list
 * first, refills it and returns that same instance. Most errors are caught and printed, so callers
 * get an empty or partly filled list instead of an exception. getResultFlag and isRequestSuccess
 * instead pass JSONException on to the caller.
 */
package service.jujutec.shangfankuai.request;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.jujutec.shangfankuai.bean.Area;
import service.jujutec.shangfankuai.bean.CanOrder;
import service.jujutec.shangfankuai.bean.TableManage;
import service.jujutec.shangfankuai.bean.Province;
import service.jujutec.shangfankuai.service.ApiService;

public class CanOrderHelper {
	/**
	 * Shared by every order fetch below. Each one clears it at the start and returns it, so a list
	 * a caller kept from an earlier call is emptied and refilled by the next fetch. A caller that
	 * still needs an earlier result must copy it before the next fetch runs.
	 */
	public static List<CanOrder> canOrders = new ArrayList<CanOrder>();
	/**
	 * Holds the last result_flag parsed by doUpdateOrderStatus. Each call resets it to -1 and
	 * overwrites it only when a reply parses, so a failed call returns -1.
	 */
	public static int resultFlag = -1;
	
/**
 * Searches orders by pay status and takeout flag, with paging and a start and end time, through
 * SearchCanOrderByPayStatus. It fills every CanOrder field that any variant here fills, including
 * order_cid, total_money and pay_money.
 */
public static List<CanOrder> doGetCanOrdersByPayStatus(String resId, String isAsc,String orderBy,String status,
		int pageNo,String pageSize,String startTime,String endTime,String payStatus,String takeout){
		
		ApiService apiService = ApiService.getService();
	    // Clearing comes before the request, so a null reply or a failed request returns an empty
	    // list rather than the previous call's orders.
	    canOrders.clear();
	    try {
	         // The arguments are forwarded in the same order. pageNo is the only int; the other
	         // values are passed through as given.
	         String strResult = apiService.SearchCanOrderByPayStatus(resId, isAsc,orderBy,status,
	        		 pageNo,pageSize,startTime,endTime,payStatus,takeout);
	         
	         if (strResult!=null) {
	        	 JSONObject OrderList = new JSONObject(strResult);
	             // Response and can_order_list are both required. If either is missing,
	             // getJSONObject or getJSONArray throws, and the catch below returns the
	             // still-empty list.
	             JSONObject Response = OrderList.getJSONObject("Response");
	             JSONArray jsonArr = Response.getJSONArray("can_order_list");
	             for (int i = 0; i < jsonArr.length(); i++) {
	            	 CanOrder canOrder = new CanOrder();
	                 JSONObject oj = jsonArr.getJSONObject(i);
	                 
	                 // Every field is read with a getter that throws when its key is missing. One
	                 // incomplete element therefore ends the loop, and orders added before it stay
	                 // in the returned list.
	                 canOrder.setId(oj.getString("id"));
	                 canOrder.setOrder_cid(oj.getString("order_cid"));
	                 canOrder.setRes_id(oj.getString("res_id"));
	                 canOrder.setUser_id(oj.getString("user_id"));
	                 canOrder.setRes_name(oj.getString("res_name"));	
	                 String createMeetingTime = oj.getString("order_time");  
	                 // The order time is parsed and formatted with the same pattern to normalize
	                 // it. parse reads only as far as the pattern needs, so a one-digit month or
	                 // day comes back zero-padded and trailing text after the seconds, such as a
	                 // fractional part, is dropped. A value that does not start in this shape
	                 // throws ParseException and stops the loop. A new formatter is built per
	                 // element, so no instance is shared.
	                 SimpleDateFormat fd2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	                 String orderTime = fd2.format(fd2.parse(createMeetingTime));   
	                 canOrder.setOrder_time(orderTime);
	                 canOrder.setCheck_time(oj.getString("check_time"));
	                 canOrder.setUpdate_time(oj.getString("update_time"));
	                 // person_num arrives as a string and is parsed here. A non-numeric value
	                 // throws NumberFormatException, which the outer catch also absorbs, ending
	                 // the loop at this order.
	                 canOrder.setPerson_num(Integer.parseInt(oj.getString("person_num")));
	                 canOrder.setTable_type(oj.getString("table_type"));
	                 canOrder.setTelephone(oj.getString("telephone"));
	                 canOrder.setContact(oj.getString("contact"));
	                 canOrder.setRemark(oj.getString("remark"));
	                 
	                 canOrder.setOrder_type(oj.getString("order_type"));
	                 canOrder.setCheck_type(oj.getString("check_type"));	
	                 canOrder.setTable_type(oj.getString("table_type"));
	                 canOrder.setTable_num(oj.getString("table_num"));
	                 
	                 canOrder.setQueue_num(oj.getString("queue_num"));
	                 canOrder.setPay_status(oj.getString("pay_status"));
	                 // takeout_type is read with getInt, which accepts a JSON number or a numeric
	                 // string such as "1". Any other value throws.
	                 canOrder.setTakeout_type(oj.getInt("takeout_type"));
	                 canOrder.setTotal_money(oj.getString("total_money"));
	                 canOrder.setPay_money(oj.getString("pay_money"));
	                 
	                 // An order is added only after all its fields are read, so the list never
	                 // holds a half-filled CanOrder.
	                 canOrders.add(canOrder);
		            }
	         }
	         
	    }catch (Exception e) {
	        e.printStackTrace();	   
	    }

	    return canOrders;
	}

/**
 * Looks up orders by order_cid through getOrderinfoByOrderId. The reply still uses the
 * can_order_list array, so the result is a list of zero or more orders. This variant does not copy
 * order_cid onto the beans, so the caller has it only from the argument.
 */
public static List<CanOrder> doGetCanOrdersWithOrderId(String order_cid){
	
	ApiService apiService = ApiService.getService();
    canOrders.clear();
    try {
         String strResult = apiService.getOrderinfoByOrderId(order_cid);
         if (strResult!=null) {
        	 JSONObject OrderList = new JSONObject(strResult);
             JSONObject Response = OrderList.getJSONObject("Response");
             JSONArray jsonArr = Response.getJSONArray("can_order_list");
             
             // Logs, under tag "tga", how many orders the reply holds, before any of them is
             // parsed.
             Log.d("tga","can_dishesorder_list\ufffd\u0133\ufffd\ufffd\ufffd-------"+jsonArr.length());    
             for (int i = 0; i < jsonArr.length(); i++) {
            	 CanOrder canOrder = new CanOrder();
                 JSONObject oj = jsonArr.getJSONObject(i);
                 
                 canOrder.setId(oj.getString("id"));
                 canOrder.setRes_id(oj.getString("res_id"));
                 canOrder.setUser_id(oj.getString("user_id"));
                 canOrder.setRes_name(oj.getString("res_name"));	
                 
                 String createMeetingTime = oj.getString("order_time");  
                 SimpleDateFormat fd2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                 String orderTime = fd2.format(fd2.parse(createMeetingTime));   
                 canOrder.setOrder_time(orderTime);
                 canOrder.setCheck_time(oj.getString("check_time"));
                 canOrder.setUpdate_time(oj.getString("update_time"));
                 canOrder.setPerson_num(Integer.parseInt(oj.getString("person_num")));
                 canOrder.setTable_type(oj.getString("table_type"));
                 canOrder.setTelephone(oj.getString("telephone"));
                 canOrder.setContact(oj.getString("contact"));
                 canOrder.setRemark(oj.getString("remark"));
                 
                 canOrder.setOrder_type(oj.getString("order_type"));
                 canOrder.setCheck_type(oj.getString("check_type"));	

                 canOrder.setTable_type(oj.getString("table_type"));
                 canOrder.setTable_num(oj.getString("table_num"));
                 
                 canOrder.setQueue_num(oj.getString("queue_num"));
                 canOrder.setPay_status(oj.getString("pay_status"));
                 canOrder.setTakeout_type(oj.getInt("takeout_type"));
                 canOrder.setTotal_money(oj.getString("total_money"));
                 canOrder.setPay_money(oj.getString("pay_money"));
                 
                 canOrders.add(canOrder);
	            }
         }
         
    }catch (Exception e) {
        e.printStackTrace();	   
    }

    return canOrders;
}
/**
 * Parses exactly like doGetCanOrdersWithOrderId but fetches through getOrderinfoByOrderId2. The
 * two differ only in which ApiService call produces the reply. order_cid is again not copied.
 */
public static List<CanOrder> doGetCanOrdersWithOrderId2(String order_cid){
	
	ApiService apiService = ApiService.getService();
    canOrders.clear();
    try {
         String strResult = apiService.getOrderinfoByOrderId2(order_cid);
         if (strResult!=null) {
        	 JSONObject OrderList = new JSONObject(strResult);
             JSONObject Response = OrderList.getJSONObject("Response");
             JSONArray jsonArr = Response.getJSONArray("can_order_list");
             
             Log.d("tga","can_dishesorder_list\ufffd\u0133\ufffd\ufffd\ufffd-------"+jsonArr.length());    
             for (int i = 0; i < jsonArr.length(); i++) {
            	 CanOrder canOrder = new CanOrder();
                 JSONObject oj = jsonArr.getJSONObject(i);
                 
                 canOrder.setId(oj.getString("id"));
                 canOrder.setRes_id(oj.getString("res_id"));
                 canOrder.setUser_id(oj.getString("user_id"));
                 canOrder.setRes_name(oj.getString("res_name"));	
                 
                 String createMeetingTime = oj.getString("order_time");  
                 SimpleDateFormat fd2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                 String orderTime = fd2.format(fd2.parse(createMeetingTime));   
                 canOrder.setOrder_time(orderTime);
                 canOrder.setCheck_time(oj.getString("check_time"));
                 canOrder.setUpdate_time(oj.getString("update_time"));
                 canOrder.setPerson_num(Integer.parseInt(oj.getString("person_num")));
                 canOrder.setTable_type(oj.getString("table_type"));
                 canOrder.setTelephone(oj.getString("telephone"));
                 canOrder.setContact(oj.getString("contact"));
                 canOrder.setRemark(oj.getString("remark"));
                 
                 canOrder.setOrder_type(oj.getString("order_type"));
                 canOrder.setCheck_type(oj.getString("check_type"));	

                 canOrder.setTable_type(oj.getString("table_type"));
                 canOrder.setTable_num(oj.getString("table_num"));
                 
                 canOrder.setQueue_num(oj.getString("queue_num"));
                 canOrder.setPay_status(oj.getString("pay_status"));
                 canOrder.setTakeout_type(oj.getInt("takeout_type"));
                 canOrder.setTotal_money(oj.getString("total_money"));
                 canOrder.setPay_money(oj.getString("pay_money"));
                 
                 canOrders.add(canOrder);
	            }
         }
         
    }catch (Exception e) {
        e.printStackTrace();	   
    }

    return canOrders;
}

/**
 * Runs a paged schedule search through searchCanOrderWithSchedule, passing page_index and req_flag
 * through unchanged. It fills the same fields as doGetCanOrdersByPayStatus except order_cid.
 */
public static List<CanOrder> doGetCanOrdersWithPage(String resId, String isAsc,String orderType,String orderBy,
		String status,int page_index,String req_flag){
	
	ApiService apiService = ApiService.getService();
	canOrders.clear();
	try {
		 String strResult = apiService.searchCanOrderWithSchedule(resId, isAsc,orderType,orderBy,
				 status,page_index,req_flag);
		 if (strResult!=null) {
			 JSONObject OrderList = new JSONObject(strResult);
			 JSONObject Response = OrderList.getJSONObject("Response");
			 JSONArray jsonArr = Response.getJSONArray("can_order_list");
			 
			 Log.d("tga","can_dishesorder_list\ufffd\u0133\ufffd\ufffd\ufffd-------"+jsonArr.length());	 
			 for (int i = 0; i < jsonArr.length(); i++) {
				 CanOrder canOrder = new CanOrder();
				 JSONObject oj = jsonArr.getJSONObject(i);
				 
				 canOrder.setId(oj.getString("id"));
				 canOrder.setRes_id(oj.getString("res_id"));
				 canOrder.setUser_id(oj.getString("user_id"));
				 canOrder.setRes_name(oj.getString("res_name"));	
				 
				 String createMeetingTime = oj.getString("order_time");	
				 SimpleDateFormat fd2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				 String orderTime = fd2.format(fd2.parse(createMeetingTime));   
				 canOrder.setOrder_time(orderTime);
						 
				 canOrder.setCheck_time(oj.getString("check_time"));
				 canOrder.setUpdate_time(oj.getString("update_time"));
				 canOrder.setPerson_num(Integer.parseInt(oj.getString("person_num")));
				 canOrder.setTable_type(oj.getString("table_type"));
				 canOrder.setTelephone(oj.getString("telephone"));
				 canOrder.setContact(oj.getString("contact"));
				 canOrder.setRemark(oj.getString("remark"));
				 
				 canOrder.setOrder_type(oj.getString("order_type"));
				 canOrder.setCheck_type(oj.getString("check_type"));	

				 canOrder.setTable_type(oj.getString("table_type"));
				 canOrder.setTable_num(oj.getString("table_num"));
				 
				 canOrder.setQueue_num(oj.getString("queue_num"));
				 canOrder.setPay_status(oj.getString("pay_status"));
				 canOrder.setTakeout_type(oj.getInt("takeout_type"));
				 canOrder.setTotal_money(oj.getString("total_money"));
				 canOrder.setPay_money(oj.getString("pay_money"));
				 
				 canOrders.add(canOrder);
			}
		 }
		 
	}catch (Exception e) {
		e.printStackTrace();	   
	}

	return canOrders;
}
/**
 * This overload adds a takeout_type filter and calls searchCanOrderWithScheduleAndTakeout. Unlike
 * the seven-argument form, it also copies order_cid.
 */
public static List<CanOrder> doGetCanOrdersWithPage(String resId, String isAsc,String orderType,String orderBy,
		String status,int page_index,String req_flag,String takeout_type){
	
	ApiService apiService = ApiService.getService();
	canOrders.clear();
	try {
		 String strResult = apiService.searchCanOrderWithScheduleAndTakeout(resId, isAsc,orderType,orderBy,
				 status,page_index,req_flag,takeout_type);
		 if (strResult!=null) {
			 JSONObject OrderList = new JSONObject(strResult);
			 JSONObject Response = OrderList.getJSONObject("Response");
			 JSONArray jsonArr = Response.getJSONArray("can_order_list");
			 
			 for (int i = 0; i < jsonArr.length(); i++) {
				 CanOrder canOrder = new CanOrder();
				 JSONObject oj = jsonArr.getJSONObject(i);
				 
				 canOrder.setId(oj.getString("id"));
				 canOrder.setRes_id(oj.getString("res_id"));
				 canOrder.setUser_id(oj.getString("user_id"));
				 canOrder.setRes_name(oj.getString("res_name"));	
				 
				 String createMeetingTime = oj.getString("order_time");	
				 SimpleDateFormat fd2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				 String orderTime = fd2.format(fd2.parse(createMeetingTime));   
				 canOrder.setOrder_time(orderTime);
				 
				 canOrder.setCheck_time(oj.getString("check_time"));
				 canOrder.setUpdate_time(oj.getString("update_time"));
				 canOrder.setPerson_num(Integer.parseInt(oj.getString("person_num")));
				 canOrder.setTable_type(oj.getString("table_type"));
				 canOrder.setTelephone(oj.getString("telephone"));
				 canOrder.setContact(oj.getString("contact"));
				 canOrder.setRemark(oj.getString("remark"));
				 
				 canOrder.setOrder_type(oj.getString("order_type"));
				 canOrder.setCheck_type(oj.getString("check_type"));	
				 
				 canOrder.setTable_type(oj.getString("table_type"));
				 canOrder.setTable_num(oj.getString("table_num"));
				 
				 canOrder.setQueue_num(oj.getString("queue_num"));
				 canOrder.setPay_status(oj.getString("pay_status"));
				 canOrder.setTakeout_type(oj.getInt("takeout_type"));
				 canOrder.setTotal_money(oj.getString("total_money"));
				 canOrder.setPay_money(oj.getString("pay_money"));
				 // order_cid is read after every other field. If it is missing, the throw comes
				 // before add, so that order is dropped even though its other fields were set.
				 canOrder.setOrder_cid(oj.getString("order_cid"));
				 
				 canOrders.add(canOrder);
			}
		 }
		 
	}catch (Exception e) {
		e.printStackTrace();	   
	}
	
	return canOrders;
}
/**
 * This overload adds order_type and check_type filters and calls the ten-argument
 * SearchCanOrderWithScheduleByOrderType. It stops at takeout_type, so total_money, pay_money and
 * order_cid stay unset on every bean it returns.
 */
public static List<CanOrder> doGetCanOrdersWithPage(String resId, String isAsc,String orderType,String orderBy,
		String status,int page_index,String req_flag,String takeout_type,String order_type,String check_type){
	
	ApiService apiService = ApiService.getService();
	canOrders.clear();
	try {
		 String strResult = apiService.SearchCanOrderWithScheduleByOrderType(resId, isAsc,orderType,orderBy,
				 status,page_index,req_flag,takeout_type,order_type,check_type);
		 if (strResult!=null) {
			 JSONObject OrderList = new JSONObject(strResult);
			 JSONObject Response = OrderList.getJSONObject("Response");
			 JSONArray jsonArr = Response.getJSONArray("can_order_list");
			 
			 Log.d("tga","can_dishesorder_list\ufffd\u0133\ufffd\ufffd\ufffd-------"+jsonArr.length());	 
			 for (int i = 0; i < jsonArr.length(); i++) {
				 CanOrder canOrder = new CanOrder();
				 JSONObject oj = jsonArr.getJSONObject(i);
				 
				 canOrder.setId(oj.getString("id"));
				 canOrder.setRes_id(oj.getString("res_id"));
				 canOrder.setUser_id(oj.getString("user_id"));
				 canOrder.setRes_name(oj.getString("res_name"));	
				 
				 String createMeetingTime = oj.getString("order_time");	
				 SimpleDateFormat fd2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				 String orderTime = fd2.format(fd2.parse(createMeetingTime));   
				 canOrder.setOrder_time(orderTime);
				 
				 canOrder.setCheck_time(oj.getString("check_time"));
				 canOrder.setUpdate_time(oj.getString("update_time"));
				 canOrder.setPerson_num(Integer.parseInt(oj.getString("person_num")));
				 canOrder.setTable_type(oj.getString("table_type"));
				 canOrder.setTelephone(oj.getString("telephone"));
				 canOrder.setContact(oj.getString("contact"));
				 canOrder.setRemark(oj.getString("remark"));
				 
				 canOrder.setOrder_type(oj.getString("order_type"));
				 canOrder.setCheck_type(oj.getString("check_type"));	
				 
				 canOrder.setTable_type(oj.getString("table_type"));
				 canOrder.setTable_num(oj.getString("table_num"));
				 
				 canOrder.setQueue_num(oj.getString("queue_num"));
				 canOrder.setPay_status(oj.getString("pay_status"));
				 canOrder.setTakeout_type(oj.getInt("takeout_type"));
				 
				 canOrders.add(canOrder);
			}
		 }
		 
	}catch (Exception e) {
		e.printStackTrace();	   
	}
	
	return canOrders;
}
/**
 * Calls the seven-argument SearchCanOrderWithScheduleByOrderType with the same arguments that the
 * seven-argument doGetCanOrdersWithPage sends to searchCanOrderWithSchedule; only the ApiService
 * method differs. order_cid is not copied, but total_money and pay_money are.
 */
public static List<CanOrder> doGetCanOrdersWithPageByMax(String resId, String isAsc,String orderType,String orderBy,
		String status,int page_index,String req_flag){
	
	ApiService apiService = ApiService.getService();
	canOrders.clear();
	try {
		 String strResult = apiService.SearchCanOrderWithScheduleByOrderType(resId, isAsc,orderType,orderBy,
				 status,page_index,req_flag);
		 if (strResult!=null) {
			 JSONObject OrderList = new JSONObject(strResult);
			 JSONObject Response = OrderList.getJSONObject("Response");
			 JSONArray jsonArr = Response.getJSONArray("can_order_list");
			 
			 for (int i = 0; i < jsonArr.length(); i++) {
				 CanOrder canOrder = new CanOrder();
				 JSONObject oj = jsonArr.getJSONObject(i);
				 
				 canOrder.setId(oj.getString("id"));
				 canOrder.setRes_id(oj.getString("res_id"));
				 canOrder.setUser_id(oj.getString("user_id"));
				 canOrder.setRes_name(oj.getString("res_name"));	
				 
				 String createMeetingTime = oj.getString("order_time");	
				 SimpleDateFormat fd2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				 String orderTime = fd2.format(fd2.parse(createMeetingTime));   
				 canOrder.setOrder_time(orderTime);
				 
				 canOrder.setCheck_time(oj.getString("check_time"));
				 canOrder.setUpdate_time(oj.getString("update_time"));
				 canOrder.setPerson_num(Integer.parseInt(oj.getString("person_num")));
				 canOrder.setTable_type(oj.getString("table_type"));
				 canOrder.setTelephone(oj.getString("telephone"));
				 canOrder.setContact(oj.getString("contact"));
				 canOrder.setRemark(oj.getString("remark"));
				 
				 canOrder.setOrder_type(oj.getString("order_type"));
				 canOrder.setCheck_type(oj.getString("check_type"));	
				 
				 canOrder.setTable_type(oj.getString("table_type"));
				 canOrder.setTable_num(oj.getString("table_num"));
				 
				 canOrder.setQueue_num(oj.getString("queue_num"));
				 canOrder.setPay_status(oj.getString("pay_status"));
				 canOrder.setTakeout_type(oj.getInt("takeout_type"));
				 canOrder.setTotal_money(oj.getString("total_money"));
				 canOrder.setPay_money(oj.getString("pay_money"));
				 
				 canOrders.add(canOrder);
			}
		 }
		 
	}catch (Exception e) {
		e.printStackTrace();	   
	}
	
	return canOrders;
}
/**
 * Passes take_today as the eighth argument to SearchCanOrderWithScheduleByOrderType. Java picks
 * the ApiService overload by argument count and types, so this reaches a different service method
 * than the seven-argument form above.
 */
public static List<CanOrder> doGetCanOrdersWithPageByMax(String resId, String isAsc,String orderType,String orderBy,
		String status,int page_index,String req_flag,String take_today){
	
	ApiService apiService = ApiService.getService();
	canOrders.clear();
	try {
		 String strResult = apiService.SearchCanOrderWithScheduleByOrderType(resId, isAsc,orderType,orderBy,
				 status,page_index,req_flag,take_today);
		 if (strResult!=null) {
			 JSONObject OrderList = new JSONObject(strResult);
			 JSONObject Response = OrderList.getJSONObject("Response");
			 JSONArray jsonArr = Response.getJSONArray("can_order_list");
			 
			 Log.d("tga","can_dishesorder_list\ufffd\u0133\ufffd\ufffd\ufffd-------"+jsonArr.length());	 
			 for (int i = 0; i < jsonArr.length(); i++) {
				 CanOrder canOrder = new CanOrder();
				 JSONObject oj = jsonArr.getJSONObject(i);
				 
				 canOrder.setId(oj.getString("id"));
				 canOrder.setRes_id(oj.getString("res_id"));
				 canOrder.setUser_id(oj.getString("user_id"));
				 canOrder.setRes_name(oj.getString("res_name"));	
				 
				 String createMeetingTime = oj.getString("order_time");	
				 SimpleDateFormat fd2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				 String orderTime = fd2.format(fd2.parse(createMeetingTime));   
				 canOrder.setOrder_time(orderTime);
				 
				 canOrder.setCheck_time(oj.getString("check_time"));
				 canOrder.setUpdate_time(oj.getString("update_time"));
				 canOrder.setPerson_num(Integer.parseInt(oj.getString("person_num")));
				 canOrder.setTable_type(oj.getString("table_type"));
				 canOrder.setTelephone(oj.getString("telephone"));
				 canOrder.setContact(oj.getString("contact"));
				 canOrder.setRemark(oj.getString("remark"));
				 
				 canOrder.setOrder_type(oj.getString("order_type"));
				 canOrder.setCheck_type(oj.getString("check_type"));	
				 
				 canOrder.setTable_type(oj.getString("table_type"));
				 canOrder.setTable_num(oj.getString("table_num"));
				 
				 canOrder.setQueue_num(oj.getString("queue_num"));
				 canOrder.setPay_status(oj.getString("pay_status"));
				 canOrder.setTakeout_type(oj.getInt("takeout_type"));
				 canOrder.setTotal_money(oj.getString("total_money"));
				 canOrder.setPay_money(oj.getString("pay_money"));
				 
				 canOrders.add(canOrder);
			}
		 }
		 
	}catch (Exception e) {
		e.printStackTrace();	   
	}

	return canOrders;
}
/**
 * This overload adds order_type on top of take_today and calls the nine-argument
 * SearchCanOrderWithScheduleByOrderTypeAndTakeout. Like the takeout overload of
 * doGetCanOrdersWithPage, it also copies order_cid.
 */
public static List<CanOrder> doGetCanOrdersWithPageByMax(String resId, String isAsc,String orderType,String orderBy,
		String status,int page_index,String req_flag,String take_today,String order_type){
	
	canOrders.clear();
	try {
		// Here the service is obtained inside the try, so an exception from ApiService.getService
		// is caught too. The other fetches obtain it before their try, where such an exception
		// would reach the caller.
		ApiService apiService = ApiService.getService();
		 String strResult = apiService.SearchCanOrderWithScheduleByOrderTypeAndTakeout(resId, isAsc,orderType,orderBy,
				 status,page_index,req_flag,take_today,order_type);
		 if (strResult!=null) {
			 JSONObject OrderList = new JSONObject(strResult);
			 JSONObject Response = OrderList.getJSONObject("Response");
			 JSONArray jsonArr = Response.getJSONArray("can_order_list");
			 
			 for (int i = 0; i < jsonArr.length(); i++) {
				 CanOrder canOrder = new CanOrder();
				 JSONObject oj = jsonArr.getJSONObject(i);
				 
				 canOrder.setId(oj.getString("id"));
				 canOrder.setRes_id(oj.getString("res_id"));
				 canOrder.setUser_id(oj.getString("user_id"));
				 canOrder.setRes_name(oj.getString("res_name"));	
				 
				 String createMeetingTime = oj.getString("order_time");	
				 SimpleDateFormat fd2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				 String orderTime = fd2.format(fd2.parse(createMeetingTime));   
				 canOrder.setOrder_time(orderTime);
				 
				 canOrder.setCheck_time(oj.getString("check_time"));
				 canOrder.setUpdate_time(oj.getString("update_time"));
				 canOrder.setPerson_num(Integer.parseInt(oj.getString("person_num")));
				 canOrder.setTable_type(oj.getString("table_type"));
				 canOrder.setTelephone(oj.getString("telephone"));
				 canOrder.setContact(oj.getString("contact"));
				 canOrder.setRemark(oj.getString("remark"));
				 
				 canOrder.setOrder_type(oj.getString("order_type"));
				 canOrder.setCheck_type(oj.getString("check_type"));	
				 
				 canOrder.setTable_type(oj.getString("table_type"));
				 canOrder.setTable_num(oj.getString("table_num"));
				 
				 canOrder.setQueue_num(oj.getString("queue_num"));
				 canOrder.setPay_status(oj.getString("pay_status"));
				 canOrder.setTakeout_type(oj.getInt("takeout_type"));
				 canOrder.setTotal_money(oj.getString("total_money"));
				 canOrder.setPay_money(oj.getString("pay_money"));
				 canOrder.setOrder_cid(oj.getString("order_cid"));
				 
				 canOrders.add(canOrder);
			}
		 }
		 
	}catch (Exception e) {
		e.printStackTrace();	   
	}
	
	return canOrders;
}
/**
 * Makes the eight-argument call to SearchCanOrderWithScheduleByOrderTypeAndTakeout without
 * order_type. Otherwise it parses like the nine-argument doGetCanOrdersWithPageByMax, including
 * order_cid.
 */
public static List<CanOrder> doGetCanOrdersWithPageByMaxAndTakeout(String resId, String isAsc,String orderType,String orderBy,
		String status,int page_index,String req_flag,String take_today){
	
	ApiService apiService = ApiService.getService();
	canOrders.clear();
	try {
		 String strResult = apiService.SearchCanOrderWithScheduleByOrderTypeAndTakeout(resId, isAsc,orderType,orderBy,
				 status,page_index,req_flag,take_today);
		 if (strResult!=null) {
			 JSONObject OrderList = new JSONObject(strResult);
			 JSONObject Response = OrderList.getJSONObject("Response");
			 JSONArray jsonArr = Response.getJSONArray("can_order_list");
			 
			 Log.d("tga","can_dishesorder_list\ufffd\u0133\ufffd\ufffd\ufffd-------"+jsonArr.length());	 
			 for (int i = 0; i < jsonArr.length(); i++) {
				 CanOrder canOrder = new CanOrder();
				 JSONObject oj = jsonArr.getJSONObject(i);
				 
				 canOrder.setId(oj.getString("id"));
				 canOrder.setRes_id(oj.getString("res_id"));
				 canOrder.setUser_id(oj.getString("user_id"));
				 canOrder.setRes_name(oj.getString("res_name"));	
				 
				 String createMeetingTime = oj.getString("order_time");	
				 SimpleDateFormat fd2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				 String orderTime = fd2.format(fd2.parse(createMeetingTime));   
				 canOrder.setOrder_time(orderTime);
				 
				 canOrder.setCheck_time(oj.getString("check_time"));
				 canOrder.setUpdate_time(oj.getString("update_time"));
				 canOrder.setPerson_num(Integer.parseInt(oj.getString("person_num")));
				 canOrder.setTable_type(oj.getString("table_type"));
				 canOrder.setTelephone(oj.getString("telephone"));
				 canOrder.setContact(oj.getString("contact"));
				 canOrder.setRemark(oj.getString("remark"));
				 
				 canOrder.setOrder_type(oj.getString("order_type"));
				 canOrder.setCheck_type(oj.getString("check_type"));	
				 
				 canOrder.setTable_type(oj.getString("table_type"));
				 canOrder.setTable_num(oj.getString("table_num"));
				 
				 canOrder.setQueue_num(oj.getString("queue_num"));
				 canOrder.setPay_status(oj.getString("pay_status"));
				 canOrder.setTakeout_type(oj.getInt("takeout_type"));
				 canOrder.setTotal_money(oj.getString("total_money"));
				 canOrder.setPay_money(oj.getString("pay_money"));
				 canOrder.setOrder_cid(oj.getString("order_cid"));
				 
				 canOrders.add(canOrder);
			}
		 }
		 
	}catch (Exception e) {
		e.printStackTrace();	   
	}

	return canOrders;
}
/**
 * 修改订单状态
 * @param order_id
 * @param status
 * @param remark
 * @return
 */
public static int doUpdateOrderStatus(int order_id,int status,String remark){
	
	// Sends the new status and remark for one order and returns result_flag from the reply. A null
	// reply or a parse failure leaves the shared resultFlag at -1, so the return value is then -1.
	ApiService apiService = ApiService.getService();
	resultFlag = -1;
	
	try {
		String strResult = apiService.modCanOrder(order_id, status, remark);
		 // Logs the raw reply under tag "ret". String concatenation turns a null reply into the
		 // text "null", so a failed request still leaves a log line.
		 Log.v("ret", "" + strResult);
		 if(strResult != null)
		 {
			 JSONObject json = new JSONObject(strResult);
			 JSONObject Response = json.getJSONObject("Response");
			 // getInt also accepts a numeric string; a non-numeric flag throws and leaves
			 // resultFlag at -1.
			 resultFlag = Response.getInt("result_flag");
		 }
	}catch (Exception e) {
		e.printStackTrace();	   
	}
	
	return resultFlag;
}
/**
 * Builds Province objects from a JSON array string whose elements each have a name and a cities
 * list of city-name strings. Each call returns its own new list, unlike the order fetches.
 */
public static List<Province> getAllAreaInfo(String areaInfos){
	List<Province>provinces = new ArrayList<Province>();
	try {
		JSONArray provArr = new JSONArray(areaInfos);
		for(int i = 0;i < provArr.length();i++)
		{
			Province province = new Province();
			JSONObject jObj = provArr.getJSONObject(i);
			province.setName(jObj.getString("name"));
			//当前省下面的城市
			JSONArray cityArr = new JSONArray(jObj.getString("cities"));
			List<Area> cityInfoList = new ArrayList<Area>();
			for(int j = 0;j < cityArr.length();j++)
			{
				Area area = new Area();
				// The cast requires each city entry to be a string. A number or object throws
				// ClassCastException, which the JSONException catch does not handle, so it reaches
				// the caller.
				area.setName((String)cityArr.get(j));
				cityInfoList.add(area);
			}
			// A province is added only after its whole city list is built. A JSONException partway
			// through drops that province and returns the ones already completed.
			province.setCityInfoList(cityInfoList);
			provinces.add(province);
		}
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return provinces;
}
/**
 * Reads Response.result_flag as text; getString turns a numeric flag into its decimal string, so 0
 * becomes "0". A reply that is not JSON, or lacks Response or result_flag, throws JSONException to
 * the caller.
 */
public static String getResultFlag(String result) throws JSONException
{
	return new JSONObject(result).getJSONObject("Response").getString("result_flag");
}

/**
 * Success means the flag reads exactly "0". Any other text, such as "00" or " 0", counts as
 * failure, and a reply that is not JSON or lacks the flag makes getResultFlag throw instead of
 * returning false.
 */
public static boolean isRequestSuccess(String result) throws JSONException
{
	return "0".equals(getResultFlag(result));
}
/**
 * Fetches one page of tables for a restaurant through getTableByResId and maps
 * Response.table_manage_list into TableManage beans. It builds a new list on each call, so earlier
 * results are left untouched.
 */
public static List<TableManage> searchTableByResId(String resId ,int page_index ,String req_flag){
	List<TableManage>TableManageList = new ArrayList<TableManage>();
	ApiService apiService = ApiService.getService();
	try {
		String strResult = apiService.getTableByResId(resId,page_index, req_flag);
		if(strResult != null)
		{
			JSONObject json = new JSONObject(strResult);
			JSONObject response = json.getJSONObject("Response");
			JSONArray jsonArr  = response.getJSONArray("table_manage_list");
			Log.d("tga","can_dishesorder_list的长度 = "+jsonArr.length());
			for(int i = 0;i < jsonArr.length();i++)
			{
				TableManage tableManage = new TableManage();
				JSONObject oj = jsonArr.getJSONObject(i);
				// All ten fields are required and copied as strings, including person_nums. A
				// missing key throws, and the catch returns the tables added before that element.
				tableManage.setId(oj.getString("id"));
				tableManage.setTable_id(oj.getString("table_id"));
				tableManage.setTable_type(oj.getString("table_type"));
				tableManage.setTable_name(oj.getString("table_name"));
				tableManage.setPerson_nums(oj.getString("person_nums"));
				tableManage.setCreate_time(oj.getString("create_time"));
				tableManage.setUpdate_time(oj.getString("update_time"));
				tableManage.setCreate_id(oj.getString("create_id"));
				tableManage.setOperator_id(oj.getString("operator_id"));
				tableManage.setStatus(oj.getString("status"));
				TableManageList.add(tableManage);
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
	return TableManageList;
}
}
