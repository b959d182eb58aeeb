/*
 * Tests BookActivity, the booking step of ordering, against the stub server. The first test
 * follows an order from Menuiden's finish button into BookActivity, makes a round trip to
 * TableManagerActivity to pick a table, and goes on to NextOrderDishesActivity; it checks the
 * extras passed on and the cart total. The second test starts a print with an unreachable
 * Bluetooth printer and passes once the print job's thread has come and gone. printing() finds
 * that thread by scanning every live thread's stack.
 */
package service.jujutec.shangfankuai.tablemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.LoginActivityTest;
import service.jujutec.shangfankuai.activity.Menuiden;
import service.jujutec.shangfankuai.bean.BooK;
import service.jujutec.shangfankuai.service.ApiService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BookActivityTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/**
	 * Builds a cart entry with only its id, name, price and count set.
	 */
	private static BooK dish(int id, String name, double price, int num) {
		BooK d = new BooK();
		d.setId(id);
		d.setName(name);
		d.setPrice(price);
		d.setNum(num);
		return d;
	}

	@Test
	public void waiterFillsInTheOrderInfoAndGoesOn() throws Exception {
		HomeActivity home = LoginActivityTest.logInToHome("13900000801", "pw801");
		String userId = home.getSharedPreferences("user", 0).getString("userid", "");
		String restId = home.getSharedPreferences("user", 0).getString("rest_id", "");
		// Adds two tables for the signed-in restaurant. The second, 二号, is the one picked later,
		// and it shows as "2" in the booking.
		ApiService.getService().addTable("4", userId, "1", "一号", "1", restId);
		ApiService.getService().addTable("6", userId, "2", "二号", "0", restId);
		ArrayList<BooK> picked = new ArrayList<BooK>();
		// The cart holds two rows worth 28 × 2 + 12 × 1 = 68.00, which are the count and total the
		// order screen shows at the end.
		picked.add(dish(1, "鱼香肉丝", 28, 2));
		picked.add(dish(2, "拍黄瓜", 12, 1));
		// Menuiden is opened only from the scanner and its own edit screen: the host starts it with the extras it reads
		Intent menu = new Intent(home, Menuiden.class).putExtra("rest_id", restId)
				.putParcelableArrayListExtra("selectedlist", picked).putParcelableArrayListExtra("totallist", picked);
		Menuiden iden = Robolectric.buildActivity(Menuiden.class, menu).setup().get();
		iden.findViewById(R.id.btn_fin).performClick();
		Intent bookIntent = nextScreen(iden);
		assertEquals(BookActivity.class.getName(), bookIntent.getComponent().getClassName());

		ActivityController<BookActivity> controller = Robolectric.buildActivity(BookActivity.class, bookIntent).setup();
		BookActivity book = controller.get();
		// the waiter's own info (loaded twice, replies 10001 and 10003) gives the order's phone until another is typed
		assertTrue(idleUntil(() -> book.cartItems != null && !book.cartList.isEmpty()));
		// A second idle lets the remaining posted replies arrive before contactPhone is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("13900000801", book.contactPhone);
		EditText persons = book.findViewById(R.id.EditText01);
		assertEquals("2", persons.getText().toString());
		// Button01 adds a person and Button02 takes one away: 2 + 1 + 1 − 1 = 3, the "number"
		// extra checked below.
		book.findViewById(R.id.Button01).performClick();
		book.findViewById(R.id.Button01).performClick();
		book.findViewById(R.id.Button02).performClick();
		((EditText) book.findViewById(R.id.phone_edit)).setText("13700000009");
		((EditText) book.findViewById(R.id.et04)).setText("不要辣");

		book.findViewById(R.id.select).performClick();
		TableManagerActivity tables = Robolectric.buildActivity(TableManagerActivity.class, nextScreen(book)).setup().get();
		// The booking is paused and stopped while the table screen is in front. It is restarted
		// and resumed once a table is picked, so it reads the chosen table as an activity
		// returning to the front would.
		controller.pause().stop();
		android.support.v4.app.Fragment all = TableManagerActivityTest.page(tables, 0);
		// Page 0 of the table screen must list both tables before the tap. Grid position 1 is 二号,
		// and picking it finishes the table screen.
		assertTrue(idleUntil(() -> TableManagerActivityTest.shown(all).size() == 2));
		((android.widget.GridView) ((service.jujutec.shangfankuai.activity.pulltorefreshgridview.PullToRefreshGridView) all.getView()
				.findViewById(R.id.my_l_gift)).getRefreshableView()).performItemClick(null, 1, 1);
		assertTrue(tables.isFinishing());
		controller.restart().resume();
		assertEquals("2", ((TextView) book.findViewById(R.id.EditText02)).getText().toString());

		book.findViewById(R.id.next).performClick();
		Intent next = nextScreen(book);
		assertEquals(NextOrderDishesActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("number"));
		assertEquals("13700000009", next.getStringExtra("phone"));
		assertEquals("不要辣", next.getStringExtra("remark"));
		assertEquals("2", next.getStringExtra("tablenum"));
		// the cart's dishes reach the order screen
		NextOrderDishesActivity order = Robolectric.buildActivity(NextOrderDishesActivity.class, next).setup().get();
		assertEquals(2, ((android.widget.ListView) order.findViewById(R.id.lfin_menu)).getAdapter().getCount());
		assertEquals("68.00", ((TextView) order.findViewById(R.id.totalmount)).getText().toString());
	}

	@Test
	public void printingEndsWhenThePrinterIsSwitchedOff() throws Exception {
		String mac = "00:11:22:33:44:55";
		HomeActivity home = LoginActivityTest.logInToHome("13900000802", "pw802");
		String restId = home.getSharedPreferences("user", 0).getString("rest_id", "");
		android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		home.getSharedPreferences("user", 0).edit().putString("printer1", mac).commit();
		home.getSharedPreferences("kindofprint", 0).edit().putString("whatprint", "58").commit();
		home.getSharedPreferences("res_info", 0).edit().putString("res_id", restId).commit();
		// The static printer manager is cleared so this screen makes its own rather than reusing
		// one left by another test.
		service.jujutec.shangfankuai.activity.PrinterActivity.printerManager = null;
		// the printer is off: every link to it fails to open
		adapter.getRemoteDevice(mac).createRfcommSocketToServiceRecord(
				java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")).close();
		service.jujutec.shangfankuai.daobean.DishesBean dish = new service.jujutec.shangfankuai.daobean.DishesBean();
		dish.setId(1);
		dish.setName("鱼香肉丝");
		dish.setPrice(28);
		dish.setNum(2);
		ArrayList<service.jujutec.shangfankuai.daobean.DishesBean> dishes = new ArrayList<service.jujutec.shangfankuai.daobean.DishesBean>();
		dishes.add(dish);
		// The static table number is set before the screen is built.
		service.jujutec.shangfankuai.myapplication.application.tableNum = "2";
		BookActivity book = Robolectric.buildActivity(BookActivity.class, new Intent(home, BookActivity.class)
				.putExtra("rest_id", restId).putParcelableArrayListExtra("finaldish", dishes)).setup().get();
		// The device reports no active network while printing.
		shadowOf((android.net.ConnectivityManager) book.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		book.findViewById(R.id.print_check).performClick();
		// The job must first be seen running and then seen gone, so the test passes only if the
		// print ends on its own while the printer is unreachable.
		assertTrue(idleUntil(() -> printing()));
		assertTrue(idleUntil(() -> !printing()));
		service.jujutec.shangfankuai.activity.PrinterActivity.printerManager = null; // later tests start without this printer
	}

	/** Whether a thread is still in the screen's print job. */
	private static boolean printing() {
		// Each live thread's stack is searched, and only frames whose class is exactly
		// PrintJobRunnable count. Code running only in that class's nested or lambda classes would
		// not match.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals(PrintJobRunnable.class.getName())) {
					return true;
				}
			}
		}
		return false;
	}
}
