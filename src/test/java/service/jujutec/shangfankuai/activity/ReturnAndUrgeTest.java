/*
 * Drives the return and urge flows against a stub server that is reset before each test.
 * fromDetail logs in, places a two-dish order for table 5 through PreOrderActivityTest's helpers,
 * opens that order's detail screen and presses the requested button. It leaves the HomeActivity
 * and the order id in fields that the tests read afterwards. The urge test checks the reminder
 * list and the notice the server stored. The return test picks dishes, confirms them with Wi-Fi
 * printing aimed at a local PrinterListener, then checks the new total and the kitchen ticket. The
 * table test checks that an order with no dishes is refused for both actions.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.placeOrder;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.restId;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.stored;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.texts;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.twoDishes;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.userId;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.PrinterListener;
import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.pulltorefreshgridview.PullToRefreshGridView;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.request.HttpUtil;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import service.jujutec.shangfankuai.tablemanager.TableManagerActivity;
import stubserver.StubServer;

/** Returns (退菜) and urges (催菜) from the order detail screen and from the table screen. */
@RunWith(RobolectricTestRunner.class)
public class ReturnAndUrgeTest {

	/**
	 * Set by fromDetail, or directly by the table test. aDishIsUrged reads the user id from it,
	 * and dishesAreReturned edits its shared preferences.
	 */
	private HomeActivity home;
	/**
	 * Id of the order fromDetail placed; the urge notice text and the stored total are matched
	 * against it.
	 */
	private String order;

	@Before
	public void startServer() {
		StubServer.start();
		// Reset after start, so each test sees only the data it creates itself.
		StubServer.reset();
	}

