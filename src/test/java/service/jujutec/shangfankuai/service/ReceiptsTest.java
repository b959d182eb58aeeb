/*
 * Bluetooth receipt text is read from the ShadowBluetoothSocket output sink of whichever printer
 * object holds the link, and decoded as GBK. Wi-Fi printing is checked through a PrinterListener
 * on the local address. PrinterActivity.printerManager and ZJPrinterActivity.printerService are
 * static, so they are set by the tests and cleared after each one. bluetoothTextUntil keeps every
 * socket a printer object holds over time and reads them all until an expected end appears.
 */
package service.jujutec.shangfankuai.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zj.btsdk.BluetoothService;

import java.io.PipedInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.PrinterListener;
import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.LoginActivity;
import service.jujutec.shangfankuai.activity.LoginActivityTest;
import service.jujutec.shangfankuai.activity.OrderConfirm;
import service.jujutec.shangfankuai.activity.OrderConfirmActivity;
import service.jujutec.shangfankuai.activity.PreOrderActivity;
import service.jujutec.shangfankuai.activity.PreOrderActivityTest;
import service.jujutec.shangfankuai.activity.PrinterActivity;
import service.jujutec.shangfankuai.activity.WaiMaiActivity;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.printer.BluetoothPrinter;
import service.jujutec.shangfankuai.printer.PrinterController;
import service.jujutec.shangfankuai.printer.ReceiptPrinter;
import service.jujutec.shangfankuai.activity.ZJPrinterActivity;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import service.jujutec.shangfankuai.tablemanager.NextOrderDishesActivityTest;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivityTest;
import service.jujutec.shangfankuai.tablemanager.SettleActivity;
import stubserver.StubServer;

