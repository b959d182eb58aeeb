/*
 * Exercises MenuidenMod, which takes an order's dishes onward to placing it, sending it to the
 * kitchen or checking out, using helpers from PreOrderActivityTest and LoginActivityTest against
 * the stub server. open places a two-dish order totalling 62.0 and builds the screen on it.
 * pickTwo instead seeds the local menu database, creates an empty order and reaches the screen
 * through MenutipMod with one of each dish picked, totalling 30.0. Each test then clicks one
 * button and checks the next screen, the toasts and the order_type the server stores; the printing
 * tests also watch a local listener or the print thread.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.placeOrder;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.restId;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.store;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.stored;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.twoDishes;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.userId;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.PrinterListener;
import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.BooK;
import service.jujutec.shangfankuai.database.MenuDbManager;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

/** MenuidenMod, as MenutAlterActivity opens it after dishes were added to an order. */
@RunWith(RobolectricTestRunner.class)
public class MenuidenModTest {

	/**
	 * Set by open or pickTwo and read by the tests after them.
	 */
	private HomeActivity home;
	private String order;

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	private MenuidenMod open(String phone, String type) throws Exception {
		home = PreOrderActivityTest.logIn(phone);
		// The caller chooses the order type, and it decides what the buttons do, as the tests with
		// types 0, 1 and 2 show.
		order = placeOrder(restId(home), userId(home), twoDishes(restId(home)), "order_type=" + type + "&check_type=1&table_num=5");
		Intent intent = new Intent(home, MenuidenMod.class).putExtra("order_id", order).putExtra("rest_id", restId(home))
				.putExtra("table_num", "5").putExtra("queue_num", "0").putExtra("customer_id", userId(home))
				.putExtra("rest_name", "小馆").putExtra("order_type", type);
		MenuidenMod mod = Robolectric.buildActivity(MenuidenMod.class, intent).setup().get();
		TextView total = mod.findViewById(R.id.totalmount);
		// The screen is ready once the two ordered dishes show their total of 62.0.
		assertTrue(idleUntil(() -> "62.0".equals(total.getText().toString())));
		return mod;
	}

	@Test
	public void theOrderIsPlaced() throws Exception {
		MenuidenMod mod = open("13821000081", "1");
		// A type 1 order is placed: the stored order_type becomes 2 and OrderConfirm opens.
		mod.findViewById(R.id.btn_mod).performClick();
		assertEquals(OrderConfirm.class.getName(), nextScreen(mod).getComponent().getClassName());
		assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2", stored(order, "order_type"));
	}

	@Test
	public void theOrderGoesToTheKitchen() throws Exception {
		MenuidenMod mod = open("13821000082", "0");
		// A type 0 order sent to the kitchen has its stored order_type moved to 3.
		mod.findViewById(R.id.btn_fin).performClick();
		assertEquals(OrderConfirm.class.getName(), nextScreen(mod).getComponent().getClassName());
		assertTrue(ShadowToast.showedToast("订单入厨成功"));
		assertEquals("3", stored(order, "order_type"));
	}

	@Test
	public void kitchenAndCheckoutNeedNewDishes() throws Exception {
		// A type 2 order opened this way has no new dishes, so both kitchen and checkout are
		// refused with the same toast.
		MenuidenMod mod = open("13821000083", "2");
		mod.findViewById(R.id.btn_fin).performClick();
		assertEquals("没有用餐信息，请点菜", ShadowToast.getTextOfLatestToast());
		assertTrue(mod.findViewById(R.id.btn_fin).isEnabled()); // the user can try again
		// Clearing the toasts keeps the next assertion from passing on the first click's toast.
		ShadowToast.reset();
		mod.findViewById(R.id.btn_jiezhangandprint).performClick();
		assertEquals("没有用餐信息，请点菜", ShadowToast.getTextOfLatestToast());
		assertTrue(mod.findViewById(R.id.btn_jiezhangandprint).isEnabled());
	}

