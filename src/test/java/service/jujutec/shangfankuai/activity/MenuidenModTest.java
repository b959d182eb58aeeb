package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.placeOrder;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.restId;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.stored;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.twoDishes;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.userId;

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
import stubserver.StubServer;

/** MenuidenMod, as MenutAlterActivity opens it after dishes were added to an order. */
@RunWith(RobolectricTestRunner.class)
public class MenuidenModTest {

	private HomeActivity home;
	private String order;

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	private MenuidenMod open(String phone, String type) throws Exception {
		home = PreOrderActivityTest.logIn(phone);
		order = placeOrder(restId(home), userId(home), twoDishes(restId(home)), "order_type=" + type + "&check_type=1&table_num=5");
		Intent intent = new Intent(home, MenuidenMod.class).putExtra("order_id", order).putExtra("rest_id", restId(home))
				.putExtra("table_num", "5").putExtra("queue_num", "0").putExtra("customer_id", userId(home))
				.putExtra("rest_name", "小馆").putExtra("order_type", type);
		MenuidenMod mod = Robolectric.buildActivity(MenuidenMod.class, intent).setup().get();
		TextView total = mod.findViewById(R.id.totalmount);
		assertTrue(idleUntil(() -> "62.0".equals(total.getText().toString())));
		return mod;
	}

	@Test
	public void theOrderIsPlaced() throws Exception {
		MenuidenMod mod = open("13821000081", "1");
		mod.findViewById(R.id.btn_mod).performClick();
		assertEquals(OrderConfirm.class.getName(), nextScreen(mod).getComponent().getClassName());
		assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2", stored(order, "order_type"));
	}

	@Test
	public void theOrderGoesToTheKitchen() throws Exception {
		MenuidenMod mod = open("13821000082", "0");
		mod.findViewById(R.id.btn_fin).performClick();
		assertEquals(OrderConfirm.class.getName(), nextScreen(mod).getComponent().getClassName());
		assertTrue(ShadowToast.showedToast("订单入厨成功"));
		assertEquals("3", stored(order, "order_type"));
	}

	@Test
	public void kitchenAndCheckoutNeedNewDishes() throws Exception {
		MenuidenMod mod = open("13821000083", "2");
		mod.findViewById(R.id.btn_fin).performClick();
		assertEquals("没有用餐信息，请点菜", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		mod.findViewById(R.id.btn_jiezhangandprint).performClick();
		assertEquals("没有用餐信息，请点菜", ShadowToast.getTextOfLatestToast());
	}
}
