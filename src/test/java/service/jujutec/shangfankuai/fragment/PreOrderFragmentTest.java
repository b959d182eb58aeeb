/*
 * Robolectric tests of the pre-order list screen, run against the stub server. Orders are stored
 * first through ApiService. The owner then logs in, Home's order tile opens PreOrderActivity, and
 * each check reads the PreOrderFragment in the content frame through its adapter, list view,
 * spinner and popup. Tab labels and row counts are polled with idleUntil, because the lists fill
 * in after the screen is set up.
 */
package service.jujutec.shangfankuai.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.LoginActivityTest;
import service.jujutec.shangfankuai.activity.OrderConfirmActivity;
import service.jujutec.shangfankuai.activity.PreOrderActivity;
import service.jujutec.shangfankuai.bean.CanOrder;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PreOrderFragmentTest {

	/**
	 * Runs before each test. The counts asserted below, such as two undone orders, depend on the
	 * stub server being started and then reset here, before any order is stored.
	 */
	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Stores an order: returns its id. */
	public static String order(String userId, String restId, String type, String check, String table) throws Exception {
		// Formats the current time as, for example, "12:30:00" after the day, in the "yyyy-MM-dd
		// HH:mm:ss" form that sendPreOrder is handed as a string.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		String reply = ApiService.getService().sendPreOrder(userId, restId, now, "2", "0", "13700000000", "张", "", type, check, table);
		return new JSONObject(reply).getJSONObject("Response").getString("id");
	}

	/**
	 * Looked up again on every call rather than kept, so a check sees whatever fragment the last
	 * tab click left in fl_preorder_contentview.
	 */
	private static PreOrderFragment shownFragment(PreOrderActivity activity) {
		return (PreOrderFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_preorder_contentview);
	}

	@Test
	public void ownerBrowsesSearchesAndOpensOrders() throws Exception {
		// The user id and shop id that login saved in the "user" prefs tie the stored orders to
		// this owner's shop.
		HomeActivity home = LoginActivityTest.logInToHome("13900000201", "pw201");
		String userId = home.getSharedPreferences("user", 0).getString("userid", "");
		String restId = home.getSharedPreferences("user", 0).getString("rest_id", "");
		// Six orders are spread over the tabs. Two have type 0 and check 0, giving 未完成(2). Three
		// are checked with types 3, 3 and 1 on tables 2, 5 and 6, giving 进行中(3). One has type 4,
		// which the history tab shows alone. Only the first order's id is kept, to find its row
		// later.
		String booked = order(userId, restId, "0", "0", "0");
		order(userId, restId, "0", "0", "0");
		order(userId, restId, "3", "1", "2");
		order(userId, restId, "3", "1", "5");
		order(userId, restId, "1", "1", "6");
		order(userId, restId, "4", "1", "0");

		// The click only records an intent; nextScreen returns it, and the screen is built from it
		// by hand.
		home.findViewById(R.id.layout_order).performClick();
		PreOrderActivity orders = Robolectric.buildActivity(PreOrderActivity.class, nextScreen(home)).setup().get();
		TextView undone = orders.findViewById(R.id.tv_preorder_undone);
		TextView underway = orders.findViewById(R.id.tv_preorder_underway);
		assertTrue(idleUntil(() -> "未完成(2)".equals(undone.getText().toString())));
		underway.performClick();
		assertTrue(idleUntil(() -> "进行中(3)".equals(underway.getText().toString())));
		orders.findViewById(R.id.tv_preorder_history).performClick();
		// The history tab's single row must be the type "4" order, which is checked on the next
		// line.
		assertTrue(idleUntil(() -> shownFragment(orders).orderAdapter.getCount() == 1));
		assertEquals("4", ((CanOrder) shownFragment(orders).orderAdapter.getItem(0)).getOrder_type());

		undone.performClick();
		// Idling the main looper lets the tab's fragment change take effect before shownFragment
		// reads the frame.
		shadowOf(Looper.getMainLooper()).idle();
		PreOrderFragment list = shownFragment(orders);
		assertTrue(idleUntil(() -> list.orderAdapter.getCount() == 2));
		// With the search box empty, the search button shows the 请输入订单号 prompt. With "999", an id
		// the server has not stored, the query ends in 订单查询失败.
		list.getView().findViewById(R.id.bt_adapter_preorder_search).performClick();
		assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());
		((EditText) list.getView().findViewById(R.id.et_adapter_preorder_search)).setText("999");
		list.getView().findViewById(R.id.bt_adapter_preorder_search).performClick();
		assertTrue(idleUntil(() -> ShadowToast.showedToast("订单查询失败")));

		XListView view = list.getView().findViewById(R.id.lv_adapter_preorder_list);
		// Position 0 of the XListView is its header, so the two undone rows sit at 1 and 2. The
		// stored order comes first in the adapter or second, so its list position is 1 when
		// adapter item 0 is it, and 2 otherwise.
		int first = ((CanOrder) list.orderAdapter.getItem(0)).getId().equals(booked) ? 1 : 2;
		view.performItemClick(null, first, first);
		// The row click must open OrderConfirmActivity carrying the clicked order's id as
		// "order_id".
		Intent confirm = nextScreen(orders);
		assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
		assertEquals(booked, confirm.getStringExtra("order_id"));
	}

	@Test
	public void anotherFilterAfterMorePagesShowsThatFiltersFirstPage() throws Exception {
		HomeActivity home = LoginActivityTest.logInToHome("13900000202", "pw202");
		int userId = Integer.parseInt(home.getSharedPreferences("user", 0).getString("userid", ""));
		int restId = Integer.parseInt(home.getSharedPreferences("user", 0).getString("rest_id", ""));
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		for (int i = 0; i < 13; i++) {
			// This int overload takes one more argument than the helper above. Its last value is 0
			// for i from 0 to 10 and 1 for i of 11 and 12, so eleven orders get 0 and two get 1.
			// The final check reads that value back as the takeout type.
			ApiService.getService().sendPreOrder(userId, restId, now, 2, "0", "13700000000", "张", "", 0, 0, 0, i < 11 ? 0 : 1);
		}

		home.findViewById(R.id.layout_order).performClick();
		PreOrderActivity orders = Robolectric.buildActivity(PreOrderActivity.class, nextScreen(home)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		PreOrderFragment list = shownFragment(orders);
		// Ten of the thirteen orders come back on the first page.
		assertTrue(idleUntil(() -> list.orderAdapter.getCount() == 10));
		XListView view = list.getView().findViewById(R.id.lv_adapter_preorder_list);
		// The footer is the last position of the list's wrapped adapter. Its first child is the
		// control that loads the next page, after which all 13 rows are held.
		ViewGroup footer = (ViewGroup) view.getAdapter().getView(view.getAdapter().getCount() - 1, null, view);
		footer.getChildAt(0).performClick();
		assertTrue(idleUntil(() -> list.orderAdapter.getCount() == 13));

		list.spinner.performClick();
		// The popup is built when the spinner is clicked, so the option with view id 2 only exists
		// after that click. Only the two orders with takeout type 1 must remain.
		list.popupWindow.getContentView().findViewById(2).performClick();
		assertTrue(idleUntil(() -> list.orderAdapter.getCount() == 2));
		for (int i = 0; i < 2; i++) {
			assertEquals(1, ((CanOrder) list.orderAdapter.getItem(i)).getTakeout_type());
		}
	}
}
