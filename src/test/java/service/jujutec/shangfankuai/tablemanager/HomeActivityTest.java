/*
 * Tests the home screen under Robolectric against StubServer. Each test seeds a shop through
 * ApiService or direct HttpUtil requests, logs in through LoginActivityTest, and checks what Home
 * shows, which screens its tiles request, what it writes to SharedPreferences and the device
 * databases, and what it sends back to the server. Login starts a background sync, so setup clears
 * the static database singletons by reflection and teardown waits for the sync toast, keeping one
 * test's work out of the next. openStockedShop returns its ids in a fixed array order that the
 * tests index by position.
 */
package service.jujutec.shangfankuai.tablemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.CashierQuicklyActivity;
import service.jujutec.shangfankuai.activity.LoginActivity;
import service.jujutec.shangfankuai.activity.LoginActivityTest;
import service.jujutec.shangfankuai.activity.NewReportActivity;
import service.jujutec.shangfankuai.activity.PreOrderActivity;
import service.jujutec.shangfankuai.activity.ReportStatisticsActivity;
import service.jujutec.shangfankuai.activity.SettingActivity;
import service.jujutec.shangfankuai.activity.WithDrawalActivity;
import service.jujutec.shangfankuai.base.AppConfig;
import service.jujutec.shangfankuai.dao.CanDishesOrderDao;
import service.jujutec.shangfankuai.dao.CanOrderDao;
import service.jujutec.shangfankuai.dao.DBManager;
import service.jujutec.shangfankuai.dao.DishesDao;
import service.jujutec.shangfankuai.database.LocalCacheDbHelper;
import service.jujutec.shangfankuai.database.MenuDbManager;
import service.jujutec.shangfankuai.dao.StaffDao;
import service.jujutec.shangfankuai.daobean.CanOrder2;
import service.jujutec.shangfankuai.printer.CryptoUtils;
import service.jujutec.shangfankuai.request.HttpUtil;
import service.jujutec.shangfankuai.service.ApiService;
import stubserver.StubServer;

