/*
 * Builds "Action=...&cmd=..." query strings for the stock endpoints and sends each one through
 * HttpUtil.httpGet to the single apiUrl, with paramSuffix appended. The search and count calls go
 * through get, which parses the whole reply into the requested bean with fastjson. The add call
 * reads only result_flag. The HTTP call returns its result string directly, so every method
 * returns only after the reply.
 */
package service.jujutec.shangfankuai.common;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import service.jujutec.shangfankuai.bean.StockInfoBean;
import service.jujutec.shangfankuai.bean.StockManagerBaseBean;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.request.HttpUtil;

/**
 * 库存接口. Stock levels are the can_menuinfo rows (stock_num); every stock change is a
 * can_dishecount row. The beans are parsed by fastjson; a null bean means no reply.
 */
public class StockApi {
	/**
	 * Every request goes to this one endpoint; the Action and cmd parameters pick the operation.
	 */
	private static String apiUrl = "http://api.example:8082/app_api/api";
	/**
	 * Appended unchanged to the end of every query string.
	 */
	private static String paramSuffix = "&test=sampleco&copyRightId=2";

	// 入库(2)、损耗(3)、出库(4)：数量出库为负，返回 result_flag，没有回复时返回""
	public static String doGetInOutStock(String restId, String num, String type, String dishId,
			String orderId, String operatorId, String remark) {
		// Only orderId, operatorId and remark are URL-encoded. restId, dishId, num and type are
		// inserted as given, so they must already be URL-safe, for example digits or a leading
		// minus sign.
		String params = "Action=candishecount&cmd=add&res_id=" + restId + "&dish_id=" + dishId
				+ "&count_num=" + num + "&count_type=" + type + "&orderid=" + encode(orderId)
				+ "&operatorid=" + encode(operatorId) + "&remark=" + encode(remark) + paramSuffix;
		String result = new HttpUtil().httpGet(apiUrl, params);
		LogUtils.e("入库出库： " + result);
		if (result == null) {
			return "";
		}
		// Expects a reply shaped like {"Response":{"result_flag":...}} and returns just that flag
		// string.
		return JSON.parseObject(result).getJSONObject("Response").getString("result_flag");
	}

	// 查看库存：type ""全部，"0"单品，"1"套餐，"2"原料
	public static StockInfoBean doGetLookStockNum(String restId, String page, String pageSize,
			String type) {
		// page and pageSize are passed through as page_no and page_size.
		String params = "Action=canmenuinfo&cmd=search&res_id=" + restId + "&type=" + type
				+ "&page_no=" + page + "&page_size=" + pageSize + paramSuffix;
		return get(params, StockInfoBean.class);
	}

	// 单品成分管理：dishBtype 为菜品分类名称（"全部"为所有分类）
	public static StockInfoBean doGetStockSingleManager(String restId, String page,
			String pageSize, String dishBtype, String type) {
		// The category name is encoded because it is Chinese text: "全部" is sent as
		// %E5%85%A8%E9%83%A8 in UTF-8.
		String params = "Action=canmenuinfo&cmd=search&res_id=" + restId + "&dish_btype="
				+ encode(dishBtype) + "&type=" + type + "&page_no=" + page + "&page_size="
				+ pageSize + paramSuffix;
		return get(params, StockInfoBean.class);
	}

	// 库存变化记录：from、to 为 yyyy-MM-dd
	public static StockManagerBaseBean doGetStockChangeRecord(String restId, String page,
			String pageSize, String from, String to) {
		// "%20" is an encoded space, so from=F and to=T become start_time "F 00:00:00" and
		// end_time "T 23:59:59", covering both whole days.
		String params = "Action=candishecount&cmd=search&res_id=" + restId + "&start_time="
				+ from + "%2000:00:00&end_time=" + to + "%2023:59:59&page_no=" + page
				+ "&page_size=" + pageSize + paramSuffix;
		return get(params, StockManagerBaseBean.class);
	}

	// 成本分析：按菜品统计数量和金额
	public static StockManagerBaseBean doGetStockCostAnalysis(String restId, String from,
			String to) {
		// Uses the same whole-day window but without paging, since cmd=count returns totals.
		String params = "Action=candishecount&cmd=count&res_id=" + restId + "&start_time="
				+ from + "%2000:00:00&end_time=" + to + "%2023:59:59" + paramSuffix;
		return get(params, StockManagerBaseBean.class);
	}

	private static <T> T get(String params, Class<T> clazz) {
		// A null reply from httpGet becomes a null bean, which the class comment treats as no
		// reply.
		String result = new HttpUtil().httpGet(apiUrl, params);
		LogUtils.e("库存： " + apiUrl + "?" + params + " -> " + result);
		if (result == null) {
			return null;
		}
		// Maps reply fields onto clazz by name. A reply that is not valid JSON makes fastjson
		// throw instead of returning null.
		return JSON.parseObject(result, clazz);
	}

	private static String encode(String text) {
		try {
			// Every Java platform must support UTF-8, so the fallback that returns the raw text is
			// not expected to run.
			return URLEncoder.encode(text, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
}
