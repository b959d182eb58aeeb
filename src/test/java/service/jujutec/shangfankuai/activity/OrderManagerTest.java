/*
 * Drives the order manager list against the stub server. Each test places four orders in different
 * states, reaches OrderManager through the old order screen's back button, and then reads the rows
 * by rendering each adapter position. The filter popups, sorting, search, paging, the row clear
 * button and row clicks are all driven through the views. The helpers wait on the list adapter
 * being replaced, because each load installs a new adapter rather than changing the old one.
 * StubServer is reset before every test, so the counts asserted here come only from the orders
 * each test places.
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
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.texts;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.twoDishes;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.userId;

import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import service.jujutec.shangfankuai.weixinpay.WeiPayService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderManagerTest {

	/**
	 * Set by logInWithOrders; openManager needs it as the context for the first intent.
	 */
	private HomeActivity home;
	/**
	 * Order ids in placement order: [0] table 5, [1] table 6, [2] table 7 and [3] the booking at
	 * table 0.
	 */
	private String[] orders;

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Four orders: 已点餐 at table 5, 已入厨 at 6, 未点餐 at 7 (all in the shop) and a booking 已确认 at 0. */
	private void logInWithOrders(String phone) throws Exception {
		home = PreOrderActivityTest.logIn(phone);
		String[] dishes = twoDishes(restId(home));
		orders = new String[] { placeOrder(restId(home), userId(home), dishes, "order_type=1&check_type=1&table_num=5"),
				placeOrder(restId(home), userId(home), dishes, "order_type=3&check_type=1&table_num=6"),
				placeOrder(restId(home), userId(home), dishes, "order_type=0&check_type=1&table_num=7"),
				placeOrder(restId(home), userId(home), dishes, "order_type=2&check_type=0&table_num=0") };
	}

	/** The old order screen's 返回 opens the order manager. */
	private OrderManager openManager() throws Exception {
		// OrderManager is built from the intent that the back button actually started. Any extras
		// that screen adds therefore reach the manager as they would in the app.
		Intent intent = new Intent(home, OrderConfirm.class).putExtra("order_id", orders[0]);
		OrderConfirm screen = Robolectric.buildActivity(OrderConfirm.class, intent).setup().get();
		screen.findViewById(R.id.btn_back).performClick();
		OrderManager manager = Robolectric.buildActivity(OrderManager.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		// The list loads asynchronously; a non-null adapter means the first page has arrived.
		assertTrue(idleUntil(() -> adapter(manager) != null));
		return manager;
	}

	/**
	 * A ListView with headers or footers wraps its adapter in a HeaderViewListAdapter. Unwrapping
	 * it makes counts and positions refer to the orders only.
	 */
	private static ListAdapter adapter(OrderManager manager) {
		ListAdapter a = ((ListView) manager.findViewById(R.id.xlistview)).getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static String rows(OrderManager manager) {
		ListView list = manager.findViewById(R.id.xlistview);
		StringBuilder sb = new StringBuilder();
		// Each row is rendered with a null convertView and its texts are joined, one row per line.
		// The adapter is re-read on every pass and may still be null before loading.
		for (int i = 0; adapter(manager) != null && i < adapter(manager).getCount(); i++) {
			sb.append(texts(adapter(manager).getView(i, null, list))).append("\n");
		}
		return sb.toString();
	}

	/** Opens one of the filter popups and picks an entry. */
	private static void pick(OrderManager manager, int popup, int entry) throws InterruptedException {
		// Loads replace the adapter object, so a change of identity from before the pick signals
		// that the filtered rows are in.
		ListAdapter before = adapter(manager);
		manager.findViewById(popup).performClick();
		// The popup is looked up as the latest one shown in the application, right after the
		// filter view's click opens it.
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		window.getContentView().findViewById(entry).performClick();
		assertTrue(idleUntil(() -> adapter(manager) != before));
	}

	@Test
	public void ordersAreFilteredByStateAndSorted() throws Exception {
		logInWithOrders("13821000031");
		OrderManager manager = openManager();
		// Only the three in-shop orders are listed at first; the booking with check_type 0 at
		// table 0 appears only under the predetermined-state filter.
		assertEquals(3, adapter(manager).getCount());
		assertTrue(rows(manager), rows(manager).contains("订单号：  " + orders[1] + " "));
		// Filtering to "已入厨" leaves just orders[1], shown at table 6.
		pick(manager, R.id.order_all_layout, R.id.yiruchu_tv);
		assertEquals(1, adapter(manager).getCount());
		assertTrue(rows(manager), rows(manager).matches("(?s).*订单号：  " + orders[1] + " .*6号桌.*已入厨.*"));
		pick(manager, R.id.order_all_layout, R.id.quanbu_tv);
		pick(manager, R.id.order_sort_layout, R.id.single_up_tv);
		assertTrue(rows(manager), rows(manager).startsWith("订单号：  " + orders[0] + " ") || rows(manager).contains(orders[0]));
		// After the ascending sort, orders[0], placed first, comes before orders[2].
		assertTrue(rows(manager).indexOf("订单号：  " + orders[0] + " ") < rows(manager).indexOf("订单号：  " + orders[2] + " "));
		pick(manager, R.id.order_state_layout, R.id.predetermined_state_tv);
		assertEquals(1, adapter(manager).getCount());
		assertTrue(rows(manager), rows(manager).contains("订单号：  " + orders[3] + " "));
	}

	@Test
	public void theShownRowsStayAsTheyAreWhileAFilterLoads() throws Exception {
		logInWithOrders("13821000035");
		OrderManager manager = openManager();
		ListAdapter shown = adapter(manager);
		pick(manager, R.id.order_all_layout, R.id.yiruchu_tv);
		assertEquals(1, adapter(manager).getCount());
		// the load thread filled a list of its own, not the one the list view was reading
		assertEquals(3, shown.getCount());
	}

	@Test
	public void loadingMoreClosesItsLoadingDialog() throws Exception {
		logInWithOrders("13821000036");
		OrderManager manager = openManager();
		ListAdapter before = adapter(manager);
		// With only three rows there is no next page. The adapter is still replaced with the same
		// 3 rows, and the loading dialog must be closed.
		manager.onLoadMore();
		assertTrue(idleUntil(() -> adapter(manager) != before));
		assertEquals(3, adapter(manager).getCount());
		assertFalse(ServiceDialogHelper.dialog.isShowing());
	}

	@Test
	public void ordersAreFoundByTableOrPhone() throws Exception {
		logInWithOrders("13821000032");
		OrderManager manager = openManager();
		EditText search = manager.findViewById(R.id.search_content);
		// Searching with an empty box only shows "请输入搜索内容" and runs no search.
		manager.findViewById(R.id.order_search).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		// "6" matches just orders[1] at table 6; the regex requires exactly one row.
		search.setText("6");
		manager.findViewById(R.id.order_search).performClick();
		assertTrue(idleUntil(() -> rows(manager).matches("订单号：  " + orders[1] + " .*\n")));
		// The phone number matches all four orders, the booking included, so search is not limited
		// by the in-shop filter.
		search.setText("13911112222");
		manager.findViewById(R.id.order_search).performClick();
		assertTrue(idleUntil(() -> adapter(manager).getCount() == 4));
		// "9" matches no table or phone, which ends in the "没有订单" toast.
		search.setText("9");
		manager.findViewById(R.id.order_search).performClick();
		assertTrue(idleUntil(() -> "没有订单".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void theTableOfAnOrderWithNothingOrderedIsCleared() throws Exception {
		logInWithOrders("13821000033");
		// Table 7 is added as taken (status=1) so that clearing orders[2] has a table on the
		// server to free.
		store("Action=cantablemanage&cmd=add&res_id=" + restId(home) + "&table_name=7&table_id=7&status=1");
		OrderManager manager = openManager();
		ListView list = manager.findViewById(R.id.xlistview);
		for (int i = 0; i < adapter(manager).getCount(); i++) {
			android.view.View view = adapter(manager).getView(i, null, list);
			if (texts(view).contains("订单号：  " + orders[2] + " ")) {
				view.findViewById(R.id.clear_table_btn).performClick();
				assertTrue(idleUntil(() -> "清理完毕".equals(ShadowToast.getTextOfLatestToast())));
				// The row view already on screen is redrawn as "已完成" once the clear succeeds.
				assertTrue(texts(view), texts(view).contains("订单状态：  已完成"));
			}
		}
		// A clear sets the order's order_type to 4 and frees table 7 (status 0).
		assertEquals("4", stored(orders[2], "order_type"));
		assertEquals("0", OrderConfirmActivityTest.table(restId(home), "7").getString("status"));
	}

	/** Taps 清理 in the row of the given order. */
	private static void clear(OrderManager manager, String order) {
		ListView list = manager.findViewById(R.id.xlistview);
		for (int i = 0; i < adapter(manager).getCount(); i++) {
			android.view.View view = adapter(manager).getView(i, null, list);
			if (texts(view).contains("订单号：  " + order + " ")) {
				view.findViewById(R.id.clear_table_btn).performClick();
			}
		}
	}

	@Test
	public void aClearWhoseOrderCannotBeFinishedLeavesTheTableTaken() throws Exception {
		logInWithOrders("13821000035");
		store("Action=cantablemanage&cmd=add&res_id=" + restId(home) + "&table_name=7&table_id=7&status=1");
		OrderManager manager = openManager();
		// Deleting the order first makes the order update fail. The table must then stay taken, so
		// the table is freed only after the order update succeeds.
		store("Action=canorder&cmd=delete&id=" + orders[2]); // gone from the server meanwhile, so its update fails
		clear(manager, orders[2]);
		assertTrue(idleUntil(() -> "更新失败，请检查网络".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("1", OrderConfirmActivityTest.table(restId(home), "7").getString("status"));
	}

	@Test
	public void aClearWhoseTableTheServerDoesNotFreeIsNotReportedAsDone() throws Exception {
		logInWithOrders("13821000036"); // table 7 is not on the server, so freeing it fails
		OrderManager manager = openManager();
		clear(manager, orders[2]);
		// Here the order update succeeds but freeing table 7 fails, and the failure toast is still
		// shown instead of "清理完毕".
		assertTrue(idleUntil(() -> "更新失败，请检查网络".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void aRowOpensTheOrderOrChecksItsWechatPayment() throws Exception {
		logInWithOrders("13821000034");
		OrderManager manager = openManager();
		ListView list = manager.findViewById(R.id.xlistview);
		pick(manager, R.id.order_sort_layout, R.id.single_up_tv);
		// Item positions run one ahead of the adapter index. After the ascending sort, position 1
		// is orders[0] and position 2 is orders[1].
		list.performItemClick(null, 1, 1);
		Intent open = shadowOf(manager).getNextStartedActivity();
		assertEquals(OrderConfirmActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(orders[0], open.getStringExtra("order_id"));
		// A "微信支付" cache entry for the order makes a row click start WeiPayService to check the
		// payment instead of opening the order.
		application.cache.put(orders[1], "微信支付"); // left by a WeChat payment
		// Services started earlier, such as the home screen's, are cleared so that the next
		// started service is the row click's.
		shadowOf(manager).clearStartedServices(); // the home screen's own
		list.performItemClick(null, 2, 2);
		Intent check = shadowOf(manager).getNextStartedService();
		// The cache entry is removed before the assertions, so a failing assertion cannot leave it
		// behind for other tests.
		application.cache.remove(orders[1]);
		assertEquals(WeiPayService.class.getName(), check.getComponent().getClassName());
		assertEquals(orders[1], check.getStringExtra("order_id"));
	}

	@Test
	public void aClearedRowIsDrawnFinishedAgain() throws Exception {
		logInWithOrders("13821000037");
		store("Action=cantablemanage&cmd=add&res_id=" + restId(home) + "&table_name=7&table_id=7&status=1");
		OrderManager manager = openManager();
		clear(manager, orders[2]);
		assertTrue(idleUntil(() -> "清理完毕".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(rows(manager), rows(manager).matches("(?s).*订单号：  " + orders[2] + " [^\n]*订单状态：  已完成.*"));
	}

	@Test
	public void loadingMoreAddsTheNextPageOfOrders() throws Exception {
		logInWithOrders("13821000038");
		String[] dishes = twoDishes(restId(home));
		// The three in-shop orders plus these 18 make 21 listed orders, and a page holds 20.
		for (int i = 0; i < 18; i++) { // 21 orders 已确认, one more than a page
			placeOrder(restId(home), userId(home), dishes, "order_type=1&check_type=1&table_num=5");
		}
		OrderManager manager = openManager();
		assertEquals(20, adapter(manager).getCount());
		ListAdapter before = adapter(manager);
		manager.onLoadMore();
		assertTrue(idleUntil(() -> adapter(manager) != before));
		assertEquals(21, adapter(manager).getCount());
		// orders[0] appears only once the second page has been added.
		assertTrue(rows(manager), rows(manager).contains("订单号：  " + orders[0] + " "));
	}
}
