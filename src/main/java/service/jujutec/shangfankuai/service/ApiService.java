/*
 * Wraps a remote HTTP API as one method per operation. Each request method concatenates its
 * arguments into a form-style query string that starts with an Action key and usually a cmd key.
 * It then picks an endpoint string, creates a fresh HttpUtil and returns the raw response text
 * from httpGet or, for a few calls, httpPost. Nothing here parses responses, so callers interpret
 * the returned string. The static base-parameter and suffix fields supply the shared head or tail
 * of many queries, and callers reach the methods through the lazily created singleton from
 * getService.
 */
package service.jujutec.shangfankuai.service;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import service.jujutec.shangfankuai.printer.CommonUtil;
import service.jujutec.shangfankuai.printer.CryptoUtils;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.request.HttpUtil;

/**
 * Holds only static strings, the singleton reference and a testMode flag, so no request depends on
 * another and calls may come in any order. To add an endpoint, follow the shared pattern: choose
 * the endpoint string, create an HttpUtil, build the query with a leading Action pair and
 * ampersand-joined pairs, then call httpGet or httpPost.
 */
public class ApiService {
	/**
	 * The one shared instance, created by the first getService call. Because getService is
	 * synchronized, two threads racing on that first call still end up with the same object.
	 */
	private static ApiService instance = null;
	/**
	 * When true, getApiUrl returns the local test endpoint instead of the production one. It
	 * starts false and nothing in this class assigns it, so getApiUrl returns the production
	 * string.
	 */
	private boolean testMode = false;

	//注册 登录	后台接口
	private static String userBaseParams = "Action=user&test=sampleco&copyRightId=2";
	//支付流水接口
	private static String recDetailBaseParams = "Action=canrecdetail&test=sampleco&trade_type=0";
	//接口参数后缀
	private static String paramSuffix = "&test=sampleco&copyRightId=2";
	private static String paramSuffixCopy7 = "&test=sampleco&copyRightId=7";
	//下载公共前缀
	public static String downloadUrlPrefix = "http://api.example:8082/app_api/download?filename=";
	/**
	 * Endpoint read by the member, recharge, VIP-card, restaurant-update and several order-update
	 * methods, rather than the inline literal most methods use. It is a non-final static, so
	 * reassigning it would redirect only the methods that read it.
	 */
	private static String apiUrl = "http://api.example:8082/app_api/api";
	private static String paramSuffixCopy2 = "&test=sampleco&copyRightId=2";
	/**
	 * Suffix read only by the three-argument AlertUser.
	 */
	private static String paramSuffixCopy7Alt = "&test=sampleco&copyRightId=7";
	/**
	 * Endpoint read only by the three-argument AlertUser and the three-argument searchEmployee. It
	 * holds the same text as the inline literal, so those two requests go to the same place as the
	 * rest.
	 */
	private static String apiUrlBackup = "http://api.example:8082/app_api/api";

	/**
	 * Private, so the only way to get an instance is getService.
	 */
	private ApiService(){}

	/**
	 * Endpoint for the menu-category methods: addDishesTypeWithTopOrder, changeDishesType,
	 * changeDishesTypeWithTopOrder, getDishtypeById and searchType. With testMode false it returns
	 * the production endpoint.
	 */
	private final String getApiUrl() {
		if (testMode) {
			// Local test endpoint, reached only when testMode is true.
			return "http://192.168.8.100:8080/api_can/api";
		} else {
			return "http://api.example:8082/app_api/api";
		}

	}

	/**
	 * Lazy singleton. The method locks on the class, so the null check and the assignment cannot
	 * interleave across threads. Every call after the first returns the object created by the
	 * first.
	 */
	public static synchronized ApiService getService() {
		if (instance == null) {
			instance = new ApiService();
		}
		return instance;
	}
	//更改用户内容的接口
	public String AlertUser(String id,String resId,String userType)
			throws IOException, URISyntaxException {
		// Posts a change_info update that binds the user to a service restaurant and user type.
		// Arguments are concatenated as given, so a null id, resId or userType appears in the body
		// as the text null rather than being left out.
		String url = apiUrlBackup;
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=user&cmd=change_info&service_res_id=" + resId
				+ "&user_id=" + id + "&user_type=" + userType
				+ paramSuffixCopy7Alt;
		return httpUtil.httpPost(url, params);
	}

