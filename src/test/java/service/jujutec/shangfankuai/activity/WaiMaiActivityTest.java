/*
 * Drives the takeaway order screen against StubServer. A logged-in shop gets one dish category,
 * two dishes and two takeaway orders, which are posted straight through HttpUtil. A wifi kitchen
 * printer is pointed at the local PrinterListener, and the screen is then built directly. The test
 * waits for both orders to load, opens the second order's detail popup and confirms it. It then
 * checks the toasts, the kitchen ticket text and the check_type that the server stored for that
 * order.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.PrinterListener;
import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.MeiTuanOrder;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.request.HttpUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WaiMaiActivityTest {

	/**
	 * Base URL of the server's app API; takeaway() and the final read-back call it with HttpUtil,
	 * bypassing ApiService.
	 */
	private static final String API = "http://api.example:8082/app_api/api";

	/**
	 * Runs before each test: start, then reset, so every test begins from the server's reset
	 * state.
	 */
	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** A takeaway order (takeout_type 1) with its dishes, as the shop's takeaway site stores it: returns its id. */
	private static String takeaway(String restId, String contact, String dishes) throws Exception {
		// The order is created first because the dishes request needs its id as order_id. The id
		// is read from Response.id. The order is posted with check_type 0, which the test later
		// expects to read back as 1.
		String id = new JSONObject(new HttpUtil().httpGet(API, "Action=canorder&cmd=add&res_id=" + restId
				+ "&takeout_type=1&order_type=1&check_type=0&contact=" + contact + "&telephone=13700000011&takeout_address=a"))
				.getJSONObject("Response").getString("id");
		// The dishes string is passed through exactly as the caller gives it, for example
		// "1,2;2,1" for the first order.
		new HttpUtil().httpGet(API, "Action=candishesorder&cmd=add&res_id=" + restId + "&order_id=" + id + "&dishes=" + dishes);
		return id;
	}

	/**
	 * Depth-first search for the first Button whose text equals text exactly. It returns null when
	 * there is none, so a caller's performClick then throws.
	 */
	private static Button button(View root, String text) {
		if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
			return (Button) root;
		}
		// The instanceof test sits in the loop condition, so a view that is not a group ends the
		// search without a cast.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			Button b = button(((ViewGroup) root).getChildAt(i), text);
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	@Test
	public void takeawayOrdersAreListedAndAConfirmedOnePrintsInTheKitchen() throws Exception {
		HomeActivity home = LoginActivityTest.logInToHome("13900001001", "pw1001");
		String userId = home.getSharedPreferences("user", 0).getString("userid", "");
		String restId = home.getSharedPreferences("user", 0).getString("rest_id", "");
		ApiService api = ApiService.getService();
		// One category, 热菜, and two dishes in it, so the orders' dish references have something to
		// point at.
		api.addDishesType("热菜", restId, userId);
		api.addDishes("鱼香肉丝", "28", restId, "热菜", "", "28", "1", "0", "", "0");
		api.addDishes("宫保鸡丁", "32", restId, "热菜", "", "32", "1", "0", "", "0");
		// Only the second order's id is kept; it is the one the test finds, confirms and reads
		// back.
		takeaway(restId, "王", "1,2;2,1");
		String second = takeaway(restId, "李", "2,3");
		// the wifi kitchen printer of the printer settings
		home.getSharedPreferences("user", 0).edit().putBoolean("is_wifi_print", true).commit();
		home.getSharedPreferences("wifi", 0).edit().putString("ip1", "127.0.0.1").commit();

		// try-with-resources closes the listener after the screen checks and before the stored
		// order is read.
		try (PrinterListener kitchen = new PrinterListener()) {
			// nothing opens this screen: the host starts it on the shop's own takeaway (flag 0)
			WaiMaiActivity waimai = Robolectric.buildActivity(WaiMaiActivity.class, new Intent(home, WaiMaiActivity.class)).setup().get();
			XListView list = waimai.findViewById(R.id.listview_waimai);
			// XListView counts its header and footer views in the adapter, so both are subtracted
			// to get exactly the two order rows.
			assertTrue(idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2));
			ListAdapter rows = list.getAdapter();
			// Scanning starts after the header views and moves forward until it reaches the second
			// order's row, so the list order is not assumed.
			int row = list.getHeaderViewsCount();
			while (!second.equals(((MeiTuanOrder) rows.getItem(row)).getId())) {
				row++;
			}
			// Clicking the row's detail control opens a PopupWindow; the application's latest
			// popup is taken as that detail.
			rows.getView(row, null, list).findViewById(R.id.waimai_detail).performClick();
			PopupWindow detail = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			button(detail.getContentView(), "确认订单").performClick();
			assertTrue(idleUntil(() -> ShadowToast.showedToast("确认订单成功")));
			// the kitchen ticket: the order's time and contact (its dish lines follow the printer's category
			// filter, "全部" by default, which names no category of these dishes)
			assertTrue(idleUntil(() -> kitchen.text().contains("李")));
			// Only the kitchen printer is set, so the confirmation also reports that no front-desk
			// printer is chosen.
			assertTrue(idleUntil(() -> ShadowToast.showedToast("请选择前台打印机")));
		}
		// Read back from the server after confirming: the order was created with check_type 0, so
		// "1" shows the confirmation was stored.
		JSONObject stored = new JSONObject(new HttpUtil().httpGet(API, "Action=canorder&cmd=get&id=" + second)).getJSONObject("Response")
				.getJSONArray("can_order_list").getJSONObject(0);
		assertEquals("1", stored.getString("check_type"));
	}
}
