package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.io.PipedInputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.printer.CryptoUtils;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.AnalyzeActivity;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

import com.zj.btsdk.BluetoothService;

@RunWith(RobolectricTestRunner.class)
public class ReportStatisticsActivityTest {

	/** Today, the 1st of this month and a day of the month before, as yyyy-MM-dd. */
	public static final String TODAY, FIRST, LAST_MONTH;
	static {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		TODAY = f.format(c.getTime());
		c.set(Calendar.DAY_OF_MONTH, 1);
		FIRST = f.format(c.getTime());
		c.add(Calendar.MONTH, -1);
		c.set(Calendar.DAY_OF_MONTH, 15);
		LAST_MONTH = f.format(c.getTime());
	}

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Sends one request to the stand-in ("key=value" pairs) and returns the reply's Response. */
	public static JSONObject stub(String action, String cmd, String... pairs) throws Exception {
		StringBuilder q = new StringBuilder("Action=" + action + "&cmd=" + cmd);
		for (String pair : pairs) {
			int eq = pair.indexOf('=');
			q.append('&').append(pair, 0, eq + 1).append(URLEncoder.encode(pair.substring(eq + 1), "UTF-8"));
		}
		try (InputStream in = new URL("http://api.example:8082/app_api/api?" + q).openStream()) {
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("Response");
		}
	}

	private static String add(String action, String... pairs) throws Exception {
		return stub(action, "add", pairs).getString("id");
	}

	/**
	 * The shop's takings for the reports, by two employees (user ids e1, e2):
	 * <ul>
	 * <li>order A on the 1st, in the shop, 2 persons, checked: 红烧肉×2 (28) + 凉拌黄瓜×2 (12), then 凉拌黄瓜×1
	 * returned (−12): 68.00, paid in cash by e1;</li>
	 * <li>order B today, takeout, 1 person: 红烧肉×1: 28.00, paid by WeChat by e2;</li>
	 * <li>order C in the month before, in the shop, 3 persons: 凉拌黄瓜×2: 24.00, paid by Alipay by e1;</li>
	 * <li>order D today, in the shop, 4 persons, cancelled (status 1), nothing paid.</li>
	 * </ul>
	 * Returns {dish 红烧肉, dish 凉拌黄瓜, order A, order B, order C, order D}.
	 */
	public static String[] takings(String restId, String e1, String e2) throws Exception {
		String hot = add("canmenutype", "res_id=" + restId, "btype_name=热菜");
		String cold = add("canmenutype", "res_id=" + restId, "btype_name=凉菜");
		String pork = add("canmenuinfo", "res_id=" + restId, "dish_name=红烧肉", "dish_price=28.00", "dish_btype=热菜", "typeid=" + hot);
		String cuke = add("canmenuinfo", "res_id=" + restId, "dish_name=凉拌黄瓜", "dish_price=12.00", "dish_btype=凉菜", "typeid=" + cold);
		String a = order(restId, FIRST + " 00:00:01", "0", "2", "1", "0", "68.00", e1);
		String b = order(restId, TODAY + " 00:00:10", "1", "1", "0", "0", "28.00", e2);
		String c = order(restId, LAST_MONTH + " 18:00:00", "0", "3", "1", "0", "24.00", e1);
		String d = order(restId, TODAY + " 00:00:20", "0", "4", "0", "1", "0", e2);
		dishes(restId, a, FIRST + " 00:00:02", pork + ",2;" + cuke + ",2", "80.00", "0", "", e1);
		dishes(restId, a, FIRST + " 00:00:03", cuke + ",-1", "-12.00", "1", "不新鲜", e1);
		dishes(restId, b, TODAY + " 00:00:15", pork + ",1", "28.00", "0", "", e2);
		dishes(restId, c, LAST_MONTH + " 18:05:00", cuke + ",2", "24.00", "0", "", e1);
		pay(restId, a, "3", "68.00", FIRST + " 00:00:04", e1);
		pay(restId, b, "2", "28.00", TODAY + " 00:00:30", e2);
		pay(restId, c, "1", "24.00", LAST_MONTH + " 19:00:00", e1);
		return new String[] { pork, cuke, a, b, c, d };
	}

	private static String order(String restId, String time, String takeout, String persons, String check, String status,
			String paid, String user) throws Exception {
		return add("canorder", "res_id=" + restId, "order_time=" + time, "takeout_type=" + takeout, "person_num=" + persons,
				"check_type=" + check, "status=" + status, "order_type=4", "pay_money=" + paid, "user_id=" + user);
	}

	private static void dishes(String restId, String orderId, String time, String dishes, String price, String countType,
			String remark, String user) throws Exception {
		add("candishesorder", "res_id=" + restId, "order_id=" + orderId, "create_time=" + time, "update_time=" + time,
				"dishes=" + dishes, "total_price=" + price, "final_price=" + price, "count_type=" + countType, "order_type=4",
				"remark=" + remark, "user_id=" + user);
	}

