/*
 * Parses JSON reply strings into app objects: getCanOrder fills a CanOrder2 from the first entry
 * of Response.can_order_list, and getResponseFlagandMessage copies Response's flag, message and id
 * into a map. Both methods are static, keep no state, and print a JSONException's stack trace
 * instead of throwing it.
 */
package service.jujutec.shangfankuai.service.order;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.jujutec.shangfankuai.daobean.CanOrder2;

public class OrderService {
     /**
      * 获取排号信息
      */
     public static CanOrder2 getCanOrder(String result) {
    	 CanOrder2 order = null;
		 try {
			 JSONObject jsonObject = new JSONObject(result);
			 // optJSONObject gives null when Response is absent, so the reply must hold Response
			 // with a can_order_list array for the next line to work.
			 JSONObject responseObj= jsonObject.optJSONObject("Response");
			JSONArray canOrderArray = responseObj.optJSONArray("can_order_list");
			 if (canOrderArray.length() > 0) {
				 order = new CanOrder2();
				 // Only the first list entry is read; any later entries are ignored.
				 JSONObject canOrderObj =  canOrderArray.getJSONObject(0);
				 // A missing or mistyped key throws JSONException after order is created, so the
				 // catch leaves a partly filled object to be returned.
				 order.setOrder_id(canOrderObj.getString("id"));
				 order.setRes_id(canOrderObj.getString("res_id"));
				 order.setUser_id(canOrderObj.getString("user_id"));
				 order.setPerson_num(canOrderObj.getInt("person_num"));
				 order.setTable_type(canOrderObj.getString("table_type"));
				 order.setTable_num(canOrderObj.getString("table_num"));
				 order.setQueue_num(canOrderObj.getString("queue_num"));
				 order.setTelephone(canOrderObj.getString("telephone"));
				 order.setContact(canOrderObj.getString("contact"));
				 order.setRemark(canOrderObj.getString("remark"));
				 order.setOrder_type(canOrderObj.getString("order_type"));
				 order.setCheck_type(canOrderObj.getString("check_type"));
				 // total_money is read as a double and narrowed to float, so 12.5 stays exact but
				 // long values lose digits.
				 order.setMoney((float) canOrderObj.getDouble("total_money"));
				 order.setStatus(canOrderObj.getInt("status"));
				 order.setTakeout_type(canOrderObj.getInt("takeout_type"));
			} else {
				order = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		 return order;
     }



	 /**
	  * 获取返回信息
	  */
	 public static  Map<String, String> getResponseFlagandMessage(String result) {
		// All three keys are always present, each "" if parsing fails; the reply's "id" is stored
		// under "order_id".
		Map<String,String> map = new HashMap<String, String>();
		String flag = "", message = "", order_id = "";

		try {
			JSONObject jsonObject =new JSONObject(result);
			JSONObject responseObj = jsonObject.optJSONObject("Response");

			flag = responseObj.optString("result_flag");
			message = responseObj.optString("message");
			order_id = responseObj.optString("id");
		} catch (JSONException e) {

			e.printStackTrace();
		}

		map.put("result_flag", flag);
		map.put("message", message);
		map.put("order_id", order_id);
		return map;
	}

}
