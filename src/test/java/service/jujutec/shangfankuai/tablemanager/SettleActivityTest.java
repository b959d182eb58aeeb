/*
 * Builds SettleActivity directly from an Intent carrying rest_id, order_id, order_type 3, table 2,
 * three people, userid and rest_name. The order is a table order created through the helpers of
 * OrderDishesActivityTest and NextOrderDishesActivityTest. The test checks the round-down button,
 * printing with no printer set, and settling once a printer address is saved. The results are read
 * back as the stored order type and the table's status.
 */
package service.jujutec.shangfankuai.tablemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.LoginActivityTest;
import service.jujutec.shangfankuai.activity.OrderConfirm;
import stubserver.StubServer;

/** The old settle screen (X1): no Intent opens it, the host starts it with the extras its code reads. */
@RunWith(RobolectricTestRunner.class)
public class SettleActivityTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	@Test
	public void roundsDownSettlesFreesTheTableAndPrints() throws Exception {
		HomeActivity home = OrderDishesActivityTest.homeWithMenu("13800001971");
		// The order id comes from the Intent that opening a table order started, so the settle
		// screen works on a real stored order.
		String orderId = NextOrderDishesActivityTest.tableOrder(home).getStringExtra("order_id");
		String restId = home.getSharedPreferences("user", 0).getString("rest_id", "");
		Intent intent = new Intent(home, SettleActivity.class).putExtra("rest_id", restId).putExtra("order_id", orderId)
				.putExtra("order_type", "3").putExtra("table_num", "2").putExtra("personNum", "3")
				.putExtra("userid", home.getSharedPreferences("user", 0).getString("userid", "")).putExtra("rest_name", "小馆");
		SettleActivity settle = Robolectric.buildActivity(SettleActivity.class, intent).setup().get();
		// The order total is expected to show as 56.0元.
		assertEquals("56.0元", ((TextView) settle.findViewById(R.id.true_price)).getText().toString());
		// The round-down button is expected to turn 56.0 into 50.0 in the amount to pay.
		settle.findViewById(R.id.moling).performClick();
		assertEquals("50.0元", ((TextView) settle.findViewById(R.id.real_pay)).getText().toString());
		settle.findViewById(R.id.print).performClick();
		assertTrue(ShadowToast.showedToast("没有设置打印机，请设置打印机"));

		// commit writes printer1 before the next screen is built. The old screen is replaced
		// because a new one reads the preference afresh.
		home.getSharedPreferences("user", 0).edit().putString("printer1", "00:11:22:33:44:55").commit();
		settle = Robolectric.buildActivity(SettleActivity.class, intent).setup().get();
		settle.findViewById(R.id.print).performClick();
		// A successful print settles the order and starts OrderConfirm, along with the 结账成功,正在打印
		// toast.
		Intent done = LoginActivityTest.nextScreen(settle);
		assertEquals(OrderConfirm.class.getName(), done.getComponent().getClassName());
		assertTrue(ShadowToast.showedToast("结账成功,正在打印"));
		// The order type stored for the order changes from the 3 passed in to 4, and table 2's
		// status becomes 0.
		assertEquals("4", NextOrderDishesActivityTest.stored(orderId, false).getString("order_type"));
		assertEquals("0", NextOrderDishesActivityTest.tableStatus(restId, "2"));
	}
}
