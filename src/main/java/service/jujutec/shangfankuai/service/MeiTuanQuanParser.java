package service.jujutec.shangfankuai.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import service.jujutec.shangfankuai.bean.JiZhangBean;
import service.jujutec.shangfankuai.bean.MeiTuanYanQuanBean;
import service.jujutec.shangfankuai.bean.MeiTuanYanQuanSearchBean;
import service.jujutec.shangfankuai.bean.NewEmployee;
import service.jujutec.shangfankuai.bean.VipMember;

/**
 * Parses the "Response" object of the replies used by the coupon, bill-keeping and VIP screens.
 * The list parsers use fastjson and give an empty list when the reply has no such list.
 */
public class MeiTuanQuanParser {

	private static <T> List<T> getList(String json, String key, Class<T> cls) {
		JSONObject response = JSONObject.parseObject(json).getJSONObject("Response");
		JSONArray array = response.getJSONArray(key);
		if (array == null) {
			return new ArrayList<T>();
		}
		return JSONArray.parseArray(array.toJSONString(), cls);
	}

	// 从Response中获取result_flag、message和id
	public static Map<String, String> getResponseFlagandMessage(String json) {
		return OrderDataParser.getResponseFlagandMessage(json);
	}

	// 会员卡列表 Response.can_res_vip_list
	public static List<VipMember> getVipMembers(String json) {
		return getList(json, "can_res_vip_list", VipMember.class);
	}

	// 账单列表 Response.can_account_list
	public static List<JiZhangBean> getJiZhangBNean(String json) {
		return getList(json, "can_account_list", JiZhangBean.class);
	}

	// 验券前查询到的券 Response.meituan_quan_list
	public static List<MeiTuanYanQuanBean> getMeiTuanYanQuanData(String json) {
		return getList(json, "meituan_quan_list", MeiTuanYanQuanBean.class);
	}

	/**
	 * 已验券的查询结果 Response.meituan_quan_list. mode is 1 for a search by code and 2 for a
	 * search by date; both replies carry the same list.
	 */
	public static List<MeiTuanYanQuanSearchBean> getMEiTuanSearchQuanData(String json, int mode) {
		return getList(json, "meituan_quan_list", MeiTuanYanQuanSearchBean.class);
	}

	/**
	 * 员工列表 Response.can_staff_list, keeping only the staff whose status equals the given one.
	 * Anything but "result-code" 0 gives an empty list.
	 */
	public static List<NewEmployee> getNewEmployees(String json, int status) {
		List<NewEmployee> list = new ArrayList<NewEmployee>();
		try {
			org.json.JSONObject object = new org.json.JSONObject(json).getJSONObject("Response");
			if (object.getString("result-code").equals("0")) {
				org.json.JSONArray array = object.getJSONArray("can_staff_list");
				for (int i = 0; i < array.length(); i++) {
					org.json.JSONObject item = array.getJSONObject(i);
					if (item.getInt("status") == status) {
						NewEmployee employee = new NewEmployee();
						employee.setId(item.getInt("id"));
						employee.setNo(item.getString("code"));
						employee.setRes_id(item.getString("res_id"));
						employee.setRank(item.getString("type"));
						employee.setName(item.getString("name"));
						employee.setSex(item.getString("sex"));
						employee.setIdNo(item.getString("id_no"));
						employee.setBirthday(item.getString("service_time"));
						employee.setTime(item.getString("service_time"));
						employee.setUser_id(item.getString("user_id"));
						employee.setOperator_id(item.getString("operator_id"));
						employee.setStatus(status);
						employee.setPhoneNumber(item.getString("mobile"));
						list.add(employee);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
