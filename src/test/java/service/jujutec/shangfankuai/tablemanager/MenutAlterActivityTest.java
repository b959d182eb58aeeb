/*
 * Drives the add-dishes flow end to end against StubServer. An order with two dishes is placed and
 * synced onto the device, then MenutAlterActivity is opened with the extras listed below. An empty
 * submit is refused, one more portion of the second dish is added, and the server's dish-order
 * records for the order are read back. Login, shop ids and order placement come from
 * PreOrderActivityTest helpers; idling and catching the next started screen come from
 * LoginActivityTest.
 */
package service.jujutec.shangfankuai.tablemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.placeOrder;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.restId;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.twoDishes;
import static service.jujutec.shangfankuai.activity.PreOrderActivityTest.userId;

import android.content.Intent;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.MenuidenMod;
import service.jujutec.shangfankuai.activity.PreOrderActivityTest;
import service.jujutec.shangfankuai.dao.DishesDao;
import service.jujutec.shangfankuai.request.HttpUtil;
import stubserver.StubServer;

/**
 * Adding dishes to an order in the kitchen: the old order screen opens MenutAlterActivity (offline) with
 * these extras; the dishes go to the server once the device is online.
 */
@RunWith(RobolectricTestRunner.class)
public class MenutAlterActivityTest {

	@Before
	public void startServer() {
		// Runs before every test; reset follows start so each test works from a freshly reset stub
		// server.
		StubServer.start();
		StubServer.reset();
	}

	@Test
	public void dishesAreAddedToAnOrderInTheKitchen() throws Exception {
		HomeActivity home = PreOrderActivityTest.logIn("13821000071");
		String[] dishes = twoDishes(restId(home));
		String order = placeOrder(restId(home), userId(home), dishes, "order_type=3&check_type=1&table_num=5");
		home.findViewById(R.id.synchroized).performClick(); // 刷新: the shop's dishes onto the device
		// The sync runs in the background, so idleUntil waits until DishesDao holds both dishes
		// from twoDishes before the dish grid is checked for two rows.
		assertTrue(idleUntil(() -> new DishesDao().getAllDishes(home, restId(home)).size() == 2));

		Intent intent = new Intent(home, MenutAlterActivity.class).putExtra("order_id", order).putExtra("rest_id", restId(home))
				.putExtra("table_num", "5").putExtra("queue_num", "0").putExtra("customer_id", userId(home))
				.putExtra("order_type", "3").putExtra("isadd", "add").putExtra("tabtoast", "no");
		MenutAlterActivity add = Robolectric.buildActivity(MenutAlterActivity.class, intent).setup().get();
		add.findViewById(R.id.donedish).performClick();
		// Submitting with nothing picked is expected to raise the 'nothing chosen yet' toast.
		assertEquals("您还未选!", ShadowToast.getTextOfLatestToast());
		ListView grid = add.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		// Row index 1 is dishes[1], the dish the final assertion expects in the added record.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.Add).performClick(); // 米饭 +1
		add.findViewById(R.id.donedish).performClick();
		Intent next = nextScreen(add);
		assertTrue(ShadowToast.showedToast("加菜成功"));
		assertEquals(MenuidenMod.class.getName(), next.getComponent().getClassName());
		JSONArray records = new JSONObject(new HttpUtil().httpGet(PreOrderActivityTest.API, "Action=candishesorder&cmd=search&order_id="
				+ order)).getJSONObject("Response").getJSONArray("can_dishesorder_list");
		// The original record comes first and the added one second, at index 1; its dishes string
		// begins with the dish id, count 1 and name.
		assertEquals(2, records.length());
		assertEquals("2", records.getJSONObject(1).getString("order_type"));
		assertTrue(records.getJSONObject(1).getString("dishes"), records.getJSONObject(1).getString("dishes").startsWith(dishes[1] + ",1,米饭"));
	}
}