/** Receipts reaching their transports, and the background printer services (started by the host: nothing starts them). */
@RunWith(RobolectricTestRunner.class)
public class ReceiptsTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** The printer managers are static: later tests start without this test's links. */
	@After
	public void dropPrinterManagers() {
		PrinterActivity.printerManager = null;
		ZJPrinterActivity.printerService = null;
	}

	/** What the 58 mm Bluetooth printer (PrinterActivity.printerManager) has been sent, once it is connected. */
	private static String bluetoothText() throws Exception {
		// BluetoothPrinter keeps its socket in a private field, so it is reached through
		// reflection.
		Field socketField = BluetoothPrinter.class.getDeclaredField("socket");
		socketField.setAccessible(true);
		BluetoothSocket socket = (BluetoothSocket) socketField.get(PrinterActivity.printerManager);
		PipedInputStream sink = ((ShadowBluetoothSocket) Shadow.extract(socket)).getOutputStreamSink();
		// Only the bytes available right now are read. Reading takes them out of the pipe, so a
		// later call returns only what was written after this one.
		byte[] bytes = new byte[sink.available()];
		sink.read(bytes);
		return new String(bytes, "GBK");
	}

	/**
	 * Builds a dish holding only the name, unit price and count that the bills print.
	 */
	private static DishesBean dish(String name, float price, int num) {
		DishesBean dish = new DishesBean();
		dish.setName(name);
		dish.setPrice(price);
		dish.setNum(num);
		return dish;
	}

	@Test
	public void thePrintServiceConnectsTheSavedPrinterAndPrintsTheBillItIsHanded() throws Exception {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// Saves a printer address under "printer5" and the 大字体 text setting in the "user" prefs.
		// This is what the service is expected to connect to and print with.
		RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString("printer5", "00:11:22:AA:BB:05")
				.putString("printertext", "大字体").commit();
		// the printer screen makes the Bluetooth printer manager the service uses
		Robolectric.buildActivity(PrinterActivity.class).setup();
		PrintService service = Robolectric.buildService(PrintService.class).create().get();
		// Printing starts only after the manager reports state 3.
		assertTrue(idleUntil(() -> PrinterActivity.printerManager.getState() == 3));

		List<DishesBean> dishes = new ArrayList<DishesBean>();
		dishes.add(dish("宫保鸡丁", 28f, 2));
		dishes.add(dish("米饭", 2f, 3));
		assertTrue(service.printMenus(service, dishes, "外卖", "2026-12-17 12:30:00.0", "A0001234", "62.0", "70.0", "小王",
				"100001234", "中山路1号", "少辣", "4", "5"));
		String text = bluetoothText();
		// the order-number slip, then the bill: order no., time, mode and table, dishes, total, note
		assertTrue(text, text.startsWith("\r\n              1234#              \r\n"));
		// The order number comes first, then the time with its trailing ".0" dropped, then the
		// mode 外卖 followed directly by table "5".
		assertTrue(text, text.contains("100001234\r\n2026-12-17 12:30:00\r\n外卖5\r\n"));
		// Each dish line gives the price, the count and their product: 28.0 × 2 = 56.0 and 2.0 × 3
		// = 6.0.
		assertTrue(text, text.contains("宫保鸡丁\r\n         28.0     2     56.0\r\n米饭\r\n         2.0     3     6.0\r\n"));
		// "562.0" is the dish count 5 (2 + 3) followed by the total 62.0. The 少辣 note comes after
		// it.
		assertTrue(text, text.contains("562.0\r\n少辣\r\n"));
		assertTrue(text, text.contains("小王\r\n中山路1号\r\n谢谢惠顾!请您保存好小票"));
	}

	@Test
	public void theSplitTakeoutBillSendsItsDeliveryAndShopLinesToTheBluetoothPrinter() throws Exception {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		Robolectric.buildActivity(PrinterActivity.class).setup();
		// Here the test connects the manager itself, instead of using a saved printer address.
		PrinterActivity.printerManager.ConnectToDevice("00:11:22:AA:BB:06");
		assertTrue(idleUntil(() -> PrinterActivity.printerManager.getState() == 3));
		List<DishesBean> dishes = new ArrayList<DishesBean>();
		dishes.add(dish("宫保鸡丁", 28f, 2));
		ReceiptPrinter.printHelperTakeOut(RuntimeEnvironment.getApplication(), dishes, "小馆", "100001234", "2026-12-17 12:30:00.0",
				"外卖", "", "0571-8888", "13900000001", "56.0", "0.0", "现金", "少辣", "1", "中山路1号", "13700000012", "小王", "0");
		ReceiptPrinter.printHelperTakeOutWithCid(RuntimeEnvironment.getApplication(), dishes, "小馆", "100001234", "1234",
				"2026-12-17 12:30:00.0", "外卖", "", "0571-8888", "13900000001", "56.0", "0.0", "现金", "少辣", "1", "中山路1号",
				"13700000012", "小王", "0");
		String text = bluetoothText();
		// The address, contact, customer phone, shop phone and owner phone appear in this order
		// before the closing line. The first match sitting before the last match proves there are
		// at least two copies.
		String tail = "中山路1号\r\n小王\r\n13700000012\r\n0571-8888\r\n13900000001\r\n谢谢惠顾!请您保存好小票";
		// once from each bill
		assertTrue(text, text.indexOf(tail) >= 0 && text.indexOf(tail) < text.lastIndexOf(tail));
	}

	@Test
	public void theWifiPrintServicePrintsTheMessageItIsHanded() throws Exception {
		try (PrinterListener printer = new PrinterListener()) {
			Intent start = new Intent(RuntimeEnvironment.getApplication(), WifiPrintService.class)
					.putExtra("ip_address", "127.0.0.1").putExtra("message", "5号桌 宫保鸡丁 2");
			Robolectric.buildService(WifiPrintService.class, start).create().startCommand(0, 1);
			assertTrue(idleUntil(() -> printer.text().contains("5号桌 宫保鸡丁 2")));
		}
	}

	@Test
	public void theWifiPrintServicePrintsASecondMessageHandedWhileTheFirstConnects() throws Exception {
		try (PrinterListener printer = new PrinterListener()) {
			Intent first = new Intent(RuntimeEnvironment.getApplication(), WifiPrintService.class)
					.putExtra("ip_address", "127.0.0.1").putExtra("message", "5号桌 宫保鸡丁 2");
			Intent second = new Intent(first).putExtra("message", "6号桌 米饭 3");
			// The second start command, with start id 2, comes before any idling. The service must
			// queue that message while the first connection is still being made.
			Robolectric.buildService(WifiPrintService.class, first).create().startCommand(0, 1).withIntent(second).startCommand(0, 2);
			assertTrue(idleUntil(() -> printer.text().contains("5号桌 宫保鸡丁 2") && printer.text().contains("6号桌 米饭 3")));
		}
	}

	@Test
	public void theKitchenTicketHoldsTheDishesOfThePrintersCategories() throws Exception {
		// 宫保鸡丁 (热菜) and 米饭 (主食), synced into the local dishes at login
		String[] shop = LoginActivityTest.openShop("13825000031", "pw");
		String[] dishes = PreOrderActivityTest.twoDishes(shop[1]);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
				LoginActivityTest.signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13825000031", "pw")).setup().get();
		assertTrue(idleUntil(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast())));
		String order = PreOrderActivityTest.placeOrder(shop[1], shop[0], dishes, "order_type=2&check_type=1&table_num=5");
		// as the kitchen printer screen saves them: printer 1 on this machine takes 热菜 only
		home.getSharedPreferences("user", 0).edit().putBoolean("is_wifi_print", true).commit();
		home.getSharedPreferences("wifi", 0).edit().putString("ip1", "127.0.0.1").putString("ip1dishes", "热菜").commit();
		try (PrinterListener printer = new PrinterListener()) {
			OrderConfirm screen = Robolectric.buildActivity(OrderConfirm.class, new Intent(home, OrderConfirm.class)
					.putExtra("order_id", order)).setup().get();
			// A sum ending in 元 shows that the order's details have loaded, so the button click
			// sees the dishes.
			assertTrue(idleUntil(() -> ((android.widget.TextView) screen.findViewById(R.id.sum)).getText().toString().endsWith("元")));
			screen.findViewById(R.id.btn_yiruchu).performClick();
			assertTrue(idleUntil(() -> ShadowToast.showedToast("订单入厨成功")));
			assertTrue(idleUntil(() -> printer.text().contains("宫保鸡丁       2")));
			assertFalse(printer.text(), printer.text().contains("米饭"));
		}
	}

	/** Reads what the ZJ Bluetooth printer stand-in is sent until the text holds the given end. */
	private static String zjTextUntil(String end) throws Exception {
		// The ZJ library's BluetoothService also keeps its link in a field named "socket".
		return bluetoothTextUntil(() -> ZJPrinterActivity.printerService, BluetoothService.class, end);
	}

	@Test
	public void thePaidBillReachesThe80mmBluetoothPrinter() throws Exception {
		HomeActivity home = PreOrderActivityTest.logIn("13825000032");
		String restId = PreOrderActivityTest.restId(home);
		String order = PreOrderActivityTest.placeOrder(restId, PreOrderActivityTest.userId(home), PreOrderActivityTest.twoDishes(restId),
				"order_type=4&check_type=1&table_num=5&pay_status=1");
		// 抹零 2 yuan
		ApiService.getService().addPayinfo(restId, order, "", "", "7", "3", "0", "", "2", "2026-12-17 12:00:00", PreOrderActivityTest.userId(home));
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// Saving "printer1" is what gives the print button an address to connect to. The bill must
		// then carry the order id and both dishes.
		home.getSharedPreferences("user", 0).edit().putString("printer1", "00:11:22:33:44:55").commit();
		OrderConfirm screen = Robolectric.buildActivity(OrderConfirm.class, new Intent(home, OrderConfirm.class)
				.putExtra("order_id", order)).setup().get();
		assertTrue(idleUntil(() -> ((android.widget.TextView) screen.findViewById(R.id.sum)).getText().toString().endsWith("元")));
		screen.findViewById(R.id.print_menu).performClick();
		String text = zjTextUntil("谢谢惠顾");
		assertTrue(text, text.contains(order));
		assertTrue(text, text.contains("宫保鸡丁"));
		assertTrue(text, text.contains("米饭"));
	}

	/**
	 * Watches the BluetoothPrinter that the app-wide PrinterController keeps, keeping each link it opens, and
	 * returns what those links were sent once the text holds the given end.
	 */
	private static String frontPrinterTextUntil(String end) throws Exception {
		// PrinterController keeps its BluetoothPrinter in a private "printer" field, read from the
		// app-wide instance on each poll.
		Field printerField = PrinterController.class.getDeclaredField("printer");
		printerField.setAccessible(true);
		return bluetoothTextUntil(() -> printerField.get(PrinterController.getInstance()), BluetoothPrinter.class, end);
	}

	/** The same for the printer (a class with a Bluetooth "socket" field) that the given source hands out at each moment. */
	public static String bluetoothTextUntil(java.util.concurrent.Callable<Object> printers, Class<?> printerClass, String end)
			throws Exception {
		Field socketField = printerClass.getDeclaredField("socket");
		socketField.setAccessible(true);
		// Insertion order is kept and repeats are dropped, so each link is read once per pass, in
		// the order it was first seen. The set is synchronized because the watcher thread adds
		// while the main thread reads.
		Set<BluetoothSocket> links = java.util.Collections.synchronizedSet(new LinkedHashSet<BluetoothSocket>());
		// The watcher polls every 2 ms because the printer may replace its socket between passes,
		// and each socket seen is kept. Any exception, including the interrupt during sleep, ends
		// the thread.
		Thread watch = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted()) {
				try {
					Object printer = printers.call();
					Object socket = printer == null ? null : socketField.get(printer);
					if (socket != null) {
						links.add((BluetoothSocket) socket);
					}
					Thread.sleep(2);
				} catch (Exception e) {
					return;
				}
			}
		});
		// A daemon thread cannot keep the JVM running if the interrupt is never reached.
		watch.setDaemon(true);
		watch.start();
		StringBuilder text = new StringBuilder();
		try {
			// Each pass drains every kept sink and appends the decoded text. The wait ends once
			// the text contains end. The result of idleUntil is not checked, so the callers'
			// contains checks decide the outcome.
			idleUntil(() -> {
				try {
					// Iterating a synchronized set requires holding its lock. Without it, an add
					// from the watcher during the loop could fail the iteration.
					synchronized (links) {
						for (BluetoothSocket socket : links) {
							PipedInputStream sink = ((ShadowBluetoothSocket) Shadow.extract(socket)).getOutputStreamSink();
							byte[] bytes = new byte[sink.available()];
							sink.read(bytes);
							text.append(new String(bytes, "GBK"));
						}
					}
				} catch (Exception e) {
					// A read error is rethrown unchecked, which ends the wait with that error.
					throw new IllegalStateException(e);
				}
				return text.indexOf(end) >= 0;
			});
		} finally {
			// Interrupting in finally stops the watcher even when the wait throws.
			watch.interrupt();
		}
		return text.toString();
	}

	@Test
	public void theNewStyleBillReachesTheFrontPrinterWithTheFrontDeskSettings() throws Exception {
		HomeActivity home = PreOrderActivityTest.logIn("13825000033");
		String restId = PreOrderActivityTest.restId(home);
		PreOrderActivityTest.placeOrder(restId, PreOrderActivityTest.userId(home), PreOrderActivityTest.twoDishes(restId),
				"order_type=3&check_type=1&table_num=5&pay_status=1&payway=3");
		// the settings as the printer screens save them; PrinterController reads the "user" prefs of the
		// first application of the test run
		Field prefsField = PrinterController.class.getDeclaredField("prefs");
		prefsField.setAccessible(true);
		SharedPreferences front = (SharedPreferences) prefsField.get(PrinterController.getInstance());
		// The PrinterController instance outlives this test, so every key written here is removed
		// in the finally block below.
		front.edit().putBoolean("use_bluetooth", true).putString("printer1", "00:11:22:33:44:66").putBoolean("is_print_tickethead", true)
				.putString("tickethead", "欢迎光临小馆").putInt("front_print_num", 1).commit();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		try {
			home.findViewById(R.id.layout_order).performClick();
			PreOrderActivity orders = Robolectric.buildActivity(PreOrderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
			TextView undone = orders.findViewById(R.id.tv_preorder_undone);
			assertTrue(idleUntil(() -> undone.getText().toString().contains("(")));
			TextView underway = orders.findViewById(R.id.tv_preorder_underway);
			underway.performClick();
			// The underway label must show a count from 1 to 9 in parentheses.
			assertTrue(idleUntil(() -> underway.getText().toString().matches(".*\\([1-9]\\)")));
			ListView list = orders.findViewById(R.id.lv_adapter_preorder_list);
			assertTrue(idleUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0));
			// Position 0 is the list header, so position 1 is the first order row.
			list.performItemClick(null, 1, 1);
			OrderConfirmActivity detail = Robolectric.buildActivity(OrderConfirmActivity.class, shadowOf(orders).getNextStartedActivity())
					.setup().get();
			TextView sum = detail.findViewById(R.id.tv_resviden_sum);
			assertTrue(idleUntil(() -> sum.getText().length() > 0));
			detail.findViewById(R.id.print_orderconfirm_menu).performClick();
			// Reading stops once 米饭 has arrived, since it comes after the ticket head and 宫保鸡丁.
			String text = frontPrinterTextUntil("米饭");
			assertTrue(text, text.contains("欢迎光临小馆"));
			assertTrue(text, text.contains("宫保鸡丁"));
			assertTrue(text, text.contains("米饭"));
		} finally {
			front.edit().remove("use_bluetooth").remove("printer1").remove("is_print_tickethead").remove("tickethead")
					.remove("front_print_num").commit();
		}
	}
	@Test
	public void theTakeoutBillOfAConfirmedTakeawayOrderReachesTheBluetoothFrontPrinter() throws Exception {
		HomeActivity home = LoginActivityTest.logInToHome("13825000034", "pw");
		String restId = home.getSharedPreferences("user", 0).getString("rest_id", "");
		String api = "http://api.example:8082/app_api/api";
		// a takeaway order of the shop's own site (takeout_type 1), dishes as "id,num,name,price"
		String id = new org.json.JSONObject(new service.jujutec.shangfankuai.request.HttpUtil().httpGet(api, "Action=canorder&cmd=add&res_id="
				+ restId + "&takeout_type=1&order_type=1&check_type=0&contact=李&telephone=13700000012&takeout_address=a&pay_money=88"))
				.getJSONObject("Response").getString("id");
		// The two dishes cost 2 × 28 + 1 × 32 = 88, matching pay_money=88 and the "88.00" the bill
		// must show.
		new service.jujutec.shangfankuai.request.HttpUtil().httpGet(api, "Action=candishesorder&cmd=add&res_id=" + restId + "&order_id=" + id
				+ "&dishes=1,2,鱼香肉丝,28;2,1,宫保鸡丁,32");
		// the Bluetooth front printer as the printer settings store it (see the test above)
		Field prefsField = PrinterController.class.getDeclaredField("prefs");
		prefsField.setAccessible(true);
		SharedPreferences front = (SharedPreferences) prefsField.get(PrinterController.getInstance());
		front.edit().putBoolean("use_bluetooth", true).putString("printer1", "00:11:22:33:44:77").commit();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		try {
			// nothing opens this screen: the host starts it on the shop's own takeaway (flag 0)
			WaiMaiActivity waimai = Robolectric.buildActivity(WaiMaiActivity.class, new Intent(home, WaiMaiActivity.class)).setup().get();
			XListView list = waimai.findViewById(R.id.listview_waimai);
			// Header and footer views are subtracted so that only the one takeaway order is
			// counted.
			assertTrue(idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1));
			// The detail button opens a popup window, and its 确认订单 button is found by its text.
			list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.waimai_detail).performClick();
			ArrayList<android.view.View> confirm = new ArrayList<android.view.View>();
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
					.findViewsWithText(confirm, "确认订单", android.view.View.FIND_VIEWS_WITH_TEXT);
			confirm.get(0).performClick();
			String text = frontPrinterTextUntil("应付");
			assertTrue(text, text.contains("小馆"));
			assertTrue(text, text.contains("鱼香肉丝"));
			assertTrue(text, text.contains("宫保鸡丁"));
			assertTrue(text, text.contains("88.00"));
		} finally {
			front.edit().remove("use_bluetooth").remove("printer1").commit();
		}
	}

	@Test
	public void aBillWithCidAndNoPaidAmountIsPrintedAsPaidInFull() throws Exception {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		Robolectric.buildActivity(PrinterActivity.class).setup();
		PrinterActivity.printerManager.ConnectToDevice("00:11:22:AA:BB:07");
		assertTrue(idleUntil(() -> PrinterActivity.printerManager.getState() == 3));
		List<DishesBean> dishes = new ArrayList<DishesBean>();
		dishes.add(dish("宫保鸡丁", 28f, 2));
		String bill = ReceiptPrinter.printHelper1WithCid(RuntimeEnvironment.getApplication(), dishes, "小馆", "100001234", "1234",
				"2026-12-17 12:30:00.0", "堂食", "5", "0571-8888", "13900000001", "56.0", "中山路1号", "", "少辣", "", "", null, null, "");
		// count, total, change 0.00 and the total as paid, as the ZJ twin prints them
		assertTrue(bill, bill.contains("256.00.0056.0\r\n"));
		assertTrue(bluetoothText().contains("宫保鸡丁"));
	}

	@Test
	public void aBillPaidAsZeroIsPrintedAsPaidInFull() {
		// The ZJ service is built but not connected here. The check rests only on the bill text
		// that ZJprintHelper1 returns.
		ZJPrinterActivity.printerService = new BluetoothService(RuntimeEnvironment.getApplication(),
				new android.os.Handler(android.os.Looper.getMainLooper()));
		List<DishesBean> dishes = new ArrayList<DishesBean>();
		dishes.add(dish("宫保鸡丁", 28f, 2));
		String bill = ReceiptPrinter.ZJprintHelper1(RuntimeEnvironment.getApplication(), dishes, "小馆", "100001234", "2026-12-17 12:30:00.0",
				"堂食", "5", "0571-8888", "13900000001", "56.0", "中山路1号", "", "少辣", "", "", null, null, "0.0");
		// count, total, change 0.00 and the total as paid, as ZJprintHelper prints an amount of 0.0
		assertTrue(bill, bill.contains("256.00.0056.0\r\n"));
	}
}