	private static void pay(String restId, String orderId, String payType, String money, String time, String user) throws Exception {
		add("canrecdetail", "res_id=" + restId, "order_id=" + orderId, "pay_type=" + payType, "money=" + money,
				"finish_time=" + time, "trade_type=0", "pay_status=0", "user_id=" + user);
	}

	/** {owner id, restaurant id, second employee id} of the shop openReports opened, then the ids takings gives. */
	public static String[] shop;

	/** Opens a shop with its takings, logs the owner in and opens Home → 报表: returns the reports menu. */
	public static Activity openReports(String phone) throws Exception {
		String[] owner = LoginActivityTest.openShop(phone, "secret");
		String other = new JSONObject(ApiService.getService().registe(String.valueOf(Long.parseLong(phone) + 500000),
				CryptoUtils.getUrlPassword("secret"))).getJSONObject("Response").getString("user_id");
		String[] made = takings(owner[1], owner[0], other);
		shop = new String[] { owner[0], owner[1], other, made[0], made[1], made[2], made[3], made[4], made[5] };
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, LoginActivityTest.signIn(login, phone, "secret"))
				.setup().get();
		// the report screens read the restaurant id that Home stores once its profile has loaded
		assertTrue(LoginActivityTest.idleUntil(() -> !home.getSharedPreferences("res_info", 0).getString("res_id", "0").equals("0")));
		LoginActivityTest.homeStarted(home);
		home.findViewById(R.id.layout_report).performClick();
		Intent next = LoginActivityTest.nextScreen(home);
		assertEquals(ReportStatisticsActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(ReportStatisticsActivity.class, next).setup().get();
	}

	/**
	 * Lets the print button's thread print to the Bluetooth printer stand-in (com.zj.btsdk) at the
	 * saved address until done, and returns what reached the printer's socket.
	 */
	public static String bluetoothReceipt(BooleanSupplier done) throws Exception {
		Field socketField = BluetoothService.class.getDeclaredField("socket");
		socketField.setAccessible(true);
		BluetoothSocket[] socket = new BluetoothSocket[1];
		LoginActivityTest.idleUntil(() -> {
			try {
				if (socket[0] == null && ZJPrinterActivity.printerService != null) {
					socket[0] = (BluetoothSocket) socketField.get(ZJPrinterActivity.printerService);
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			return socket[0] != null && done.getAsBoolean();
		});
		assertTrue(done.getAsBoolean());
		PipedInputStream sink = ((ShadowBluetoothSocket) Shadow.extract(socket[0])).getOutputStreamSink();
		byte[] bytes = new byte[sink.available()];
		sink.read(bytes);
		return new String(bytes, "GBK");
	}

	/** Picks a date (month from 0) in the date picker dialog shown last and confirms it. */
	public static void pickDate(int year, int month, int day) {
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The number of rows a list shows (without an XListView's header and footer); 0 before it has an adapter. */
	public static int count(ListView list) {
		Adapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter == null ? 0 : adapter.getCount();
	}

	/** The texts of the views ids in row i of a list, as its adapter draws it, joined by "|". */
	public static String row(ListView list, int i, int... ids) {
		Adapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		View v = adapter.getView(i, null, list);
		StringBuilder sb = new StringBuilder();
		for (int id : ids) {
			sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v.findViewById(id)).getText());
		}
		return sb.toString();
	}

	/** Opens the report a row of the menu leads to, as its own Intent starts it. */
	public static <T extends Activity> T openReport(Activity menu, int row, Class<T> screen) throws Exception {
		menu.findViewById(row).performClick();
		Intent next = LoginActivityTest.nextScreen(menu);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	@Test
	public void eachRowOpensItsReportAndBackCloses() throws Exception {
		Activity menu = openReports("13822000001");
		int[] rows = { R.id.report_time_layout, R.id.report_shap_layout, R.id.report_order_layout, R.id.report_pay_layout,
				R.id.report_food_layout, R.id.report_quit_layout, R.id.report_class_layout };
		Class<?>[] screens = { AnalyzeActivity.class, ReportGoodsStateMentActivity.class, ReportDishesOrderActivity.class,
				ReporPayActivity.class, ReportTakeAndInActivity.class, ReprotRetreatFoodActivity.class, MoreTransfActivity.class };
		for (int i = 0; i < rows.length; i++) {
			menu.findViewById(rows[i]).performClick();
			Intent next = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertNull(next.getExtras());
		}
		menu.findViewById(R.id.layout_left).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void anEmployeeIsRefusedTheReports() throws Exception {
		String restId = LoginActivityTest.openShop("13822000002", "secret")[1];
		String userId = new JSONObject(ApiService.getService().registe("13822000003", CryptoUtils.getUrlPassword("secret3")))
				.getJSONObject("Response").getString("user_id");
		stub("user", "change_info", "user_id=" + userId, "user_type=3", "service_res_id=" + restId);
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Intent next = LoginActivityTest.signIn(login, "13822000003", "secret3");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		LoginActivityTest.homeStarted(home);
		home.findViewById(R.id.layout_report).performClick();
		assertTrue(ShadowToast.showedToast("员工无法使用"));
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