	/** Logs in, stores an order in the kitchen and opens its detail screen from the list; then presses the button. */
	private Intent fromDetail(String phone, int button) throws Exception {
		home = PreOrderActivityTest.logIn(phone);
		// The last argument gives the order's type, check type and table 5 as query fields; table
		// 5 reappears in the urge notice checked below.
		order = placeOrder(restId(home), userId(home), twoDishes(restId(home)), "order_type=3&check_type=1&table_num=5");
		home.findViewById(R.id.layout_order).performClick();
		// The list screen is built from the Intent Home started, so it runs with the extras the
		// app itself gave it.
		PreOrderActivity orders = Robolectric.buildActivity(PreOrderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// The detail screen gets the order id, pay_status "0" and the order_cid read back from the
		// server's stored order.
		Intent open = new Intent(orders, OrderConfirmActivity.class).putExtra("order_id", order).putExtra("pay_status", "0")
				.putExtra("order_cid", PreOrderActivityTest.storedOrder(order).getString("order_cid"));
		OrderConfirmActivity detail = Robolectric.buildActivity(OrderConfirmActivity.class, open).setup().get();
		TextView sum = detail.findViewById(R.id.tv_resviden_sum);
		// Polls until the total is filled in, so the button press comes after the order's data has
		// arrived.
		assertTrue(idleUntil(() -> sum.getText().length() > 0));
		detail.findViewById(button).performClick();
		// Hands back the Intent the button started, or null if it started nothing; each test
		// builds the next screen from it.
		return shadowOf(detail).getNextStartedActivity();
	}

	/**
	 * Asks the stub server, through the plain HTTP helper, for the user notices named 催菜成功 and
	 * returns their list from the Response object.
	 */
	private static JSONArray notices(String content) throws Exception {
		return new JSONObject(new HttpUtil().httpGet(PreOrderActivityTest.API, "Action=userNotice&cmd=search&name=催菜成功"))
				.getJSONObject("Response").getJSONArray("user_notice_list");
	}

	@Test
	public void aDishIsUrged() throws Exception {
		Intent next = fromDetail("13821000041", R.id.btn_orderconfirm_cuicai);
		ReminderActivity urge = Robolectric.buildActivity(ReminderActivity.class, next).setup().get();
		ListView list = urge.findViewById(R.id.reminder_lv);
		assertEquals(3, list.getAdapter().getCount());
		// Row 2 is the rice line: unit price 2.0, quantity 3, subtotal 6.0 = 2.0 × 3, followed by
		// the urge label.
		assertEquals("米饭 2.0 3 6.0 催 菜 ", texts(list.getAdapter().getView(2, null, list)));
		// A fresh view for row 2 is requested so the click goes to a row view bound to that dish,
		// whose listener sends the urge.
		list.getAdapter().getView(2, null, list).findViewById(R.id.reminder_menu).performClick();
		// The success toast appears only after the server replies, so it is polled for.
		assertTrue(idleUntil(() -> "催菜成功".equals(ShadowToast.getTextOfLatestToast())));
		JSONObject notice = notices("催菜成功").getJSONObject(0);
		// The notice text joins table number 5, the order id, the dish name and its quantity 3.
		assertEquals("桌号:5  订单号：" + order + "催菜：菜名：米饭数量：3", notice.getString("content"));
		assertEquals(userId(home), notice.getString("create_user_id"));
	}

	@Test
	public void dishesAreReturned() throws Exception {
		Intent next = fromDetail("13821000042", R.id.btn_orderconfirm_tuicai);
		MenuLessActivity pick = Robolectric.buildActivity(MenuLessActivity.class, next).setup().get();
		// Pressing next with no quantity chosen must only show a toast and start nothing.
		pick.findViewById(R.id.btn_next).performClick();
		assertEquals("请选择退菜数量", ShadowToast.getTextOfLatestToast());
		ListView list = pick.findViewById(R.id.Lvlist);
		// One tap on Add in each of the first two rows returns one of each dish; these are the
		// quantities of 1 on the kitchen ticket below.
		list.getAdapter().getView(0, null, list).findViewById(R.id.Add).performClick();
		list.getAdapter().getView(1, null, list).findViewById(R.id.Add).performClick();
		pick.findViewById(R.id.btn_next).performClick();
		home.getSharedPreferences("user", 0).edit().putBoolean("is_wifi_print", true).commit();
		home.getSharedPreferences("wifi", 0).edit().putString("ip1", "127.0.0.1").putString("ip1dishes", "全部").commit();
		// try-with-resources closes the listener even when an assertion fails.
		try (PrinterListener kitchen = new PrinterListener()) {
			Activity confirm = Robolectric.buildActivity(MenuLessconfirm.class, shadowOf(pick).getNextStartedActivity()).setup().get();
			confirm.findViewById(R.id.btn_next).performClick();
			assertTrue(idleUntil(() -> ShadowToast.showedToast("退菜成功")));
			// After a successful return the confirm screen goes back to the order detail screen.
			assertEquals(OrderConfirmActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
			assertEquals("32.0", stored(order, "total_money")); // 62 less 宫保鸡丁 28 and 米饭 2, as the app sends it
			// The ticket text may arrive later than the toast, so it is polled for; the second
			// dish is then checked once, with the whole ticket as the failure message.
			assertTrue(idleUntil(() -> kitchen.text().contains("米饭       1")));
			assertTrue(kitchen.text(), kitchen.text().contains("宫保鸡丁       1"));
		}
	}

	/** The table screen in urge/return mode (the host starts it with the title, as no Intent does), on a table whose order has no dishes yet. */
	@Test
	public void aTableWithoutDishesIsNotUrgedOrReturned() throws Exception {
		// Logs in without placing an order, so the table's only order is the dish-less pre-order
		// created below.
		home = PreOrderActivityTest.logIn("13821000043");
		ApiService api = ApiService.getService();
		// Creates table 一号桌 for the restaurant; the next call gives it status 1.
		api.addTable("4", userId(home), "1", "一号桌", "1", restId(home));
		api.modTableStatus(restId(home), "1", userId(home), 1);
		// Sends a pre-order with no dishes; the returned id is the one the table tap must load.
		String id = new JSONObject(api.sendPreOrder(userId(home), restId(home), "2026-01-01 12:00:00", "2", "0", "13700000000", "张", "", "1", "1", "1"))
				.getJSONObject("Response").getString("id");
		// tableMode is a static field on the application class, set before the screen is built.
		application.tableMode = "快速结账";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TableManagerActivity.class).putExtra("title", "催菜、退菜");
		TableManagerActivity tables = Robolectric.buildActivity(TableManagerActivity.class, intent).setup().get();
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
		// finds the fragment of page 0.
		Fragment all = tables.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
		GridView grid = ((PullToRefreshGridView) all.getView().findViewById(R.id.my_l_gift)).getRefreshableView();
		// Waits until the grid lists exactly the one table created above.
		assertTrue(idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1));
		// A null view at position 0 taps the single table.
		grid.performItemClick(null, 0, 0);
		Field orderId = all.getClass().getDeclaredField("orderId"); // the table's order, as the tap loads it
		orderId.setAccessible(true);
		// The fragment's private orderId is polled through reflection until the tap has loaded the
		// pre-order; an access error counts as not loaded yet.
		assertTrue(idleUntil(() -> {
			try {
				return id.equals(orderId.get(all));
			} catch (IllegalAccessException e) {
				return false;
			}
		}));
		all.getView().findViewById(R.id.fragment_cuicai).performClick();
		assertTrue(idleUntil(() -> "还没有点菜，请先点菜".equals(ShadowToast.getTextOfLatestToast())));
		// Clears the toasts, so the second wait cannot pass on the toast the urge button already
		// showed.
		ShadowToast.reset();
		all.getView().findViewById(R.id.fragment_tuicai).performClick();
		assertTrue(idleUntil(() -> "还没有点菜，请先点菜".equals(ShadowToast.getTextOfLatestToast())));
	}
}
