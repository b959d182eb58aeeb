// Stand-in for the shop's backend (the server behind http://api.example:8082/app_api/api), which
// cannot be had here: it keeps what the app sends in memory and answers from it.
package stubserver;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * The data side of the stand-in server: a table per Action (rows are maps of strings with a string
 * id), generic add/update/delete/get/search on them, and the few commands that compute their answer
 * (login, reg, counts, sums...). One lock: every call is synchronized.
 */
class Backend {

	/** How one Action's rows look: reply list key, keys renamed on the way in, defaults. */
	static class Kind {
		String list;
		String time = "create_time";
		String created = "create_time";
		String updated = "update_time";
		final Map<String, String[]> alias = new HashMap<String, String[]>();
		final Map<String, String> defaults = new LinkedHashMap<String, String>();
		String[] keys;

		Kind times(String time, String created, String updated) {
			this.time = time;
			this.created = created;
			this.updated = updated;
			return this;
		}

		Kind keys(String... keys) {
			this.keys = keys;
			return this;
		}
	}

	private static final Map<String, Kind> KINDS = new HashMap<String, Kind>();

	private static Kind def(String action, String list, String aliases, String defaults) {
		Kind k = new Kind();
		k.list = list;
		for (String a : aliases.split(" ")) {
			if (a.length() > 0) {
				String[] ab = a.split(">");
				k.alias.put(ab[0], ab[1].split("\\+"));
			}
		}
		for (String d : defaults.split(" ")) {
			if (d.length() > 0) {
				k.defaults.put(d.substring(0, d.indexOf('=')), d.substring(d.indexOf('=') + 1));
			}
		}
		KINDS.put(action, k);
		return k;
	}

	static {
		def("user", "user_info_list", "",
				"user_type=0 nick_name= bbs_nick_name= avatar= sex=0 age=0 jid= mobile= email= service_res_id=0");
		def("canresinfo", "can_resinfo_list",
				"phone>telephone Latitude>latitude Longitude>longitude admin_user_id>admin_userid password>drawpw recommend>recommend+recommond",
				"res_name= address= district_id=0 telephone= res_btype=0 res_stype=0 res_link= avg_price=0 score=0 toporder=0 distance=0"
						+ " accept_vip=0 discount_type=0 discount_detail= credit_discount=0 discount_drpt= recommond=0 icon= picture= code_pic="
						+ " longitude=0 latitude=0 admin_userid=0 open_type=0 corporate_type=0 takeout_type=0 account_type=0 receive_account="
						+ " province= city= res_drpt= drawpw=");
		def("canorder", "can_order_list",
				"phone>telephone total_price>total_money final_price>pay_money pay_type>payway updatetime>update_time",
				"res_id=0 user_id=0 person_num=0 table_type=0 table_num=0 queue_num=0 telephone= contact= remark= order_type=0 check_type=0"
						+ " check_time= status=0 takeout_type=0 pay_status=0 total_money=0 pay_money=0 takeout_address= payway=0 member_id=0")
				.times("order_time", "order_time", "update_time");
		def("candishesorder", "can_dishesorder_list", "final_price>final_price+final_prcie createtime>create_time",
				"res_id=0 user_id=0 order_id=0 dishes= person_num=0 avg_price=0 total_price=0 discount_price=0 final_price=0 final_prcie=0"
						+ " pre_pay=0 order_type=0 print_type=0 remark= table_num=0 count_type=0");
		def("cantablemanage", "table_manage_list", "manage_id>id user_id>operator_id",
				"res_id=0 table_id= table_type=0 table_name= person_nums=0 create_id=0 operator_id=0 status=0").keys("res_id", "table_id");
		def("canmenuinfo", "can_menuinfo_list", "type_id>type_id+typeid",
				"res_id=0 dish_name= dish_price=0 discount_price=0 discount_type=0 detail_drpt= dish_btype= dish_stype= dish_icon= picture="
						+ " code_pic= active_type=1 stock_num=0 pre_price=0 score=0 recommend=0 toporder=0 type=0 typeid=0 code= barcode="
						+ " costprice=0 unit= subdishes=")
				.times("createtime", "createtime", "updatetime");
		// dish categories: the *_menu_type commands of Action=canmenuinfo
		def("canmenutype", "can_menu_type_list", "btype>btype_name", "btype_name= toporder=0 type=0 status=0");
		def("canrecdetail", "receive_detail_list", "",
				"res_id=0 order_id=0 money=0 pay_account= receive_account= pay_type=0 receive_type=0 pay_status=0 failed_reason= member_id=0"
						+ " trade_type=0 status=0 user_id=0")
				.times("finish_time", "finish_time", "update_time");
		def("canResMember", "can_res_member_list",
				"name>member_name sex>member_sex type>member_type discount>member_discount birthday>member_birthday level>member_level"
						+ " balance>member_balance credit>member_credits phone>member_phone mobile>member_phone password>member_password"
						+ " rec_date>member_rec_date cus_money>member_cus_money operator_id>member_operator_id res_id>res_id+member_res_id"
						+ " status>member_status age>member_age create_time>member_create_time update_time>member_update_time",
				"member_code=0 member_name= member_sex=0 member_type=0 member_discount=0 member_birthday= member_age=0 member_level=0"
						+ " member_balance=0 member_cus_money=0 member_credits=0 member_phone= member_password= member_operator_id=0"
						+ " member_res_id=0 member_rec_date= member_status=0 id_no=")
				.times("member_create_time", "member_create_time", "member_update_time");
		def("canResMemberRecharge", "can_res_member_recharge_list", "", "member_id=0 money=0 status=0");
		def("usercreditlog", "user_credit_log_list", "", "");
		def("canstaff", "can_staff_list", "time>service_time",
				"code= type=3 name= sex=0 id_no= service_time= user_id=0 operator_id=0 mobile= status=0");
		def("canCustomerCall", "customer_call_list", "call_id>id",
				"user_id=0 table_type=0 table_num=0 call_content= call_nums=1 call_type=0 waiter= confirm_time= status=0");
		def("candishcomment", "dish_comment_list", "", "user_id=0 comment= score=0 picture=");
		def("canrescomment", "res_comment_list", "", "");
		def("canresvip", "can_res_vip_list", "", "");
		// membership cards (VipManage and its screens)
		def("canResVip", "can_res_vip_list",
				"mobile>phoneNumber card_no>vipNumber card_type>cardType vip_level>vipLevel valid_date>validDate", "");
		def("locationCity", "location_city_list", "", "");
		def("candistrict", "can_district_list", "", "province= city= district= township=");
		def("appupdate", "app_update_list", "", "");
		def("feedback", "feedback_list", "", "");
		def("userNotice", "user_notice_list", "", "");
		def("user_info", "sms_list", "", "");
		def("useractionstat", "user_action_stat_list", "", "").keys("user_id");
		// stock in/out records (see stubs/README.md for the requests common/StockApi sends)
		def("candishecount", "can_dishecount_list", "",
				"dish_id= dish_name= dishtype_name= unit= cost_price=0 dish_price=0 count_num=0 count_money=0 operatorid= orderid= remark=")
				.times("count_date", "count_date", null);
		def("meituanquan", "meituan_quan_list", "coupon_code>couponCode dealTitle>dealTitle+dealTittle",
				"couponCode= dealTitle= dealTittle= dealValue=0 couponBuyPrice=0 couponEndTime= couponStatusDesc=未使用 couponCancelStatus=0"
						+ " couponUseTime= pzh= cardNo=")
				.times("couponUseTime", "create_time", "update_time");
		// 记账 bills, Action=canaccount (its command comes as type)
		def("canaccount", "can_account_list", "user_id_min>user_id", "item_id=0 user_id=0 date= money=0 remark=")
				.times("create_date", "create_date", null);
		// the shop's dishes and categories on the takeaway platform (Action=meituan), by store_id and local id
		def("meituan_dish", "dish_list", "", "e_dish_code=").keys("store_id", "local_id");
		def("meituan_dish_type", "dish_type_list", "", "").keys("store_id", "local_id");
		def("meituan_store", "store_list", "", "").keys("store_id");
	}

