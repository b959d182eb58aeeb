/*
 * Each public call builds a query fragment for request, which adds the restaurant id and the fixed
 * suffix and sends a GET through HttpUtil, giving the reply text or null. getMeiTuanQuanMessage
 * also rewrites the shared MEI_TUAN_MEMBER_QUAN slots, so screens read them only after it returns.
 * The last three methods read result_flag and message and accept a null or non-JSON reply.
 */
package service.jujutec.shangfankuai.service;

import android.content.Context;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import service.jujutec.shangfankuai.bean.MeiTuanYanQuanBean;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.request.HttpUtil;

/**
 * 美团券：验券、使用、查询和撤销。Every request is an Action=meituanquan call for the restaurant in
 * prefs user.rest_id; the replies are {"Response": {"result_flag", "message", "meituan_quan_list"}}.
 */
public class MeiTuanQuanService {
	private static final String apiUrl = "http://api.example:8082/app_api/api";
	private static final String paramSuffix = "&test=sampleco&copyRightId=2";

	/**
	 * 验券时可选的三种套餐券（双人双拼套餐、双人单拼套餐、三人套餐），元素为 MeiTuanYanQuanBean。
	 * getMeiTuanQuanMessage fills the slots from the coupons its reply lists, by deal title.
	 */
	public static Object[] MEI_TUAN_MEMBER_QUAN = new Object[3];
	private static final String[] MEMBER_QUAN_TITLES = { "双人双拼套餐", "双人单拼套餐", "三人套餐" };

	private static String request(String params) {
		String restId = application.getContext().getSharedPreferences("user", Context.MODE_PRIVATE)
				.getString("rest_id", "");
		// Values are joined as given; HttpUtil later percent-encodes spaces and non-ASCII bytes
		// but keeps & and =, and a missing rest_id sends res_id empty.
		return new HttpUtil().httpGet(apiUrl, "Action=meituanquan&res_id=" + restId + params + paramSuffix);
	}

	/** 验券前查询券信息（券码为空时查询本店所有可用的券），查到的套餐券放进 MEI_TUAN_MEMBER_QUAN */
	public static String getMeiTuanQuanMessage(String quanCode) {
		String json = request("&cmd=prepare&coupon_code=" + quanCode);
		// Cleared before the reply is checked, so a failed lookup leaves all three slots null
		// instead of holding coupons from an earlier call.
		Arrays.fill(MEI_TUAN_MEMBER_QUAN, null);
		if (isTuanGouOK(json)) {
			for (MeiTuanYanQuanBean quan : MeiTuanQuanParser.getMeiTuanYanQuanData(json)) {
				for (int i = 0; i < MEMBER_QUAN_TITLES.length; i++) {
					// Titles must match exactly; a coupon with another title fills no slot, and
					// when two coupons share a title the later one in the list stays.
					if (MEMBER_QUAN_TITLES[i].equals(quan.getDealTitle())) {
						MEI_TUAN_MEMBER_QUAN[i] = quan;
					}
				}
			}
		}
		return json;
	}

	/** 使用券：券码、数量和订单号 */
	public static String useMeiTuanQuan(String quanCodes, int count, String orderId) {
		return request("&cmd=consume&coupon_code=" + quanCodes + "&count=" + count + "&order_id=" + orderId);
	}

	/** 按券码查询已验的券 */
	public static String queryMeiTuanQuanByNumber(String quanCode) {
		return request("&cmd=get&coupon_code=" + quanCode);
	}

	/** 按日期（yyyy-MM-dd）分页查询已验的券，页码从0开始 */
	public static String queryMeiTuanQuanByTime(String date, int pageNo, int pageSize) {
		return request("&cmd=search&date=" + date + "&page_no=" + pageNo + "&page_size=" + pageSize);
	}

	/** 撤销验券 */
	public static String chexiaoYanQuan(String cardNo, String quanCode, String orderNo) {
		return request("&cmd=cancel&card_no=" + cardNo + "&coupon_code=" + quanCode + "&order_no=" + orderNo);
	}

	/** Response of the reply, or null when there was no reply or it is not JSON. */
	private static JSONObject getResponse(String json) {
		if (json == null) {
			return null;
		}
		try {
			return new JSONObject(json).optJSONObject("Response");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** result_flag 为 0 时成功 */
	public static boolean isTuanGouOK(String json) {
		JSONObject response = getResponse(json);
		// A missing or non-numeric result_flag falls back to -1 and counts as failure.
		return response != null && response.optInt("result_flag", -1) == 0;
	}

	public static String getErrorMessage(String json) {
		JSONObject response = getResponse(json);
		// A Response without message gives an empty string; the network hint appears only when
		// there is no usable Response.
		return response != null ? response.optString("message") : "连接失败,请检查网络！";
	}

	/** 撤销结果的 result_flag，"0" 为成功 */
	public static String getCheXiaoYanQuanMessage(String json) {
		JSONObject response = getResponse(json);
		return response != null ? response.optString("result_flag") : "";
	}
}
