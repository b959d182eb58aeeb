/*
 * Exercises the order detail screen against StubServer. logIn fills home and dishes, and
 * placeOrder stores an order built from the given query fields. openFromList then walks Home →
 * order list tab → first row and returns a loaded OrderConfirmActivity. Tests press its buttons
 * and check toasts, started Intents, and the order and table records read back from the server.
 * The printer tests point WiFi printing at a local PrinterListener, or change the Bluetooth
 * settings held by the PrinterController singleton and restore them in a finally block. The last
 * test takes the server down in the middle of a cancel.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.placeOrder;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.restId;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.storedOrder;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.texts;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.twoDishes;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.userId;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.PrinterListener;
import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.dao.DishesDao;
import service.jujutec.shangfankuai.printer.PrinterController;
import service.jujutec.shangfankuai.request.HttpUtil;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {

	/**
	 * Set by logIn, together with dishes; every test calls logIn before anything else.
	 */
	private HomeActivity home;
	private String[] dishes;

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	private void logIn(String phone) throws Exception {
		home = PreOrderActivityTest.logIn(phone);
		dishes = twoDishes(restId(home));
	}

	/** Home → 订单 → the tab → a tap on the first row: the detail screen it opens, loaded. */
	private OrderConfirmActivity openFromList(int tab) throws Exception {
		home.findViewById(R.id.layout_order).performClick();
		PreOrderActivity orders = Robolectric.buildActivity(PreOrderActivity.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
		TextView title = orders.findViewById(R.id.tv_preorder_undone);
		// The first tab's title gains a "(count)" once the order counts are loaded.
		assertTrue(idleUntil(() -> title.getText().toString().contains("(")));
		orders.findViewById(tab).performClick();
		TextView shown = orders.findViewById(tab);
		// A counted tab must show a single nonzero digit in parentheses, for example "进行中(1)". The
		// history tab shows no count and matches by its plain title.
		assertTrue(idleUntil(() -> shown.getText().toString().matches(".*\\([1-9]\\)|历史订单")));
		ListView list = orders.findViewById(R.id.lv_adapter_preorder_list);
		// The adapter is wrapped in a HeaderViewListAdapter; the wrapped adapter counts only the
		// orders.
		assertTrue(idleUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0));
		// Clicks list position 1; positions on a wrapped list count its header views as well.
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(orders).getNextStartedActivity();
		assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
		OrderConfirmActivity detail = Robolectric.buildActivity(OrderConfirmActivity.class, next).setup().get();
		TextView sum = detail.findViewById(R.id.tv_resviden_sum);
		// The detail screen fills asynchronously; a non-empty sum marks it as loaded.
		assertTrue(idleUntil(() -> sum.getText().length() > 0));
		return detail;
	}

	private static String text(OrderConfirmActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void theDetailShowsTheOrderItsDishesAndTotals() throws Exception {
		logIn("13821000011");
		// order_type=3 shows as 已入厨, check_type=1 as 已确认, and takeout_type=0 as 店内.
		String order = placeOrder(restId(home), userId(home), dishes, "order_type=3&check_type=1&takeout_type=0&table_num=5");
		OrderConfirmActivity detail = openFromList(R.id.tv_preorder_underway);
		assertEquals(order, text(detail, R.id.tv_resviden_orderid));
		assertEquals(storedOrder(order).getString("order_cid"), text(detail, R.id.order_cid));
		assertEquals("4位", text(detail, R.id.tv_resviden_customernum));
		assertEquals("5", text(detail, R.id.tv_resviden_tablenumber));
		assertEquals("已入厨", text(detail, R.id.tv_resviden_ordertype));
		assertEquals("已确认", text(detail, R.id.tv_resviden_checktype));
		assertEquals("店内", text(detail, R.id.tv_resviden_text));
		assertEquals("(未付款)", text(detail, R.id.tv_notpay));
		// An unpaid order gets a "收款" button; a paid one gets "完成" instead.
		assertEquals("收款", text(detail, R.id.btn_orderconfirm_finish));
		// 56.0 of this total is 宫保鸡丁's 2 × ¥28.0; the rest comes from the other dish.
		assertEquals("62.00", text(detail, R.id.tv_resviden_sum));
		ListView lines = detail.findViewById(R.id.lv_orderconfirm_lvcaipin);
		// Each line of the outer list holds an inner listView1 with one row per dish, here 2.
		ListView record = lines.getAdapter().getView(0, null, lines).findViewById(R.id.listView1);
		assertEquals(2, record.getAdapter().getCount());
		assertEquals("宫保鸡丁 ￥28.0 +2 ￥56.0 ", texts(record.getAdapter().getView(0, null, record)));
	}

	@Test
	public void anOrderIsConfirmed() throws Exception {
		logIn("13821000012");
		String order = placeOrder(restId(home), userId(home), dishes, "order_type=1&check_type=0&table_num=5");
		// check_type=0 places the order under the undone tab, where it shows as 未确认.
		OrderConfirmActivity detail = openFromList(R.id.tv_preorder_undone);
		assertEquals("未确认", text(detail, R.id.tv_resviden_checktype));
		detail.findViewById(R.id.btn_orderconfirm_ensure).performClick();
		assertTrue(idleUntil(() -> ShadowToast.showedToast("确认成功")));
		assertEquals("已确认", text(detail, R.id.tv_resviden_checktype));
		// Once confirmed, the ensure button is disabled, so the order cannot be confirmed twice.
		assertFalse(detail.findViewById(R.id.btn_orderconfirm_ensure).isEnabled());
		assertEquals("1", storedOrder(order).getString("check_type"));
		// After confirming, the screen goes on to print the bill; with no front printer chosen,
		// that asks for one.
		assertEquals("请选择前台打印机", ShadowToast.getTextOfLatestToast()); // then the bill, with no front printer chosen
	}

	@Test
	public void anOrderIsCancelledAndItsTableFreed() throws Exception {
		logIn("13821000013");
		// Table 5 is stored as occupied (status=1), so freeing it can be checked after the cancel.
		PreOrderActivityTest.store("Action=cantablemanage&cmd=add&res_id=" + restId(home) + "&table_id=5&table_name=5&status=1");
		String order = placeOrder(restId(home), userId(home), dishes, "order_type=3&check_type=1&table_num=5");
		OrderConfirmActivity detail = openFromList(R.id.tv_preorder_underway);
		detail.findViewById(R.id.btn_orderconfirm_cancel).performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确定要取消订单吗？", shadowOf(ask).getMessage().toString());
		// The cancel runs only after the confirmation dialog's positive button is pressed.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(idleUntil(() -> detail.isFinishing()));
		assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", storedOrder(order).getString("status"));
		// A cancelled order is stored with status "1" and total_money reset to "0.00".
		assertEquals("0.00", storedOrder(order).getString("total_money"));
		assertEquals("0", table(restId(home), "5").getString("status"));
	}

	/** A table as the stand-in stores it. */
	static JSONObject table(String restId, String tableId) throws Exception {
		// Looks up one table by restaurant and table id and returns the first entry of
		// table_manage_list.
		return new JSONObject(new HttpUtil().httpGet(PreOrderActivityTest.API, "Action=cantablemanage&cmd=search&res_id=" + restId
				+ "&table_id=" + tableId + "&test=sampleco&copyRightId=2")).getJSONObject("Response")
				.getJSONArray("table_manage_list").getJSONObject(0);
	}

	@Test
	public void aPaidOrderIsCompleted() throws Exception {
		logIn("13821000014");
		// pay_status=1 with payway=3 shows as 现金支付 and turns the last button into "完成".
		String order = placeOrder(restId(home), userId(home), dishes, "order_type=3&check_type=1&pay_status=1&payway=3");
		OrderConfirmActivity detail = openFromList(R.id.tv_preorder_underway);
		assertEquals("现金支付", text(detail, R.id.tv_resviden_payway));
		assertEquals("完成", text(detail, R.id.btn_orderconfirm_finish));
		detail.findViewById(R.id.btn_orderconfirm_finish).performClick();
		assertTrue(idleUntil(() -> "完成".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(detail.findViewById(R.id.btn_orderconfirm_finish).isEnabled());
		// Completing the order stores order_type "4".
		assertEquals("4", storedOrder(order).getString("order_type"));
	}

	@Test
	public void theOrderMovesToAFreeTable() throws Exception {
		logIn("13821000015");
		// Table 5 is occupied; tables 7 and 8 are free, so the move dialog's grid should list
		// exactly two tables.
		for (String t : new String[] { "5&status=1", "7&status=0", "8&status=0" }) {
			PreOrderActivityTest.store("Action=cantablemanage&cmd=add&res_id=" + restId(home) + "&table_name=T&table_id=" + t);
		}
		String order = placeOrder(restId(home), userId(home), dishes, "order_type=3&check_type=1&table_num=5");
		OrderConfirmActivity detail = openFromList(R.id.tv_preorder_underway);
		detail.findViewById(R.id.btn_orderconfirm_tiaozhuo).performClick();
		Dialog tables = ShadowDialog.getLatestDialog();
		GridView grid = tables.findViewById(R.id.empty_table);
		assertTrue(idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));
		// Grid position 1 is the second free table, which the assertions below show to be 8.
		grid.performItemClick(null, 1, 1);
		tables.findViewById(R.id.dialog_sure).performClick();
		assertTrue(idleUntil(() -> "调台成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("8", text(detail, R.id.tv_resviden_tablenumber));
		assertEquals("8", storedOrder(order).getString("table_num"));
		assertEquals("1", table(restId(home), "8").getString("status"));
		// The move swaps occupancy: table 8 becomes status "1" and table 5 returns to "0".
		assertEquals("0", table(restId(home), "5").getString("status"));
	}

	@Test
	public void kitchenTicketsAreReprintedOnTheWifiPrinter() throws Exception {
		logIn("13821000016");
		placeOrder(restId(home), userId(home), dishes, "order_type=3&check_type=1&table_num=5");
		OrderConfirmActivity detail = openFromList(R.id.tv_preorder_underway);
		detail.findViewById(R.id.btn_orderconfirm_print_cheif).performClick();
		// Without WiFi printing switched on, reprinting kitchen tickets only asks for it to be set
		// up.
		assertTrue(idleUntil(() -> "您还没有设置网络打印，请先设置".equals(ShadowToast.getTextOfLatestToast())));

		home.getSharedPreferences("user", 0).edit().putBoolean("is_wifi_print", true).commit();
		home.getSharedPreferences("wifi", 0).edit().putString("ip1", "127.0.0.1").commit(); // every category
		try (PrinterListener printer = new PrinterListener()) {
			detail = openFromList(R.id.tv_preorder_underway);
			detail.findViewById(R.id.btn_orderconfirm_print_cheif).performClick();
			// Each ticket line is a dish name, padding and the quantity, for example 米饭 ordered 3
			// times.
			assertTrue(idleUntil(() -> printer.text().contains("米饭       3")));
			assertTrue(printer.text(), printer.text().contains("宫保鸡丁       2"));
		}
	}

	@Test
	public void aKitchenPrinterBoundToACategoryGetsThatCategorysDishes() throws Exception {
		logIn("13821000019");
		placeOrder(restId(home), userId(home), dishes, "order_type=3&check_type=1&table_num=5");
		// Dishes must be on the device before the category filter can work, so this waits until
		// the local DishesDao holds both of the shop's dishes.
		home.findViewById(R.id.synchroized).performClick(); // 刷新: the shop's dishes onto the device
		assertTrue(idleUntil(() -> new DishesDao().getAllDishes(home, restId(home)).size() == 2));
		home.getSharedPreferences("user", 0).edit().putBoolean("is_wifi_print", true).commit();
		// ip1dishes limits this printer to the "热菜" category: 宫保鸡丁 is printed and 米饭 is left out.
		home.getSharedPreferences("wifi", 0).edit().putString("ip1", "127.0.0.1").putString("ip1dishes", "热菜").commit();
		try (PrinterListener printer = new PrinterListener()) {
			OrderConfirmActivity detail = openFromList(R.id.tv_preorder_underway);
			detail.findViewById(R.id.btn_orderconfirm_print_cheif).performClick();
			// Three newlines mark the end of the ticket, so the absence check below runs only on a
			// whole ticket.
			assertTrue(idleUntil(() -> printer.text().contains("\n\n\n"))); // the whole ticket
			assertTrue(printer.text(), printer.text().contains("宫保鸡丁       2"));
			assertFalse(printer.text(), printer.text().contains("米饭"));
		}
	}

	/**
	 * The "user" settings as the app-wide PrinterController keeps them: it reads them from the first
	 * application of this test run, and each Robolectric test has an application of its own.
	 */
	private static SharedPreferences frontPrinterSettings() throws Exception {
		// Reads the singleton's private prefs field by reflection: edits made through the test's
		// own application would not reach the preferences it keeps.
		Field prefs = PrinterController.class.getDeclaredField("prefs");
		prefs.setAccessible(true);
		return (SharedPreferences) prefs.get(PrinterController.getInstance());
	}

	@Test
	public void theBillIsPrintedOnTheBluetoothFrontPrinter() throws Exception {
		logIn("13821000017");
		placeOrder(restId(home), userId(home), dishes, "order_type=3&check_type=1&table_num=5&pay_status=1&payway=3");
		frontPrinterSettings().edit().putBoolean("use_bluetooth", true).commit();
		try {
			OrderConfirmActivity detail = openFromList(R.id.tv_preorder_underway);
			detail.findViewById(R.id.print_orderconfirm_menu).performClick();
			// With Bluetooth on but no printer1 address, printing stops at this prompt.
			assertEquals("请配置蓝牙打印机", ShadowToast.getTextOfLatestToast());
			frontPrinterSettings().edit().putString("printer1", "00:11:22:33:44:55").commit();
			shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
			detail.findViewById(R.id.print_orderconfirm_menu).performClick();
			// Waits for either result, so a failed connection fails the assertion below instead of
			// timing out.
			assertTrue(idleUntil(() -> ShadowToast.showedToast("打印成功") || ShadowToast.showedToast("连接失败")));
			assertEquals("打印成功", ShadowToast.getTextOfLatestToast());
		} finally {
			// The singleton outlives this test, so both keys are removed even if the test fails.
			frontPrinterSettings().edit().remove("use_bluetooth").remove("printer1").commit();
		}
	}

	@Test
	public void theButtonsLeadOnByTheOrdersState() throws Exception {
		logIn("13821000018");
		String order = placeOrder(restId(home), userId(home), dishes, "order_type=3&check_type=1&table_num=5");
		OrderConfirmActivity detail = openFromList(R.id.tv_preorder_underway);
		detail.findViewById(R.id.btn_orderconfirm_cuicai).performClick();
		// getNextStartedActivity hands back each started Intent once, in order, so each click is
		// checked against its own Intent.
		Intent urge = shadowOf(detail).getNextStartedActivity();
		assertEquals(ReminderActivity.class.getName(), urge.getComponent().getClassName());
		assertEquals(order, urge.getStringExtra("order_id"));
		detail.findViewById(R.id.btn_orderconfirm_tuicai).performClick();
		Intent ret = shadowOf(detail).getNextStartedActivity();
		assertEquals(MenuLessActivity.class.getName(), ret.getComponent().getClassName());
		// The return-dish screen receives the order total as a string, "62.0".
		assertEquals("62.0", ret.getStringExtra("less"));
		detail.findViewById(R.id.btn_orderconfirm_jiacai).performClick();
		Intent add = shadowOf(detail).getNextStartedActivity();
		assertEquals(OrderDishesActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("3", add.getStringExtra("order_type"));
		detail = openFromList(R.id.tv_preorder_underway);
		detail.findViewById(R.id.btn_orderconfirm_finish).performClick(); // 收款
		Intent pay = shadowOf(detail).getNextStartedActivity();
		assertEquals(CheckOutActivity.class.getName(), pay.getComponent().getClassName());
		// Paying hands the total to CheckOutActivity and finishes the detail screen.
		assertEquals("62.0", pay.getStringExtra("totalprice"));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void aCompletedOrderWhosePaymentsCannotBeReadIsNotReportedAsCancelled() throws Exception {
		logIn("13821000010");
		// nothing ordered, so the cancel goes from the order's status straight to reversing its payments
		String order = PreOrderActivityTest.store("Action=canorder&cmd=add&res_id=" + restId(home) + "&user_id=" + userId(home)
				+ "&person_num=4&contact=王先生&telephone=13911112222&order_type=4&check_type=1&pay_status=1");
		// Opened directly by order id, since no order list row is needed for a completed order
		// with nothing ordered.
		OrderConfirmActivity detail = Robolectric.buildActivity(OrderConfirmActivity.class,
				new Intent(home, OrderConfirmActivity.class).putExtra("order_id", order)).setup().get();
		assertTrue(idleUntil(() -> text(detail, R.id.tv_resviden_ordertype).equals("已完成")));
		detail.findViewById(R.id.btn_orderconfirm_cancel).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// runs the main thread's tasks one by one up to the cancel's first step, so the server goes away just after it
		for (int i = 0; i < 300 && !PreOrderActivityTest.stored(order, "status").equals("1"); i++) {
			// At most 300 passes: each pass runs one pending main-thread task, or sleeps 100 ms
			// when nothing is pending. That bounds the waiting at about 30 s.
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(100);
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
		}
		// The server goes down after the order's status has already become "1", so only the
		// payment reversal meets the failure.
		LoginActivityTest.serverDown();
		try {
			assertTrue(idleUntil(() -> ShadowToast.showedToast("取消订单失败，请检查网络")));
			assertFalse(ShadowToast.showedToast("取消订单成功"));
			// After the failure, no success toast is shown and the tableHelper dialog is not open.
			assertFalse(detail.tableHelper.isShowing());
		} finally {
			// Brings the server back even if an assertion fails, so later tests can reach it.
			LoginActivityTest.serverUp();
		}
	}
}