	/** Parameters that steer a request and are neither stored nor used as filters. */
	private static final List<String> CONTROL = java.util.Arrays.asList("Action", "cmd", "test", "copyRightId", "page_no",
			"page_size", "order_by", "is_asc", "start_time", "end_time", "order_type_max", "statisticType", "start_month",
			"end_month");
	/** Text keys that a search matches by "contains" rather than equality. */
	private static final List<String> CONTAINS = java.util.Arrays.asList("name", "contact", "res_name", "dish_name",
			"member_name", "member_phone", "telephone", "mobile");

	final Map<String, List<Map<String, String>>> tables = new HashMap<String, List<Map<String, String>>>();
	final Map<String, Integer> lastIds = new HashMap<String, Integer>();
	/** verify codes "sent by SMS", by user name (the stand-in prints them instead) */
	final Map<String, String> codes = new HashMap<String, String>();
	/** uploaded files by uuid */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Random random = new Random();

	/** Clears everything and loads the seed file (system property stubserver.seed, else stubs/seed.json). */
	synchronized void reset() {
		tables.clear();
		lastIds.clear();
		codes.clear();
		files.clear();
		File seed = new File(System.getProperty("stubserver.seed", "stubs/seed.json"));
		if (!seed.isFile()) {
			System.err.println("stubserver: no seed file " + seed.getAbsolutePath());
			return;
		}
		try {
			JSONObject all = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), Charset.forName("UTF-8")), Feature.OrderedField);
			for (String action : all.keySet()) {
				for (Object o : all.getJSONArray(action)) {
					Map<String, String> row = new LinkedHashMap<String, String>(kind(action).defaults);
					for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) {
						row.put(e.getKey(), String.valueOf(e.getValue()));
					}
					rows(action).add(row);
					lastIds.put(action, Math.max(num(row.get("id")), lastIds.containsKey(action) ? lastIds.get(action) : 0));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("stubserver: bad seed file " + seed, e);
		}
	}

	// ------------------------------------------------------------------ dispatch

	synchronized String handle(Map<String, String> p) {
		String action = p.get("Action");
		String cmd = p.containsKey("cmd") ? p.get("cmd") : "";
		Map<String, Object> r;
		if (action == null) {
			r = fail(1, "缺少Action参数");
		} else if (action.equals("user")) {
			r = user(cmd, p);
		} else if (action.equals("canmenuinfo") && cmd.endsWith("_menu_type")) {
			r = menuType(cmd, p);
		} else if (action.equals("canresinfo") && cmd.equals("getRestId")) {
			r = restIds(p.get("user_id"));
		} else if (action.equals("canresinfo") && cmd.equals("getcash")) {
			r = cash(p.get("id"));
		} else if (action.equals("canorder") && cmd.equals("get_queue_num")) {
			r = queueNum(p.get("id"));
		} else if (action.equals("candishesorder") && (cmd.equals("count") || cmd.equals("monthcount"))) {
			r = orderCount(p, cmd.equals("monthcount"));
		} else if (action.equals("candishesorder") && cmd.startsWith("dishcount")) {
			r = dishCount(p);
		} else if (action.equals("candishesorder") && cmd.equals("updateordertype")) {
			r = ok("修改成功");
			for (Map<String, String> row : rows("candishesorder")) {
				if (row.get("order_id").equals(p.get("order_id"))) {
					row.put("order_type", p.get("order_type"));
					row.put("update_time", now());
				}
			}
		} else if (action.equals("candishecount") && cmd.equals("add")) {
			r = stockMove(p);
		} else if (action.equals("candishecount") && cmd.equals("count")) {
			r = stockCount(p);
		} else if (action.equals("meituanquan") && java.util.Arrays.asList("prepare", "consume", "cancel", "search").contains(cmd)) {
			r = quan(cmd, p);
		} else if (action.equals("meituan")) {
			r = meituan(cmd, p);
		} else if (action.equals("canResVip") && cmd.equals("update") && "1".equals(p.get("status"))) {
			r = generic(action, "delete", p); // status 1 deletes the card
		} else if (action.equals("canaccount") && cmd.isEmpty()) {
			r = account(p);
		} else if (action.equals("candistrict") && cmd.equals("getdistrictbycity") && p.containsKey("province")
				&& !p.get("province").matches("[0-9]*")) {
			r = districtsOfCity(p);
		} else if (action.equals("candistrict") && (cmd.equals("getdistrictbycity") || cmd.equals("searchtownship"))) {
			r = ok("查询成功");
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (Map<String, String> row : search(action, p)) {
				if (row.get("township").isEmpty() == cmd.equals("getdistrictbycity")) {
					list.add(row);
				}
			}
			r.put(kind(action).list, list);
		} else {
			r = generic(action, cmd, p);
		}
		r.put("result-code", r.get("result_flag"));
		return reply(r);
	}

	static String reply(Map<String, Object> r) {
		Map<String, Object> top = new LinkedHashMap<String, Object>();
		top.put("Response", r);
		return JSON.toJSONString(top, SerializerFeature.DisableCircularReferenceDetect);
	}

	private Map<String, Object> generic(String action, String cmd, Map<String, String> p) {
		Kind k = kind(action);
		if (cmd.equals("add") || cmd.equals("send_sms")) {
			if (k.keys != null && !find(action, fields(k, p)).isEmpty()) {
				return noId(fail(1, "桌号已存在"));
			}
			Map<String, String> row = add(action, p);
			if (action.equals("candishesorder")) {
				retotal(row.get("order_id"));
			}
			Map<String, Object> r = ok("添加成功");
			r.put("id", row.get("id"));
			return r;
		}
		if (cmd.equals("update") || cmd.equals("delete")) {
			List<Map<String, String>> hit = find(action, fields(k, p));
			if (hit.isEmpty() && action.equals("useractionstat")) {
				hit.add(add(action, p));
			}
			if (hit.isEmpty()) {
				return noId(fail(1, "记录不存在"));
			}
			for (Map<String, String> row : hit) {
				if (cmd.equals("delete")) {
					rows(action).remove(row);
				} else {
					update(action, row, p);
				}
				if (action.equals("candishesorder")) {
					retotal(row.get("order_id"));
				}
			}
			Map<String, Object> r = ok(cmd.equals("delete") ? "删除成功" : "修改成功");
			r.put("id", hit.get(0).get("id"));
			return r;
		}
		if (cmd.equals("search") || cmd.equals("searchnew") || cmd.equals("get") || cmd.equals("default")
				|| cmd.equals("getMemberById") || cmd.equals("searchtimeslice")) {
			List<Map<String, String>> list = search(action, p);
			// canresvip answers "is a VIP" through the flag
			Map<String, Object> r = action.equals("canresvip") && list.isEmpty() ? fail(1, "没有找到相关记录")
					: ok(list.isEmpty() ? "没有找到相关记录" : "查询成功");
			List<Map<String, String>> out = new ArrayList<Map<String, String>>();
			for (Map<String, String> row : list) {
				out.add(out(action, row));
			}
			r.put(k.list, out);
			return r;
		}
		return fail(1, "不支持的cmd: " + cmd);
	}

	// ------------------------------------------------------------------ generic table work

	static Kind kind(String action) {
		Kind k = KINDS.get(action);
		if (k == null) {
			k = def(action, action + "_list", "", "");
		}
		return k;
	}

	List<Map<String, String>> rows(String action) {
		List<Map<String, String>> list = tables.get(action);
		if (list == null) {
			list = new ArrayList<Map<String, String>>();
			tables.put(action, list);
		}
		return list;
	}

	Map<String, String> byId(String action, String id) {
		for (Map<String, String> row : rows(action)) {
			if (row.get("id").equals(id)) {
				return row;
			}
		}
		return null;
	}

	/** The parameters as stored keys: control parameters dropped, aliases applied. */
	static Map<String, String> fields(Kind k, Map<String, String> p) {
		Map<String, String> f = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> e : p.entrySet()) {
			if (CONTROL.contains(e.getKey())) {
				continue;
			}
			String[] to = k.alias.get(e.getKey());
			for (String key : to != null ? to : new String[] { e.getKey() }) {
				f.put(key, e.getValue());
			}
		}
		return f;
	}

	Map<String, String> add(String action, Map<String, String> p) {
		Kind k = kind(action);
		int id = (lastIds.containsKey(action) ? lastIds.get(action) : 0) + 1;
		lastIds.put(action, id);
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("id", String.valueOf(id));
		row.putAll(k.defaults);
		if (k.created != null) {
			row.put(k.created, now());
		}
		update(action, row, p);
		if (action.equals("canorder")) {
			row.put("order_cid", day(row.get("order_time")).replace("-", "") + String.format("%04d", id));
		} else if (action.equals("cantablemanage")) {
			row.put("create_id", row.get("operator_id"));
		} else if (action.equals("canCustomerCall")) {
			row.put("call_id", row.get("id"));
		}
		rows(action).add(row);
		return row;
	}

	/** Writes the parameters into a row; an empty value never replaces a non-empty default. */
	void update(String action, Map<String, String> row, Map<String, String> p) {
		Kind k = kind(action);
		for (Map.Entry<String, String> e : fields(k, p).entrySet()) {
			String key = e.getKey();
			String v = e.getValue();
			if (key.equals("id") || (v.isEmpty() && !k.defaults.getOrDefault(key, "").isEmpty())
					|| (v.isEmpty() && key.equals(k.created))) {
				continue;
			}
			row.put(key, key.equals("dishes") ? expandDishes(v) : v);
		}
		if (k.updated != null) {
			row.put(k.updated, now());
		}
	}

	/** Rows named by id (or by the Action's key columns when no id is sent). */
	List<Map<String, String>> find(String action, Map<String, String> f) {
		Kind k = kind(action);
		List<Map<String, String>> hit = new ArrayList<Map<String, String>>();
		if (f.containsKey("id")) {
			Map<String, String> row = byId(action, f.get("id"));
			if (row != null) {
				hit.add(row);
			}
		} else if (k.keys != null) {
			for (Map<String, String> row : rows(action)) {
				boolean all = true;
				for (String key : k.keys) {
					all &= f.containsKey(key) && f.get(key).equals(row.get(key));
				}
				if (all) {
					hit.add(row);
				}
			}
		}
		return hit;
	}

	/** Rows matching the parameters that name stored keys, within start_time..end_time, sorted and paged. */
	List<Map<String, String>> search(String action, Map<String, String> p) {
		final Kind k = kind(action);
		Map<String, String> f = fields(k, p);
		String from = norm(p.get("start_time"), false);
		String to = norm(p.get("end_time"), true);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows(action)) {
			boolean match = true;
			for (Map.Entry<String, String> e : f.entrySet()) {
				String key = e.getKey();
				String v = e.getValue();
				String have = row.containsKey(key) ? row.get(key) : "";
				if (v.isEmpty() || key.equals("latitude") || key.equals("longitude") || key.equals("dish_btype") && v.equals("全部")) {
					continue;
				}
				if (action.equals("canorder") && key.equals("id")) {
					// an order number is its id or its order_cid; sent with contact, either may match
					boolean byId = v.equals(have) || v.equals(row.get("order_cid"));
					match &= byId || (f.containsKey("contact") && row.get("contact").contains(f.get("contact")));
				} else if (action.equals("canorder") && key.equals("contact") && f.containsKey("id")) {
					continue;
				} else {
					match &= CONTAINS.contains(key) ? have.contains(v) : have.equals(v);
				}
			}
			if (p.containsKey("order_type_max") && !p.get("order_type_max").isEmpty()) {
				match &= num(row.get("order_type")) < num(p.get("order_type_max"));
			}
			String t = norm(row.get(k.time), false);
			if (from != null && (t == null || t.compareTo(from) < 0) || to != null && (t == null || t.compareTo(to) > 0)) {
				match = false;
			}
			if (match) {
				list.add(row);
			}
		}
		return page(list, p);
	}

	/** Sorts by order_by (is_asc, default ascending; default key id) and cuts page page_no of page_size. */
	static List<Map<String, String>> page(List<Map<String, String>> list, Map<String, String> p) {
		String by = p.containsKey("order_by") && !p.get("order_by").isEmpty() ? p.get("order_by") : "id";
		final String want = by.replace("_", "").toLowerCase(Locale.US);
		final boolean asc = !"false".equals(p.get("is_asc"));
		Collections.sort(list, new Comparator<Map<String, String>>() {
			public int compare(Map<String, String> a, Map<String, String> b) {
				String x = sortValue(a, want);
				String y = sortValue(b, want);
				int c;
				try {
					c = Double.compare(Double.parseDouble(x), Double.parseDouble(y));
				} catch (NumberFormatException e) {
					c = x.compareTo(y);
				}
				if (c == 0) {
					c = Integer.compare(num(a.get("id")), num(b.get("id")));
				}
				return asc ? c : -c;
			}
		});
		int size = num(p.get("page_size"));
		if (size <= 0) {
			return list;
		}
		int from = Math.max(num(p.get("page_no")) - 1, 0) * size;
		return new ArrayList<Map<String, String>>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
	}

	/** orderTime, updateTime, createtime... name update_time, order_time, member_create_time... */
	private static String sortValue(Map<String, String> row, String want) {
		String found = "";
		for (Map.Entry<String, String> e : row.entrySet()) {
			String key = e.getKey().replace("_", "").toLowerCase(Locale.US);
			if (key.equals(want)) {
				return e.getValue();
			}
			if (key.endsWith(want)) {
				found = e.getValue();
			}
		}
		return found;
	}

	/** A row as sent back: with the fields computed from other tables, without the password. */
	Map<String, String> out(String action, Map<String, String> row) {
		Map<String, String> o = new LinkedHashMap<String, String>(row);
		if (action.equals("canorder")) {
			Map<String, String> rest = byId("canresinfo", row.get("res_id"));
			o.put("res_name", rest != null ? rest.get("res_name") : "");
		} else if (action.equals("user") || action.equals("canResVip")) {
			o.remove("password");
		} else if (action.equals("meituanquan")) {
			o.put("message", row.get("couponStatusDesc"));
		}
		return o;
	}

	// ------------------------------------------------------------------ orders and dishes

	/** "id,num;id,num" as the app reads it back: "id,num,name,price,discount_price,discount_type;...". */
	String expandDishes(String dishes) {
		StringBuilder sb = new StringBuilder();
		for (String entry : dishes.split(";")) {
			String[] f = entry.split(",");
			Map<String, String> dish = f.length == 2 ? byId("canmenuinfo", f[0].trim()) : null;
			if (dish != null) {
				entry = f[0].trim() + "," + f[1].trim() + "," + dish.get("dish_name") + "," + dish.get("dish_price") + ","
						+ dish.get("discount_price") + "," + dish.get("discount_type");
			}
			if (entry.trim().length() > 0) {
				sb.append(sb.length() > 0 ? ";" : "").append(entry);
			}
		}
		return sb.toString();
	}

	/** An order's total_money follows the dish orders booked on it. */
	void retotal(String orderId) {
		Map<String, String> order = byId("canorder", orderId);
		if (order == null) {
			return;
		}
		double sum = 0;
		for (Map<String, String> row : rows("candishesorder")) {
			if (row.get("order_id").equals(orderId)) {
				sum += dbl(row.get("total_price"));
			}
		}
		order.put("total_money", money(sum));
	}

	private Map<String, Object> queueNum(String id) {
		Map<String, String> order = byId("canorder", id);
		if (order == null) {
			Map<String, Object> r = fail(1, "订单不存在");
			r.put("queue_num", "0");
			return r;
		}
		int n = 0;
		for (Map<String, String> row : rows("canorder")) {
			if (row.get("res_id").equals(order.get("res_id")) && day(row.get("order_time")).equals(day(order.get("order_time")))
					&& num(row.get("id")) <= num(id)) {
				n++;
			}
		}
		order.put("queue_num", String.valueOf(n));
		Map<String, Object> r = ok("查询成功");
		r.put("queue_num", String.valueOf(n));
		return r;
	}

	/** cmd=count: one record per day with orders (a single day always gets one); monthcount: one per month. */
	private Map<String, Object> orderCount(Map<String, String> p, boolean byMonth) {
		Map<String, Map<String, String>> groups = new LinkedHashMap<String, Map<String, String>>();
		String from;
		String to;
		if (byMonth) {
			int year = Calendar.getInstance().get(Calendar.YEAR);
			int m1 = Math.max(num(p.get("start_month")), 1);
			int m2 = Math.min(Math.max(num(p.get("end_month")), m1), 12);
			for (int m = m1; m <= m2; m++) {
				String month = String.format("%04d-%02d", year, m);
				groups.put(month, stats(month + "-01", month));
			}
			from = String.format("%04d-%02d-01 00:00:00", year, m1);
			to = String.format("%04d-%02d-31 23:59:59", year, m2);
		} else {
			from = norm(p.get("start_time"), false);
			to = norm(p.get("end_time"), true);
			if (from == null) {
				from = now().substring(0, 10) + " 00:00:00";
			}
			if (to == null) {
				to = from.substring(0, 10) + " 23:59:59";
			}
			if (from.substring(0, 10).equals(to.substring(0, 10))) {
				groups.put(from.substring(0, 10), stats(from.substring(0, 10), from.substring(0, 7)));
			}
		}
		for (Map<String, String> o : rows("canorder")) {
			String t = norm(o.get("order_time"), false);
			if (!o.get("res_id").equals(p.get("res_id")) || t == null || t.compareTo(from) < 0 || t.compareTo(to) > 0) {
				continue;
			}
			String group = byMonth ? t.substring(0, 7) : t.substring(0, 10);
			Map<String, String> s = groups.get(group);
			if (s == null) {
				s = stats(group, t.substring(0, 7));
				groups.put(group, s);
			}
			boolean live = o.get("status").equals("0");
			boolean done = live && o.get("order_type").equals("4");
			boolean takeout = o.get("takeout_type").equals("1");
			inc(s, "order_num_total", 1);
			inc(s, "order_num_check", live && o.get("check_type").equals("1") ? 1 : 0);
			inc(s, "order_num_finish", done ? 1 : 0);
			inc(s, "order_num_cancel", live ? 0 : 1);
			inc(s, "order_num_takeout", live && takeout ? 1 : 0);
			inc(s, "person_num_total", live ? num(o.get("person_num")) : 0);
			inc(s, "total_price", done ? dbl(o.get("total_money")) : 0);
			inc(s, "takeout_total_price", done && takeout ? dbl(o.get("total_money")) : 0);
		}
		List<Map<String, String>> list = new ArrayList<Map<String, String>>(groups.values());
		Collections.sort(list, new Comparator<Map<String, String>>() {
			public int compare(Map<String, String> a, Map<String, String> b) {
				return a.get("date").compareTo(b.get("date"));
			}
		});
		Map<String, Object> r = ok(list.isEmpty() ? "没有找到相关记录" : "查询成功");
		r.put("can_dishesorder_list", list);
		return r;
	}

	private static Map<String, String> stats(String date, String month) {
		Map<String, String> s = new LinkedHashMap<String, String>();
		s.put("date", date);
		// the month's number ("3"): the turnover receipt prints it after the year
		s.put("month", String.valueOf(Integer.parseInt(month.substring(5))));
		for (String key : "order_num_total order_num_check order_num_finish order_num_cancel order_num_takeout person_num_total".split(" ")) {
			s.put(key, "0");
		}
		s.put("total_price", "0.00");
		s.put("takeout_total_price", "0.00");
		return s;
	}

	private static void inc(Map<String, String> s, String key, double by) {
		double v = dbl(s.get(key)) + by;
		s.put(key, key.endsWith("price") ? money(v) : String.valueOf((long) v));
	}

	/**
	 * Sales per dish from the dish orders in start_time..end_time: count_type 1 counts the returns
	 * (records booked with count_type=1), otherwise sales net of returns.
	 */
	private Map<String, Object> dishCount(Map<String, String> p) {
		boolean returns = "1".equals(p.get("count_type"));
		String from = norm(p.get("start_time"), false);
		String to = norm(p.get("end_time"), true);
		Map<String, Map<String, String>> per = new LinkedHashMap<String, Map<String, String>>();
		for (Map<String, String> o : rows("candishesorder")) {
			String t = norm(o.get("create_time"), false);
			if (!o.get("res_id").equals(p.get("res_id")) || (returns && !o.get("count_type").equals("1"))
					|| from != null && (t == null || t.compareTo(from) < 0) || to != null && (t == null || t.compareTo(to) > 0)) {
				continue;
			}
			for (String entry : o.get("dishes").split(";")) {
				String[] f = entry.split(",");
				if (f.length < 6) {
					continue;
				}
				Map<String, String> dish = byId("canmenuinfo", f[0]);
				String btype = dish != null ? dish.get("dish_btype") : "";
				String want = p.containsKey("dish_btype") ? p.get("dish_btype") : "";
				if (!want.isEmpty() && !want.equals(btype) && !(dish != null && want.equals(dish.get("typeid")))) {
					continue;
				}
				Map<String, String> c = per.get(f[0]);
				if (c == null) {
					c = new LinkedHashMap<String, String>();
					c.put("id", f[0]);
					c.put("dish_id", f[0]);
					c.put("dish_name", f.length == 7 ? f[3] : f[2]);
					c.put("res_id", o.get("res_id"));
					c.put("count_date", "");
					c.put("count_num", "0");
					c.put("count_money", "0.00");
					c.put("dish_type", btype);
					c.put("dishtype_name", btype);
					per.put(f[0], c);
				}
				int n = num(f[1]);
				double price = dbl(f[f.length == 7 ? 4 : 3]);
				inc(c, "count_num", returns ? Math.abs(n) : n);
				c.put("count_money", money(dbl(c.get("count_money")) + (returns ? Math.abs(n) : n) * price));
				if (t != null && t.compareTo(c.get("count_date")) > 0) {
					c.put("count_date", t.substring(0, 10));
				}
			}
		}
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> c : per.values()) {
			if (num(c.get("count_num")) != 0) {
				list.add(c);
			}
		}
		Map<String, Object> r = ok(list.isEmpty() ? "没有找到相关记录" : "查询成功");
		r.put("can_dishecount_list", page(list, p));
		return r;
	}

	/** candishecount add: a stock movement of count_num (signed) on the dish dish_id; money = count × its cost price. */
	private Map<String, Object> stockMove(Map<String, String> p) {
		Map<String, String> dish = byId("canmenuinfo", p.containsKey("dish_id") ? p.get("dish_id") : "");
		if (dish == null) {
			return noId(fail(1, "没有此菜品"));
		}
		int n = num(p.get("count_num"));
		dish.put("stock_num", String.valueOf(num(dish.get("stock_num")) + n));
		Map<String, String> rec = add("candishecount", p);
		rec.put("dish_name", dish.get("dish_name"));
		rec.put("dishtype_name", dish.get("dish_btype"));
		rec.put("unit", dish.get("unit"));
		rec.put("cost_price", dish.get("costprice"));
		rec.put("dish_price", dish.get("dish_price"));
		rec.put("count_money", money(n * dbl(dish.get("costprice"))));
		Map<String, Object> r = ok("更新成功");
		r.put("id", rec.get("id"));
		return r;
	}

	/** candishecount count: the stock moves in start_time..end_time summed per dish. */
	private Map<String, Object> stockCount(Map<String, String> p) {
		Map<String, Map<String, String>> per = new LinkedHashMap<String, Map<String, String>>();
		for (Map<String, String> rec : search("candishecount", p)) {
			Map<String, String> c = per.get(rec.get("dish_id"));
			if (c == null) {
				c = new LinkedHashMap<String, String>();
				for (String key : "dish_id res_id dish_name dishtype_name unit cost_price dish_price".split(" ")) {
					c.put(key, rec.get(key));
				}
				c.put("id", rec.get("dish_id"));
				c.put("count_num", "0");
				c.put("count_money", "0.00");
				per.put(rec.get("dish_id"), c);
			}
			inc(c, "count_num", num(rec.get("count_num")));
			c.put("count_money", money(dbl(c.get("count_money")) + dbl(rec.get("count_money"))));
		}
		List<Map<String, String>> list = new ArrayList<Map<String, String>>(per.values());
		Map<String, Object> r = ok(list.isEmpty() ? "没有找到相关记录" : "查询成功");
		r.put("can_dishecount_list", list);
		return r;
	}

	/** meituanquan by coupon_code: prepare shows an unused one (without a code, all the shop's unused ones), consume marks it used, cancel reverses that; search lists the used ones by date. */
	private Map<String, Object> quan(String cmd, Map<String, String> p) {
		if (cmd.equals("search")) {
			Map<String, String> q = new LinkedHashMap<String, String>(p);
			q.put("start_time", q.containsKey("date") ? q.remove("date") : "");
			q.put("end_time", q.get("start_time"));
			q.put("page_no", String.valueOf(num(p.get("page_no")) + 1)); // the coupon screen counts pages from 0
			return generic("meituanquan", "search", q);
		}
		Map<String, String> f = new LinkedHashMap<String, String>();
		f.put("res_id", p.containsKey("res_id") ? p.get("res_id") : "");
		f.put("coupon_code", String.valueOf(p.get("coupon_code")));
		List<Map<String, String>> hit = search("meituanquan", f);
		if (cmd.equals("prepare") && f.get("coupon_code").isEmpty()) {
			// no code: the shop's coupons not used yet
			List<Map<String, String>> unused = new ArrayList<Map<String, String>>();
			for (Map<String, String> row : hit) {
				if (!row.get("couponCancelStatus").equals("1")) {
					unused.add(out("meituanquan", row));
				}
			}
			Map<String, Object> r = unused.isEmpty() ? fail(1, "没有可用的美团券") : ok("查询成功");
			r.put("meituan_quan_list", unused);
			return r;
		}
		if (hit.isEmpty()) {
			return fail(1, "券码不存在");
		}
		Map<String, String> quan = hit.get(0);
		boolean used = quan.get("couponCancelStatus").equals("1");
		if (cmd.equals("prepare") && !used) {
			Map<String, Object> r = ok("查询成功");
			r.put("meituan_quan_list", Collections.singletonList(out("meituanquan", quan)));
			return r;
		}
		if (cmd.equals("consume") != used && !cmd.equals("prepare")) {
			boolean use = cmd.equals("consume");
			quan.put("couponStatusDesc", use ? "已使用" : "未使用");
			quan.put("couponCancelStatus", use ? "1" : "0");
			quan.put("couponUseTime", use ? now() : "");
			quan.put("pzh", use && p.containsKey("order_id") ? p.get("order_id") : "");
			quan.put("update_time", now());
			return ok(use ? "验券成功" : "撤销成功");
		}
		return fail(1, used ? "该券已使用" : "该券未使用");
	}

	/** canaccount, type 3 search (user_id in user_id_min..user_id_max), 4 add, 5 update, 6 delete. */
	private Map<String, Object> account(Map<String, String> p) {
		int type = num(p.get("type"));
		Map<String, String> q = new LinkedHashMap<String, String>(p);
		q.remove("type");
		if (type >= 4 && type <= 6) {
			q.remove("user_id_max");
			return generic("canaccount", new String[] { "add", "update", "delete" }[type - 4], q);
		}
		if (type != 3) {
			return fail(1, "不支持的type: " + type);
		}
		int min = num(q.remove("user_id_min"));
		int max = num(q.remove("user_id_max"));
		q.remove("id");
		q.remove("page_size");
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : search("canaccount", q)) {
			if (num(row.get("user_id")) >= min && num(row.get("user_id")) <= max) {
				list.add(row);
			}
		}
		Map<String, Object> r = ok(list.isEmpty() ? "没有找到相关记录" : "查询成功");
		r.put("can_account_list", page(list, p));
		return r;
	}

	/**
	 * Action=meituan: upload/update copies the shop's own dishes or categories to the store, the rest reads them back;
	 * map_dish sets e_dish_code; open_type/open_time are kept on the store's row; search_order lists the takeaway orders.
	 */
	private Map<String, Object> meituan(String cmd, Map<String, String> p) {
		if (cmd.startsWith("open_")) {
			List<Map<String, String>> hit = find("meituan_store", fields(kind("meituan_store"), p));
			if (hit.isEmpty()) {
				add("meituan_store", p);
			} else {
				update("meituan_store", hit.get(0), p);
			}
			return ok("修改成功");
		}
		if (cmd.equals("search_order")) {
			// the takeaway orders are the stored orders with takeout_type 1
			Map<String, String> q = new LinkedHashMap<String, String>();
			for (String key : "res_id start_time end_time page_no page_size".split(" ")) {
				if (p.containsKey(key)) {
					q.put(key, p.get(key));
				}
			}
			q.put("takeout_type", "1");
			return generic("canorder", "search", q);
		}
		String table = cmd.endsWith("_type") ? "meituan_dish_type" : "meituan_dish";
		if (cmd.startsWith("upload") || cmd.startsWith("update")) {
			int n = 0;
			for (Map<String, String> local : rows(table.endsWith("_type") ? "canmenutype" : "canmenuinfo")) {
				if (String.valueOf(local.get("res_id")).equals(p.get("res_id"))) {
					Map<String, String> f = new LinkedHashMap<String, String>(local);
					f.put("local_id", f.remove("id"));
					f.put("store_id", p.containsKey("store_id") ? p.get("store_id") : "");
					List<Map<String, String>> hit = find(table, f);
					if (hit.isEmpty()) {
						add(table, f);
					} else {
						update(table, hit.get(0), f);
					}
					n++;
				}
			}
			return ok("上传成功，共" + n + "项");
		}
		return generic(table, cmd.equals("map_dish") ? "update" : "search", p);
	}

	// ------------------------------------------------------------------ restaurants, categories

	private Map<String, Object> restIds(String userId) {
		StringBuilder ids = new StringBuilder();
		for (Map<String, String> rest : rows("canresinfo")) {
			if (rest.get("admin_userid").equals(userId)) {
				ids.append(ids.length() > 0 ? "," : "").append(rest.get("id"));
			}
		}
		Map<String, String> user = byId("user", userId);
		String own = user != null ? user.get("service_res_id") : "0";
		if (!own.equals("0") && !own.isEmpty() && !("," + ids + ",").contains("," + own + ",")) {
			ids.append(ids.length() > 0 ? "," : "").append(own);
		}
		Map<String, Object> r = ids.length() > 0 ? ok("查询成功") : fail(1, "没有餐厅");
		r.put("restIds", ids.toString());
		return r;
	}

	/** getcash: totalcash = online takings (pay_type 9/14), leftcash = totalcash minus withdrawals done or pending. */
	private Map<String, Object> cash(String resId) {
		Map<String, String> rest = byId("canresinfo", resId);
		if (rest == null) {
			return fail(1, "餐厅不存在");
		}
		double total = 0;
		double drawn = 0;
		for (Map<String, String> rec : rows("canrecdetail")) {
			if (!rec.get("res_id").equals(resId)) {
				continue;
			}
			String trade = rec.get("trade_type");
			String status = rec.get("pay_status");
			if (!trade.equals("2") && status.equals("0") && (rec.get("pay_type").equals("9") || rec.get("pay_type").equals("14"))) {
				total += dbl(rec.get("money"));
			} else if (trade.equals("2") && (status.equals("0") || status.equals("2"))) {
				drawn += dbl(rec.get("money"));
			}
		}
		Map<String, String> o = out("canresinfo", rest);
		o.put("totalcash", money(total));
		o.put("leftcash", money(total - drawn));
		Map<String, Object> r = ok("查询成功");
		r.put("can_resinfo_list", Collections.singletonList(o));
		return r;
	}

	private Map<String, Object> menuType(String cmd, Map<String, String> p) {
		if (cmd.equals("search_menu_type")) {
			List<Map<String, String>> list = search("canmenutype", p);
			List<Map<String, String>> names = new ArrayList<Map<String, String>>();
			for (Map<String, String> row : list) {
				Map<String, String> n = new LinkedHashMap<String, String>();
				n.put("id", row.get("id"));
				n.put("dish_type", row.get("btype_name"));
				names.add(n);
			}
			Map<String, Object> r = ok(list.isEmpty() ? "没有分类" : "查询成功");
			r.put("can_menu_type_list", list);
			r.put("dishes_type_list", names);
			return r;
		}
		String c = cmd.startsWith("add") ? "add" : cmd.startsWith("update") ? "update" : "delete";
		return generic("canmenutype", c, p);
	}

	// ------------------------------------------------------------------ users

	private Map<String, Object> user(String cmd, Map<String, String> p) {
		String name = p.containsKey("username") ? p.get("username") : "";
		Map<String, String> user = null;
		for (Map<String, String> row : rows("user")) {
			if (row.get("username").equals(name)) {
				user = row;
			}
		}
		if (cmd.equals("gen_verify_code") || cmd.equals("gen_link_verify_code") || cmd.equals("resetPw")) {
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(name, code);
			System.out.println("stubserver: SMS to " + name + ": 验证码 " + code);
			return ok("验证码已发送");
		}
		if (cmd.equals("isExist")) {
			return user == null ? ok("用户名可用") : fail(1, "用户已存在");
		}
		if (cmd.equals("reg")) {
			// the register and login screens read every key of their reply, failed or not
			Map<String, Object> r = user != null ? fail(2, "手机号码已注册") : !name.matches("1[0-9]{10}") ? fail(3, "手机号码不正确")
					: p.containsKey("verify_code") && !p.get("verify_code").equals(codes.get(name)) ? fail(4, "手机验证码错误!") : null;
			if (r != null) {
				r.put("user_id", "0");
				r.put("jid", "");
				return r;
			}
			codes.remove(name);
			Map<String, String> f = new LinkedHashMap<String, String>();
			f.put("username", name);
			f.put("password", p.get("password"));
			f.put("mobile", name);
			f.put("nick_name", name);
			f.put("bbs_nick_name", name);
			f.put("jid", name);
			user = add("user", f);
			r = ok("注册成功");
			r.put("user_id", user.get("id"));
			r.put("jid", user.get("jid"));
			return r;
		}
		if (cmd.equals("login")) {
			boolean in = user != null && user.get("password").equals(p.get("password"));
			Map<String, Object> r = in ? ok("登录成功") : user == null ? fail(1, "用户不存在") : fail(2, "密码错误");
			r.put("user_id", in ? user.get("id") : "0");
			r.put("user_type", in ? user.get("user_type") : "0");
			r.put("res_id", in ? user.get("service_res_id") : "0");
			r.put("jid", in ? user.get("jid") : "");
			r.put("nick_name", in ? user.get("nick_name") : "");
			return r;
		}
		if (cmd.equals("modPw")) {
			if (user == null) {
				return fail(1, "用户不存在");
			}
			if (p.containsKey("orginPassword") ? !user.get("password").equals(p.get("orginPassword"))
					: !p.containsKey("verify_code") || !p.get("verify_code").equals(codes.get(name))) {
				return fail(2, p.containsKey("orginPassword") ? "原密码错误" : "手机验证码错误");
			}
			if (p.containsKey("newPassword") && !p.get("newPassword").isEmpty()) {
				user.put("password", p.get("newPassword"));
				user.put("update_time", now());
				codes.remove(name);
			}
			return ok("修改成功");
		}
		Map<String, String> byId = new LinkedHashMap<String, String>(p);
		byId.remove("username");
		byId.remove("password");
		byId.put("id", p.containsKey("user_id") ? p.get("user_id") : "");
		byId.remove("user_id");
		if (cmd.equals("get_userinfo")) {
			return generic("user", "get", byId);
		}
		// change_info, and the call sent without any cmd
		return generic("user", "update", byId);
	}

	// ------------------------------------------------------------------ helpers

	static Map<String, Object> ok(String message) {
		return fail(0, message);
	}

	static Map<String, Object> fail(int flag, String message) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("result_flag", flag);
		r.put("message", message);
		return r;
	}

	/** Failed add/update/delete replies carry an id too: some readers take it before they look at the flag. */
	static Map<String, Object> noId(Map<String, Object> r) {
		r.put("id", "0");
		return r;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	private static final Pattern DIGITS = Pattern.compile("\\d+");

	/** Any date or time text ("2024-3-5", "2024-03-05 9:00:00.0"...) as "yyyy-MM-dd HH:mm:ss"; null if it has no date. */
	static String norm(String s, boolean endOfDay) {
		if (s == null) {
			return null;
		}
		List<Integer> n = new ArrayList<Integer>();
		Matcher m = DIGITS.matcher(s);
		while (m.find() && n.size() < 6) {
			n.add(Integer.parseInt(m.group().length() > 9 ? m.group().substring(0, 9) : m.group()));
		}
		if (n.size() < 3 || n.get(0) < 1000) {
			return null;
		}
		boolean time = n.size() > 3;
		return String.format("%04d-%02d-%02d %02d:%02d:%02d", n.get(0), n.get(1), n.get(2), time ? n.get(3) : endOfDay ? 23 : 0,
				n.size() > 4 ? n.get(4) : endOfDay && !time ? 59 : 0, n.size() > 5 ? n.get(5) : endOfDay && !time ? 59 : 0);
	}

	static String day(String time) {
		String t = norm(time, false);
		return t != null ? t.substring(0, 10) : now().substring(0, 10);
	}

	static int num(String s) {
		try {
			return (int) Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static double dbl(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static String money(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	// ------------------------------------------------------------------ dishes, categories, members and VIPs

	/** getdistrictbycity naming the area instead of its id (AddFragment: province=<city name>&city=<level>): that city's districts */
	private Map<String, Object> districtsOfCity(Map<String, String> p) {
		Map<String, Object> r = ok("查询成功");
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> city : rows("locationCity")) {
			if (city.get("city_name").equals(p.get("province"))) {
				for (Map<String, String> row : rows("candistrict")) {
					if (row.get("city").equals(city.get("id")) && row.get("township").isEmpty()) {
						list.add(row);
					}
				}
			}
		}
		r.put(kind("candistrict").list, list);
		return r;
	}
}
