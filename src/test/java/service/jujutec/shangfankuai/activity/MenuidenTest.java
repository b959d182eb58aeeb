/*
 * Tests Menuiden, the cart review screen, built from an intent that carries the picked dishes as a
 * parcelable list, while the stub server holds the shop's discount settings and the order. dish
 * builds a cart entry that sets only id, name, price and count. The tests check the totals and
 * discounts the screen shows, that finishing adds the cart to an existing order, and the round
 * trip to the picker Menutip and back.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.placeOrder;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.restId;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.store;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.stored;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.twoDishes;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.userId;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.BooK;
import service.jujutec.shangfankuai.database.MenuDbManager;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

/** The customer cart: Menuiden reviews it (the host starts it, as the cart picker Menutip does). */
@RunWith(RobolectricTestRunner.class)
public class MenuidenTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/**
	 * Only id, name, price and count are set; every other field keeps the default from the
	 * no-argument constructor.
	 */
	private static BooK dish(String id, String name, double price, int num) {
		BooK d = new BooK();
		d.setId(Integer.parseInt(id));
		d.setName(name);
		d.setPrice(price);
		d.setNum(num);
		return d;
	}

	@Test
	public void theCartShowsTheShopsDiscountAndIsAddedToTheOrder() throws Exception {
		HomeActivity home = PreOrderActivityTest.logIn("13821000061");
		String[] dishes = twoDishes(restId(home));
		// discount_type 1 with detail 80 charges 80 percent of the cart.
		store("Action=canresinfo&cmd=update&id=" + restId(home) + "&discount_type=1&discount_detail=80"); // 8折
		String order = placeOrder(restId(home), userId(home), dishes, "order_type=2&check_type=1&table_num=5");
		ArrayList<BooK> cart = new ArrayList<BooK>();
		// The cart comes to 28 × 1 + 2 × 2 = 32.0.
		cart.add(dish(dishes[0], "宫保鸡丁", 28, 1));
		cart.add(dish(dishes[1], "米饭", 2, 2));
		Intent intent = new Intent(home, Menuiden.class).putExtra("rest_id", restId(home)).putExtra("order_id", order)
				.putParcelableArrayListExtra("selectedlist", cart);
		Menuiden menu = Robolectric.buildActivity(Menuiden.class, intent).setup().get();
		assertEquals("32.0", ((TextView) menu.findViewById(R.id.totalmount)).getText().toString());
		// 32.0 × 0.8 = 25.6 to pay, and 32.0 − 25.6 = 6.4 saved.
		assertEquals("25.6", ((TextView) menu.findViewById(R.id.discountmount)).getText().toString());
		assertEquals("6.4", ((TextView) menu.findViewById(R.id.vipaccount)).getText().toString());

		menu.findViewById(R.id.btn_fin).performClick();
		// Finishing opens OrderManager and adds the cart to the order placed above.
		assertEquals(OrderManager.class.getName(), nextScreen(menu).getComponent().getClassName());
		assertEquals("点菜成功", ShadowToast.getTextOfLatestToast());
		assertEquals("94.00", stored(order, "total_money")); // 62 ordered before, 32 more
	}

	@Test
	public void aCartBelowTheReductionThresholdKeepsItsFullPrice() throws Exception {
		HomeActivity home = PreOrderActivityTest.logIn("13821000063");
		String[] dishes = twoDishes(restId(home));
		ArrayList<BooK> cart = new ArrayList<BooK>();
		cart.add(dish(dishes[0], "宫保鸡丁", 28, 1));
		cart.add(dish(dishes[1], "米饭", 2, 2));
		Intent intent = new Intent(home, Menuiden.class).putExtra("rest_id", restId(home)).putParcelableArrayListExtra("selectedlist", cart);
		// The reduction is stored after the intent is built but before the screen, and the screen
		// applies it when it starts.
		store("Action=canresinfo&cmd=update&id=" + restId(home) + "&discount_type=2&discount_detail=100,20"); // 满100减20
		Menuiden menu = Robolectric.buildActivity(Menuiden.class, intent).setup().get();
		assertEquals("32.0", ((TextView) menu.findViewById(R.id.totalmount)).getText().toString());
		// 32.0 is below the 100 threshold, so nothing is taken off.
		assertEquals("32.0", ((TextView) menu.findViewById(R.id.discountmount)).getText().toString());
		assertEquals("0.0", ((TextView) menu.findViewById(R.id.vipaccount)).getText().toString());

		// a percentage discount whose detail is in the threshold form gives no percentage
		store("Action=canresinfo&cmd=update&id=" + restId(home) + "&discount_type=1&discount_detail=100,20");
		// Rebuilt from the same intent so that the changed setting applies.
		menu = Robolectric.buildActivity(Menuiden.class, intent).setup().get();
		assertEquals("32.0", ((TextView) menu.findViewById(R.id.discountmount)).getText().toString());
	}

	@Test
	public void dishesArePickedFromTheLocalMenu() throws Exception {
		HomeActivity home = PreOrderActivityTest.logIn("13821000062");
		String[] dishes = twoDishes(restId(home));
		ArrayList<BooK> menu = new ArrayList<BooK>(); // the device's menu, as the menu sync stores it
		menu.add(dish(dishes[0], "宫保鸡丁", 28, 0));
		menu.add(dish(dishes[1], "米饭", 2, 0));
		for (BooK d : menu) {
			d.setRest_id(restId(home));
			d.setDish_btype(d.getName().equals("米饭") ? "主食" : "热菜");
			d.setDish_icon("");
			d.setType("0");
		}
		MenuDbManager.DBManagerInstance(home).insertMenu(menu);
		ArrayList<BooK> cart = new ArrayList<BooK>();
		cart.add(dish(dishes[0], "宫保鸡丁", 28, 1));
		Intent intent = new Intent(home, Menuiden.class).putExtra("rest_id", restId(home)).putParcelableArrayListExtra("selectedlist", cart);
		Menuiden review = Robolectric.buildActivity(Menuiden.class, intent).setup().get();
		// btn_mod leaves the review and opens the picker Menutip.
		review.findViewById(R.id.btn_mod).performClick();
		Menutip pick = Robolectric.buildActivity(Menutip.class, nextScreen(review)).setup().get();
		ListView list = pick.findViewById(R.id.lv);
		assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2));
		// the cart Menuiden saved is looked for under the device path /data/data/<package>/files/, which this host lacks
		assertEquals("(0)", ((TextView) pick.findViewById(R.id.select_nums)).getText().toString());
		pick.findViewById(R.id.donedish).performClick();
		// With nothing picked, 选好了 is refused.
		assertEquals("您还未选!", ShadowToast.getTextOfLatestToast());
		list.getAdapter().getView(2, null, list).findViewById(R.id.OneDish).performClick(); // 米饭 +1
		list.getAdapter().getView(1, null, list).findViewById(R.id.OneDish).performClick(); // 宫保鸡丁 +1
		assertEquals("(2)", ((TextView) pick.findViewById(R.id.select_nums)).getText().toString());
		pick.findViewById(R.id.donedish).performClick();
		Intent back = nextScreen(pick);
		assertEquals(Menuiden.class.getName(), back.getComponent().getClassName());
		review = Robolectric.buildActivity(Menuiden.class, back).setup().get();
		// The new review totals only the new picks, 2 + 28 = 30.0, not the earlier cart.
		assertEquals("30.0", ((TextView) review.findViewById(R.id.totalmount)).getText().toString());
	}
}