	/**
	 * Same change_info update with a nick_name pair added. This overload uses the inline endpoint
	 * and paramSuffixCopy7 instead of apiUrlBackup and paramSuffixCopy7Alt, and it is still sent
	 * by POST.
	 */
	public String AlertUser(String id,String resId,String userType,String nickName)
			throws IOException, URISyntaxException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=user&cmd=change_info&service_res_id=" + resId
				+ "&user_id=" + id + "&nick_name=" + nickName + "&user_type="
				+ userType + paramSuffixCopy7;
		return httpUtil.httpPost(url, params);
	}

	//用编号查会员
	public String CheckMemberInfoByCode(String resId,String code){
		// Member lookup in restaurant resId keyed by member_code, sent by GET. It differs from
		// CheckMemberInfoByMobile only in which key carries the search value.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canResMember&cmd=search&res_id=" + resId + "&member_code=" + code +paramSuffix;
		return  httpUtil.httpGet(url, params);
	}
	//用电话查会员
	public String CheckMemberInfoByMobile(String resId,String mobile){
		// Member lookup keyed by mobile. A null mobile is sent as the text null, not as an empty
		// value.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canResMember&cmd=search&res_id=" + resId + "&mobile=" + mobile +paramSuffix;
		return  httpUtil.httpGet(url, params);
	}

	public String GetSignCode(String phoneNumber) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = userBaseParams + "&cmd=gen_verify_code&username="
				+ phoneNumber;
		return httpUtil.httpGet(url, params);
	}

	//按支付状态查询订单
	public String SearchCanOrderByPayStatus(String resId, String isAsc,String orderBy,String status,int pageNo,String pageSize,String startTime,String endTime,String pay_status,String takout) throws UnsupportedEncodingException {
		// Searches orders with cmd=searchnew, filtered by pay_status and takeout type, with
		// check_type fixed at 1. Only the two times go through URLEncoder: a time such as 12:30 is
		// sent as 12%3A30 and a space becomes a plus sign. A null startTime or endTime makes
		// URLEncoder throw NullPointerException before any request is made.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=searchnew&res_id=" + resId + "&is_asc=" + isAsc +"&order_by="+orderBy+
				"&status="+status+"&page_no="+pageNo+"&page_size="+pageSize+"&start_time="+ URLEncoder.encode(startTime,"utf-8")
				+"&end_time="+URLEncoder.encode(endTime,"utf-8")+"&pay_status="+pay_status+"&check_type=1"+"&takeout_type="+takout+ paramSuffix;
		return  httpUtil.httpGet(url, params);
	}
	/**
	 * Searches orders with cmd=searchnew, bounded by order_type_max rather than an exact
	 * order_type. The request runs before the log line, so if httpGet throws, nothing is logged.
	 * The overloads below reuse this query and differ only in which extra keys they add.
	 */
	public String SearchCanOrderWithScheduleByOrderType(String resId, String isAsc,String orderType,String orderBy,String status,int pageNo,String pageSize) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=searchnew&res_id=" + resId + "&order_type_max=" + orderType +"&is_asc="+isAsc+"&order_by="+orderBy+
				"&status="+status+"&page_no="+pageNo+"&page_size="+pageSize+ paramSuffix;
		String s = httpUtil.httpGet(url, params);
		Log.d("tga",url + "?" + params);
		return s;
	}
	/**
	 * Same searchnew query plus a check_type pair, inserted after page_size and before
	 * paramSuffix. The tga log entry is written after the response comes back.
	 */
	public String SearchCanOrderWithScheduleByOrderType(String resId, String isAsc,String orderType,String orderBy,String status,int pageNo,String pageSize,String checkType) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=searchnew&res_id=" + resId + "&order_type_max=" + orderType +"&is_asc="+isAsc+"&order_by="+orderBy+
				"&status="+status+"&page_no="+pageNo+"&page_size="+pageSize+"&check_type="+checkType+paramSuffix;
		String s = httpUtil.httpGet(url, params);
		Log.d("tga",url + "?" + params);
		return s;
	}
	/**
	 * Unlike its siblings, this overload filters by exact order_type rather than order_type_max.
	 * It also adds an encoded start and end time and takeout_type. The declared
	 * UnsupportedEncodingException cannot occur in practice, because UTF-8 is a charset every Java
	 * platform must support.
	 */
	public String SearchCanOrderWithScheduleByOrderType(String resId, String isAsc,String orderType,String orderBy,String status,int pageNo,String pageSize,String startTime,String endTime,String takout) throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=searchnew&res_id=" + resId + "&order_type=" + orderType +"&is_asc="+isAsc+"&order_by="+orderBy+
				"&status="+status+"&page_no="+pageNo+"&page_size="+pageSize+"&start_time="+ URLEncoder.encode(startTime,"utf-8")+
				"&end_time="+URLEncoder.encode(endTime,"utf-8")+"&takeout_type="+takout+paramSuffix;

		String s = httpUtil.httpGet(url, params);
		Log.d("tga",url + "?" + params);
		return s;
	}
	/**
	 * Uses cmd=search, not searchnew, and takes checkType, takeout and status as three consecutive
	 * String parameters. Callers must keep that order, since swapped values would still compile
	 * and simply land under the wrong keys.
	 */
	public String SearchCanOrderWithScheduleByOrderType(String resId, String isAsc,String orderType,String orderBy,String checkType,String takeout,String status,int pageNo,String pageSize) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=search&res_id=" + resId + "&order_type_max=" + orderType +"&is_asc="+isAsc+"&order_by="+orderBy+
				"&status="+status+"&page_no="+pageNo+"&page_size="+pageSize+"&takeout_type="+takeout+
				"&check_type="+checkType+paramSuffix;
		return httpUtil.httpGet(url, params);
	}
	/**
	 * searchnew bounded by order_type_max with a takeout_type filter. No check_type pair is sent,
	 * so that filter is absent from the query.
	 */
	public String SearchCanOrderWithScheduleByOrderTypeAndTakeout(String resId, String isAsc,String orderType,String orderBy,String status,int pageNo,String pageSize,String take_type) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=searchnew&res_id=" + resId + "&order_type_max=" + orderType +"&is_asc="+isAsc+"&order_by="+orderBy+
				"&status="+status+"&page_no="+pageNo+"&page_size="+pageSize+"&takeout_type="+take_type+paramSuffix;
		String s = httpUtil.httpGet(url, params);
		Log.d("tga",url + "?" + params);
		return s;
	}
	/**
	 * Same as the previous method plus check_type, placed before takeout_type. Apart from that
	 * extra pair the two queries are identical.
	 */
	public String SearchCanOrderWithScheduleByOrderTypeAndTakeout(String resId, String isAsc,String orderType,String orderBy,String status,int pageNo,String pageSize,String checkType,String takeout) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=searchnew&res_id=" + resId + "&order_type_max=" + orderType +"&is_asc="+isAsc+"&order_by="+orderBy+
				"&status="+status+"&page_no="+pageNo+"&page_size="+pageSize+
				"&check_type="+checkType+"&takeout_type="+takeout+paramSuffix;
		String s = httpUtil.httpGet(url, params);
		Log.d("tga",url + "?" + params);
		return s;
	}

	//更新员工信息
	public String UpDateEmployee(String resId, String name, int type,
			String code, String time, int sex, String idNo, String userId,
			String operatorId, String mobile, int id) throws IOException,
			URISyntaxException {
		// Updates a staff record identified by id, sent by POST. The int fields type, sex and id
		// are written in decimal by concatenation, and every String is inserted without encoding.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canstaff&cmd=update&res_id=" + resId + "&name="
				+ name + "&type=" + type + "&code=" + code + "&time=" + time
				+ "&sex=" + sex + "&id_no=" + idNo + "&user_id=" + userId
				+ "&operator_id=" + operatorId + "&mobile=" + mobile
				+ "&id=" + id + paramSuffix;
		return httpUtil.httpPost(url, params);
	}
	/**
	 * Assigns table and queue numbers to an order. The same update also forces check_type=1, and
	 * cmd=update comes after the data pairs, which is fine because a key-value query has no
	 * positional meaning.
	 */
	public String UpdateOrder(String orderId, String tableNum, String queueNum) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&id=" + orderId + "&table_num=" + tableNum
				+ "&queue_num=" + queueNum + "&check_type=1&cmd=update"
				+ paramSuffix;
		return httpUtil.httpGet(url, params);
	}
	/**
	 * Order update that sends id, res_id, table_num, table_type and user_id, followed by
	 * paramSuffix.
	 */
	public String UpdateOrder(String orderId, String tableNum, String orderType, String tableType,
                              String checkType, String contact, String resId, String userId) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=update&id=" + orderId + "&res_id="
				+  resId + "&table_num=" + tableNum + "&table_type=" + tableType
				+ "&user_id=" + userId + paramSuffix;
		return httpUtil.httpGet(url, params);
	}
	//更新订单状态
	public String UpdateOrderStatus(String orderId, String status) {
		// Sets an order's status by id. Like the two-argument UpdateOrder, it also forces
		// check_type=1 in the same request.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&id=" + orderId + "&status="
				+ status + "&check_type=1&cmd=update" + paramSuffix;
		return httpUtil.httpGet(url, params);

	}

	//上传员工信息
	public String UploadEmployee(String resId, String name, int type,
			String code, String time, int sex, String idNo, String userId,
			String operatorId, String mobile) throws IOException,
			URISyntaxException {
		// Creates a staff record with cmd=add, sent by POST. Its query matches UpDateEmployee
		// except for the cmd value and the absence of id, so a field added to one usually needs
		// adding to the other.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canstaff&cmd=add&res_id=" + resId + "&name="
				+ name + "&type=" + type + "&code=" + code + "&time=" + time
				+ "&sex=" + sex + "&id_no=" + idNo + "&user_id=" + userId
				+ "&operator_id=" + operatorId + "&mobile=" + mobile
				+ paramSuffix;
		return httpUtil.httpPost(url, params);
	}

	/**
	 * Adds a dish-order line. Float arguments are written with Float.toString, so 12.5f becomes
	 * 12.5 and 10f becomes 10.0. Only orderTime is URL-encoded, and the dishes string goes in
	 * verbatim.
	 */
	public String addCanDishesOrder(int resId, int orderId, String dishes,
			float totalPrice, float discountPrice, float finalPrice,
			float prePay, int orderType, int checkType, String orderTime,
			String tableNum, int userId) throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candishesorder&cmd=add&res_id=" + resId
				+ "&order_id=" + orderId + "&dishes=" + dishes
				+ "&total_price=" + totalPrice + "&discount_price="
				+ discountPrice + "&final_price=" + finalPrice + "&order_type="
				+ orderType + "&pre_pay=" + prePay + "&check_type="
				+ checkType + "&createtime="
				+ URLEncoder.encode(orderTime, "UTF-8") + "&table_num="
				+ tableNum + "&user_id=" + userId + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Same as the previous overload plus an encoded remark. A null remark or orderTime makes
	 * URLEncoder throw NullPointerException before the request is sent.
	 */
	public String addCanDishesOrder(int resId, int orderId, String dishes,
			float totalPrice, float discountPrice, float finalPrice,
			float prePay, int orderType, int checkType, String orderTime,
			String tableNum, int userId, String remark)
			throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candishesorder&cmd=add&res_id=" + resId
				+ "&order_id=" + orderId + "&dishes=" + dishes
				+ "&total_price=" + totalPrice + "&discount_price="
				+ discountPrice + "&final_price=" + finalPrice + "&order_type="
				+ orderType + "&pre_pay=" + prePay + "&check_type="
				+ checkType + "&createtime="
				+ URLEncoder.encode(orderTime, "UTF-8") + "&table_num="
				+ tableNum + "&user_id=" + userId + "&remark="
				+ URLEncoder.encode(remark, "utf-8") + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Shorter add that leaves out check_type, table_num and user_id entirely. Only orderTime is
	 * encoded.
	 */
	public String addCanDishesOrder(int resId, int orderId, String dishes,
			float totalPrice, float discountPrice, float finalPrice,
			float prePay, int orderType, String orderTime)
			throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candishesorder&cmd=add&res_id=" + resId
				+ "&order_id=" + orderId + "&dishes=" + dishes
				+ "&total_price=" + totalPrice + "&discount_price="
				+ discountPrice + "&final_price=" + finalPrice + "&order_type="
				+ orderType + "&pre_pay=" + prePay + "&createtime="
				+ URLEncoder.encode(orderTime, "UTF-8") + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	//添加会员接口
	public String addCanResMember(String memberCode, String name, int sex,
			int type, float discount, String birthday, int level,
			float cusMoney, int credit, String phone, String password,
			String recDate, int status, int operatorId, int resId,
			String createTime, String idNo) throws UnsupportedEncodingException {
		// Creates a restaurant member through apiUrl with paramSuffixCopy2. Only name and
		// createTime are URL-encoded. discount and cusMoney are floats written by Float.toString,
		// and the int fields are written in decimal.
		String url = apiUrl;
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canResMember&cmd=add&member_code=" + memberCode
				+ "&name=" + URLEncoder.encode(name, "utf-8") + "&sex=" + sex
				+ "&type=" + type + "&discount=" + discount + "&birthday="
				+ birthday + "&level=" + level + "&cus_money=" + cusMoney
				+ "&id_no=" + idNo + "&credit=" + credit + "&phone=" + phone
				+ "&password=" + password + "&rec_date=" + recDate
				+ "&status=" + status + "&operator_id=" + operatorId
				+ "&res_id=" + resId + "&create_time="
				+ URLEncoder.encode(createTime, "utf-8") + paramSuffixCopy2;
		return httpUtil.httpGet(url, params);
	}
	//添加结账记录
	public String addCheckout(int resId, int orderId, int payType,
			int receiveType, int payStatus, String failedReason, double money,
			String finishTime, int tradeType, int userId, String memberId)
			throws UnsupportedEncodingException {
		// Records a checkout payment with Action=canrecdetail and cmd=add. money is a double, so
		// 25 is sent as 25.0. finishTime is the only encoded value, and memberId is appended as
		// given, so a null memberId becomes the text null.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canrecdetail&cmd=add&res_id=" + resId
				+ "&order_id=" + orderId + "&pay_type="+ payType+ "&receive_type=" + receiveType + "&pay_status=" + payStatus
				+ "&failed_reason=" + failedReason
				+ "&trade_type="+tradeType +"&money="+ money+"&user_id="+ userId
				+ "&finish_time=" + URLEncoder.encode(finishTime, "UTF-8")+ "&member_id="+ memberId + paramSuffix;
		return httpUtil.httpGet(url, params);
	}
	//添加菜品
	public String addDishes(String dishName, String dishPrice, String resId,
			String dishBtype, String dishIcon, String discountPrice,
			String activeType, String recommend, String detailDrpt,
			String toporder) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canmenuinfo&test=sampleco&discount_type=1&dish_name="
				+ dishName
				+ "&dish_price="
				+ dishPrice
				+ "&res_id="
				+ resId
				+ "&cmd=add&copyRightId=2&dish_btype="
				+ dishBtype
				+ "&dish_icon="
				+ dishIcon
				+ "&discount_price="
				+ discountPrice
				+ "&active_type="
				+ activeType
				+ "&recommend="
				+ recommend
				+ "&detail_drpt="
				+ detailDrpt
				+ "&toporder="
				+ toporder;
		String s = httpUtil.httpGet(url, params);
		Log.e("增加菜品", url + params);
		return s;
	}
	//添加菜品,拓展新的参数
	public String addDishes(String dishName, String dishPrice, String resId,
			String dishBtype, String dishIcon, String discountPrice,
			String activeType, String recommend, String detailDrpt,
			String toporder,String typeId,int discountType) {
		// Builds the same add query as the ten-argument overload, then appends type_id and
		// discount_type taken from the arguments. No value is encoded.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canmenuinfo&test=sampleco&discount_type=1&dish_name="
				+ dishName
				+ "&dish_price="
				+ dishPrice
				+ "&res_id="
				+ resId
				+ "&cmd=add&copyRightId=2&dish_btype="
				+ dishBtype
				+ "&dish_icon="
				+ dishIcon
				+ "&discount_price="
				+ discountPrice
				+ "&active_type="
				+ activeType
				+ "&recommend="
				+ recommend
				+ "&detail_drpt="
				+ detailDrpt
				+ "&toporder="
				+ toporder+"&type_id="+typeId+"&discount_type="+discountType;
		return httpUtil.httpGet(url, params);
	}
	//添加菜品类型
	public String addDishesType(String typeName, String resId,
			String userId) throws UnsupportedEncodingException {
		// Adds a menu category. Only the category name is encoded, so a space in the name is sent
		// as a plus sign. The endpoint here is the inline literal, not getApiUrl.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canmenuinfo&test=sampleco&cmd=add_menu_type&res_id="
				+ resId
				+ "&copyRightId=2&btype="
				+ URLEncoder.encode(typeName, "utf-8") + "&user_id=" + userId;
		return httpUtil.httpGet(url, params);
	}
	//添加带排序的菜品类型
	public String addDishesTypeWithTopOrder(String typeName, String resId,
			String userId, int topOrder) throws UnsupportedEncodingException {
		// Adds a menu category with a toporder sort key, going through getApiUrl. LogUtils records
		// the full query before the request is sent, so the log entry exists even if httpGet
		// fails.
		String url = getApiUrl();
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canmenuinfo&test=sampleco&cmd=add_menu_type&copyRightId=2&res_id="
				+ resId
				+ "&btype="
				+ URLEncoder.encode(typeName, "utf-8")
				+ "&user_id=" + userId + "&toporder=" + topOrder;
		LogUtils.e("添加分类url： " + url + "?" + params);
		return httpUtil.httpGet(url, params);
	}
	//充值接口
	public String addMemberCharge(int resId, int memberId, float money,
			int operatorId, String createTime, int status) throws UnsupportedEncodingException {
		// createTime is encoded before anything else, so a null time throws NullPointerException
		// before the HttpUtil is created.
		String reminglu = URLEncoder.encode(createTime, "utf-8");

		String url = apiUrl;
		HttpUtil httpUtil = new HttpUtil();
		// The recharge add carries is_asc=false alongside status and money. money is a float
		// written by Float.toString, so 50f is sent as 50.0.
		String params = "Action=canResMemberRecharge&cmd=add&member_id=" + memberId
				+ "&money=" + money + "&res_id=" + resId + "&operator_id="
				+ operatorId + "&is_asc=false&create_time=" + reminglu +"&status="+status+
				paramSuffixCopy2;
		return httpUtil.httpGet(url, params);
	}
	//注册餐馆
	public String addNewRes(String admin_user_id, String latitude,
			String longitude, int res_btype, String avg_price, int account_type, String res_name, String address,
			String icon, int district_id, String phone, String res_drpt, String res_stype, String discount_detail,
			int open_type, int accept_vip, int takeout_type,
			int credit_discount, String receive_account, String picture) throws UnsupportedEncodingException {
		// Registers a restaurant through apiUrl. res_name, address and res_drpt are URL-encoded,
		// and a null in any of them throws. The other Strings, including coordinates,
		// discount_detail and picture, go in verbatim, and the ints are written in decimal.
		String url = apiUrl;
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canresinfo&cmd=add&admin_user_id="
				+ admin_user_id + "&Latitude=" + latitude + "&Longitude="
				+ longitude + "&res_btype=" + res_btype + "&avg_price="
				+ avg_price + "&account_type=" + account_type + "&res_name=" + URLEncoder.encode(res_name, "utf-8")
				+ "&address=" + URLEncoder.encode(address, "utf-8") + "&icon=" + icon
				+ "&district_id=" + district_id + "&phone="
				+ phone + "&res_drpt=" + URLEncoder.encode(res_drpt, "utf-8") + "&res_stype=" + res_stype + "&discount_detail="
				+ discount_detail +"&picture="+picture+ "&open_type=" + open_type
				+ "&accept_vip=" + accept_vip + "&takeout_type="
				+ takeout_type + "&credit_discount=" + credit_discount
				+ "&receive_account=" + receive_account +paramSuffixCopy2;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Adds a user notice. name and content are encoded, Client-Type, status and push_status are
	 * fixed at 0, and operatorId fills both create_user_id and modify_user_id.
	 */
	public String addNotice(String userId, String operatorId, String name, String content)throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=userNotice&name=" + URLEncoder.encode(name, "utf-8") + "&content=" + URLEncoder.encode(content, "utf-8") + "&Client-Type=0&user_id="
				+ userId + "&status=" + 0 + "&create_user_id=" + operatorId + "&modify_user_id=" + operatorId + "&push_status=" + 0
				+ "&cmd=add"+paramSuffix;
		return httpUtil.httpGet(url, params);

	}
	//添加交易单
	public String addPayinfo(String resId, String orderId,
			String payAccount, String receiveAccount, String payType,
			String receiveType, String payStatus, String failedReason,
			String money, String finishTime, String userId)
			throws IOException, URISyntaxException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = recDetailBaseParams + "&res_id="
				+ resId + "&order_id=" + orderId + "&pay_account="
				+ payAccount + "&receive_account=" + receiveAccount + "&pay_type="
				+ payType + "&receive_type=" + receiveType +"&pay_status=" + payStatus
				+ "&failed_reason=" + failedReason + "&money=" + money + "&finish_time="
				+ finishTime + "&user_id=" + userId + "&cmd=add" + "&copyRightId=2";
		return httpUtil.httpPost(url, params);
	}


	/**
	 * Registers a restaurant with account_type fixed at 1 and res_stype at 0. discount_detail is
	 * built from literals: 100 + ";" + 100 + "," + 0 yields 100;100,0. paramSuffixCopy2 falls
	 * mid-query and is followed by clienttype=1 and channel_id.
	 */
	public String addRest(String adminUserId, String latitude, String longitude,
			String resBtype, String avgPrice, String resName, String address,
			String icon, String districtId, String phone, String resDrpt, String province,
			String city, String channelId) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canresinfo&cmd=add&admin_user_id="
				+ adminUserId + "&Latitude=" + latitude + "&Longitude="
				+ longitude + "&res_btype=" + resBtype + "&avg_price="
				+ avgPrice + "&account_type=" + 1 + "&res_name=" + resName
				+ "&address=" + address + "&icon=" + icon
				+ "&district_id=" + districtId + "&phone="
				+ phone + "&city=" + city + "&province=" + province + "&res_drpt="
				+ resDrpt + "&res_stype=" + 0 + "&discount_detail=" + 100 + ";"
				+ 100 + "," + 0 + paramSuffixCopy2 + "&clienttype=" + 1 + "&channel_id=" + channelId;
		return httpUtil.httpGet(url, params);
	}
	//添加餐桌
	public String addTable(String personNums, String userId, String tableId,
			String tableName, String tableType, String resId) {
		// Adds a table. paramSuffixCopy2 sits between person_nums and user_id, and every value,
		// table_name included, is inserted as given.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=cantablemanage&cmd=add&res_id="
				+ resId + "&person_nums=" + personNums + paramSuffixCopy2 + "&user_id=" + userId
				+ "&table_name=" + tableName + "&table_type=" + tableType + "&table_id="
				+ tableId;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Creates a takeaway order with order_type=4, check_type=1, takeout_type=1 and person_num=1
	 * fixed, while table_type and table_num are sent with empty values. orderTime, phone, contact
	 * and remark are all encoded, so a null in any of them throws NullPointerException.
	 */
	public String addTakeAwayCanOrder(int userId, int res_id, String orderTime,
			String phone, String contact, String remark)
			throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&user_id="
				+ userId + "&res_id=" + res_id + "&order_time="
				+ URLEncoder.encode(orderTime, "UTF-8")
				+ "&person_num=1&table_type=&phone="
				+ URLEncoder.encode(phone, "UTF-8") + "&contact="
				+ URLEncoder.encode(contact, "UTF-8") + "&remark="
				+ URLEncoder.encode(remark, "UTF-8")
				+ "&order_type=4&check_type=1&takeout_type=1&table_num=&cmd=add" + paramSuffix;
		return httpUtil.httpGet(url, params);

	}

	//提现
	public String addWithDrawalRecord(String resId, String userId, int receive_type, String receive_summary, double money, String receceive_account, String finish_time)
			throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		// Writes a withdrawal as a canrecdetail add with fixed order_id, trade_type=2 and
		// pay_status=2. getWithDrawalingRecord searches on the same trade_type and pay_status
		// pair, so these literals must stay in step with it. receive_type fills both receive_type
		// and pay_type, the summary travels as failed_reason, and pay_account is empty.
		String params = "Action=canrecdetail&cmd=add&order_id="
				+ 8888 + "&trade_type=" + 2 + "&pay_status=" + 2
				+ "&res_id=" + resId + "&receive_type=" + receive_type + "&pay_type="
				+ receive_type + "&failed_reason=" + receive_summary
				+ "&money=" + money+ "&receive_account=" + receceive_account + "&pay_account=" + ""
				+ "&user_id=" + userId + "&finish_time="
				+ URLEncoder.encode(finish_time, "utf-8") + paramSuffix;
		// Logs after the query is built but before it is sent, so the entry appears even when the
		// request then fails.
		Log.e("ActionService", "添加提现记录 url： " + url + "?" +params);
		return httpUtil.httpGet(url, params);
	}
	//订单进行分析
	public String analyze(String resId, String startTime, String endTime) {
		// Day-range statistics with cmd=count. The appended suffixes are already percent-encoded:
		// %20 is a space, so the server receives startTime followed by 00:00:00 and endTime
		// followed by 23:59:59, covering whole days. Callers therefore pass bare day strings. A
		// value that already includes a time would get a second one appended.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candishesorder&test=sampleco&res_id="
				+ resId + "&cmd=count&start_time=" + startTime + "%2000:00:00&end_time="
				+ endTime+"%2023:59:59"+ "&copyRightId=2";
		String s = httpUtil.httpGet(url, params);
		Log.e("ActionService 报表", url+"?" + params);
		return s;
	}

	/**
	 * Month statistics with cmd=monthcount and statisticType=month. The arguments fill start_month
	 * and end_month rather than start_time and end_time, and they are not encoded.
	 */
	public String analyzeMonth(String resId, String startTime, String endTime) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candishesorder&test=sampleco&res_id="
				+ resId + "&cmd=monthcount&copyRightId=2&statisticType=month&start_month=" + startTime + "&end_month="
				+ endTime ;
		String s = httpUtil.httpGet(url, params);
		Log.e("ActionService- analyzeMonth",url+":" + params);
		return s;
	}



	//查询订单统计
	public String analyzeNow(String resId) {
		// Statistics with cmd=count and no time pairs at all, unlike analyze, which adds whole-day
		// bounds.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candishesorder&test=sampleco&res_id="
				+ resId + "&cmd=count&copyRightId=2";
		return httpUtil.httpGet(url, params);
	}
	//批量更新菜品
	public String batchUpdateDishes(String id, String dishBtype,
			String resId, String discountPrice) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		// Batch dish update by id. recommend=1 and active_type=1 are always sent, together with
		// the new discount price and category, so this call also overwrites those two flags.
		String params = "Action=canmenuinfo&test=sampleco&id="
				+ id + "&res_id=" + resId
				+ "&cmd=update&copyRightId=2&recommend=1&active_type=1"
				+ "&discount_price=" + discountPrice + "&dish_btype="
				+ dishBtype;
		return httpUtil.httpGet(url, params);
	}
	//改变菜品类型
	public String changeDishesType(String typeName, String typeId,
			String resId, String userId) throws UnsupportedEncodingException {
		// Renames a menu category. The new name is encoded and the endpoint comes from getApiUrl,
		// like the other category methods.
		String url = getApiUrl();
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canmenuinfo&test=sampleco&cmd=update_menu_type&res_id="
				+ resId
				+ "&copyRightId=2&user_id="
				+ userId
				+ "&id="
				+ typeId + "&btype=" + URLEncoder.encode(typeName, "utf-8") ;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Renames a menu category and sets its toporder. The int sort key is written in decimal, and
	 * the name is encoded.
	 */
	public String changeDishesTypeWithTopOrder(String typeName, String typeId,
			String resId, String userId, int topOrder) throws UnsupportedEncodingException {
		String url = getApiUrl();
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canmenuinfo&test=sampleco&cmd=update_menu_type&copyRightId=2&res_id="
				+ resId
				+ "&user_id="
				+ userId
				+ "&id="
				+ typeId
				+ "&btype=" + URLEncoder.encode(typeName, "utf-8") + "&toporder=" + topOrder;
		return httpUtil.httpGet(url, params);
	}
	/**
	 * Updates a restaurant's receive_account and adds recommend=1. modifyReceiveAccount sends the
	 * same update without the recommend pair.
	 */
	public String changeRestInfo(String id, String receiveAccount) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canresinfo&cmd=update&id=" + id + "&receive_account=" + receiveAccount + "&recommend=1"+paramSuffix;
		return httpUtil.httpGet(url, params);
	}
	//改变餐店信息
	public String changeRestInfo(String resid, String resName, String address,
			String district_id, String phone, String res_btype,
			String avg_price, String latitude, String longitude, String icon, String picture, String res_drpt, String province, String city) {
		// Restaurant update built from Strings. Nothing is encoded, and recommend=1 is added to
		// every call, so each update through this method also sets that flag.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canresinfo&cmd=update&id=" + resid + "&res_name=" + resName + "&address=" + address +
				"&district_id=" + district_id + "&phone=" + phone + "&res_btype=" + res_btype + "&avg_price=" + avg_price+
				"&Latitude="+latitude+"&Longitude="+longitude+"&icon="+icon+"&picture="+picture+"&res_drpt="
				+res_drpt+"&province="+province+"&city="+city+"&recommend=1"+paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Updates open_type on a restaurant. The Log.e call prints the response string s, not the
	 * request query.
	 */
	public String changeRestInfo2(String id, String openType) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canresinfo&cmd=update&id=" + id + "&open_type=" + openType + "&recommend=1"+paramSuffix;
		String s = httpUtil.httpGet(url, params);
		Log.e("ActionService", "修改接單狀態的url： " + s);
		return s;
	}

	// 外卖门店营业状态：openType "1"营业，"0"暂停营业
	public String updateTakeoutOpenType(String storeId, String resId, String openType) {
		// Sets the takeout store's open state by store_id and res_id. openType is passed through
		// as a String, so any text the caller gives is sent unchanged.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=meituan&cmd=open_type&store_id=" + storeId
				+ "&res_id=" + resId + "&open_type=" + openType + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	// 外卖门店营业时间：openTime 为 "HH:mm-HH:mm"，跨天时两段以","分隔
	public String updateTakeoutOpenTime(String storeId, String resId, String openTime)
			throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		// openTime is encoded because it contains colons and may contain a comma. For example,
		// 09:00-21:00 becomes 09%3A00-21%3A00, and a comma becomes %2C.
		String params = "Action=meituan&cmd=open_time&store_id=" + storeId
				+ "&res_id=" + resId + "&open_time=" + URLEncoder.encode(openTime, "UTF-8") + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	// 外卖订单查询（type 0 自有外卖，1 美团外卖），结果在 Response.can_order_list
	public String searchWaiMaiOrders(String resId, int type, String token, int pickStyle,
			int localStatus, int queryMonth, int updatePaging, String startTime, String endTime,
			int pageNo, int pageSize, int status) throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		// Takeout order search. Every int is written in decimal and only the two times are
		// encoded. All twelve filters go into every request; this method has no way to leave one
		// out.
		String params = "Action=meituan&cmd=search_order&res_id=" + resId + "&type=" + type
				+ "&token=" + token + "&pick_style=" + pickStyle
				+ "&local_status=" + localStatus + "&query_month=" + queryMonth
				+ "&update_paging=" + updatePaging
				+ "&start_time=" + URLEncoder.encode(startTime, "UTF-8")
				+ "&end_time=" + URLEncoder.encode(endTime, "UTF-8")
				+ "&page_no=" + pageNo + "&page_size=" + pageSize + "&status=" + status + paramSuffix;
		return httpUtil.httpGet(url, params);
	}
	//修改餐桌
	public String changeTable(String resId, String manageId,
			String userId, String tableId, String tableName,
			String personNums, String tableType, String status)
			throws UnsupportedEncodingException {
		// Updates a table identified by manage_id. Only tableName is encoded, and paramSuffixCopy2
		// sits in the middle of the query.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=cantablemanage&cmd=update&res_id="
				+ resId + "&manage_id=" + manageId + paramSuffixCopy2 + "&user_id="
				+ userId + "&table_id=" + tableId + "&table_name="
				+ URLEncoder.encode(tableName, "utf-8") + "&person_nums="
				+ personNums + "&table_type=" + tableType + "&status=" + status;
		return httpUtil.httpGet(url, params);
	}
	//改变用户类型
	public String changeUserType(String userId, String serviceResId) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();

		String params = "Action=user&test=sampleco&user_id="
				+ userId + "&cmd=change_info&user_type=1&copyRightId=1"+"&client_type=0&service_res_id="+serviceResId;
		String s = httpUtil.httpGet(url, params);
		Log.e("ActionService", "用户注册,修改用户的res_id,url: " + url + "?" +params);
		return s;

	}
	//检查是否用户注册
	public String checkUsername(String phoneNumber) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = userBaseParams + "&cmd=isExist&username=" + phoneNumber;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Same isExist check with a password pair appended after username.
	 */
	public String checkUsername(String phoneNumber, String password) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = userBaseParams + "&cmd=isExist&username="
				+ phoneNumber + "&password=" + password;
		return httpUtil.httpGet(url, params);
	}

	//删除点菜记录
	public String deleteDishOrder(String id) {
		// Deletes one dish-order line by its id.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candishesorder&id=" + id + "&cmd=delete" + paramSuffix;
		return httpUtil.httpGet(url, params);

	}
	public String deleteDishes(String id) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canmenuinfo&test=sampleco&id=" + id + "&cmd=delete&copyRightId=2";
		return httpUtil.httpGet(url, params);
	}
	//删除菜品类型
	public String deleteDishesType(String id, String resId,
			String userId) {
		// Deletes a menu category by id within res_id. user_id is sent alongside, and all values
		// are inserted as given.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canmenuinfo&test=sampleco&cmd=del_menu_type&res_id="
				+ resId + "&copyRightId=2&user_id=" + userId + "&id="
				+ id;
		return httpUtil.httpGet(url, params);
	}
	//删除员工
	public String deleteEmployee(String resId, int id) {
		// Deletes a staff record. The int id is written in decimal.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canstaff&cmd=delete&res_id=" + resId + "&id="
				+ id + paramSuffix;
		return httpUtil.httpGet(url, params);
	}
	//删除餐桌
	public String deleteTable(String resId, String tableId, String userId) {
		// Deletes a table by table_id. paramSuffixCopy2 sits between table_id and user_id.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=cantablemanage&cmd=delete&res_id="
				+ resId + "&table_id=" + tableId + paramSuffixCopy2 + "&user_id=" + userId;
		return httpUtil.httpGet(url, params);
	}
	//反馈建议
	public String feedBack(String content, String contact)
			throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();

		// Feedback content and contact are both encoded, and the contact value travels under the
		// email key. A null in either throws NullPointerException.
		String params = "Action=feedback&cmd=add&content="
				+ URLEncoder.encode(content, "utf-8") + "&email=" + URLEncoder.encode(contact, "utf-8")
				+ paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	//记账：type 3 查询、4 新建、5 修改、6 删除
	public String getAccount(String resId, String id, String userIdMin, int userIdMax,
			String itemId, String userName, String startTime, String endTime,
			int pageNo, int pageSize, int type, String orderBy) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();

		// All twelve values are sent on every call. Ints become decimal text and Strings are
		// inserted as given, so a null String turns into the literal text null rather than an
		// absent key.
		String params = "Action=canaccount&type=" + type + "&res_id=" + resId
				+ "&id=" + id + "&user_id_min=" + userIdMin + "&user_id_max="
				+ userIdMax + "&item_id=" + itemId + "&user_name=" + userName
				+ "&start_time=" + startTime + "&end_time=" + endTime
				+ "&page_no=" + pageNo + "&page_size=" + pageSize
				+ "&order_by=" + orderBy + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Statistics for a restaurant id, paged by page_no only. The int id and page are written in
	 * decimal.
	 */
	public String getAnalysis(int id, int page) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();

		String params = "Action=candishesorder&cmd=count&res_id=" + id
				+ "&page_no=" + page + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Statistics over an encoded time range. Unlike analyze, the caller supplies complete time
	 * strings, and nothing is appended to them.
	 */
	public String getAnalysis(int resId, String startTime, String endTime)
			throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();

		String params = "Action=candishesorder&cmd=count&res_id=" + resId
				+ "&start_time=" + URLEncoder.encode(startTime, "UTF-8") + "&end_time="
				+ URLEncoder.encode(endTime, "UTF-8") + paramSuffix;
		return httpUtil.httpGet(url, params);
	}
	//获取城市位置编码
	public String getArae(String province, String city) {
		// Looks up the district code for a province and city. Both values are sent without
		// encoding.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candistrict&test=sampleco&province=" + province
				+ "&city=" + city + "&cmd=getdistrictbycity&copyRightId=2";
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Paged dish-order lines for a restaurant, requested newest update first through
	 * order_by=updateTime and is_asc=false.
	 */
	public String getCanDishesOrderbyUpdateTime(int resId, int pageNo, int pageSize) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();

		String params = "Action=candishesorder&cmd=search&res_id=" + resId
				+ "&page_no=" + pageNo + "&page_size=" + pageSize
				+ "&order_by=updateTime&is_asc=false" + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * The previous query with an order_id filter added after the sort pairs.
	 */
	public String getCanDishesOrderbyUpdateTime(int resId, int pageNo, int pageSize,
			int orderId) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();

		String params = "Action=candishesorder&cmd=search&res_id=" + resId
				+ "&page_no=" + pageNo + "&page_size=" + pageSize
				+ "&order_by=updateTime&is_asc=false&order_id=" + orderId
				+ paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Adds order_type and a fixed print_type=0 to the order_id-filtered query.
	 */
	public String getCanDishesOrderbyUpdateTime(int resId, int pageNo, int pageSize,
			int orderId, int ordertype) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();

		String params = "Action=candishesorder&cmd=search&res_id=" + resId
				+ "&page_no=" + pageNo + "&page_size=" + pageSize
				+ "&order_by=updateTime&is_asc=false&order_id=" + orderId
				+ "&order_type=" + ordertype + "&print_type=0"+paramSuffix;
		return httpUtil.httpGet(url, params);
	}
	//获取会员信息
	public String getCanResMemberbyCreateTime(int resId, int pageNo, int pageSize) {
		// Paged members ordered by create_time with is_asc=false, sent through apiUrl with
		// paramSuffixCopy2.
		String url = apiUrl;
		HttpUtil httpUtil = new HttpUtil();

		String params = "Action=canResMember&cmd=search&page_no=" + pageNo
				+ "&page_size=" + pageSize + "&order_by=create_time&res_id="
				+ resId + "&is_asc=false" + paramSuffixCopy2;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Paged members ordered by update_time. No is_asc pair is sent, so the sort direction is
	 * whatever the server uses by default.
	 */
	public String getCanResMemberbyUpdateTime(int resId, int pageNo,
			int pageSize) {
		String url = apiUrl;
		HttpUtil httpUtil = new HttpUtil();

		String params = "Action=canResMember&cmd=search&page_no=" + pageNo
				+ "&page_size=" + pageSize + "&res_id=" + resId
				+ "&order_by=update_time" + paramSuffixCopy2;
		return httpUtil.httpGet(url, params);
	}
	//获取餐桌对应的订单
	public String getCanorderId(int resId, int tableNum, int checkType) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		// Orders at one table: page_size=12, first page, newest update first, order_type_max=4 and
		// the given check_type. Logged after the request.
		String params = "Action=canorder&cmd=search&res_id=" + resId
				+ "&table_num=" + tableNum
				+ "&page_size=12&page_no=1&order_by=updateTime&is_asc=false&order_type_max=4&check_type="
				+ checkType + paramSuffix;
		String s = httpUtil.httpGet(url, params);
		Log.e("获取桌台对应的订单", url + "?" + params);
		return s;
	}
	/**
	 * Same query as getCanorderId but with page_size=1, so it asks only for the most recently
	 * updated order at the table.
	 */
	public String getCanorderId2(int resId, int tableNum, int checkType) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=search&res_id=" + resId
				+ "&table_num=" + tableNum
				+ "&page_size=1&page_no=1&order_by=updateTime&is_asc=false&order_type_max=4&check_type="
				+ checkType + paramSuffix;
		String s = httpUtil.httpGet(url, params);
		Log.e("获取桌台对应的订单", url + "?" + params);
		return s;
	}

	/**
	 * Fetches the city list. It takes no arguments and its query is fully literal.
	 */
	public String getCity() {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=locationCity&cmd=search&test=sampleco&copyRightId=2";
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Customer calls for a restaurant filtered by status, ten per page, newest update first.
	 * updateCallStatus changes a call's status by call_id.
	 */
	public String getCustomerCall(String resId, String status, int pageNo) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canCustomerCall&cmd=search&order_by=updateTime&is_asc=false&res_id="
				+ resId + "&status=" + status + "&page_no=" + pageNo + "&page_size=10"+paramSuffix;
		return httpUtil.httpGet(url, params);
	}
	//获取菜单信息
	public String getDishById(String res_id, int page_size, int page_no) {
		// Paged menu via cmd=searchnew. Both the page size and number are ints, and the log entry
		// is written after the response.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canmenuinfo&cmd=searchnew&res_id=" + res_id
				+ "&page_size=" + page_size + "&page_no=" + page_no
				+ paramSuffix;
		String s = httpUtil.httpGet(url, params);
		Log.e("查询菜品", url+"?" + params);
		return s;
	}

	/**
	 * Menu search with cmd=search, filtered by an encoded category name. A null dishBtype throws
	 * NullPointerException.
	 */
	public String getDishById(String id, String dishBtype)
			throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canmenuinfo&cmd=search&res_id=" + id
				+ "&dish_btype=" + URLEncoder.encode(dishBtype, "utf-8") + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Category-filtered menu search with page_size fixed at 40 and page_no supplied as a String.
	 */
	public String getDishById(String id, String dishBtype, String pageNo)
			throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canmenuinfo&cmd=search&res_id=" + id
				+ "&dish_btype=" + URLEncoder.encode(dishBtype, "utf-8")
				+ "&page_size=40&page_no=" + pageNo + paramSuffix;
		return httpUtil.httpGet(url, params);
	}
	//获取菜品评论
	public String getDishCom(String dishId, int pageNo) {
		// Comments on one dish, three per page, newest createtime first.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candishcomment&cmd=search&page_size=3&order_by=createtime&is_asc=false&dish_id="
				+ dishId + "&page_no=" + pageNo+ paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Fetches one dish with cmd=get by id.
	 */
	public String getDishDetail(String id) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canmenuinfo&cmd=get&id=" + id + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Dish-order search with a count_type. The times are inserted without encoding, so callers
	 * pass them already in query-safe form. getDishOrderByCount_type takes raw times and encodes
	 * them.
	 */
	public String getDishOrderBy(String resId, int pageNo, int pageSize,
			String startTime, String endTime, int countType) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candishesorder&test=sampleco&cmd=search&copyRightId=2&res_id="
				+ resId
				+ "&start_time="
				+ startTime
				+ "&end_time="
				+ endTime
				+ "&page_no="
				+ pageNo
				+ "&page_size="
				+ pageSize
				+ "&count_type="
				+ countType;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Same search as getDishOrderBy except that both times are URL-encoded here.
	 */
	public String getDishOrderByCount_type(String resId, int pageNo,
			int pageSize, String startTime, String endTime, int countType)
			throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candishesorder&test=sampleco&cmd=search&copyRightId=2&res_id="
				+ resId
				+ "&start_time="
				+ URLEncoder.encode(startTime, "utf-8")
				+ "&end_time="
				+ URLEncoder.encode(endTime, "utf-8")
				+ "&page_no="
				+ pageNo
				+ "&page_size=" + pageSize + "&count_type=" + countType;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Report via cmd=dishcountTotal with paging. countType is a String, and the boolean isAsc is
	 * written as true or false.
	 */
	public String getDisheForReportBy(String resId, String countType, String startTime,
			String endTime, String dishBtype, boolean isAsc, String orderBy,
			int pageNo, int pageSize) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candishesorder&test=sampleco&&copyRightId=2&res_id="
				+ resId
				+ "&cmd=dishcountTotal&count_type="
				+ countType
				+ "&start_time="
				+ startTime
				+ "&end_time="
				+ endTime
				+ "&dish_btype="
				+ dishBtype
				+ "&is_asc="
				+ isAsc
				+ "&order_by=" + orderBy + "&page_no=" + pageNo + "&page_size=" + pageSize;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Report via cmd=dishcount with an int countType and no paging pairs. Times and category are
	 * sent unencoded.
	 */
	public String getDisheForReportBy(String resId, int countType, String startTime,
			String endTime, String dishBtype, boolean isAsc, String orderBy) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candishesorder&test=sampleco&&copyRightId=2&res_id="
				+ resId
				+ "&cmd=dishcount&count_type="
				+ countType
				+ "&start_time="
				+ startTime
				+ "&end_time="
				+ endTime
				+ "&dish_btype="
				+ dishBtype
				+ "&is_asc=" + isAsc + "&order_by=" + orderBy;
		return httpUtil.httpGet(url, params);
	}
	//查询餐馆报表
	public String getDisheReportOrderBy(String resId, int countType, String startTime,
			String endTime) throws UnsupportedEncodingException {
		// cmd=dishcount report over an encoded time range, with no category, sorting or paging
		// pairs.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candishesorder&test=sampleco&&copyRightId=2&res_id="
				+ resId
				+ "&cmd=dishcount&count_type="
				+ countType
				+ "&start_time="
				+ URLEncoder.encode(startTime, "utf-8")
				+ "&end_time="
				+ URLEncoder.encode(endTime, "utf-8");
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Same as getDisheReportOrderBy plus page_no and page_size.
	 */
	public String getDisheReportOrderFor(String resId, int countType,
			String startTime, String endTime, int pageNo, int pageSize)
			throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candishesorder&test=sampleco&&copyRightId=2&res_id="
				+ resId
				+ "&cmd=dishcount&count_type="
				+ countType
				+ "&start_time="
				+ URLEncoder.encode(startTime, "utf-8")
				+ "&end_time="
				+ URLEncoder.encode(endTime, "utf-8")
				+ "&page_no="
				+ pageNo
				+ "&page_size=" + pageSize;
		return httpUtil.httpGet(url, params);
	}

	public String getDishes(String resId, int pageSize, int pageNo) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canmenuinfo&test=sampleco&res_id=" + resId
				+ "&cmd=search&copyRightId=2&page_size=" + pageSize + "&page_no="
				+ pageNo;
		return httpUtil.httpGet(url, params);
	}
	//获取菜品
	public String getDishes(String resId, int pageSize, int pageNo, String dish_btype) {
		// cmd=searchnew with a category filter, type=0 and order_by=toporder, the same key that
		// addDishes and updateDishes write. The full query is logged before sending.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canmenuinfo&test=sampleco&res_id=" + resId + "&cmd=searchnew&copyRightId=2&page_size="
				+ pageSize + "&page_no=" + pageNo + "&dish_btype=" + dish_btype+"&type=0"+"&order_by=toporder";
		LogUtils.e("获取菜品： " + url + "?" + params);
		return httpUtil.httpGet(url, params);
	}
	//根据orderId获取点餐记录
	public String getDishesByOrderId(String order_id) {
		// Dish-order lines for one order. The log entry is written after the response returns.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candishesorder&cmd=search&order_id="
				+ order_id + paramSuffix;
		String s = httpUtil.httpGet(url, params);
		LogUtils.e("getDishesById:  " + url + "?" + params);
		return s;
	}
	
	/**
	 * Paged dish orders in a time window, newest update first. The times go in unencoded.
	 */
	public String getDishesOrderByResid(String resId, int pageNo, int pageSize, String startTime, String end_time) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candishesorder&cmd=search&res_id=" + resId
				+ "&test=sampleco&copyRightId=2&page_no=" + pageNo
				+ "&page_size=" + pageSize + "&is_asc=false&order_by=updateTime"
				+ "&start_time=" + startTime + "&end_time=" + end_time;
		return httpUtil.httpGet(url, params);
	}
	//获取菜单分类
	public String getDishtypeById(String resId) {
		String url = getApiUrl();
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canmenuinfo&cmd=search_menu_type&status=0&page_size=99&order_by=toporder&type=0&res_id="
				+ resId + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Fetches one district by id.
	 */
	public String getDistrict(String id) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candistrict&cmd=get&id=" + id + paramSuffix;
		return httpUtil.httpGet(url, params);
	}
	//获取所有订单
	public String getManageRestOrder(String resId, String orderType,
			int page_no, int page_size) {
		// Paged orders of one order_type, newest order time first.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&res_id=" + resId + "&order_type="
				+ orderType + "&cmd=search&page_no=" + page_no + "&page_size="
				+ page_size + "&order_by=orderTime&is_asc=false"+paramSuffix;
		return httpUtil.httpGet(url, params);
	}
	//根据日期获取订单
	public String getManageRestOrderBy(String resId, String orderType,
			int page_no, boolean isAsc, String order_by, String start_time,
			String end_time, String check_type) throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "test=sampleco&copyRightId=2&Action=canorder&res_id="
				+ resId + "&page_no=" + page_no + "&cmd=search&is_asc="
				+ isAsc + "&page_size=20&order_type=" + orderType
				+ "&order_by=" + order_by + "&start_time="
				+ URLEncoder.encode(start_time, "utf-8") + "&end_time="
				+ URLEncoder.encode(end_time, "utf-8") + "&check_type="
				+ check_type;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Identical to getManageRestOrderBy except that page_size is 15.
	 */
	public String getManageRestOrderBy1(String resId, String orderType,
			int page_no, boolean isAsc, String order_by, String start_time,
			String end_time, String check_type) throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "test=sampleco&copyRightId=2&Action=canorder&res_id="
				+ resId + "&page_no=" + page_no + "&cmd=search&is_asc="
				+ isAsc + "&page_size="+15+"&order_type=" + orderType
				+ "&order_by=" + order_by + "&start_time="
				+ URLEncoder.encode(start_time, "utf-8") + "&end_time="
				+ URLEncoder.encode(end_time, "utf-8") + "&check_type="
				+ check_type;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Up to 99 orders of one type with status=0. The times are sent unencoded.
	 */
	public String getManageRestOrderBy2(String resId, String orderType,
			int page_no, String start_time, String end_time) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "test=sampleco&copyRightId=2&Action=canorder&res_id="
				+ resId + "&page_no=" + page_no + "&cmd=search&page_size="
				+ 99 + "&order_type=" + orderType + "&start_time="
				+ start_time + "&end_time=" + end_time + "&status="+0;
		return httpUtil.httpGet(url, params);
	}
	//统一订单日期接口
	public String getManageRestOrderByTong(String resId, String orderType,
								   int page_no, boolean isAsc, String order_by, String start_time,
								   String end_time, String check_type, int status, int take, boolean s) throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		// Default query: exact order_type with page_size 10, plus check_type, status and
		// takeout_type. Both times are encoded, so a null time throws here even when s is true.
		String params = "test=sampleco&copyRightId=2&Action=canorder&res_id="
				+ resId + "&page_no=" + page_no + "&cmd=search&is_asc="
				+ isAsc + "&page_size=10&order_type=" + orderType
				+ "&order_by=" + order_by + "&start_time="
				+ URLEncoder.encode(start_time, "utf-8") + "&end_time="
				+ URLEncoder.encode(end_time, "utf-8") + "&check_type="
				+ check_type + "&status=" + status+"&takeout_type="+take;
		// When s is true the query is rebuilt without order_type and with order_type_max=4. For
		// example, with orderType 2, s false sends order_type=2, while s true sends
		// order_type_max=4 and no order_type. Every other pair stays the same.
		if(s){
			params="test=sampleco&copyRightId=2&Action=canorder&res_id="
					+ resId + "&page_no=" + page_no + "&cmd=search&is_asc="
					+ isAsc + "&page_size=10"+ "&order_by=" + order_by + "&start_time="
					+ URLEncoder.encode(start_time, "utf-8") + "&end_time="
					+ URLEncoder.encode(end_time, "utf-8") + "&check_type="
					+ check_type + "&status=" + status+"&takeout_type="+take+ "&order_type_max=4";
		}
		return httpUtil.httpGet(url, params);
	}

	public String getMemberAccountIntegralRecord(String resId, String startTime,
			String endTime, String memberId, int pageNo, int pageSize,
			String type) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=usercreditlog&test=sampleco&res_id=" + resId
				+ "&start_time=" + startTime + "&end_time=" + endTime
				+ "&member_id=" + memberId + "&page_no=" + pageNo
				+ "&page_size=" + pageSize + "&type=" + type + "&cmd=search"
				+ "&copyRightId=7";
		return httpUtil.httpGet(url, params);
	}
	//获取会员卡消费记录
	public String getMemberAccountIntegralRecord(String resId, String memberId,
			int pageNo, int pageSize, String type) {
		// Same credit-log search without the time bounds.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=usercreditlog&test=sampleco&res_id=" + resId
				+ "&member_id=" + memberId + "&page_no=" + pageNo
				+ "&page_size=" + pageSize + "&type=" + type + "&cmd=search"
				+ "&copyRightId=7";
		return httpUtil.httpGet(url, params);
	}
	//会员卡充值记录
	public String getMemberAddRecord(String resId, String operatorId, String startTime,
			String endTime, String memberId, int pageNo, int pageSize) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canResMemberRecharge&test=sampleco&res_id="
				+ resId + "&is_asc=false&operator_id="+operatorId+"&start_time=" + startTime + "&end_time=" + endTime
				+ "&member_id=" + memberId + "&page_no=" + pageNo +
				"&page_size=" + pageSize + "&cmd=search" + "&copyRightId=2";
		return httpUtil.httpGet(url, params);
	}
	//获取会员信息
	public String getMemberInfoById(String canId, String id) {
		// Fetches a member by id within restaurant canId, using cmd=getMemberById.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canResMember&cmd=getMemberById&res_id="
				+ canId + "&id=" + id + paramSuffix;
		return httpUtil.httpGet(url, params);
	}
	//获取餐桌对应的订单ID
	public String getOrderidByTable(String resId, String tableNum) {
		// Orders at a table with check_type=1 and no paging or sort pairs.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&res_id=" + resId + "&table_num="
				+ tableNum + "&cmd=search&check_type=1"+"&test=sampleco&copyRightId=2";
		return httpUtil.httpGet(url, params);
	}
	//获取餐桌对应的订单ID
	public String getOrderidByTable(String resId, String tableNum,String  pageSize,String  pageNo) {
		// Adds order_type_max=4 and String paging pairs to the table-order search.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&res_id=" + resId + "&table_num="
				+ tableNum + "&cmd=search&order_type_max=4&check_type=1"+"&test=sampleco&copyRightId=2"+"&page_size="+pageSize+"&page_no="+pageNo;
		return httpUtil.httpGet(url, params);
	}
	//获取餐桌对应的订单ID
	public String getOrderidByTableForNew(String resId, String tableNum) {
		// Asks for just the latest order at a table with check_type=1: page_size=1, sorted by
		// updateTime descending.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&res_id=" + resId + "&table_num="
				+ tableNum + "&cmd=search&check_type=1&page_size=1&order_by=updateTime&is_asc=false"+"&test=sampleco&copyRightId=2";
		return httpUtil.httpGet(url, params);
	}

	//获取订单相关信息
	public String getOrderinfoByOrderId(String orderId) {
		// Order detail by id via cmd=searchnew. The log entry is written after the response
		// returns.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=searchnew&id=" + orderId + paramSuffix;
		String s = httpUtil.httpGet(url, params);
		Log.d("tga", url + "?" + params);
		return s;
	}

	/**
	 * Order detail via cmd=get, with res_id sent alongside the order id.
	 */
	public String getOrderinfoByOrderId(String orderId, String resId) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=get&id=" + orderId
				+ "&res_id=" + resId + paramSuffix;
		return httpUtil.httpGet(url, params);

	}
	/**
	 * cmd=get by id with pay_status=0 and status=0 added to the query.
	 */
	public String getOrderinfoByOrderId2(String orderId) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=get&id=" + orderId + "&pay_status=0&status=0" + paramSuffix;
		String s = httpUtil.httpGet(url, params);
		Log.d("tga", url + "?" + params);
		return s;
	}


	/**
	 * Payment records of one order, sent by POST on top of recDetailBaseParams, so trade_type=0 is
	 * included.
	 */
	public String getPayinfo(String orderId) throws IOException,
			URISyntaxException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = recDetailBaseParams + "&order_id="
				+ orderId + "&cmd=search" + "&copyRightId=2";
		return httpUtil.httpPost(url, params);
	}

	/**
	 * Payment records for a restaurant by pay_status within a time range. The times are unencoded,
	 * and trade_type=0 comes from recDetailBaseParams.
	 */
	public String getPayinfo(String resId, String payStatus, String startTime,
			String endTime) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = recDetailBaseParams + "&res_id="
				+ resId + "&pay_status=" + payStatus + "&start_time=" + startTime
				+ "&end_time=" + endTime + "&cmd=search" + "&copyRightId=2";
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Paged, sortable payment search. isAsc is written as true or false, and pay_type and order_by
	 * come from the arguments.
	 */
	public String getPayinfo(String resId, String payStatus, String startTime,
			String endTime, int pageNo, int pageSize, String payType, boolean isAsc,
			String orderBy) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = recDetailBaseParams + "&res_id="
				+ resId + "&pay_status=" + payStatus + "&start_time=" + startTime
				+ "&end_time=" + endTime + "&page_no=" + pageNo + "&page_size="
				+ pageSize + "&pay_type=" + payType + "&cmd=search"
				+ "&copyRightId=2" + "&is_asc=" + isAsc + "&order_by=" + orderBy;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Paged payment search without sorting, sent by POST rather than GET.
	 */
	public String getPayinfoBy(String resId, String payStatus,
			String startTime, String endTime, int pageSize, int pageNo)
			throws IOException, URISyntaxException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = recDetailBaseParams + "&res_id="
				+ resId + "&pay_status=" + payStatus
				+ "&start_time=" + startTime
				+ "&end_time=" + endTime
				+ "&page_size=" + pageSize + "&page_no=" + pageNo
				+ "&cmd=search" + "&copyRightId=2";
		return httpUtil.httpPost(url, params);
	}

	/**
	 * Adds member_id and pay_type filters to the payment search. isAsc is written as true or
	 * false.
	 */
	public String getPayinfoBymember_id(String resId, String payStatus,
			String startTime, String endTime, String memberId, int pageNo,
			int pageSize, boolean isAsc, String payType) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = recDetailBaseParams + "&res_id="
				+ resId + "&pay_status=" + payStatus
				+ "&start_time=" + startTime
				+ "&end_time=" + endTime
				+ "&member_id=" + memberId
				+ "&page_no=" + pageNo
				+ "&page_size=" + pageSize
				+ "&is_asc=" + isAsc
				+ "&pay_type=" + payType
				+ "&cmd=search" + "&copyRightId=2";
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Same member payment search with an explicit trade_type argument inserted after page_no.
	 */
	public String getPayinfoBymember_id(String resId, String payStatus,
			String startTime, String endTime, String memberId, int pageNo,
			int pageSize, boolean isAsc, String payType, int tradeType) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = recDetailBaseParams + "&res_id="
				+ resId + "&pay_status=" + payStatus
				+ "&start_time=" + startTime
				+ "&end_time=" + endTime
				+ "&member_id=" + memberId
				+ "&page_no=" + pageNo
				+ "&trade_type=" + tradeType
				+ "&page_size=" + pageSize
				+ "&is_asc=" + isAsc
				+ "&pay_type=" + payType
				+ "&cmd=search" + "&copyRightId=2";
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Fetches the queue number assigned to an order via cmd=get_queue_num.
	 */
	public String getQueueNum(String orderId) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=get_queue_num&id=" + orderId
				+ paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	//注册接口
	public String getRegisterUrl(String phoneNumber, String password, String code) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=user&test=sampleco&username=" + phoneNumber
				+ "&password=" + password + "&verify_code=" + code
				+ "&cmd=reg&copyRightId=2";
		return httpUtil.httpGet(url, params);
	}
	//获取预订单(餐馆)
	public String getReserveOrders(int resId, String tableNum, int checkType, int orderTypeMax, int pageNo, int pageSize) {
		// Order search by table with check_type, order_type_max and paging. The ints are written
		// in decimal, and the table number is a String.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=search&res_id=" + resId
				+ "&page_no=" + pageNo + "&page_size=" + pageSize
				+ "&table_num=" + tableNum + "&check_type=" + checkType + "&order_type_max="+orderTypeMax
				+ paramSuffix;
		return httpUtil.httpGet(url, params);

	}

	public String getResetVerifyCode(String phoneNumber) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=user&test=sampleco&cmd=gen_link_verify_code&copyRightId=7&username="
				+ phoneNumber;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Fetches a restaurant by int id, written in decimal. The String overload sends the same
	 * query.
	 */
	public String getRestById(int id) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canresinfo&cmd=get&id="
				+ id + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Fetches a restaurant by an id already held as a String.
	 */
	public String getRestById(String resId) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canresinfo&cmd=get&id="
				+ resId + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Restaurant comments, three per page, newest createtime first.
	 */
	public String getRestCom(String id, int pageNo) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canrescomment&page_size=3&order_by=createtime&is_asc=false&cmd=search&page_no="
				+ pageNo + "&res_id=" + id + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Orders placed by one user, keyed by user_id, of one order type, ten per page, newest order
	 * time first.
	 */
	public String getRestOrder(String id, String order_type, int pageNo) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=search&user_id="
				+ id + "&order_type=" + order_type + "&order_by=orderTime&is_asc=false&page_size=10&page_no=" + pageNo
				+ paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Restaurant orders bounded by order_type_max=4, newest update first.
	 */
	public String getRestOrderByUpdateTime(int resId, int pageNo, int pageSize) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=search&order_by=updateTime&is_asc=false&order_type_max=4&res_id="
				+ resId + "&page_no=" + pageNo + "&page_size=" + pageSize
				+ paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Adds a table_num filter to the previous query.
	 */
	public String getRestOrderByUpdateTime(int resId, int pageNo, int pageSize,
			int tableNum) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=search&order_by=updateTime&is_asc=false&order_type_max=4&res_id="
				+ resId
				+ "&page_no="
				+ pageNo
				+ "&page_size="
				+ pageSize
				+ "&table_num=" + tableNum + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * A member's orders with a takeout type, ten per page. The times are unencoded, and isAsc is
	 * written as true or false.
	 */
	public String getRestOrderBymember_id(String resId, String orderType,
			int page_no, boolean isAsc, String order_by, String start_time,
			String end_time, String memberId, String takeoutType) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "test=sampleco&copyRightId=2&Action=canorder&res_id="
				+ resId + "&page_no=" + page_no + "&cmd=search&is_asc="
				+ isAsc + "&page_size=" + 10 + "&order_type="
				+ orderType + "&order_by=" + order_by + "&start_time="
				+ start_time + "&end_time=" + end_time + "&takeout_type="
				+ takeoutType + "&member_id=" + memberId;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * A member's orders of one type with caller-set paging and no time or sort pairs.
	 */
	public String getRestOrderBymember_id(String resId, String orderType,
			String memberId, int pageSize, int pageNo) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "test=sampleco&copyRightId=2&Action=canorder&res_id="
				+ resId + "&cmd=search&page_size=" + pageSize + "&order_type="
				+ orderType + "&page_no=" + pageNo + "&member_id="
				+ memberId;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * cmd=default for one user's orders, ten per page, newest order time first.
	 */
	public String getRestOrderDefault(String id, int pageNo) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=default&user_id="
				+ id + "&order_by=orderTime&is_asc=false&page_size=10&page_no=" + pageNo +
				paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * cmd=default keyed by res_id, with ten per page and no sort pairs.
	 */
	public String getRestOrderDefaultServer(String resId, int pageNo) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=default&res_id="
				+ resId + "&page_size=10&page_no=" + pageNo + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * This overload uses cmd=search, not cmd=default, with a check_type filter and newest-first
	 * order time.
	 */
	public String getRestOrderDefaultServer(String id, int pageNo,
			int checkType) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=search&order_by=orderTime&is_asc=false&res_id="
				+ id + "&page_size=10&page_no="
				+ pageNo+ "&check_type=" + checkType +
				paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Adds an exact order_type to the check_type search.
	 */
	public String getRestOrderDefaultServer(String id, int pageNo,
			int order_type, int checkType) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=search&order_by=orderTime&is_asc=false&res_id="
				+ id
				+ "&page_size=10&page_no="
				+ pageNo
				+ "&check_type="
				+ checkType + "&order_type=" + order_type + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Adds an encoded time range to the order_type search. A null start or end throws
	 * NullPointerException.
	 */
	public String getRestOrderDefaultServer(String id, int pageNo,
			int order_type, int checkType, String start, String end)
			throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=search&order_by=orderTime&is_asc=false&res_id="
				+ id
				+ "&page_size=10&page_no="
				+ pageNo
				+ "&check_type="
				+ checkType
				+ "&order_type="
				+ order_type
				+ "&start_time="
				+ URLEncoder.encode(start, "utf-8")
				+ "&end_time="
				+ URLEncoder.encode(end, "utf-8") + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Encoded time range with check_type but no order_type.
	 */
	public String getRestOrderDefaultServer(String id, int pageNo,
			int checkType, String start, String end)
			throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=search&order_by=orderTime&is_asc=false&res_id="
				+ id
				+ "&page_size=10&page_no="
				+ pageNo
				+ "&check_type="
				+ checkType
				+ "&start_time="
				+ URLEncoder.encode(start, "utf-8")
				+ "&end_time="
				+ URLEncoder.encode(end, "utf-8") + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Same as the order_type time-range overload, but checkType is a String.
	 */
	public String getRestOrderDefaultServer1(String id, int pageNo,
			int order_type, String checkType, String start, String end)
			throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=search&order_by=orderTime&is_asc=false&res_id="
				+ id
				+ "&page_size=10&page_no="
				+ pageNo
				+ "&check_type="
				+ checkType
				+ "&order_type="
				+ order_type
				+ "&start_time="
				+ URLEncoder.encode(start, "utf-8")
				+ "&end_time="
				+ URLEncoder.encode(end, "utf-8") + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * String checkType with an encoded time range and no order_type.
	 */
	public String getRestOrderDefaultServer1(String id, int pageNo,
			String checkType, String start, String end)
			throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=search&order_by=orderTime&is_asc=false&res_id="
				+ id
				+ "&page_size=10&page_no="
				+ pageNo
				+ "&check_type="
				+ checkType
				+ "&start_time="
				+ URLEncoder.encode(start, "utf-8")
				+ "&end_time="
				+ URLEncoder.encode(end, "utf-8") + paramSuffix;
		return httpUtil.httpGet(url, params);
	}
	//按时间段获取订单
	public String getRestOrderInTwoMonth(String id, int pageNo, int pageSize, 
			 String start, String end)
			throws UnsupportedEncodingException {
		// Time-window order search with a caller-set page size. Both times are encoded.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=search&order_by=orderTime&is_asc=false&res_id="
				+ id
				+ "&page_no="
				+ pageNo
				+ "&page_size="
				+ pageSize
				+ "&start_time="
				+ URLEncoder.encode(start, "utf-8")
				+ "&end_time="
				+ URLEncoder.encode(end, "utf-8") + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Restaurant orders of one type, ten per page, with no sort pairs.
	 */
	public String getRestServerOrder(String resId, String order_type,
			int pageNo) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=search&res_id="
				+ resId + "&order_type=" + order_type + "&page_size=10&page_no="+pageNo +
				paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	//查询餐馆信息
	public String getRestaurantInfo(String resId){
		// Restaurant information via cmd=getcash. The query is logged before sending.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canresinfo&cmd=getcash&id="
				+ resId + paramSuffix;
		Log.e("ActionService", "查询餐厅信息 url： " + url+"?"+params);
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Township list for a city and district, both sent unencoded.
	 */
	public String getSlice(String city, String district) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candistrict&test=sampleco&city=" + city
				+ "&district=" + district
				+ "&cmd=searchtownship&copyRightId=2";
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Table list, newest update first. The status key is followed directly by paramSuffix, so it
	 * is sent with an empty value.
	 */
	public String getTable(String resId, int pageSize, int pageNo) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=cantablemanage&cmd=search&order_by=updateTime&is_asc=false&res_id="
				+ resId + "&page_size=" + pageSize + "&page_no=" + pageNo
				+ "&status=" + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Tables filtered by manage_id with int paging.
	 */
	public String getTableById2(String id, int pageSize, int pageNo, int manageId) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=cantablemanage&cmd=search&res_id="
				+ id + "&page_size=" + pageSize + "&page_no=" + pageNo
				+ "&manage_id=" + manageId + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Tables with an int page number and a String page size.
	 */
	public String getTableByResId(String id, int pageNo, String pageSize) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();

		String params = "Action=cantablemanage&cmd=search&res_id=" + id
				+ "&page_no=" + pageNo + "&page_size=" + pageSize + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Tables newest update first with no type or status filter.
	 */
	public String getTableByUpdateTime(String resId, int pageSize, int pageNo) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=cantablemanage&cmd=search&order_by=updateTime&is_asc=false&res_id="
				+ resId + "&page_size=" + pageSize + "&page_no=" + pageNo
				+ paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Adds a table_type filter.
	 */
	public String getTableByUpdateTime(String resId, int pageSize,int pageNo, int tableType) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();

		String params = "Action=cantablemanage&cmd=search&order_by=updateTime&is_asc=false&res_id="
				+ resId
				+ "&page_size="
				+ pageSize
				+ "&page_no="
				+ pageNo
				+ "&table_type=" + tableType + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Adds both table_type and status filters.
	 */
	public String getTableByUpdateTime(String res_id, int page_size,
			int page_no, int table_type, int status) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=cantablemanage&cmd=search&order_by=updateTime&is_asc=false&res_id="
				+ res_id
				+ "&page_size="
				+ page_size
				+ "&page_no="
				+ page_no
				+ "&table_type=" + table_type + "&status=" + status + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Filters by status without table_type.
	 */
	public String getTableByUpdateTime_Status(String resId, int pageSize,
			int pageNo, int status) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();

		String params = "Action=cantablemanage&cmd=search&order_by=updateTime&is_asc=false&res_id="
				+ resId
				+ "&page_size="
				+ pageSize
				+ "&page_no="
				+ pageNo
				+ "&status=" + status + paramSuffix;
		return httpUtil.httpGet(url, params);
	}
	//获取待确认订单
	public String getUnConfirmOrder(String res_id, int check_type, int order_type){
		// Orders with status=0 and the given check_type and order_type, newest order time first,
		// with no paging. The query is logged before sending.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=searchnew&res_id="
				+ res_id + "&check_type=" + check_type + "&order_type=" + order_type + "&status=" + 0
				 + "&order_by=orderTime&is_asc=false&test=sampleco&copyRightId=2";
		Log.e("ActionService", "查询订单：" + url + "?" + params);
		return httpUtil.httpGet(url, params);
	}

	/**
	 * The first ten dish-order lines of one order, newest update first.
	 */
	public String getUpdateDishesByOrderId(String orderId, String resId) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candishesorder&cmd=search&order_id="
				+ orderId + "&res_id=" + resId
				+ "&page_no=1&page_size=10&is_asc=false&order_by=updateTime"
				+ paramSuffix;
		return httpUtil.httpGet(url, params);
	}
	//获取用户信息
	public String getUserInfo(int userId) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();

		String params = "Action=user&cmd=get_userinfo&user_id=" + userId
				+ paramSuffix;
		return httpUtil.httpGet(url, params);
	}
	public String getUserInfo(String userId) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();

		String params = "Action=user&test=sampleco&user_id=" + userId
				+ "&cmd=get_userinfo&copyRightId=1";
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Same query as getUserInfo(int), taking the id as a String.
	 */
	public String getUserinfo(String userId) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=user&user_id=" + userId + "&cmd=get_userinfo"
				+ paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Link verification code request, identical to getResetVerifyCode.
	 */
	public String getVerifyCode(String phoneNumber) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=user&test=sampleco&cmd=gen_link_verify_code&copyRightId=7&username=" +phoneNumber;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * 获取正在提现的记录
	 * @param resId
	 * @return
	 */
	public String getWithDrawalingRecord(String resId) {
		// Finds in-progress withdrawals with trade_type=2 and pay_status=2, the same pair
		// addWithDrawalRecord writes, up to 99 records. The query is logged before sending.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canrecdetail&cmd=search&trade_type=2&pay_status=2&page_size=99&res_id=" +
				resId + paramSuffix;
		Log.e("ActionService", "获取正在提现的记录 url： " + url + "?" + params);
		return httpUtil.httpGet(url, params);
	}
	//判断是否是管理员

	public String isRestManage(String userId) {
		// Looks up the restaurant linked to a user via cmd=getRestId.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canresinfo&user_id=" + userId
				+ "&cmd=getRestId" + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Searches VIP membership for a user at one restaurant.
	 */
	public String isRestVip(String id, String userId) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();

		String params = "Action=canresvip&res_id=" + id + "&user_id="
				+ userId + "&cmd=search" + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * User info through userBaseParams, with the int userId written in decimal.
	 */
	public String isWaiter(int userId) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();

		String params = userBaseParams + "&cmd=get_userinfo" + "&user_id="
				+ userId;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Login is sent by POST. The body is userBaseParams plus cmd=login, username and password.
	 */
	public String logIn(String phoneNumber, String password) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = userBaseParams + "&cmd=login" + "&username="
				+ phoneNumber + "&password=" + password;
		return httpUtil.httpPost(url, params);
	}
	//修改订单结账类型接口
	public String modCanCheckType(int id, int checkType, int resId, int userId, int orderType) throws UnsupportedEncodingException {
		String url = apiUrl;
		HttpUtil httpUtil = new HttpUtil();
		// check_time is the value CommonUtil.getCurrTimeStamp returns at build time, turned into
		// text by concatenating an empty string and then encoded. It therefore records when the
		// query was built, not when the server applied it.
		String params = "Action=canorder&cmd=update&id="+id + "&res_id="+ resId + "&check_type=" + checkType+
				"&user_id=" + userId + "&order_type=" + orderType+"&check_time="+ URLEncoder.encode(CommonUtil.getCurrTimeStamp()+"", "utf-8") +
				 paramSuffix;
		return httpUtil.httpGet(url, params);

	}

	/**
	 * Sets an order's status with an encoded cancelreason. A null cancelReason throws
	 * NullPointerException before sending.
	 */
	public String modCanOrder(int id, int status, String cancelReason) throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=update&id="+id + "&status="+ status + "&cancelreason=" + URLEncoder.encode(cancelReason,"UTF-8")+ paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	//改变订单类型
	public String modCanOrder(int id, int orderType, String checkTime, int checkType, int tableNum, int tableType, int userId) throws UnsupportedEncodingException {
		// Changes order type, check time, check type and table fields through apiUrl. Only
		// checkTime is encoded.
		String url = apiUrl;
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=update&id="+id + "&order_type="+ orderType + "&check_time=" + URLEncoder.encode(checkTime,"UTF-8")+ "&check_type="+checkType+
				"&table_num="+ tableNum + "&table_type=" + tableType+"&user_id=" + userId+
						 paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Sets only the status of an order identified by a String id.
	 */
	public String modCanOrder(String id, int status) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=update&id=" + id + "&status=" + status + paramSuffix;
		return httpUtil.httpGet(url, params);
	}
	
	/**
	 * Moves an order to another table number and table type, recording the acting user_id.
	 */
	public String modCanOrderTableNum(int id, int resId, int tableNum, int tableType, int userId) {
		String url = "http://api.example:8082/app_api/api";
				
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=update&id="+id + "&res_id="+ resId + "&table_num=" + tableNum+
				"&table_type="+tableType + "&user_id=" + userId +
				paramSuffix;
		return httpUtil.httpGet(url, params);
		
	}

	/**
	 * Changes an order's type and sends an encoded updatetime with the acting user.
	 */
	public String modCanOrderType(int id, int orderType, String updateTime, int userId) throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=update&id="+id + "&order_type="+ orderType + "&updatetime=" + URLEncoder.encode(updateTime,"UTF-8")+
				"&user_id="+ userId + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Same as the previous overload plus final_price and total_price, passed as Strings and sent
	 * verbatim.
	 */
	public String modCanOrderType(int id, int orderType, String updateTime, int userId, String finalPrice, String totalPrice) throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=update&id="+id + "&order_type="+ orderType + "&updatetime=" + URLEncoder.encode(updateTime,"UTF-8")+
				"&user_id="+ userId + "&final_price="+finalPrice + "&total_price=" + totalPrice +
				paramSuffix;
		return httpUtil.httpGet(url, params);
	}
	//会员充值
	public String modCanResMember(int id,double balance , int operatorId, String updateTime) throws UnsupportedEncodingException {
		// Sets a member's balance through apiUrl with paramSuffixCopy2. The balance is a double
		// written by Double.toString, and updateTime is encoded.
		String url = apiUrl;
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canResMember&cmd=update&balance="+balance +
				"&operator_id=" + operatorId + "&id="+ id + "&update_time=" + URLEncoder.encode(updateTime, "utf-8") +
				paramSuffixCopy2;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Full member update. name and updateTime are encoded. The floats and the double balance are
	 * written by their toString forms, and every other value is sent as given.
	 */
	public String modCanResMember(int id, String memberCode, String name,
			int sex, int type, float discount, String birthday, int level,
			float cusMoney, String phone, String password, int status, int userId,
			int resId, String updateTime, double balance, String recDate, String idNo) throws UnsupportedEncodingException {
		String url = apiUrl;
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canResMember&cmd=update&member_code="+memberCode+
				"&name="+ URLEncoder.encode(name,"utf-8") +"&sex="+sex+
				"&type="+type+ "&discount="+discount+"&birthday="+ birthday +
				"&level="+level+"&cus_money="+cusMoney+
				"&phone="+phone+"&password="+password+"&rec_date="+recDate +
				"&status="+status+
				"&user_id="+userId+
				"&res_id="+resId+"&id="+id+"&update_time="+ URLEncoder.encode(updateTime,"utf-8") +"&balance="+balance +
				"&id_no="+idNo+
				paramSuffixCopy2;
		return httpUtil.httpGet(url, params);
	}
	//会员积分充值
	public String modCanResMemberCredits(int id, int credit, int userId,
			int resId, String updateTime) throws UnsupportedEncodingException {
		// Sets a member's credit points by id, with an encoded update_time.
		String url = apiUrl;
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canResMember&cmd=update&credit="+credit+"&user_id="+userId+
				"&res_id="+ resId +"&id="+id+"&update_time="+ URLEncoder.encode(updateTime,"utf-8") +
				paramSuffixCopy2;
		return httpUtil.httpGet(url, params);
	}
	//会员打折充值
	public String modCanResMemberDiscount(int id, float discount, int operatorId,
			String updateTime) throws UnsupportedEncodingException {
		// Sets a member's discount by id. The float is written by Float.toString, so 0.8f is sent
		// as 0.8.
		String url = apiUrl;
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canResMember&cmd=update&discount="+discount+"&operator_id="+operatorId+
				"&id="+ id +"&update_time="+ URLEncoder.encode(updateTime,"utf-8") +
				paramSuffixCopy2;
		return httpUtil.httpGet(url, params);
	}
	//查询会员卡（mobile为空时查全部），结果在 Response.can_res_vip_list
	public String searchVipMember(String resId, int pageNo, int pageSize, String mobile) {
		// A null mobile is sent as the text null, not as an empty value, so callers wanting the
		// unfiltered list should pass an empty String.
		String url = apiUrl;
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canResVip&cmd=search&res_id=" + resId
				+ "&page_no=" + pageNo + "&page_size=" + pageSize
				+ "&mobile=" + mobile + paramSuffixCopy2;
		return httpUtil.httpGet(url, params);
	}
	//新建会员卡
	public String addNewVipMember(String cardNo, String name, String sex,
			String cardType, String discount, String birthday, String vipLevel,
			String mobile, String password, String userId, String resId,
			String validDate) throws UnsupportedEncodingException {
		// Creates a VIP card. Only name is encoded, and all other values, validDate included, are
		// sent as given.
		String url = apiUrl;
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canResVip&cmd=add&card_no=" + cardNo
				+ "&name=" + URLEncoder.encode(name, "utf-8") + "&sex=" + sex
				+ "&card_type=" + cardType + "&discount=" + discount
				+ "&birthday=" + birthday + "&vip_level=" + vipLevel
				+ "&mobile=" + mobile + "&password=" + password
				+ "&user_id=" + userId + "&res_id=" + resId
				+ "&valid_date=" + validDate + paramSuffixCopy2;
		return httpUtil.httpGet(url, params);
	}
	//修改或删除会员卡（status 0 修改，1 删除）
	public String updateOrDeleteVipMember(String userId, String id, String name,
			String sex, String cardType, String discount, String birthday,
			String vipLevel, String mobile, String operatorId, String resId,
			String validDate, String status) throws UnsupportedEncodingException {
		// The status argument is sent verbatim to choose modify or delete. name is encoded, so a
		// null name throws even for a delete.
		String url = apiUrl;
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canResVip&cmd=update&user_id=" + userId
				+ "&id=" + id + "&name=" + URLEncoder.encode(name, "utf-8")
				+ "&sex=" + sex + "&card_type=" + cardType + "&discount=" + discount
				+ "&birthday=" + birthday + "&vip_level=" + vipLevel
				+ "&mobile=" + mobile + "&operator_id=" + operatorId
				+ "&res_id=" + resId + "&valid_date=" + validDate
				+ "&status=" + status + paramSuffixCopy2;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Updates a dish-order line. The prices are doubles written by Double.toString, and dishes is
	 * sent as given.
	 */
	public String modDishOrder(String id, String resId, String orderId,
			String dishes, double totalPrice, double discountPrice, double finalPrice, int orderType) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candishesorder&id="+id+
				"&res_id="+ resId +"&order_id="+ orderId +
				"&dishes="+dishes+"&total_price="+totalPrice+"&discount_price="+discountPrice +
				"&final_price="+finalPrice+
				"&order_type="+orderType+
				"&cmd=update"+
				paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Adds print_type and table_num. orderType is taken as a String in this overload.
	 */
	public String modDishOrder(String id, String resId, String orderId,
							   String dishes, double totalPrice, double discountPrice, double finalPrice,
							   String orderType, String printType, String tableNum) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candishesorder&id=" + id + "&res_id=" + resId +
				"&order_id=" + orderId + "&dishes=" + dishes
				+ "&total_price=" + totalPrice + "&discount_price=" + discountPrice +
				"&final_price=" + finalPrice + "&order_type=" + orderType +
				"&print_type=" + printType +
				"&table_num=" + tableNum + "&cmd=update" + paramSuffix;
		return httpUtil.httpGet(url, params);
	}
	//修改印章接口
	public String modDishOrder(String id, String resId, String orderId,
							   String dishes, double totalPrice, double discountPrice, double finalPrice,
							   String orderType, String printType) {
		// Same as the previous overload without table_num. It is built inline, sent to apiUrl and
		// returned directly.
		return new HttpUtil().httpGet(apiUrl,
				"Action=candishesorder&id=" + id + "&res_id=" + resId + "&order_id=" + orderId
						+ "&dishes=" + dishes	+ "&total_price=" + totalPrice + "&discount_price=" + discountPrice
						+ "&final_price=" + finalPrice + "&order_type=" + orderType + "&print_type=" + printType
						+ "&cmd=update" + paramSuffix);
	}
	//修改印章
	public String modDishOrder(String id, String resId, String orderId,
			String tableNum,String orderType, String printType) {
		// Updates only the table, order type and print type of a dish-order line.
		String url = apiUrl;
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candishesorder&id=" + id + "&res_id=" + resId +
				"&order_id=" + orderId + "&table_num=" + tableNum + "&order_type=" + orderType +
				"&print_type=" + printType + "&cmd=update" + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Adds a remark pair whose value is sent without encoding.
	 */
	public String modDishOrder(String id, String resId, String orderId,
			String tableNum,String orderType, String printType, String content) {
		String url = apiUrl;
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candishesorder&id=" + id + "&res_id=" + resId +
				"&order_id=" + orderId + "&table_num=" + tableNum + "&order_type=" + orderType +
				"&print_type=" + printType + "&remark=" + content + "&cmd=update" + paramSuffix;
		return httpUtil.httpGet(url, params);
	}
	//修改会员充值
	public String modMemberBlance(int resId, int memberId, float money, int operatorId,
	                              int payType, String chargeType) {
        // Adds a recharge record with pay_type and charge_type through apiUrl. money is written by
        // Float.toString.
        String url = apiUrl;
        HttpUtil httpUtil = new HttpUtil();
        String params = "Action=canResMemberRecharge&cmd=add"+"&member_id="+memberId+"&money="+money+
                        "&res_id="+resId+"&operator_id="+operatorId + "&pay_type=" + payType +
                                 "&charge_type=" + chargeType
                                 + paramSuffixCopy2;
		return httpUtil.httpGet(url, params);
	}
	//修改会员充值状态
	public String modMemberCharge(int id, int resId, int memberId, float money,
	                              int operatorId, int status) {
        // Sends cmd=add with an explicit id, a status and the recharge amount.
        String url = apiUrl;
        HttpUtil httpUtil = new HttpUtil();
        String params = "Action=canResMemberRecharge&cmd=add&id="+id
                        +"&member_id="+memberId+"&money="+money+
                        "&res_id="+resId+"&operator_id="+operatorId+"&status="+status
                                  + paramSuffixCopy2;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Updates a reservation. orderTime, contact and remark are encoded, and totalPrice is written
	 * by Double.toString.
	 */
	public String modPreOrder(String id, String resId, String orderTime,
			String personNum, String phone, String contact, String remark,
			String orderType, String checkType, double totalPrice)
			throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&id="+id+"&res_id="+resId+"&order_time="+URLEncoder.encode(orderTime,
                "utf-8")+"&person_num="+personNum+"&phone="+phone +
                "&contact="+ URLEncoder.encode(contact,"utf-8") +
                "&remark="+ URLEncoder.encode(remark,"utf-8") +
                "&order_type="+orderType +
                "&check_type="+checkType +
                "&total_price="+totalPrice+
                "&cmd=update"+
                paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Adds table_type and table_num to the reservation update. The same three fields are encoded.
	 */
	public String modPreOrder(String id, String resId, String orderTime,
	                          String personNum, String tableType, String phone, String contact, String remark,
	                          String orderType, String tableNum, String checkType, double totalPrice) throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&id="+id+"&res_id="+resId+"&order_time="+URLEncoder.encode(orderTime,
                "utf-8")+"&person_num="+personNum+"&table_type="+tableType +
                "&phone="+ phone +
                "&contact="+ URLEncoder.encode(contact,"utf-8") +
                "&remark="+URLEncoder.encode(remark,"utf-8")+"&order_type="+orderType +
                "&check_type="+checkType +
                "&table_num="+tableNum +
                "&total_price="+totalPrice +
                "&cmd=update" +
                paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Full order update. orderTime, checkTime, contact, remark and updateTime are all encoded, so
	 * every one of these five must be non-null or URLEncoder throws.
	 */
	public String modPreOrder(String id, String resId, String userId,
			String orderTime, String checkTime, String personNum, String tableType,
			String tableNum, String queueNum, String telephone, String contact,
			String remark, String orderType, String checkType, String updateTime,
			String status, String takeout)
			throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&id="+id+
        "&res_id="+resId+
        "&user_id="+userId +
        "&order_time="+URLEncoder.encode(orderTime,"utf-8") +
        "&check_time="+URLEncoder.encode(checkTime,"utf-8") +
        "&person_num="+personNum +
        "&table_type="+tableType +
        "&table_num="+tableNum +
        "&queue_num="+queueNum +
        "&telephone="+telephone +
        "&contact="+ URLEncoder.encode(contact,"utf-8") +
        "&remark="+URLEncoder.encode(remark,"utf-8")+
        "&order_type="+orderType + "&check_type=" + checkType +
        "&cmd=update" + "&user_id=" + userId+
        "&update_time="+URLEncoder.encode(updateTime,"utf-8") + "&status=" +
                status + "&takeout_type=" + takeout+
                paramSuffix; 
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Sets only order_type on an order within a restaurant.
	 */
	public String modPreOrderType(String id, String resId, String orderType) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&id="+id+
				"&res_id="+resId+
				"&order_type="+orderType + "&cmd=update" + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Sets only total_price, passed as a String.
	 */
	public String modPreOrderType2(String id, String resId, String totalPrice) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&id="+id+
        "&res_id="+resId+
        "&total_price="+totalPrice
                  + "&cmd=update"
                  + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Sets a table's status keyed by manage_id, with int arguments. The String overload keys by
	 * table_id instead.
	 */
	public String modTableStatus(int resId, int manageId, int userId, int status) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=cantablemanage&cmd=update"+"&res_id="+resId+
				"&manage_id="+manageId+"&user_id="+userId +
				"&status="+status
				+paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Sets a table's status keyed by table_id.
	 */
	public String modTableStatus(String resId, String tableId, String userId, int status) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=cantablemanage&cmd=update"+"&res_id="+resId+
				"&table_id="+tableId+"&user_id="+userId +
				"&status="+status
				+paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	public String modUserType(String userId, String userType) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=user&test=tenfen"+"&user_id="+userId+
        "&user_type="+userType + "&copyRightId=7";
		return httpUtil.httpGet(url, params);
	}


	/**
	 * Adds service_res_id to the user_type update.
	 */
	public String modUserType(String userId, String userType, String serviceResId) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=user&test=tenfen"+"&user_id="+userId+
						"&service_res_id="+serviceResId+"&user_type="+userType + "&copyRightId=7";
		return httpUtil.httpGet(url, params);
	}

	/**
	 * cmd=modPw with the original and new passwords, both unencoded. modifyPasswordByOrginPsw
	 * sends the same query.
	 */
	public String modify(String phoneNumber, String orgPassword,
                         String newPassword) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = userBaseParams + "&cmd=modPw" + "&username="
				+ phoneNumber + "&orginPassword=" + orgPassword
				+ "&newPassword=" + newPassword;
		return httpUtil.httpGet(url, params);

	}

	/**
	 * cmd=modPw keyed by verify_code, with no password pairs.
	 */
	public String modifyPasswordByCode(String userName, String authCode) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = userBaseParams + "&cmd=modPw" + "&username=" + userName
				+ "&verify_code=" + authCode;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Same query as modify, with the username as the first argument.
	 */
	public String modifyPasswordByOrginPsw(String userName, String orgPassword,
                                           String newPassword) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = userBaseParams + "&cmd=modPw" + "&username=" + userName
				+ "&orginPassword=" + orgPassword + "&newPassword=" + newPassword;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * 更改收款账号
	 * @param resId
	 * @param accountIdentification
	 * @return
	 */
	public String modifyReceiveAccount(String resId, String accountIdentification) {
		// Updates a restaurant's receive_account and logs the full query before sending.
		String url = "http://api.example:8082/app_api/api";
		String params = "Action=canresinfo&cmd=update&id=" + resId +
				"&receive_account=" + accountIdentification + paramSuffix;
		Log.e("ActionService", "修改餐厅收款账号  url： " + url+"?"+ params);
		return new HttpUtil().httpGet(url, params);
	}
	/**
	 * 修改餐厅信息密码
	 * @param resId
	 * @param password
	 * @return
	 */
	public String modifyWithDrawalPwd(String resId, String password) {
		String url = "http://api.example:8082/app_api/api";
		// The password passes through CryptoUtils.getUrlPassword, and its result is what enters
		// the query.
		String params = "Action=canresinfo&cmd=update&id=" + resId +
				"&password=" + CryptoUtils.getUrlPassword(password) + paramSuffix;
		// The log line records only the restaurant id, not the query built above.
		Log.e("ActionService", "修改餐厅信息密码  url： " + url+"?id="+ resId);
		return new HttpUtil().httpGet(url, params);
	}
	/**
	 * 查询提现记录 
	 * @param resId
	 * @param fTime
	 * @param sTime
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public String queryWithDrawalRecord(String resId, String fTime, String sTime, int pageNo, int pageSize) throws UnsupportedEncodingException {
		// Withdrawal history: trade_type=2, newest first, with encoded time bounds and caller-set
		// paging, sent to apiUrl.
		String source =  "Action=canrecdetail&cmd=search&trade_type=2&is_asc=false&res_id=" + resId +
                "&start_time=" + URLEncoder.encode(fTime, "utf-8") +
                "&end_time=" + URLEncoder.encode(sTime,"utf-8")  +
                "&page_size=" + pageSize + "&page_no=" + pageNo + paramSuffix;
		Log.e("ActionService", "查询提现记录url： " +  apiUrl+"?"+ source);
		return new HttpUtil().httpGet(apiUrl, source);
	}

	/**
	 * Registration without a verification code. register sends the same query.
	 */
	public String registe(String phoneNumber, String password) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = userBaseParams + "&cmd=reg" + "&username="
				+ phoneNumber + "&password=" + password;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Same query as registe.
	 */
	public String register(String phoneNumber, String password) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = userBaseParams + "&cmd=reg" + "&username="
				+ phoneNumber + "&password=" + password;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Requests a password reset with cmd=resetPw for a username.
	 */
	public String reset(String phoneNumber) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = userBaseParams + "&cmd=resetPw" + "&username="
				+ phoneNumber;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * cmd=modPw with verify_code and newPassword, both unencoded.
	 */
	public String resetPasswordByCode(String userName, String password,
                                      String authCode) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = userBaseParams + "&cmd=modPw" + "&username=" + userName
				+ "&verify_code=" + authCode
				+ "&newPassword=" + password;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Unpaged order search by type and status, with a String isAsc.
	 */
	public String searchCanOrderByType(String resId, String isAsc,
			String orderType, String orderBy, String status) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=search&res_id="
				+ resId + "&order_type=" + orderType + "&is_asc=" + isAsc + "&order_by=" + orderBy
				+"&status="+status
				+ paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * searchnew with paging. The log entry is written after the response returns.
	 */
	public String searchCanOrderWithSchedule(String resId, String isAsc,
			String orderType, String orderBy, String status, int pageNo, String pageSize) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=searchnew&res_id="
				+ resId + "&order_type=" + orderType
				+ "&is_asc=" + isAsc + "&order_by=" + orderBy
				+"&status="+status+"&page_no="+pageNo+"&page_size="+pageSize
				+ paramSuffix;
		String s = httpUtil.httpGet(url, params);
		Log.d("tga", url + "?" + params);
		return s;
	}

	/**
	 * cmd=search with takeout_type and check_type added after the paging pairs.
	 */
	public String searchCanOrderWithSchedule(String resId, String isAsc,
            String orderType, String orderBy, String checkType, String takeout_type, String status, int pageNo, String pageSize) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=search&res_id="
				+ resId + "&order_type=" + orderType
				+ "&is_asc=" + isAsc + "&order_by=" + orderBy
				+"&status="+status+"&page_no="+pageNo+"&page_size="+pageSize
				+"&takeout_type="+takeout_type+"&check_type="+checkType
				+ paramSuffix;
		return httpUtil.httpGet(url, params);
	}
	/**
	 * searchnew with a takeout_type filter.
	 */
	public String searchCanOrderWithScheduleAndTakeout(String resId, String isAsc,
                                                       String orderType, String orderBy, String status, int pageNo, String pageSize,String takeout) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=searchnew&res_id="
				+ resId + "&order_type=" + orderType
				+ "&is_asc=" + isAsc + "&order_by=" + orderBy
				+"&status="+status+"&page_no="+pageNo+"&page_size="+pageSize
				+ "&takeout_type=" + takeout +  paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Staff list sent through apiUrlBackup.
	 */
	public String searchEmployee(String id, int page, int pageSize) {
		String url = apiUrlBackup;
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canstaff&cmd=search&res_id="
				+ id + "&page_no=" + page + "&page_size="
				+ pageSize + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Staff search by encoded name. A null name throws NullPointerException.
	 */
	public String searchEmployee(String resId, int pageNo, int pageSize,
			String name) throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canstaff&cmd=search&res_id="
				+ resId + "&page_no=" + pageNo +
				"&page_size=" + pageSize + "&name="+URLEncoder.encode(name,"utf-8")+ paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Order search by id and encoded contact, ten per page.
	 */
	public String searchManageRestOrder(String resId, String id,
			String contact, int pageNo) throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&res_id="
				+ resId + "&id=" + id + "&contact=" + URLEncoder.encode(contact,"utf-8")
				+ "&cmd=search&page_no=" + pageNo+"&page_size="+10+paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	public String searchOrderByPhone(String resId, String phone) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&res_id="
				+ resId + "&phone=" + phone
				+ "&cmd=search"+"&test=sampleco&copyRightId=2";
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Restaurant search by encoded name near the given coordinates.
	 */
	public String searchRest(String resName, int pageNo, String latitude, String longitude)
			throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canresinfo&cmd=search"+"&page_no="+pageNo+
				"&res_name="+URLEncoder.encode(resName,"utf-8")+"&Latitude="+latitude+"&Longitude="+longitude+paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Menu categories via getApiUrl, with the same filters as getDishtypeById.
	 */
	public String searchType(String resId) {
		String url = getApiUrl();
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canmenuinfo&test=sampleco&cmd=search_menu_type&res_id=" + resId+
				"&copyRightId=2&order_by=toporder&status=0&type=0&page_size=99";
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Adds a dish comment. Only the comment text is encoded, and score is written by
	 * Float.toString.
	 */
	public String sendDishCom(String resId, String dishId, String userId, String comment, float score, String picture) throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candishcomment&res_id="+resId+"&dish_id="
                        +dishId+"&user_id="
				+ userId+"&comment="+ URLEncoder.encode(comment,"utf-8") +
                "&score="+score+"&picture="+picture
                        +"&cmd=add"+paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Adds dish-order lines, and only remark is encoded. dishes is concatenated before the
	 * contains check, so a null dishes first becomes the text null in params and then throws
	 * NullPointerException at contains.
	 */
	public String sendDishOrder(String resId, String orderId, String dishes,
			double totalPrice, double discountPrice, double finalPrice,
			int orderType, String tableNum, String remark) throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candishesorder&res_id=" + resId + "&order_id=" + orderId +
				"&dishes=" + dishes + "&total_price=" + totalPrice +
				"&discount_price=" + discountPrice + "&final_price=" + finalPrice +
				"&table_num=" + tableNum + "&order_type=" + orderType +
				"&remark=" + URLEncoder.encode(remark, "utf-8") +
				"&cmd=add" + paramSuffix;
		// 含"-"的菜品串附加count_type=1
		if (dishes.contains("-")) {
			params = params + "&count_type=1";
		} 
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Adds an order with int ids and int table number. orderTime, contact and remark are encoded.
	 */
	public String sendPreOrder(int userId, int resId, String orderTime, int personNum,
			String tableType, String phone, String contact, String remark, int orderType,
			int checkType, int tableNum) throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&user_id="+userId+"&res_id="+resId+"&order_time="+
                URLEncoder.encode(orderTime,"utf-8")+"&person_num="+personNum+"&table_type="+tableType+
                "&phone="+phone+"&contact="+URLEncoder.encode(contact,"utf-8")+"&remark="+
                URLEncoder.encode(remark,"utf-8")+"&order_type="+orderType+"&check_type="
 						+checkType +"&table_num=" + tableNum +"&cmd=add"+paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Adds takeout_type to the previous overload.
	 */
	public String sendPreOrder(int userId, int resId, String orderTime, int personNum,
			String tableType, String phone, String contact, String remark, int orderType,
			int checkType, int tableNum, int takeout) throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&user_id="+userId+"&res_id="+resId+"&order_time="+
                URLEncoder.encode(orderTime, "utf-8")+"&person_num="+personNum+"&table_type="+tableType+
                "&phone="+phone+"&contact="+ URLEncoder.encode(contact,"utf-8") + "&remark="+
                URLEncoder.encode(remark,"utf-8")+"&order_type="+orderType+"&check_type=" + checkType +
                "&table_num=" + tableNum + "&cmd=add" + "&takeout_type=" + takeout +paramSuffix;
		return httpUtil.httpGet(url, params);
	}
	
	/**
	 * Adds member_id and takeout_type before cmd=add.
	 */
	public String sendPreOrder(int userId, int resId, String orderTime, int personNum,
			String tableType, String phone, String contact, String remark, int orderType,
			int checkType, int tableNum, String memberId, int takeout)
			throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&user_id="+userId+"&res_id="+resId+"&order_time="+
                URLEncoder.encode(orderTime, "utf-8")+"&person_num="+personNum+"&table_type="
                +tableType+"&phone="+phone+"&contact="+ URLEncoder.encode(contact,"utf-8") + "&remark="+
                URLEncoder.encode(remark, "utf-8")+"&order_type="+orderType+"&check_type=" + checkType +
                "&table_num=" + tableNum + "&member_id=" + memberId+ "&takeout_type=" + takeout +  "&cmd=add"
                + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * String-id order add. orderTime and remark are encoded, while contact is inserted unencoded.
	 */
	public String sendPreOrder(String userId, String resId, String orderTime,
			String personNum, String contact, String remark, String orderType,
			String checkType) throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&user_id="+userId+"&res_id="+resId+"&order_time="+
                URLEncoder.encode(orderTime, "utf-8")+"&person_num="+personNum+"&contact="+contact+
                "&remark="+URLEncoder.encode(remark, "utf-8")+"&order_type="+orderType+"&check_type="
				+checkType +"&cmd=add" + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Adds table_type, phone and table_num. contact is again unencoded.
	 */
	public String sendPreOrder(String userId, String resId, String orderTime,
			String personNum, String tableType, String phone, String contact, String remark,
			String orderType, String checkType, String tableNum) throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&user_id="+userId+"&res_id="+resId+"&order_time="+
                URLEncoder.encode(orderTime,"utf-8")+"&person_num="+personNum+"&table_type="+tableType+
                "&phone="+phone+"&contact="+contact+"&remark="+URLEncoder.encode(remark,"utf-8")
				+"&order_type="+orderType+"&check_type="+checkType +"&table_num=" +tableNum+
                               "&cmd=add" + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Adds total_price, written by Double.toString.
	 */
	public String sendPreOrder(String userId, String resId, String orderTime,
			String personNum, String tableType, String phone, String contact, String remark,
			String orderType, String checkType, String tableNum, double totalPrice) throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&user_id="+userId+"&res_id="+resId+"&order_time="+
                URLEncoder.encode(orderTime,"utf-8")+"&person_num="+personNum+"&table_type="+tableType+
                "&phone="+phone+"&contact="+contact+"&remark="+URLEncoder.encode(remark,"utf-8")
		                 +"&order_type="+orderType +"&check_type=" +checkType + "&table_num="
 						  +tableNum + "&total_price=" +totalPrice +"&cmd=add" + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Same as the previous overload without table_num.
	 */
	public String sendPreOrderNoTable(String userId, String resId, String orderTime,
			String personNum, String tableType, String phone, String contact, String remark,
			String orderType, String checkType, double totalPrice) throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&user_id="+userId+"&res_id="+resId+"&order_time="+
                URLEncoder.encode(orderTime,"utf-8")+"&person_num="+personNum+"&table_type="+tableType+
                "&phone="+phone+"&contact="+contact+"&remark="+URLEncoder.encode(remark,"utf-8")
		                 +"&order_type="+orderType +"&check_type=" +checkType + "&total_price=" +
                                   totalPrice +"&cmd=add" + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Reservation add with takeout_type. orderTime, contact and remark are encoded.
	 */
	public String sendReserveOrder(int userId, int resId, String orderTime, int personNum,
			String tableType, String phone, String contact, String remark,
			int orderType, int checkType, int takeout)
			throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params ="Action=canorder&user_id="+userId+"&res_id="+resId+"&order_time="+
                URLEncoder.encode(orderTime, "utf-8")+"&person_num="+personNum+"&table_type="+
                tableType+"&phone="+phone+"&contact="+ URLEncoder.encode(contact,"utf-8") +
                "&remark="+URLEncoder.encode(remark,"utf-8") +"&order_type="
				+orderType +"&check_type="+checkType + "&cmd=add" + "&takeout_type=" + takeout+
                              paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	public String sendmsg(int resId, int userId, String content,String mobile)
			throws UnsupportedEncodingException {
		// content is encoded first, so a null content throws before anything else. The mobile
		// number is then sent under the moblie key as written in the query.
		String reserve_id = URLEncoder.encode(content, "utf-8");
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=user_info&cmd=send_sms" + "&res_id=" + resId
				+ "&user_id=" + userId + "&content=" + reserve_id
				+ "&moblie="+mobile+"&test=sampleco&copyRightId=2";
		return httpUtil.httpGet(url, params);

	}

	/**
	 * Paged order search with takeout_type, using cmd=search.
	 */
	public String serachCanOrderWithPager(String resId, String isAsc,
            String orderType, String orderBy, String status, int pageNo, String pageSize, String takeout_type) { 
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=search&res_id="+resId+"&order_type="+orderType+
                "&is_asc="+isAsc+"&order_by="+orderBy+"&status="+status+"&page_no="+ pageNo+"&page_size="+pageSize+
                "&takeout_type="+takeout_type + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Sets table_num on an order by id.
	 */
	public String submitTableNum(String id, String tableNum) {
		String url ="http://api.example:8082/app_api/api";
		HttpUtil httpUtil= new HttpUtil();
		String params = "Action=canorder&id="+id+
                "&table_num="+tableNum+"&cmd=update" + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	public String tableChange(String resId, String tableId, String status, String userId) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=cantablemanage&cmd=update"+"&res_id="+resId+
        "&test=sampleco&copyRightId=2"+"&table_id="+tableId+"&status="+status+
                  "&user_id=" + userId;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Up to 99 tables of one type and status, first page only.
	 */
	public String tableManage(String tableType, String status, String resId) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=cantablemanage&cmd=search&res_id="+resId+
        "&page_size="+99+"&page_no="+1+"&test=sampleco&copyRightId=2&table_type="+
        tableType+"&status="+status;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Same as the previous overload with a caller-set page number.
	 */
	public String tableManage(String tableType, String status, String resId, int pageNo) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=cantablemanage&cmd=search&res_id="+resId+
        "&page_size="+99+"&page_no="+pageNo+"&test=sampleco&copyRightId=2&table_type="+
                        tableType+"&status="+status;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Day-range count like analyze, but the start suffix is %200:00:00, which decodes to a space
	 * followed by 0:00:00. The end suffix matches analyze.
	 */
	public String takeandin(String resId, String startTime, String endTime, String xPage) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "test=sampleco&copyRightId=2&Action=candishesorder&test=sampleco&res_id="+resId+
                "&cmd=count&start_time="+startTime+"%200:00:00&end_time="+endTime+"%2023:59:59"+
                "&copyRightId=2";
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Sets order_type and check_type on an order within a restaurant.
	 */
	public String upDateCanOrderCheckType(String resId, String id,
			String orderType, String checkType) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=update"+"&id="+id+
                  "&res_id="+resId+"&order_type="+orderType+"&check_type="+ checkType
                    + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	public String upDateCanOrderType(int id, int resId, int orderType) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();

		String params = "Action=canorder&id="+id+
                "&res_id="+resId+"&order_type="+orderType+
                "&cmd=update&test=sampleco&copyRightId=2";

		return httpUtil.httpGet(url, params);
	}

	/**
	 * String overload that sets order_type using paramSuffix.
	 */
	public String upDateCanOrderType(String resId, String id, String orderType) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&cmd=update"+
                "&id="+id+
                "&res_id="+resId+"&order_type="+orderType+paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Logs the table number before building the query. contact is encoded and the other values are
	 * not.
	 */
	public String upDateCanOrderType(String resId, String id, String orderType,
			String checkType, String contact, String tableNum)
			throws UnsupportedEncodingException {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		Log.d("tga", "table_num2 = " + tableNum);
		String params = "Action=canorder&cmd=update"+
                "&id="+id+"&res_id="+resId+
                "&order_type="+orderType+"&check_type=" +
                checkType +
                "&contact=" +URLEncoder.encode(contact,"utf-8") +
                "&table_num=" +tableNum+paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Sets a restaurant's sms_number.
	 */
	public String upDateResSMS(String resId, String smsNumber) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canresinfo&cmd=update"+"&id="+resId
                         +"&sms_number="+smsNumber+"&test=sampleco&copyRightId=2";
		return httpUtil.httpGet(url, params);
	}

	public String updateApp() {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=appupdate&cmd=search"+paramSuffixCopy7;
		String s = httpUtil.httpGet(url, params);
		Log.e("ActionService", "http://api.example:8082/app_api/api?" + params);
		return s;
	}

	/**
	 * Changes a customer call's status, keyed by call_id.
	 */
	public String updateCallStatus(String id, String status) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canCustomerCall&cmd=update&call_id="+id+
       "&status="+status+paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * cmd=updateordertype keyed by order_id rather than a line id, with the acting user_id.
	 */
	public String updateDishOrderType(int resId, int orderId, int orderType, int userId) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=candishesorder&cmd=updateordertype"+
       "&res_id="+resId+"&order_id="+orderId+"&order_type="+orderType+"&user_id="+
                userId+paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Full dish update with recommend=1 and active_type=1 fixed. Nothing is encoded.
	 */
	public String updateDishes(String id, String dishName, String dishPrice,
			String dishIcon, String dishBtype, String resId, String discountPrice, String topOrder,
			String detailDrpt) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canmenuinfo&test=sampleco&discount_type=1&id="+id+
               "&dish_name="+dishName+"&dish_price="+dishPrice+
               "&res_id="+resId+"&cmd=update&copyRightId=2&dish_icon="+
                dishIcon+"&recommend=1&active_type=1&dish_btype="+
                dishBtype+"&discount_price="+discountPrice+ "&toporder="+topOrder
                       +"&detail_drpt="+detailDrpt;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Appends type_id and discount_type taken from the arguments to the same update.
	 */
	public String updateDishes(String id, String dishName, String dishPrice,
			String dishIcon, String dishBtype, String resId, String discountPrice, String topOrder,
			String detailDrpt, String typeId,int discountType) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canmenuinfo&test=sampleco&discount_type=1&id="+id+
               "&dish_name="+dishName+"&dish_price="+dishPrice+
               "&res_id="+resId+"&cmd=update&copyRightId=2&dish_icon="+
                dishIcon+"&recommend=1&active_type=1&dish_btype="+
                dishBtype+"&discount_price="+discountPrice+ "&toporder="+topOrder
                       +"&detail_drpt="+detailDrpt+"&type_id="+typeId+"&discount_type="+discountType;
		return httpUtil.httpGet(url, params);
	}

	// 修改单品的成分（原料），subDishes 为 "id,num;" 的列表
	public String updateSubDishes(String id, String resId, String subDishes) {
		// subDishes is sent unencoded. For example, components 3 and 5 with counts 1 and 2 travel
		// as 3,1;5,2; in the query.
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canmenuinfo&cmd=update&id="+id+
               "&res_id="+resId+"&subdishes="+subDishes+paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * 修改餐馆信息
	 */
	public String updateNewRes(String resId, String resName, String address,
            int districtId, String phone, int resBtype, String avgPrice, int discountType,
            String discountDetail, int creditDiscount, String discountDrpt, int acceptVip,
            String latitude, String longitude, String icon, String picture, int openType,
            int takeoutType, int recommend, String receiveAccount, int accountType,
            String resDrpt, String resStype) throws UnsupportedEncodingException {
		// Full restaurant update through apiUrl. resName, address and resDrpt are encoded, the
		// ints are written in decimal and the rest are sent as given.
		String url = apiUrl;
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canresinfo&cmd=update"+"&id="+resId+
                 "&res_name="+URLEncoder.encode(resName, "utf-8")  +
                 "&address="+URLEncoder.encode(address, "utf-8") +
                 "&district_id="+districtId+
                 "&phone="+phone+"&res_btype="+resBtype+"&avg_price="+avgPrice+
                 "&discount_type="+discountType+"&discount_detail="+discountDetail+
                 "&credit_discount="+creditDiscount+"&discount_drpt="+discountDrpt+
                 "&accept_vip="+acceptVip+"&Latitude="+latitude+"&Longitude="+longitude+
                 "&icon="+icon+"&picture="+picture+"&open_type="+openType+
                 "&takeout_type="+takeoutType+"&recommend="+recommend+"&receive_account="+receiveAccount+
                 "&account_type="+accountType+"&res_drpt="+URLEncoder.encode(resDrpt, "utf-8")+
                 "&res_stype="+resStype+ paramSuffixCopy2;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Sets order_type and member_id on an order, through apiUrl.
	 */
	public String updateOrderInfo(String orderId, String resId, String orderType,
			String memberId) {
		String url = apiUrl;
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=canorder&"+
                     "id="+orderId+
                     "&res_id="+resId+
                     "&order_type="+orderType +
                     "&member_id="+memberId+
                     "&cmd=update"+
                     paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Sets order type and check type with the acting user. The log entry is written after the
	 * response returns.
	 */
	public String updateOrderTypeAndCheckType(String id, int orderType, int checkType, String userId) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();

		String params = "Action=canorder&cmd=update"+"&id="+id+"&order_type="+orderType
                + "&check_type=" + checkType+ "&user_id=" + userId
                        + paramSuffix;
		Log.e("ActionService", "自动确认入厨-url：http://api.example:8082/app_api/api?" + params);
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Encodes with UTF-8 and rethrows the checked exception as IllegalStateException, so updatePwd
	 * declares no throws. updatePwd is its only caller, and a null value throws
	 * NullPointerException.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Both passwords pass through encodeParam, while userName is inserted as given.
	 */
	public String updatePwd(String orgPassword, String newPassword, String userName) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=user&&cmd=modPw"+"&username="+userName+"&orginPassword="+encodeParam(orgPassword)
                                  +"&newPassword="+encodeParam(newPassword) + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Sets only check_type on an order.
	 */
	public String updateState(String id, String checkType) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();

		String params = "Action=canorder&id=" + id + "&check_type="+checkType+
                                   "&cmd=update" + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Sets order_type and check_type together.
	 */
	public String updateState(String id, String orderType, String checkType) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();

		String params = "Action=canorder&id=" + id + "&order_type="
				+ orderType + "&check_type=" + checkType
				+ "&cmd=update" + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Also sets final_price, pay_type, pay_status and res_id. The ints are written in decimal.
	 */
	public String updateState(String id, String orderType, String checkType, String finalPrice,
                              int payType, int payStatus, String resId) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();

		String params = "Action=canorder&id=" + id + "&order_type="
				+ orderType + "&check_type=" + checkType
				+ "&final_price=" + finalPrice + "&pay_type=" + payType + "&pay_status=" + payStatus
				+ "&cmd=update&res_id=" + resId + paramSuffix;
		return httpUtil.httpGet(url, params);
	}

	/**
	 * Sends a usage record with act_string, IMEI and version under cmd=update. Nothing is encoded.
	 */
	public String upload(String actString, String imei, String version, String userId) {
		String url = "http://api.example:8082/app_api/api";
		HttpUtil httpUtil = new HttpUtil();
		String params = "Action=useractionstat"+ "&user_id="+userId+
              "&act_string="+actString+"&IMEI="+imei+
              "&version="+version+"&cmd=update" + paramSuffix;
		return httpUtil.httpGet(url, params);
	}
}
