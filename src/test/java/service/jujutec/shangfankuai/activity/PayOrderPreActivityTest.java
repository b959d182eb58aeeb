/*
 * Drives the bill-preview screen end to end under Robolectric, against a StubServer that each test
 * restarts and empties first. preview places a table order through helpers in other test classes
 * and taps 结账 on its confirmation screen. It then builds the activity that the resulting intent
 * names and waits until that activity's dish list is loaded. One test settles the bill directly
 * and checks the screen, the toasts and what the server then holds; the other shows that an order
 * with no table is refused.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

/** Previewing a bill and settling it directly (C9). */
@RunWith(RobolectricTestRunner.class)
public class PayOrderPreActivityTest {

	/**
	 * Reset comes after start so each test sees an empty server, whatever earlier tests stored.
	 */
	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** A table order placed with 下单, its order screen's 结账 tapped: the bill preview, loaded. */
	public static PayOrderPreActivity preview(String phone) throws Exception {
		HomeActivity home = OrderDishesActivityTest.homeWithMenu(phone);
		Activity confirm = Robolectric.buildActivity(OrderConfirm.class, NextOrderDishesActivityTest.placedTableOrder(home)).setup().get();
		// The 结账 button gets its listener only once the confirmation screen has loaded the order,
		// so an earlier click would do nothing.
		LoginActivityTest.idleUntil(() -> confirm.findViewById(R.id.btn_jiezhang).hasOnClickListeners());
		confirm.findViewById(R.id.btn_jiezhang).performClick();
		Intent intent = shadowOf(confirm).getNextStartedActivity();
		assertEquals(PayOrderPreActivity.class.getName(), intent.getComponent().getClassName());
		PayOrderPreActivity pre = Robolectric.buildActivity(PayOrderPreActivity.class, intent).setup().get();
		// dishes is set when the preview's load finishes; returning sooner would hand callers a
		// screen with empty fields.
		LoginActivityTest.idleUntil(() -> pre.dishes != null);
		return pre;
	}

	@Test
	public void settlesTheBillDirectly() throws Exception {
		PayOrderPreActivity pre = preview("13800001951");
		assertEquals("2号桌", ((TextView) pre.findViewById(R.id.resviden_tablenumber)).getText().toString());
		assertEquals("3位", ((TextView) pre.findViewById(R.id.customernum)).getText().toString());
		assertEquals("56.0元", ((TextView) pre.findViewById(R.id.sum)).getText().toString());
		// The id is read before settling because every server check below looks the order up by
		// it.
		String orderId = pre.orderId;
		pre.findViewById(R.id.btn_zhijie).performClick();
		Intent done = LoginActivityTest.nextScreen(pre);
		assertEquals(OrderConfirm.class.getName(), done.getComponent().getClassName());
		assertTrue(ShadowToast.showedToast("结账成功"));
		assertTrue(LoginActivityTest.idleUntil(() -> ShadowToast.showedToast("添加支付信息成功")));
		// Both variants of stored are checked, and each must read order_type 4 after settling.
		assertEquals("4", NextOrderDishesActivityTest.stored(orderId, false).getString("order_type"));
		assertEquals("4", NextOrderDishesActivityTest.stored(orderId, true).getString("order_type"));
		assertEquals("0", NextOrderDishesActivityTest.tableStatus(pre.resId, "2"));
		// The 56.0 in the expected payment string is the same sum the screen showed above.
		assertEquals("3:56.0", CheckOutActivityTest.payments(orderId));
	}

	@Test
	public void aBillWithoutATableIsRefused() throws Exception {
		service.jujutec.shangfankuai.tablemanager.NextOrderDishesActivity next = NextOrderDishesActivityTest.orderScreen("13800001952");
		next.onClick(next.findViewById(R.id.btn_mod)); // 下单 without table mode: table 0
		Activity confirm = Robolectric.buildActivity(OrderConfirm.class, LoginActivityTest.nextScreen(next)).setup().get();
		LoginActivityTest.idleUntil(() -> confirm.findViewById(R.id.btn_jiezhang).hasOnClickListeners());
		confirm.findViewById(R.id.btn_jiezhang).performClick();
		PayOrderPreActivity pre = Robolectric.buildActivity(PayOrderPreActivity.class, shadowOf(confirm).getNextStartedActivity())
				.setup().get();
		LoginActivityTest.idleUntil(() -> pre.dishes != null);
		pre.findViewById(R.id.btn_zhijie).performClick();
		// With table 0, the direct settle shows the table prompt as a toast.
		assertTrue(ShadowToast.showedToast("请选择用餐桌台"));
	}
}