	/** MenutipMod (the host starts it, as it starts Menutip) on an order with no dishes yet: 宫保鸡丁 and 米饭 picked, 选好了. */
	private MenuidenMod pickTwo(String phone) throws Exception {
		home = PreOrderActivityTest.logIn(phone);
		String[] dishes = twoDishes(restId(home));
		ArrayList<BooK> menu = new ArrayList<BooK>(); // the device's menu, as the menu sync stores it
		for (int i = 0; i < 2; i++) {
			// The ids come from the server's dishes so the local menu matches them; 宫保鸡丁 costs 28
			// and 米饭 2.
			BooK d = new BooK(Integer.parseInt(dishes[i]), i == 0 ? "宫保鸡丁" : "米饭", i == 0 ? 28 : 2, 0, 0, 0, 0, 0, "", "",
					i == 0 ? "热菜" : "主食", restId(home), "");
			d.setType("0");
			menu.add(d);
		}
		MenuDbManager.DBManagerInstance(home).insertMenu(menu);
		// The order starts with no dishes, so everything MenuidenMod shows comes from the picks.
		order = store("Action=canorder&cmd=add&res_id=" + restId(home) + "&user_id=" + userId(home) + "&person_num=2&order_type=0&check_type=1&table_num=5");
		Intent intent = new Intent(home, MenutipMod.class).putExtra("rest_id", restId(home)).putExtra("order_id", order).putExtra("restname", "小馆");
		MenutipMod pick = Robolectric.buildActivity(MenutipMod.class, intent).setup().get();
		ListView list = pick.findViewById(R.id.lv);
		assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2));
		// List rows 1 and 2 are the two dishes, and each OneDish click adds one of that dish.
		list.getAdapter().getView(1, null, list).findViewById(R.id.OneDish).performClick();
		list.getAdapter().getView(2, null, list).findViewById(R.id.OneDish).performClick();
		pick.findViewById(R.id.donedish).performClick();
		MenuidenMod mod = Robolectric.buildActivity(MenuidenMod.class, nextScreen(pick)).setup().get();
		TextView total = mod.findViewById(R.id.totalmount);
		// One of each dish gives 28 + 2 = 30.0.
		assertTrue(idleUntil(() -> "30.0".equals(total.getText().toString())));
		return mod;
	}

	@Test
	public void dishesPickedInMenutipModGoToTheKitchen() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putBoolean("is_wifi_print", true).commit();
		RuntimeEnvironment.getApplication().getSharedPreferences("wifi", 0).edit().putString("ip1", "127.0.0.1").putString("ip1dishes", "全部").commit();
		// try-with-resources closes the listener even when an assertion fails.
		try (PrinterListener kitchen = new PrinterListener()) {
			MenuidenMod mod = pickTwo("13821000084");
			mod.findViewById(R.id.btn_fin).performClick();
			assertEquals(OrderConfirm.class.getName(), nextScreen(mod).getComponent().getClassName());
			assertTrue(ShadowToast.showedToast("订单入厨成功"));
			assertEquals("3", stored(order, "order_type"));
			assertEquals("30.00", stored(order, "total_money"));
			// Each dish prints with quantity 1, and the ticket is waited for because it may arrive
			// after the screen has moved on.
			assertTrue(idleUntil(() -> kitchen.text().contains("米饭       1")));
			assertTrue(kitchen.text(), kitchen.text().contains("宫保鸡丁       1"));
		}
	}

	@Test
	public void dishesPickedInMenutipModAreCheckedOut() throws Exception {
		MenuidenMod mod = pickTwo("13821000085");
		application.tableNum = "5"; // the table, as the screens before the order set it
		mod.findViewById(R.id.btn_jiezhangandprint).performClick();
		// Checkout sets the stored order_type to 4, and the value is polled because the update
		// lands after the click.
		assertTrue(idleUntil(() -> "4".equals(stored(order, "order_type"))));
		assertTrue(ShadowToast.showedToast("订单结账成功,准备打印"));
		assertEquals("30.00", stored(order, "total_money"));
	}

	@Test
	public void aCategoryInMenutipModLoadsItsSecondPageNext() throws Exception {
		home = PreOrderActivityTest.logIn("13821000087");
		store("Action=canmenutype&cmd=add&res_id=" + restId(home) + "&btype_name=汤类");
		// All 30 soups cost 5 and sit in the 汤类 category added just above.
		ArrayList<BooK> menu = new ArrayList<BooK>(); // 30 soups: a page of 20 and one of 10
		for (int i = 0; i < 30; i++) {
			menu.add(new BooK(8700 + i, "汤" + i, 5, 0, 0, 0, 0, 0, "", "", "汤类", restId(home), ""));
		}
		MenuDbManager.DBManagerInstance(home).insertMenu(menu);
		Intent intent = new Intent(home, MenutipMod.class).putExtra("rest_id", restId(home)).putExtra("order_id", "0").putExtra("restname", "小馆");
		MenutipMod pick = Robolectric.buildActivity(MenutipMod.class, intent).setup().get();
		ListView types = pick.findViewById(R.id.restdish_smalltype);
		// The category click waits until the first page of 全部 has loaded.
		assertTrue(idleUntil(() -> pick.dishList.size() > 0)); // the first page of 全部 is shown
		// Row 1 of the category list is clicked with a view the adapter builds for it.
		types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
		pick.onLoadMore();
		// Loading more after the switch appends the category's second page, so all 30 soups are
		// present.
		assertTrue(idleUntil(() -> pick.dishesOfType.size() == 30));
	}

	@Test
	public void checkoutPrintingEndsWhenThePrinterIsSwitchedOff() throws Exception {
		String mac = "00:11:22:33:44:55";
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		// Sets up Bluetooth printing to one fixed device address as a 58mm printer.
		RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString("printer1", mac).commit();
		RuntimeEnvironment.getApplication().getSharedPreferences("kindofprint", 0).edit().putString("whatprint", "58").commit();
		// Cleared first so the PrinterActivity built next starts with no manager left over from an
		// earlier test.
		PrinterActivity.printerManager = null;
		Robolectric.buildActivity(PrinterActivity.class).setup(); // the 58mm printer setup screen, where the printer was chosen
		// the printer is off: every link to it fails to open
		adapter.getRemoteDevice(mac).createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")).close();
		MenuidenMod mod = pickTwo("13821000086");
		application.tableNum = "5";
		mod.findViewById(R.id.btn_jiezhangandprint).performClick();
		// The progress dialog shows that printing has started; the test then waits for the print
		// job to end rather than hang.
		assertTrue(idleUntil(() -> mod.progressDialog != null)); // 正在打印请稍后...
		assertTrue(idleUntil(() -> !printing()));
		PrinterActivity.printerManager = null; // later tests start without this printer
	}

	/** Whether a thread is still in the screen's print job. */
	private static boolean printing() {
		// Looks through every live thread's stack, and a PrintTask frame anywhere means the job is
		// still running; the result is only a snapshot taken at the moment of the scan.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals(PrintTask.class.getName())) {
					return true;
				}
			}
		}
		return false;
	}
}
