/*
 * Drives the old order screen (OrderConfirm) against the stub server: each test logs in, places an
 * order with chosen state fields, opens the screen with that order's id and waits for it to load.
 * The tests then tap its buttons and check three things: the labels shown, what the server stored
 * and which screen, dialog, toast or printer output follows. StubServer is started and reset
 * before every test, so each test sees only the orders it placed. A distinct phone number per test
 * keeps logins apart.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.placeOrder;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.restId;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.store;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.stored;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.storedOrder;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.twoDishes;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.userId;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.PrinterListener;
import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.printer.BluetoothPrinter;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.ReceiptsTest;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

/** The old order screen: the table screens and the order flows open it with the order's id. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmTest {

	/**
	 * Set by logInWithOrder; open() needs it as the context of the intent, so logInWithOrder must
	 * run first.
	 */
	private HomeActivity home;
	private String[] dishes;

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/**
	 * The state string is a query fragment of order fields passed on to placeOrder, so one call
	 * fixes order_type, check_type and table_num. Returns the new order's id.
	 */
	private String logInWithOrder(String phone, String state) throws Exception {
		home = PreOrderActivityTest.logIn(phone);
		dishes = twoDishes(restId(home));
		return placeOrder(restId(home), userId(home), dishes, state);
	}

	/**
	 * The screen loads asynchronously, so this idles until the sum label ends with "元". A filled
	 * sum is the sign that the order has arrived and the other labels can be read.
	 */
	private OrderConfirm open(String orderId) throws Exception {
		Intent intent = new Intent(home, OrderConfirm.class).putExtra("order_id", orderId);
		OrderConfirm screen = Robolectric.buildActivity(OrderConfirm.class, intent).setup().get();
		assertTrue(idleUntil(() -> text(screen, R.id.sum).endsWith("元")));
		return screen;
	}

	private static String text(OrderConfirm screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void theOrderIsShownAndTheCustomerArrives() throws Exception {
		// check_type=0 is the state the screen shows as "未到店", which is what makes the arrival
		// button meaningful here.
		String order = logInWithOrder("13821000021", "order_type=1&check_type=0&table_num=5");
		OrderConfirm screen = open(order);
		assertEquals(order, text(screen, R.id.resviden_orderid));
		assertEquals("4位", text(screen, R.id.customernum));
		assertEquals("5号桌", text(screen, R.id.resviden_tablenumber));
		assertEquals("62.0元", text(screen, R.id.sum));
		assertEquals("已点餐", text(screen, R.id.resviden_ordertype));
		assertEquals("未到店", text(screen, R.id.resviden_checktype));

		// The label flips at once, before the server answers, and the button is disabled so the
		// arrival cannot be sent twice. The stored check_type reaching "1" is awaited separately.
		screen.findViewById(R.id.btn_checktype).performClick();
		assertEquals("已到店", text(screen, R.id.resviden_checktype));
		assertFalse(screen.findViewById(R.id.btn_checktype).isEnabled());
		assertTrue(idleUntil(() -> "1".equals(stored(order, "check_type"))));
	}

	@Test
	public void anArrivalTheServerNeverGotCanBeTriedAgain() throws Exception {
		OrderConfirm screen = open(logInWithOrder("13821000027", "order_type=1&check_type=0&table_num=5"));
		// With the server down, the label still flips at once; the failed request then re-enables
		// the button and puts the label back to "未到店". The finally block restores the server even
		// if an assertion fails, so later tests are not left without it.
		LoginActivityTest.serverDown();
		try {
			screen.findViewById(R.id.btn_checktype).performClick();
			assertEquals("已到店", text(screen, R.id.resviden_checktype));
			assertTrue(idleUntil(() -> screen.findViewById(R.id.btn_checktype).isEnabled()));
		} finally {
			LoginActivityTest.serverUp();
		}
		assertEquals("未到店", text(screen, R.id.resviden_checktype));
	}

	@Test
	public void theOrderGoesToTheKitchenWithItsTicket() throws Exception {
		String order = logInWithOrder("13821000022", "order_type=2&check_type=1&table_num=5");
		home.getSharedPreferences("user", 0).edit().putBoolean("is_wifi_print", true).commit();
		home.getSharedPreferences("wifi", 0).edit().putString("ip1", "127.0.0.1").commit();
		try (PrinterListener printer = new PrinterListener()) {
			OrderConfirm screen = open(order);
			screen.findViewById(R.id.btn_yiruchu).performClick();
			assertTrue(idleUntil(() -> ShadowToast.showedToast("订单入厨成功")));
			// The printer receives text asynchronously, so the first dish line is awaited. The
			// second line is then checked directly, with the full text as the failure message.
			assertTrue(idleUntil(() -> printer.text().contains("米饭       3")));
			assertTrue(printer.text(), printer.text().contains("宫保鸡丁       2"));
			assertTrue(screen.findViewById(R.id.btn_jiezhang).isEnabled());
		}
		// Sending to the kitchen sets order_type to 3 both on the order itself and on its dish
		// records, which the candishesorder search returns.
		assertEquals("3", stored(order, "order_type"));
		assertEquals("3", new org.json.JSONObject(new service.jujutec.shangfankuai.request.HttpUtil().httpGet(PreOrderActivityTest.API,
				"Action=candishesorder&cmd=search&order_id=" + order)).getJSONObject("Response")
				.getJSONArray("can_dishesorder_list").getJSONObject(0).getString("order_type"));
	}

	@Test
	public void theKitchenButtonStaysUsableWhenTheOrderHasNoTable() throws Exception {
		// table_num=0 means the order has no table, so the kitchen tap only shows "请选择用餐桌台". The
		// button must stay enabled so the user can retry after choosing a table.
		String order = logInWithOrder("13821000027", "order_type=2&check_type=1&table_num=0");
		OrderConfirm screen = open(order);
		screen.findViewById(R.id.btn_yiruchu).performClick();
		assertEquals("请选择用餐桌台", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.findViewById(R.id.btn_yiruchu).isEnabled()); // the user can try again
	}

	@Test
	public void theOrderMovesToAFreeTable() throws Exception {
		String order = logInWithOrder("13821000023", "order_type=3&check_type=1&table_num=5");
		// Table 5 is marked taken (status=1) and tables 7 and 8 free (status=0). The move dialog
		// therefore lists 2 tables, and entry 0 is table 7.
		for (String t : new String[] { "5&status=1", "7&status=0", "8&status=0" }) {
			store("Action=cantablemanage&cmd=add&res_id=" + restId(home) + "&table_name=T&table_id=" + t);
		}
		OrderConfirm screen = open(order);
		screen.findViewById(R.id.btn_tiaozhuo).performClick();
		Dialog tables = ShadowDialog.getLatestDialog();
		GridView grid = tables.findViewById(R.id.empty_table);
		// The dialog's grid is filled asynchronously; a count of 2 shows that only free tables are
		// listed.
		assertTrue(idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));
		grid.performItemClick(null, 0, 0);
		tables.findViewById(R.id.dialog_sure).performClick();
		assertTrue(idleUntil(() -> "调桌成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("7号桌", text(screen, R.id.resviden_tablenumber));
		assertEquals("7", stored(order, "table_num"));
		// The move marks the new table 7 taken (status 1) and frees the old table 5 (status 0).
		assertEquals("1", OrderConfirmActivityTest.table(restId(home), "7").getString("status"));
		assertEquals("0", OrderConfirmActivityTest.table(restId(home), "5").getString("status"));
	}

	@Test
	public void theButtonsLeadToPaymentUrgingReturnsAndBack() throws Exception {
		String order = logInWithOrder("13821000024", "order_type=3&check_type=1&table_num=5");
		OrderConfirm screen = open(order);
		screen.findViewById(R.id.btn_jiezhang).performClick();
		// getNextStartedActivity takes intents off a queue in start order. Reading one after each
		// click ties every intent to the button that started it.
		Intent pay = shadowOf(screen).getNextStartedActivity();
		assertEquals(PayOrderPreActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(order, pay.getStringExtra("order_id"));
		screen.findViewById(R.id.btn_cuicai).performClick();
		assertEquals(ReminderActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.btn_tuicai).performClick();
		assertEquals(MenuLessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.btn_back).performClick();
		assertEquals(OrderManager.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.btn_home).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theReceiptNeedsABluetoothPrinter() throws Exception {
		// order_type=4 with pay_status=1 makes the order a paid, finished one, whose receipt the
		// print button is meant to produce.
		String order = logInWithOrder("13821000025", "order_type=4&check_type=1&table_num=5&pay_status=1");
		OrderConfirm screen = open(order);
		screen.findViewById(R.id.print_menu).performClick();
		assertEquals("请打开蓝牙", ShadowToast.getTextOfLatestToast());
		// Once Bluetooth is on, the next check is for a configured printer; with no "printer1"
		// saved, the screen shows the toast and opens PrinterActivity.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		screen.findViewById(R.id.print_menu).performClick();
		assertTrue(idleUntil(() -> ShadowToast.showedToast("没有设置该打印机，请配置")));
		assertEquals(PrinterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theReceiptOfACompletedOrderReachesThe58mmBluetoothPrinter() throws Exception {
		String order = logInWithOrder("13821000026", "order_type=4&check_type=1&table_num=5&pay_status=1");
		// 抹零 2 yuan: the receipt is built from the order's first discount record
		ApiService.getService().addPayinfo(restId(home), order, "", "", "7", "3", "0", "", "2", "2026-12-17 12:00:00", userId(home));
		// Bluetooth on, printer1 set to a MAC address and whatprint set to "58" choose the 58mm
		// Bluetooth printer path.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		home.getSharedPreferences("user", 0).edit().putString("printer1", "00:11:22:33:44:58").putString("whatprint", "58").commit();
		PrinterActivity.printerManager = null; // a fresh start: the screen makes the 58mm printer manager
		OrderConfirm screen = open(order);
		screen.findViewById(R.id.print_menu).performClick();
		Dialog printing = ShadowDialog.getLatestDialog(); // 正在打印请稍后...
		assertTrue(printing.isShowing());
		// the print thread drops the printer's link after printing: ReceiptsTest keeps each link it opens
		String text = ReceiptsTest.bluetoothTextUntil(() -> PrinterActivity.printerManager, BluetoothPrinter.class,
				"谢谢惠顾!请您保存好小票");
		// The printing dialog closes only after the print thread ends; the text is read first,
		// because the thread drops the link when it is done.
		assertTrue(idleUntil(() -> !printing.isShowing()));
		assertTrue(text, text.contains(order));
		// The dish line breaks after the name, then gives the unit price 28.0, quantity 2 and
		// total 56.0 in fixed columns, ending in CRLF.
		assertTrue(text, text.contains("宫保鸡丁\r\n         28.0     2       56.0\r\n"));
		assertTrue(text, text.contains("谢谢惠顾!请您保存好小票"));
	}
}
