/*
 * Exercises the confirmation screen reached after picking dishes: sending to the kitchen (入厨), the
 * hidden place-order button, check out and print, offline storage and the refusal of an empty head
 * count. The public static helpers can be called from other test classes. orderScreen and
 * tableOrderScreen return a ready NextOrderDishesActivity, and tableOrder and placedTableOrder
 * press a button on it and return the Intent that follows. stored and tableStatus read back,
 * through ApiService, what StubServer holds. Every test logs in with its own phone number.
 */
package service.jujutec.shangfankuai.tablemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.PrinterListener;
import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.CheckOutActivity;
import service.jujutec.shangfankuai.activity.LoginActivityTest;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.service.ApiService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NextOrderDishesActivityTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Logs in with a menu, picks 鱼香肉丝 ×2 and 拍黄瓜 ×1 and opens the order screen they lead to. */
	public static NextOrderDishesActivity orderScreen(String phone) throws Exception {
		// openOrdering waits until all three menu dishes are listed, so add can find the rows by
		// name.
		OrderDishesActivity order = OrderDishesActivityTest.openOrdering(OrderDishesActivityTest.homeWithMenu(phone));
		OrderDishesActivityTest.add(order, "鱼香肉丝", 2);
		OrderDishesActivityTest.add(order, "拍黄瓜", 1);
		order.findViewById(R.id.donedish).performClick();
		// Robolectric only records the Intent that donedish started, so the Intent is replayed
		// into a NextOrderDishesActivity built here.
		return Robolectric.buildActivity(NextOrderDishesActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
	}

	/** From Home (tables off): 点菜, n × the dish named, 入厨; returns the id of the order stored. */
	public static String placeOrder(HomeActivity home, String dish, int n) throws Exception {
		OrderDishesActivity order = OrderDishesActivityTest.openOrdering(home);
		OrderDishesActivityTest.add(order, dish, n);
		order.findViewById(R.id.donedish).performClick();
		NextOrderDishesActivity next = Robolectric.buildActivity(NextOrderDishesActivity.class,
				shadowOf(order).getNextStartedActivity()).setup().get();
		next.findViewById(R.id.btn_fin).performClick();
		// After 入厨 the screen starts the next activity; the order_id extra of that Intent is the
		// id of the stored order.
		return LoginActivityTest.nextScreen(next).getStringExtra("order_id");
	}

	/** The stored order and its dish orders, as the stand-in answers for them. */
	public static JSONObject stored(String orderId, boolean dishOrder) throws Exception {
		ApiService api = ApiService.getService();
		// dishOrder chooses between the dish-order query and the order query; both answers hold a
		// list under Response, and only its first entry is returned.
		JSONObject r = new JSONObject(dishOrder ? api.getDishesByOrderId(orderId) : api.getOrderinfoByOrderId(orderId))
				.getJSONObject("Response");
		return r.getJSONArray(dishOrder ? "can_dishesorder_list" : "can_order_list").getJSONObject(0);
	}

	/** The status the stand-in holds for a table of the shop. */
	public static String tableStatus(String restId, String tableId) throws Exception {
		org.json.JSONArray tables = new JSONObject(ApiService.getService().getTable(restId, 99, 1)).getJSONObject("Response")
				.getJSONArray("table_manage_list");
		// Linear scan by table_id. It returns null when the shop has no such table, so an
		// assertEquals against it fails rather than throwing.
		for (int i = 0; i < tables.length(); i++) {
			if (tables.getJSONObject(i).getString("table_id").equals(tableId)) {
				return tables.getJSONObject(i).getString("status");
			}
		}
		return null;
	}

	@Test
	public void sendsTheOrderToTheKitchen() throws Exception {
		NextOrderDishesActivity next = orderScreen("13800001911");
		// 68.00 is 2 × 28 for 鱼香肉丝 plus 12 for 拍黄瓜.
		assertEquals("68.00", ((TextView) next.findViewById(R.id.totalmount)).getText().toString());
		next.findViewById(R.id.tv_remark).performClick();
		ListView remarks = ShadowDialog.getLatestDialog().findViewById(R.id.pop_lstview);
		// Remark rows 0 and 8 are ticked; after OK the remark field holds them joined by a comma.
		remarks.performItemClick(null, 0, 0);
		remarks.performItemClick(null, 8, 8);
		ShadowDialog.getLatestDialog().findViewById(R.id.pop_btn_ok).performClick();
		assertEquals("不要辣,微辣", ((EditText) next.findViewById(R.id.et_remark)).getText().toString());
		((EditText) next.findViewById(R.id.et_personnum)).setText("2");

		next.findViewById(R.id.btn_fin).performClick();
		Intent checkout = LoginActivityTest.nextScreen(next);
		assertEquals(CheckOutActivity.class.getName(), checkout.getComponent().getClassName());
		// The checkout extra carries the same total as 68.0, not the 68.00 shown on screen.
		assertEquals("68.0", checkout.getStringExtra("totalprice"));
		String orderId = checkout.getStringExtra("order_id");
		JSONObject order = stored(orderId, false);
		assertEquals("2", order.getString("person_num"));
		assertEquals("3", order.getString("order_type"));
		JSONObject dishes = stored(orderId, true);
		// Count 2 and price 28 follow a leading 1 for the first picked dish.
		assertTrue(dishes.getString("dishes").startsWith("1,2,鱼香肉丝,28"));
		assertEquals("68.0", dishes.getString("total_price"));
	}

	/**
	 * With table mode on (the table screen leaves table 2 chosen): 宫保鸡丁 ×1 and 拍黄瓜 ×2 for 3 people on
	 * the order screen.
	 */
	public static NextOrderDishesActivity tableOrderScreen(HomeActivity home) throws Exception {
		// Table mode is switched on in the resset preferences, and table 2 is set on
		// application.tableNum directly instead of being chosen on the table screen.
		home.getSharedPreferences("resset", 0).edit().putBoolean("istable", true).commit();
		application.tableNum = "2";
		// The dish screen is opened directly with rest_id from the user preferences and tabtoast
		// set to no, not through Home's 点菜.
		Intent intent = new Intent(home, OrderDishesActivity.class).putExtra("rest_id", home.getSharedPreferences("user", 0)
				.getString("rest_id", "")).putExtra("tabtoast", "no");
		OrderDishesActivity order = Robolectric.buildActivity(OrderDishesActivity.class, intent).setup().get();
		// Only the adapter is awaited, because homeWithMenu has already waited for the menu to
		// reach the local store.
		LoginActivityTest.idleUntil(() -> ((ListView) order.findViewById(R.id.gridview)).getAdapter() != null);
		OrderDishesActivityTest.add(order, "宫保鸡丁", 1);
		OrderDishesActivityTest.add(order, "拍黄瓜", 2);
		order.findViewById(R.id.donedish).performClick();
		NextOrderDishesActivity next = Robolectric.buildActivity(NextOrderDishesActivity.class,
				shadowOf(order).getNextStartedActivity()).setup().get();
		assertEquals("桌台号：2", ((TextView) next.findViewById(R.id.tv_table_num)).getText().toString());
		((EditText) next.findViewById(R.id.et_personnum)).setText("3");
		return next;
	}

	/** The table order sent to the kitchen (入厨); returns the checkout Intent that follows. */
	public static Intent tableOrder(HomeActivity home) throws Exception {
		NextOrderDishesActivity next = tableOrderScreen(home);
		next.findViewById(R.id.btn_fin).performClick();
		Intent checkout = LoginActivityTest.nextScreen(next);
		assertEquals(CheckOutActivity.class.getName(), checkout.getComponent().getClassName());
		return checkout;
	}

	/** The table order placed with the hidden 下单; returns the Intent of the order screen (OrderConfirm) it opens. */
	public static Intent placedTableOrder(HomeActivity home) throws Exception {
		NextOrderDishesActivity next = tableOrderScreen(home);
		// btn_mod is hidden (see the test that checks it is GONE), so its handler is called
		// directly instead of through a click on the view.
		next.onClick(next.findViewById(R.id.btn_mod));
		return LoginActivityTest.nextScreen(next);
	}

	@Test
	public void aTableOrderMarksTheTableBusyAndPrintsKitchenTickets() throws Exception {
		HomeActivity home = OrderDishesActivityTest.homeWithMenu("13800001913");
		// a wifi kitchen printer on this machine, for 热菜 and 凉菜 (as the printer settings save it)
		home.getSharedPreferences("user", 0).edit().putBoolean("is_wifi_print", true).commit();
		home.getSharedPreferences("wifi", 0).edit().putString("ip1", "127.0.0.1").putString("ip1dishes", "热菜,凉菜").commit();
		try (PrinterListener printer = new PrinterListener()) {
			Intent checkout = tableOrder(home);
			// Tickets arrive in the background, so idleUntil waits for the cold dish before the
			// asserts.
			LoginActivityTest.idleUntil(() -> printer.text().contains("拍黄瓜"));
			assertTrue(printer.text(), printer.text().contains("拍黄瓜"));
			assertTrue(printer.text().contains("宫保鸡丁"));
			// No front-desk printer is configured, so a toast asks for one while the kitchen
			// tickets still print.
			assertTrue(ShadowToast.showedToast("请选择前台打印机"));
			assertEquals("2", stored(checkout.getStringExtra("order_id"), false).getString("table_num"));
			// Table 2 reads status 1 after the table order is sent; the settle test below expects
			// 0 instead.
			assertEquals("1", tableStatus(home.getSharedPreferences("user", 0).getString("rest_id", ""), "2"));
		}
	}

	@Test
	public void theHiddenPlaceOrderButtonStoresTheOrderAndOpensIt() throws Exception {
		NextOrderDishesActivity next = orderScreen("13800001914");
		assertEquals(android.view.View.GONE, next.findViewById(R.id.btn_mod).getVisibility());
		((EditText) next.findViewById(R.id.et_personnum)).setText("2");
		// 下单 stays hidden: the host clicks it
		next.onClick(next.findViewById(R.id.btn_mod));
		Intent confirm = LoginActivityTest.nextScreen(next);
		assertEquals(service.jujutec.shangfankuai.activity.OrderConfirm.class.getName(), confirm.getComponent().getClassName());
		assertTrue(ShadowToast.showedToast("下单成功"));
		String orderId = confirm.getStringExtra("order_id");
		assertEquals("2", stored(orderId, false).getString("order_type"));
		assertEquals("2", stored(orderId, false).getString("person_num"));
		assertEquals("1", stored(orderId, true).getString("order_type"));
	}

	@Test
	public void checkOutAndPrintSettlesTheOrderAndOpensIt() throws Exception {
		HomeActivity home = OrderDishesActivityTest.homeWithMenu("13800001915");
		String restId = home.getSharedPreferences("user", 0).getString("rest_id", "");
		// the Bluetooth printer screen: switched on, a printer chosen
		service.jujutec.shangfankuai.activity.PrinterActivity.printerManager = null; // as on a fresh start
		android.bluetooth.BluetoothAdapter.getDefaultAdapter().disable();
		Activity printers = Robolectric.buildActivity(service.jujutec.shangfankuai.activity.PrinterActivity.class).setup().get();
		printers.findViewById(R.id.bt_openclose).performClick();
		home.getSharedPreferences("user", 0).edit().putString("printer1", "00:11:22:33:44:55").commit();
		NextOrderDishesActivity next = tableOrderScreen(home);
		next.findViewById(R.id.btn_jiezhangandprint).performClick();
		Intent confirm = LoginActivityTest.nextScreen(next);
		assertEquals(service.jujutec.shangfankuai.activity.OrderConfirm.class.getName(), confirm.getComponent().getClassName());
		assertTrue(ShadowToast.showedToast("结账成功，正在打印"));
		String orderId = confirm.getStringExtra("order_id");
		// Settling stores order_type 4 on both the order and its dish order, and puts table 2 back
		// to status 0.
		assertEquals("4", stored(orderId, false).getString("order_type"));
		assertEquals("4", stored(orderId, true).getString("order_type"));
		assertEquals("0", tableStatus(restId, "2"));
		// 56.0 is 宫保鸡丁 32 plus 拍黄瓜 2 × 12.
		assertEquals("3:56.0", service.jujutec.shangfankuai.activity.CheckOutActivityTest.payments(orderId));
	}

	/** 结账并打印 with Bluetooth on and a printer set, the printer screen never opened; returns the payments stored. */
	private static String checkOutAndPrint(HomeActivity home, NextOrderDishesActivity next) throws Exception {
		next.findViewById(R.id.btn_jiezhangandprint).performClick();
		Intent confirm = LoginActivityTest.nextScreen(next);
		assertEquals(service.jujutec.shangfankuai.activity.OrderConfirm.class.getName(), confirm.getComponent().getClassName());
		return service.jujutec.shangfankuai.activity.CheckOutActivityTest.payments(confirm.getStringExtra("order_id"));
	}

	/**
	 * Same printer setup as above, except that Bluetooth is enabled directly and PrinterActivity
	 * is never built, so checkout has to cope with printerManager still null.
	 */
	private static HomeActivity freshStart(String phone) throws Exception {
		HomeActivity home = OrderDishesActivityTest.homeWithMenu(phone);
		service.jujutec.shangfankuai.activity.PrinterActivity.printerManager = null; // the printer screen never opened
		android.bluetooth.BluetoothAdapter.getDefaultAdapter().enable();
		home.getSharedPreferences("user", 0).edit().putString("printer1", "00:11:22:33:44:55").commit();
		return home;
	}

	@Test
	public void checkOutAndPrintWorksWithoutOpeningThePrinterScreen() throws Exception {
		HomeActivity home = freshStart("13800001917");
		assertEquals("3:56.0", checkOutAndPrint(home, tableOrderScreen(home)));
	}

	@Test
	public void aDishAddedOnTheOrderScreenIsPaidFor() throws Exception {
		HomeActivity home = freshStart("13800001918");
		NextOrderDishesActivity next = tableOrderScreen(home);
		ListView rows = next.findViewById(R.id.lfin_menu);
		android.view.View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("宫保鸡丁", ((TextView) row.findViewById(R.id.finaldish_name)).getText().toString());
		// One more 宫保鸡丁 on this screen raises the total from 56 to 88 (56 + 32), and the stored
		// payment must follow it.
		row.findViewById(R.id.finaldish_dish_add).performClick();
		assertEquals("88.0", ((TextView) next.findViewById(R.id.totalmount)).getText().toString());
		assertEquals("3:88.0", checkOutAndPrint(home, next));
	}

	@Test
	public void offlineTheOrderIsKeptLocallyAndCheckoutOpens() throws Exception {
		HomeActivity home = OrderDishesActivityTest.homeWithMenu("13800001916");
		NextOrderDishesActivity next = tableOrderScreen(home);
		ConnectivityManager net = (ConnectivityManager) next.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes the screen take its offline path.
		shadowOf(net).setActiveNetworkInfo(null);
		next.findViewById(R.id.btn_fin).performClick();
		Intent checkout = LoginActivityTest.nextScreen(next);
		assertEquals(CheckOutActivity.class.getName(), checkout.getComponent().getClassName());
		String orderId = checkout.getStringExtra("order_id");
		// An offline order id starts with the res_id from the res_info preferences and a hyphen,
		// and CanOrderDao holds a local row for it (lid > 0).
		assertTrue(orderId.startsWith(home.getSharedPreferences("res_info", 0).getString("res_id", "") + "-"));
		assertTrue(new service.jujutec.shangfankuai.dao.CanOrderDao().getLidById(next, orderId) > 0);
	}

	@Test
	public void anEmptyHeadCountIsRefused() throws Exception {
		NextOrderDishesActivity next = orderScreen("13800001912");
		((EditText) next.findViewById(R.id.et_personnum)).setText("");
		next.findViewById(R.id.btn_fin).performClick();
		// With the head count empty, 入厨 only shows the toast asking for the number of diners.
		assertTrue(ShadowToast.showedToast("请填写用餐人数"));
	}

	@Test
	public void offlineCheckOutWithAClearedHeadCountAsksForIt() throws Exception {
		HomeActivity home = freshStart("13800001919");
		NextOrderDishesActivity next = tableOrderScreen(home);
		ConnectivityManager net = (ConnectivityManager) next.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(net).setActiveNetworkInfo(null);
		((EditText) next.findViewById(R.id.et_personnum)).setText("");
		next.findViewById(R.id.btn_jiezhangandprint).performClick();
		assertTrue(ShadowToast.showedToast("请填写用餐人数"));
	}

	@Test
	public void checkOutAndPrintCanBePressedAgainAfterItSwitchedBluetoothOn() throws Exception {
		HomeActivity home = freshStart("13800001931");
		// Bluetooth is off when pressed: the first press is expected to leave the button enabled,
		// and a second press then checks out as usual.
		android.bluetooth.BluetoothAdapter.getDefaultAdapter().disable();
		NextOrderDishesActivity next = tableOrderScreen(home);
		next.findViewById(R.id.btn_jiezhangandprint).performClick();
		assertTrue(next.findViewById(R.id.btn_jiezhangandprint).isEnabled());
		assertEquals("3:56.0", checkOutAndPrint(home, next));
	}

	@Test
	public void aCheckOutTheServerNeverGotCanBePressedAgain() throws Exception {
		HomeActivity home = freshStart("13800001932");
		NextOrderDishesActivity next = tableOrderScreen(home);
		LoginActivityTest.serverDown();
		try {
			next.findViewById(R.id.btn_jiezhangandprint).performClick();
			assertTrue(LoginActivityTest.idleUntil(() -> ShadowToast.showedToast("下订单失败")));
		} finally {
			// serverUp sits in finally so a failing assertion cannot leave the server down for
			// later tests.
			LoginActivityTest.serverUp();
		}
		// After the request fails, the button must be enabled again so the user can retry.
		assertTrue(next.findViewById(R.id.btn_jiezhangandprint).isEnabled());
	}
}