/** The home screen and what it starts: tiles, today's figures, the restaurant profile, updates, sync. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * freshDevice runs after the server reset and before any activity is built, so the test's
	 * first database access creates new instances.
	 */
	@Before
	public void startServer() throws Exception {
		StubServer.start();
		StubServer.reset();
		freshDevice();
	}

	/**
	 * Each test is a new install: the app's database singletons are static, so they would otherwise
	 * keep an earlier test's files.
	 */
	public static void freshDevice() throws Exception {
		// The fields are looked up by name, so if one is renamed, getDeclaredField throws
		// NoSuchFieldException and every test fails in setup. setAccessible lets the test write
		// them whatever their access, and a null target is accepted only because the fields are
		// static.
		for (String field : new String[] { "instance", "database", "dbHelper" }) {
			Field f = DBManager.class.getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, null);
		}
		Field menu = MenuDbManager.class.getDeclaredField("instance");
		menu.setAccessible(true);
		menu.set(null, null);
	}

	/**
	 * Only userInfo is reset here, because no test in this class changes userType.
	 */
	@After
	public void owner() throws Exception {
		AppConfig.userInfo = 0;
		syncEnded();
	}

	/**
	 * Lets the sync that a login starts end inside the test that started it, so that its threads
	 * and messages do not run on into the next test.
	 */
	public static void syncEnded() throws Exception {
		// showedToast looks at every toast since the last reset, not only the latest, so a later
		// toast cannot hide the sync's. The result is not asserted, so a test that turns the
		// network off, where the sync never succeeds, still passes teardown.
		idleUntil(() -> ShadowToast.showedToast("同步成功"));
	}

	/**
	 * Throws JSONException if the reply lacks Response or its id, which fails the seeding step at
	 * once.
	 */
	private static String id(String reply) throws Exception {
		return new JSONObject(reply).getJSONObject("Response").getString("id");
	}

	/**
	 * Opens a shop with two dish types, two dishes, two tables and two orders of today, paid 36 in cash
	 * and 68 online: returns {user id, restaurant id, dish 1, dish 2, order 1, order 2}.
	 */
	public static String[] openStockedShop(String phone, String password) throws Exception {
		// Seeds through the API as the owner: two types, two dishes priced 28 and 12, two tables
		// named 一号桌 and 二号桌, then two orders dated now so they count as today's.
		String[] shop = LoginActivityTest.openShop(phone, password);
		String u = shop[0];
		String r = shop[1];
		ApiService api = ApiService.getService();
		api.addDishesType("热菜", r, u);
		api.addDishesType("凉菜", r, u);
		String d1 = id(api.addDishes("宫保鸡丁", "28", r, "热菜", "", "28", "1", "0", "", "1", "1", 1));
		String d2 = id(api.addDishes("拍黄瓜", "12", r, "凉菜", "", "12", "1", "0", "", "2", "2", 1));
		api.addTable("4", u, "1", "一号桌", "0", r);
		api.addTable("6", u, "2", "二号桌", "0", r);
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		String o1 = id(api.sendPreOrder(u, r, now, "2", "0", "", "", "", "2", "1", "1"));
		// The dishes are written as id,count pairs joined by semicolons. Order 1 is dish 1 twice
		// plus dish 2 once, 2×28 + 12 = 68; order 2 is dish 2 three times, 3×12 = 36.
		api.sendDishOrder(r, o1, d1 + ",2;" + d2 + ",1", 68, 0, 68, 2, "1", "");
		String o2 = id(api.sendPreOrder(u, r, now, "3", "0", "", "", "", "4", "1", "2"));
		api.sendDishOrder(r, o2, d2 + ",3", 36, 0, 36, 4, "2", "");
		// Each order is then paid its own total: order 2 with pay type 3 for 36, and order 1 with
		// pay type 9 for 68. Home later shows these as 36 cash and 68 online.
		api.addPayinfo(r, o2, "", "", "3", "3", "0", "", "36", now, u);
		api.addPayinfo(r, o1, "", "", "9", "3", "0", "", "68", now, u);
		return new String[] { u, r, d1, d2, o1, o2 };
	}

	/** Taps a tile, checks which screen it asks for and opens that screen with the Intent given. */
	private static Intent open(Activity home, int tile, Class<? extends Activity> screen) {
		// Fails the test if the tile asks for a different screen. Building the target with setup()
		// runs its creation and resume, so a screen that cannot start from the Intent's extras
		// fails here too. The Intent is returned so callers can check its extras.
		home.findViewById(tile).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(screen, next).setup();
		return next;
	}

	@Test
	public void everyTileOpensItsScreen() throws Exception {
		String[] shop = openStockedShop("13817000001", "pw1");
		HomeActivity home = LoginActivityTest.logInToHome("13817000001", "pw1");

		Intent order = open(home, R.id.layout_order_dishes, OrderDishesActivity.class);
		// Without the istable preference, ordering opens directly with table_id "0". After it is
		// set to true below, the same tile goes to TableManagerActivity titled 选择桌台 instead.
		assertEquals("0", order.getStringExtra("table_id"));
		open(home, R.id.layout_check, CashierQuicklyActivity.class);
		assertEquals(shop[1], open(home, R.id.layout_order, PreOrderActivity.class).getStringExtra("res_id"));
		assertEquals("桌台管理", open(home, R.id.layout_table_manage, TableManagerActivity.class).getStringExtra("title"));
		assertEquals(shop[1], open(home, R.id.layout_dish_manage, DishesManageActivity.class).getStringExtra("rest_id"));
		open(home, R.id.layout_report, ReportStatisticsActivity.class);
		open(home, R.id.layout_withdrawal, WithDrawalActivity.class);
		assertEquals("MoreActivity.class", open(home, R.id.layout_setting, SettingActivity.class).getStringExtra("ClassName"));
		open(home, R.id.view_more, NewReportActivity.class);

		home.getSharedPreferences("resset", 0).edit().putBoolean("istable", true).commit();
		assertEquals("选择桌台", open(home, R.id.layout_order_dishes, TableManagerActivity.class).getStringExtra("title"));

		// Back sends the app to the background and leaves Home open
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(home.isFinishing());
	}

	@Test
	public void employeesAreKeptOutOfTheOwnersTiles() throws Exception {
		String[] shop = LoginActivityTest.openShop("13817000003", "pw3");
		// A second user is registered with the password encoded by CryptoUtils.getUrlPassword. A
		// direct change_info request then makes that user staff of shop[1] with user_type 3.
		String waiter = new JSONObject(ApiService.getService().registe("13817000013", CryptoUtils.getUrlPassword("pw13")))
				.getJSONObject("Response").getString("user_id");
		new HttpUtil().httpGet("http://api.example:8082/app_api/api",
				"Action=user&cmd=change_info&user_id=" + waiter + "&user_type=3&service_res_id=" + shop[1]);
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The employee signs in through a real login screen, and Home is built from the Intent
		// that signIn returns.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, LoginActivityTest.signIn(login, "13817000013", "pw13")).setup().get();
		LoginActivityTest.homeStarted(home);
		for (int tile : new int[] { R.id.layout_withdrawal, R.id.layout_report, R.id.layout_dish_manage, R.id.layout_table_manage }) {
			// Toasts are cleared before each tile, and getNextStartedActivity removes what it
			// returns. So a null result means this tile started nothing, and the toast must come
			// from this click.
			ShadowToast.reset();
			home.findViewById(tile).performClick();
			assertEquals("员工无法使用", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(home).getNextStartedActivity());
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** What the stand-in stores for an Action and a filter, as the app's own requests read it. */
	private static JSONObject stored(String action, String filter, String list, int row) throws Exception {
		// Queries the server directly with cmd=search, independent of any app screen. It throws if
		// the list has fewer than row + 1 entries.
		return new JSONObject(new HttpUtil().httpGet("http://api.example:8082/app_api/api", "Action=" + action + "&cmd=search&"
				+ filter)).getJSONObject("Response").getJSONArray(list).getJSONObject(row);
	}

	@Test
	public void todaysTakingsAndOrdersAreCountedFromThePayments() throws Exception {
		String[] shop = openStockedShop("13817000004", "pw4");
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// a discount record (pay type 6) is no takings
		ApiService.getService().addPayinfo(shop[1], shop[4], "", "", "6", "3", "0", "", "10", now, shop[0]);
		HomeActivity home = LoginActivityTest.logInToHome("13817000004", "pw4");

		// The figures fill in after Home's requests return, so the first check waits. 104.00 is
		// 36.00 + 68.00. The order count, waited for separately, shows 1, with 36.00 as the
		// finished-order money.
		assertTrue(idleUntil(() -> "104.00".equals(text(home, R.id.tv_total_money))));
		assertEquals("36.00", text(home, R.id.today_receive_cash));
		assertEquals("68.00", text(home, R.id.today_receive_online));
		assertTrue(idleUntil(() -> "1".equals(text(home, R.id.tv_order_num))));
		assertEquals("36.00", text(home, R.id.finished_order_money));
	}

	@Test
	public void eachStartIsCountedAndReportedAndAMissingRestaurantIsLookedUp() throws Exception {
		String[] shop = openStockedShop("13817000005", "pw5");
		HomeActivity home = LoginActivityTest.logInToHome("13817000005", "pw5");
		SharedPreferences user = home.getSharedPreferences("user", 0);
		// StartTime counts Home's starts in the user preferences: 1 after this login, 2 after the
		// second build below.
		assertEquals(1, user.getInt("StartTime", 0));
		// The statistic is uploaded asynchronously, and stored throws while no record exists yet,
		// so the lambda answers false until it does. act_string goes from 0,1;1,1 to 0,1;1,2 once
		// the second start is reported.
		assertTrue(idleUntil(() -> {
			try {
				return "0,1;1,1".equals(stored("useractionstat", "user_id=" + shop[0], "user_action_stat_list", 0).getString("act_string"));
			} catch (Exception e) {
				return false;
			}
		}));
		assertEquals("2.5-1.0", stored("useractionstat", "user_id=" + shop[0], "user_action_stat_list", 0).getString("version"));
		assertFalse(home.getSharedPreferences("remeberPass", 0).getBoolean("isguide", true));

		// the owner's second restaurant; the stored id is lost, so the next start asks which ones he has
		ApiService.getService().addRest(shop[0], "0.00", "0.00", "0", "0", "分店", "中山路2号", "", "0", "13817000005", "无", "1", "1", "0");
		// With the stored rest_id set to "0", Home looks the owner's restaurants up again.
		// Although a second one, 分店, now exists, it settles on shop[1].
		user.edit().putString("rest_id", "0").commit();
		// Built without an Intent, as a restart of Home would be.
		Robolectric.buildActivity(HomeActivity.class).setup();
		assertEquals(2, user.getInt("StartTime", 0));
		assertEquals(shop[1], user.getString("rest_id", ""));
		assertTrue(idleUntil(() -> {
			try {
				return "0,1;1,2".equals(stored("useractionstat", "user_id=" + shop[0], "user_action_stat_list", 0).getString("act_string"));
			} catch (Exception e) {
				return false;
			}
		}));
	}

	@Test
	public void theRestaurantProfileFillsTheTitleAndItsPrefs() throws Exception {
		String[] shop = openStockedShop("13817000006", "pw6");
		HomeActivity home = LoginActivityTest.logInToHome("13817000006", "pw6");

		// The title fills in once the profile request returns. The name, address and phone stored
		// in res_info are those openShop gave the shop.
		assertTrue(idleUntil(() -> "小馆".equals(text(home, R.id.title))));
		SharedPreferences info = home.getSharedPreferences("res_info", 0);
		assertEquals(shop[1], info.getString("res_id", ""));
		assertEquals("小馆", info.getString("res_name", ""));
		assertEquals("中山路1号", info.getString("res_address", ""));
		assertEquals("13817000006", info.getString("res_tele", ""));
		assertEquals("0", info.getString("open_type", ""));
	}

	@Test
	public void aNewerVersionOnTheServerIsOffered() throws Exception {
		// An app update entry is added on the server directly. Its description becomes the dialog
		// message, and its apk address becomes the data of the view Intent the positive button
		// starts.
		new HttpUtil().httpGet("http://api.example:8082/app_api/api",
				"Action=appupdate&cmd=add&app_version=1.1&app_drpt=修复打印&app_url=http://www.download.example/App/new.apk");
		HomeActivity home = LoginActivityTest.logInToHome("13817000007", "pw7");

		assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本更新提示", shadowOf(dialog).getTitle().toString());
		assertEquals("修复打印", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the main looper so anything the click posted runs before the started activity is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://www.download.example/App/new.apk", download.getDataString());
	}

	/** Rows of a device table, read as the app reads it (jujutec.db through DBManager, localcache.db through its helper). */
	private static int rows(Activity activity, String db, String table) {
		// jujutec.db is read through DBManager's shared instance; any other name opens
		// localcache.db through a new LocalCacheDbHelper. The table name is pasted into the SQL,
		// so a caller can append a where clause, as the staff test does. The cursor is closed
		// after counting.
		Cursor cursor = db.equals("jujutec.db") ? DBManager.getInstance(activity).rawQuery("select * from " + table, null)
				: new LocalCacheDbHelper(activity).getReadableDatabase().rawQuery("select * from " + table, null);
		int n = cursor.getCount();
		cursor.close();
		return n;
	}

	@Test
	public void theFirstLoginAndSyncCopyTheMenuTablesAndTodaysOrdersToTheDevice() throws Exception {
		String[] shop = openStockedShop("13817000008", "pw8");
		// An order placed exactly 24 hours earlier must not reach the device, which is why only
		// the two orders of today are expected below.
		String yesterday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 86400000L));
		ApiService.getService().sendPreOrder(shop[0], shop[1], yesterday, "2", "0", "", "", "", "4", "1", "1");
		// 100 tables: the server sends them in two pages
		for (int table = 3; table <= 100; table++) {
			ApiService.getService().addTable("4", shop[0], String.valueOf(table), table + "号桌", "0", shop[1]);
		}
		HomeActivity home = LoginActivityTest.logInToHome("13817000008", "pw8");

		assertTrue(idleUntil(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast())));
		// firstlog turns false once the first sync has run.
		assertFalse(home.getSharedPreferences("user", 0).getBoolean("firstlog", true));
		assertEquals(2, rows(home, "jujutec.db", "dishtypes"));
		assertEquals(100, rows(home, "localcache.db", "table_manage"));
		// Page 1 with size 10 returns both of today's orders. They are compared as sets so their
		// order does not matter.
		List<CanOrder2> orders = new CanOrderDao().getCanOrderByPage(home, shop[1], 10, 1, "");
		assertEquals(2, orders.size());
		assertEquals(new HashSet<String>(Arrays.asList(shop[4], shop[5])),
				new HashSet<String>(Arrays.asList(orders.get(0).getOrder_id(), orders.get(1).getOrder_id())));

		home.findViewById(R.id.layout_order_dishes).performClick();
		Activity dishes = Robolectric.buildActivity(OrderDishesActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView menu = dishes.findViewById(R.id.gridview);
		assertTrue(idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getCount() == 2));
		assertEquals("宫保鸡丁", text(menu.getAdapter().getView(0, null, menu), R.id.CaiName));
		// The left list must show 3 entries, though only two dish types exist.
		assertEquals(3, ((ListView) dishes.findViewById(R.id.listview_left)).getAdapter().getCount());

		// a dish and a table added on the server reach the device with 同步
		ApiService.getService().addDishes("酸辣汤", "18", shop[1], "热菜", "", "18", "1", "0", "", "3", "1", 1);
		ApiService.getService().addTable("2", shop[0], "101", "101号桌", "0", shop[1]);
		ShadowToast.reset();
		home.findViewById(R.id.synchroized).performClick();
		assertTrue(idleUntil(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(3, new DishesDao().getAllDishes(home, shop[1]).size());
		assertEquals(101, rows(home, "localcache.db", "table_manage"));
	}

	@Test
	public void withoutANetworkTheSyncIsRefused() throws Exception {
		HomeActivity home = LoginActivityTest.logInToHome("13817000009", "pw9");
		ConnectivityManager network = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the sync button only shows a toast. Setting firstlog back to true
		// and rebuilding Home shows the offline toast, and firstlog stays true.
		shadowOf(network).setActiveNetworkInfo(null);
		home.findViewById(R.id.synchroized).performClick();
		assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());

		home.getSharedPreferences("user", 0).edit().putBoolean("firstlog", true).commit();
		Activity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals("您当前处于离线状态，请连接网络", ShadowToast.getTextOfLatestToast());
		assertTrue(again.getSharedPreferences("user", 0).getBoolean("firstlog", false));
	}

	/** An order taken while offline, as the device keeps it until it is uploaded: local id 9001, table 5, 3 guests. */
	public static int offlineOrder(Context context, String[] shop) {
		// addOrder returns the order's local id, which links the dishes record to it. The dishes
		// line is dish 1 once and dish 2 three times: 28 + 3×12 = 64, the total passed in.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		int rest = Integer.parseInt(shop[1]);
		int user = Integer.parseInt(shop[0]);
		int lid = new CanOrderDao().addOrder(context, "9001", rest, user, now, now, 3, "0", 5, "", "", "", 2, 1, now, now, 0, 0, 0, 0, "小馆");
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		new CanDishesOrderDao().addLocalDishesOrder(context, -1, user, rest, 9001, lid, shop[2] + ",1;" + shop[3] + ",3", "", 3, 64, 0, 64, 0,
				ts, ts, 0, 2, 0, 0, 0);
		return lid;
	}

	/** The last order the stand-in holds for a restaurant. */
	public static JSONObject lastOrder(String restId) throws Exception {
		JSONArray list = new JSONObject(new HttpUtil().httpGet("http://api.example:8082/app_api/api",
				"Action=canorder&cmd=search&order_by=id&res_id=" + restId)).getJSONObject("Response").getJSONArray("can_order_list");
		// Takes the last entry of the list the server returns ordered by id. Throws if the
		// restaurant has no orders.
		return list.getJSONObject(list.length() - 1);
	}

	@Test
	public void theSyncUploadsOrdersTakenOffline() throws Exception {
		String[] shop = openStockedShop("13817000010", "pw10");
		HomeActivity home = LoginActivityTest.logInToHome("13817000010", "pw10");
		assertTrue(idleUntil(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast())));
		// The offline order is added after the login sync has finished, so only the next sync can
		// upload it.
		int lid = offlineOrder(home, shop);

		ShadowToast.reset();
		home.findViewById(R.id.synchroized).performClick();
		assertTrue(idleUntil(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast())));
		// The uploaded order has table 5, 3 guests and a total of 64.00, as built by offlineOrder.
		JSONObject uploaded = lastOrder(shop[1]);
		assertEquals("5", uploaded.getString("table_num"));
		assertEquals("3", uploaded.getString("person_num"));
		assertEquals("4", uploaded.getString("order_type"));
		assertEquals("64.00", uploaded.getString("total_money"));
		// After the upload nothing is left unsynced, the server id maps back to the local id, and
		// the local dishes rows are gone.
		assertTrue(new CanOrderDao().getCanOrderNotSyned(home).isEmpty());
		assertEquals(lid, new CanOrderDao().getLidById(home, uploaded.getString("id")));
		assertEquals(0, rows(home, "jujutec.db", "can_dishes_order"));
	}

	@Test
	public void staffAddedOrChangedOfflineIsUploaded() throws Exception {
		String[] shop = openStockedShop("13817000012", "pw12");
		HomeActivity home = LoginActivityTest.logInToHome("13817000012", "pw12");
		int rest = Integer.parseInt(shop[1]);
		int user = Integer.parseInt(shop[0]);
		// 李四 already exists on the server, while 张三 exists only on the device with id -1. The sync
		// must therefore add one and update the other, whose type is 4 on the device.
		String known = id(ApiService.getService().UploadEmployee(shop[1], "李四", 3, "A02", "2026-01-01", 0, "", shop[0], shop[0], "13900002222"));
		StaffDao staff = new StaffDao();
		staff.addStaff(home, -1, "A01", rest, 3, "张三", 1, 0, 1390000111, "2026-01-01", "2026-01-01", "2026-01-01", user, user, 0, 0, "", "", 0);
		staff.addStaff(home, Integer.parseInt(known), "A02", rest, 4, "李四", 0, 0, 1390000222, "2026-01-01", "2026-01-01", "2026-01-01", user, user, 0, 0, "", "", 0);

		// nothing in the program calls it: the host does, marking the pass as its flag expects
		AppConfig.staffSyncing = true;
		// updateStaff is checked right after it returns, with no idle, and the flag must be false
		// again once it ends.
		home.updateStaff(home);
		assertTrue(staff.getStaffNotSyned(home).isEmpty());
		JSONObject added = stored("canstaff", "res_id=" + shop[1] + "&code=A01", "can_staff_list", 0);
		assertEquals("张三", added.getString("name"));
		assertEquals("1390000111", added.getString("mobile"));
		assertEquals("4", stored("canstaff", "id=" + known, "can_staff_list", 0).getString("type"));
		// The new staff member's device row is found under the id the server gave it.
		assertEquals(1, rows(home, "jujutec.db", "staff where id=" + added.getString("id")));
		assertFalse(AppConfig.staffSyncing);
	}
}
