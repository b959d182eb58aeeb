/*
 * Tests the quick-cashier order list and its order-number search against StubServer. The cashier
 * helper logs in through the shared home-with-menu helper, places two orders through
 * NextOrderDishesActivityTest, follows Home's check button to the Intent it starts and waits until
 * the list adapter holds both orders. It keeps the two order ids in fields for later checks. Tests
 * then drive the type popup, a refresh, an item click, the search button and the end-date picker,
 * waiting on each asynchronous load with idleUntil.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import service.jujutec.shangfankuai.tablemanager.NextOrderDishesActivityTest;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivityTest;
import stubserver.StubServer;

/** 快速收银 (C7) and finding an order by number (C8). */
@RunWith(RobolectricTestRunner.class)
public class CashierQuicklyActivityTest {

	/**
	 * Order ids returned by placeOrder and set by cashier(); the list click must open second, and
	 * the search looks up first.
	 */
	private String first;
	private String second;

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Two orders placed through the screens, then 快速收银 opened from Home with its list loaded. */
	private CashierQuicklyActivity cashier(String phone) throws Exception {
		// Each test passes its own phone number, so each logs in with its own account.
		HomeActivity home = OrderDishesActivityTest.homeWithMenu(phone);
		first = NextOrderDishesActivityTest.placeOrder(home, "鱼香肉丝", 1);
		second = NextOrderDishesActivityTest.placeOrder(home, "拍黄瓜", 3);
		home.findViewById(R.id.layout_check).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(CashierQuicklyActivity.class.getName(), intent.getComponent().getClassName());
		CashierQuicklyActivity cashier = Robolectric.buildActivity(CashierQuicklyActivity.class, intent).setup().get();
		// The list loads from the server after setup, so the helper waits for both orders before
		// returning.
		LoginActivityTest.idleUntil(() -> cashier.adapter.getCount() == 2);
		return cashier;
	}

	@Test
	public void listsTheOrdersByTypeRefreshesAndOpensOne() throws Exception {
		CashierQuicklyActivity cashier = cashier("13800001941");
		assertEquals(2, cashier.adapter.getCount());
		cashier.findViewById(R.id.tv_cashier_quickly_all).performClick();
		// The popup's entries carry view ids 1 and 2, so id 2 picks 外卖; both orders here are table
		// orders, so the list empties.
		cashier.classifyPopup.getContentView().findViewById(2).performClick(); // 外卖
		assertEquals("外卖", ((TextView) cashier.findViewById(R.id.tv_cashier_quickly_all)).getText().toString());
		assertTrue(LoginActivityTest.idleUntil(() -> cashier.adapter.getCount() == 0));
		cashier.findViewById(R.id.tv_cashier_quickly_all).performClick();
		cashier.classifyPopup.getContentView().findViewById(1).performClick(); // 店内
		assertTrue(LoginActivityTest.idleUntil(() -> cashier.adapter.getCount() == 2));

		ListView list = cashier.findViewById(R.id.lv_cashier_quickly_list);
		// pageNo is moved away from 1 so the refresh can be seen to reset it.
		cashier.pageNo = 3;
		// a pull down ends in the list's listener
		java.lang.reflect.Field pulled = service.jujutec.shangfankuai.listview.XListView.class.getDeclaredField("listener");
		pulled.setAccessible(true);
		((service.jujutec.shangfankuai.listview.XListView.IXListViewListener) pulled.get(list)).onRefresh();
		assertTrue(LoginActivityTest.idleUntil(() -> cashier.pageNo == 1 && cashier.adapter.getCount() == 2));
		// The click at position 1 must open OrderConfirmActivity for the second order placed,
		// passed as the order_id extra.
		list.performItemClick(null, 1, 1);
		Intent open = shadowOf(cashier).getNextStartedActivity();
		assertEquals(OrderConfirmActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(second, open.getStringExtra("order_id"));
	}

	@Test
	public void findsAnOrderByItsNumber() throws Exception {
		CashierQuicklyActivity cashier = cashier("13800001942");
		EditText number = cashier.findViewById(R.id.et_cashier_quickly_search);
		cashier.findViewById(R.id.bt_cashier_quickly_search).performClick();
		// An empty search field is rejected with this toast.
		assertTrue(ShadowToast.showedToast("请输入订单号"));
		number.setText("999999");
		cashier.findViewById(R.id.bt_cashier_quickly_search).performClick();
		// A number with no matching order ends in the failed-lookup toast.
		assertTrue(LoginActivityTest.idleUntil(() -> ShadowToast.showedToast("订单查询失败")));
		number.setText(first);
		cashier.findViewById(R.id.bt_cashier_quickly_search).performClick();
		// Searching the first order's id narrows the list to that one order.
		assertTrue(LoginActivityTest.idleUntil(() -> cashier.adapter.getCount() == 1));

		cashier.findViewById(R.id.tv_cashier_quickly_end_time).performClick();
		android.app.DatePickerDialog end = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// Months are zero-based, so this is 1 January 2001; an end date that early is expected to
		// fall before the start date and bring up the date-order toast.
		end.updateDate(2001, 0, 1);
		end.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(LoginActivityTest.idleUntil(() -> ShadowToast.showedToast("结束日期不得早于起始日期")));
	}
}
