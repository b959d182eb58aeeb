package service.jujutec.shangfankuai.tablemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.CashierQuicklyActivity;
import service.jujutec.shangfankuai.activity.LoginActivityTest;
import service.jujutec.shangfankuai.activity.NewReportActivity;
import service.jujutec.shangfankuai.activity.PreOrderActivity;
import service.jujutec.shangfankuai.activity.ReportStatisticsActivity;
import service.jujutec.shangfankuai.activity.SettingActivity;
import service.jujutec.shangfankuai.activity.WithDrawalActivity;
import service.jujutec.shangfankuai.base.AppConfig;
import service.jujutec.shangfankuai.service.ApiService;
import stubserver.StubServer;

/** The home screen and what it starts: tiles, today's figures, the restaurant profile, updates, sync. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	@After
	public void owner() {
		AppConfig.userInfo = 0;
	}

	private static String id(String reply) throws Exception {
		return new JSONObject(reply).getJSONObject("Response").getString("id");
	}

	/**
	 * Opens a shop with two dish types, two dishes, two tables and two orders of today, paid 36 in cash
	 * and 68 online: returns {user id, restaurant id, dish 1, dish 2, order 1, order 2}.
	 */
	public static String[] openStockedShop(String phone, String password) throws Exception {
		String[] shop = LoginActivityTest.openShop(phone, password);
		String u = shop[0];
		String r = shop[1];
		ApiService api = ApiService.getService();
		api.addDishesType("热菜", r, u);
		api.addDishesType("凉菜", r, u);
		String d1 = id(api.addDishes("宫保鸡丁", "28", r, "热菜", "", "28", "1", "0", "", "1", "1", 1));
		String d2 = id(api.addDishes("拍黄瓜", "12", r, "凉菜", "", "12", "1", "0", "", "2", "2", 1));
		api.addTable("4", u, "1", "一号桌", "0", r);
		api.addTable("6", u, "2", "二号桌", "0", r);
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		String o1 = id(api.sendPreOrder(u, r, now, "2", "0", "", "", "", "2", "1", "1"));
		api.sendDishOrder(r, o1, d1 + ",2;" + d2 + ",1", 68, 0, 68, 2, "1", "");
		String o2 = id(api.sendPreOrder(u, r, now, "3", "0", "", "", "", "4", "1", "2"));
		api.sendDishOrder(r, o2, d2 + ",3", 36, 0, 36, 4, "2", "");
		api.addPayinfo(r, o2, "", "", "3", "3", "0", "", "36", now, u);
		api.addPayinfo(r, o1, "", "", "9", "3", "0", "", "68", now, u);
		return new String[] { u, r, d1, d2, o1, o2 };
	}

	/** Taps a tile, checks which screen it asks for and opens that screen with the Intent given. */
	private static Intent open(Activity home, int tile, Class<? extends Activity> screen) {
		home.findViewById(tile).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(screen, next).setup();
		return next;
	}

	@Test
	public void everyTileOpensItsScreen() throws Exception {
		String[] shop = openStockedShop("13817000001", "pw1");
		HomeActivity home = LoginActivityTest.logInToHome("13817000001", "pw1");

		Intent order = open(home, R.id.layout_order_dishes, OrderDishesActivity.class);
		assertEquals("0", order.getStringExtra("table_id"));
		open(home, R.id.layout_check, CashierQuicklyActivity.class);
		assertEquals(shop[1], open(home, R.id.layout_order, PreOrderActivity.class).getStringExtra("res_id"));
		assertEquals("桌台管理", open(home, R.id.layout_table_manage, TableManagerActivity.class).getStringExtra("title"));
		assertEquals(shop[1], open(home, R.id.layout_dish_manage, DishesManageActivity.class).getStringExtra("rest_id"));
		open(home, R.id.layout_report, ReportStatisticsActivity.class);
		open(home, R.id.layout_withdrawal, WithDrawalActivity.class);
		assertEquals("MoreActivity.class", open(home, R.id.layout_setting, SettingActivity.class).getStringExtra("ClassName"));
		open(home, R.id.view_more, NewReportActivity.class);

		home.getSharedPreferences("resset", 0).edit().putBoolean("istable", true).commit();
		assertEquals("选择桌台", open(home, R.id.layout_order_dishes, TableManagerActivity.class).getStringExtra("title"));
	}

	@Test
	public void employeesAreKeptOutOfTheOwnersTiles() throws Exception {
		HomeActivity home = LoginActivityTest.logInToHome("13817000003", "pw3");
		// nothing in the program sets the role: the host sets it as an employee's would be
		AppConfig.userInfo = 3;
		for (int tile : new int[] { R.id.layout_withdrawal, R.id.layout_report, R.id.layout_dish_manage, R.id.layout_table_manage }) {
			ShadowToast.reset();
			home.findViewById(tile).performClick();
			assertEquals("员工无法使用", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(home).getNextStartedActivity());
		}
	}
}
