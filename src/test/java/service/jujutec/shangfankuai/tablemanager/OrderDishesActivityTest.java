/*
 * Tests the dish-picking screen and holds the setup the other table-manager tests build on.
 * homeWithMenu creates a shop on StubServer with three dishes and two tables, logs in through the
 * login screen and waits for the menu sync. openOrdering opens the dish screen from Home and waits
 * for the dishes to be listed, and add taps + on rows found by name. The tests cover category
 * filtering, search, the selected-only view, refusal of an empty pick, and addCanOrder's offline
 * fallback when the server is down.
 */
package service.jujutec.shangfankuai.tablemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.LoginActivity;
import service.jujutec.shangfankuai.activity.LoginActivityTest;
import service.jujutec.shangfankuai.dao.DishesDao;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.service.ApiService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDishesActivityTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/**
	 * Opens a shop with two categories (热菜: 鱼香肉丝 28, 宫保鸡丁 32; 凉菜: 拍黄瓜 12) and two tables,
	 * logs in through the login screen and waits until Home has synced the menu into the local store.
	 */
	public static HomeActivity homeWithMenu(String phone) throws Exception {
		// The password is pw plus the phone from index 7 on; for 13800001901 that is pw1901, and
		// signIn below rebuilds it the same way.
		String[] shop = LoginActivityTest.openShop(phone, "pw" + phone.substring(7));
		ApiService api = ApiService.getService();
		api.addDishesType("热菜", shop[1], shop[0]);
		api.addDishesType("凉菜", shop[1], shop[0]);
		api.addDishes("鱼香肉丝", "28", shop[1], "热菜", "", "28", "1", "0", "", "0");
		api.addDishes("宫保鸡丁", "32", shop[1], "热菜", "", "32", "1", "0", "", "0");
		api.addDishes("拍黄瓜", "12", shop[1], "凉菜", "", "12", "1", "0", "", "0");
		api.addTable("4", shop[0], "1", "一号桌", "0", shop[1]);
		api.addTable("6", shop[0], "2", "二号桌", "0", shop[1]);
		android.app.Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Intent next = LoginActivityTest.signIn(login, phone, "pw" + phone.substring(7));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		// Waits until all three dishes are in the local store under shop[1]; Home's setup is
		// finished by homeStarted only after that.
		LoginActivityTest.idleUntil(() -> new DishesDao().getAllDishes(home, shop[1]).size() == 3);
		LoginActivityTest.homeStarted(home);
		return home;
	}

	/** Opens the dish screen from Home's 点菜. */
	public static OrderDishesActivity openOrdering(HomeActivity home) throws Exception {
		home.findViewById(R.id.layout_order_dishes).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(OrderDishesActivity.class.getName(), intent.getComponent().getClassName());
		OrderDishesActivity order = Robolectric.buildActivity(OrderDishesActivity.class, intent).setup().get();
		ListView dishes = order.findViewById(R.id.gridview);
		// Waits until the grid has an adapter listing all three dishes.
		LoginActivityTest.idleUntil(() -> dishes.getAdapter() != null && dishes.getAdapter().getCount() == 3);
		return order;
	}

	/** Taps + on the dish row named name, times times. */
	public static void add(OrderDishesActivity order, String name, int times) {
		ListView dishes = order.findViewById(R.id.gridview);
		// Each row is built anew with getView and tapped there; every row whose name matches gets
		// times taps, and a name that matches nothing taps nothing.
		for (int i = 0; i < dishes.getAdapter().getCount(); i++) {
			View row = dishes.getAdapter().getView(i, null, dishes);
			if (((TextView) row.findViewById(R.id.CaiName)).getText().toString().equals(name)) {
				for (int n = 0; n < times; n++) {
					row.findViewById(R.id.Add).performClick();
				}
			}
		}
	}

	@Test
	public void picksDishesByCategorySearchAndSelection() throws Exception {
		OrderDishesActivity order = openOrdering(homeWithMenu("13800001901"));
		ListView categories = order.findViewById(R.id.listview_left);
		ListView dishes = order.findViewById(R.id.gridview);
		assertEquals(3, categories.getAdapter().getCount());

		add(order, "鱼香肉丝", 2);
		add(order, "拍黄瓜", 1);
		// (3) counts portions: 2 of 鱼香肉丝 plus 1 of 拍黄瓜.
		assertEquals("(3)", ((TextView) order.findViewById(R.id.select_nums)).getText().toString());
		// Category row 1 narrows the grid to two dishes.
		categories.performItemClick(null, 1, 1);
		assertEquals(2, dishes.getAdapter().getCount());

		((EditText) order.findViewById(R.id.dish_search)).setText("黄瓜");
		order.findViewById(R.id.btn_search_text).performClick();
		// The search 黄瓜 matches only 拍黄瓜.
		assertEquals(1, dishes.getAdapter().getCount());
		order.findViewById(R.id.btn_clear_text).performClick();
		assertEquals("", ((EditText) order.findViewById(R.id.dish_search)).getText().toString());

		// check_select lists only the picked dishes, the two tapped above.
		order.findViewById(R.id.check_select).performClick();
		assertEquals(2, dishes.getAdapter().getCount());
		order.findViewById(R.id.donedish).performClick();
		Intent next = shadowOf(order).getNextStartedActivity();
		assertEquals(NextOrderDishesActivity.class.getName(), next.getComponent().getClassName());
		// The finaldish extra holds one bean per dish, not per portion, so two entries.
		ArrayList<DishesBean> picked = next.getParcelableArrayListExtra("finaldish");
		assertEquals(2, picked.size());
	}

	@Test
	public void nothingPickedIsRefused() throws Exception {
		OrderDishesActivity order = openOrdering(homeWithMenu("13800001902"));
		order.findViewById(R.id.donedish).performClick();
		assertTrue(ShadowToast.showedToast("您还未选!"));
	}

	@Test
	public void aTableOrderTheServerNeverGotIsKeptOffline() throws Exception {
		OrderDishesActivity order = openOrdering(homeWithMenu("13800001941"));
		// canOrder is cleared first so the value checked afterwards can only come from this call.
		service.jujutec.shangfankuai.base.AppConfig.canOrder = null;
		LoginActivityTest.serverDown();
		try {
			// With the server down, addCanOrder returns 0 and keeps the order locally with
			// order_id -1 and a positive lid.
			assertEquals(0, order.addCanOrder());
		} finally {
			LoginActivityTest.serverUp();
		}
		assertEquals("-1", service.jujutec.shangfankuai.base.AppConfig.canOrder.getOrder_id());
		assertTrue(service.jujutec.shangfankuai.base.AppConfig.canOrder.getLid() > 0);
		// The static AppConfig fields are reset so later tests do not start in offline mode.
		service.jujutec.shangfankuai.base.AppConfig.canOrder = null;
		service.jujutec.shangfankuai.base.AppConfig.isOffline = false;
	}
}
