/*
 * Tests the orders list opened from Home's 订单 row: tabs by progress, a kind filter, search by
 * order number, and the per-row cancel and complete buttons. Data is put straight onto the
 * StubServer with HttpUtil GET requests to API. store adds a row and returns its id, twoDishes
 * adds two menu dishes, and placeOrder adds an order and books dishes onto it through ApiService.
 * Rows are read back by asking the list's wrapped adapter for each view and flattening its visible
 * texts. storedOrder reads the server's copy of an order to check what the buttons changed.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.request.HttpUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PreOrderActivityTest {

	/**
	 * Base URL that store and storedOrder send their requests to.
	 */
	public static final String API = "http://api.example:8082/app_api/api";

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Stores a request on the stand-in as the backend's other clients would; returns the new row's id. */
	public static String store(String params) throws Exception {
		return new JSONObject(new HttpUtil().httpGet(API, params + "&test=sampleco&copyRightId=2"))
				.getJSONObject("Response").getString("id");
	}

	/** Two dishes of the shop on the stand-in: returns their ids (宫保鸡丁 28, 米饭 2). */
	public static String[] twoDishes(String restId) throws Exception {
		// Array order matters: placeOrder books the first dish twice and the second three times.
		return new String[] { store("Action=canmenuinfo&cmd=add&res_id=" + restId + "&dish_name=宫保鸡丁&dish_price=28&dish_btype=热菜"),
				store("Action=canmenuinfo&cmd=add&res_id=" + restId + "&dish_name=米饭&dish_price=2&dish_btype=主食") };
	}

	/** An order in the given state (e.g. "order_type=3&pay_status=1") with 2 × dish 1 and 3 × dish 2 booked: its id. */
	public static String placeOrder(String restId, String userId, String[] dishes, String state) throws Exception {
		// Person count and contact are fixed; only state varies between orders.
		String id = store("Action=canorder&cmd=add&res_id=" + restId + "&user_id=" + userId + "&person_num=4&contact=王先生"
				+ "&telephone=13911112222&" + state);
		// Pulls the order_type digit out of state, e.g. "order_type=3&pay_status=1" gives "3". If
		// state names no order_type the regex doesn't match and the whole string comes back, which
		// the \\d check below turns into 0.
		String type = state.replaceAll(".*order_type=(\\d).*", "$1");
		// Table defaults to "0" when state names none; "order_type=1&table_num=5" gives "5".
		String table = state.contains("table_num=") ? state.replaceAll(".*table_num=(\\d+).*", "$1") : "0";
		// The booking string lists id,count pairs separated by ';'; 62 is their total, 2 × 28 + 3
		// × 2, and matches the 62.00 the list shows.
		ApiService.getService().sendDishOrder(restId, id, dishes[0] + ",2;" + dishes[1] + ",3", 62, 0, 62,
				Integer.parseInt(type.matches("\\d") ? type : "0"), table, "");
		return id;
	}

	/** Logs in through the login screen as a new shop owner; the shop's ids are then in its "user" settings. */
	public static HomeActivity logIn(String phone) throws Exception {
		return LoginActivityTest.logInToHome(phone, "secret");
	}

	public static String restId(HomeActivity home) {
		// Gives "" when login has stored no rest_id.
		return home.getSharedPreferences("user", 0).getString("rest_id", "");
	}

	public static String userId(HomeActivity home) {
		return home.getSharedPreferences("user", 0).getString("userid", "");
	}

	/** Opens 订单 on Home. */
	private PreOrderActivity openOrders(HomeActivity home) {
		// The click only records the intent; the activity is then built from it so its onCreate
		// runs as if Home had started it.
		home.findViewById(R.id.layout_order).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(PreOrderActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(PreOrderActivity.class, next).setup().get();
	}

	/** The list's rows as the adapter draws them: each row's texts joined by spaces. */
	private static String rows(PreOrderActivity orders) {
		ListView list = orders.findViewById(R.id.lv_adapter_preorder_list);
		// The list carries a header or footer, so getAdapter returns a HeaderViewListAdapter;
		// unwrapping it makes index 0 the first order rather than the header.
		BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// getView with a null convertView inflates a fresh row, so each call reflects the
			// adapter's current data.
			sb.append(texts(adapter.getView(i, null, list))).append("\n");
		}
		return sb.toString();
	}

	/** The texts a view shows, joined by spaces. */
	public static String texts(View v) {
		if (v instanceof TextView) {
			// Only visible text views count, each followed by one space: views reading "店内" and
			// "订单号: 12" give "店内 订单号: 12 ".
			return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() + " " : "";
		}
		StringBuilder sb = new StringBuilder();
		// Views that are neither TextViews nor groups add nothing; groups are walked depth first
		// in child order, which fixes the word order the regexes match.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	private static boolean shows(TextView view, String text) throws InterruptedException {
		// Tab counts are filled in by background loads, so the text is polled rather than read
		// once.
		return LoginActivityTest.idleUntil(() -> text.equals(view.getText().toString()));
	}

	@Test
	public void ordersAreListedByProgressAndKind() throws Exception {
		HomeActivity home = logIn("13821000001");
		String[] dishes = twoDishes(restId(home));
		// Four orders, one for each order_type from 1 to 4, so each tab and the kind filter have
		// something to count.
		String undone = placeOrder(restId(home), userId(home), dishes, "order_type=1&check_type=0&takeout_type=0&table_num=5");
		String underway = placeOrder(restId(home), userId(home), dishes, "order_type=3&check_type=1&takeout_type=1&pay_status=1");
		placeOrder(restId(home), userId(home), dishes, "order_type=2&check_type=1&takeout_type=0&table_num=3");
		String done = placeOrder(restId(home), userId(home), dishes, "order_type=4&check_type=1&takeout_type=2&pay_status=1&table_num=2");
		PreOrderActivity orders = openOrders(home);
		TextView undoneTab = orders.findViewById(R.id.tv_preorder_undone);
		TextView underwayTab = orders.findViewById(R.id.tv_preorder_underway);
		// Only the order_type 1 order is counted under 未完成.
		assertTrue(shows(undoneTab, "未完成(1)"));
		// The row must end with the two buttons of an unfinished order; the message argument
		// prints the rows when the match fails.
		assertTrue(rows(orders), rows(orders).matches("店内 .*订单号: " + undone + " 桌号: 5 .*62.00 取消订单 确认订单 \n"));

		underwayTab.performClick();
		assertTrue(shows(underwayTab, "进行中(2)"));
		// (?s) lets .* span row breaks, so the matched row may sit anywhere in the list.
		assertTrue(rows(orders), rows(orders).matches("(?s).*外卖 .*订单号: " + underway + " .*已付款.*完成订单 \n.*"));
		assertTrue(rows(orders), rows(orders).matches("(?s).*店内 .*桌号: 3 .*未付款.*确认收款 \n.*"));
		orders.findViewById(R.id.tv_adapter_preorder_spinner).performClick();
		// The kind filter opens as a PopupWindow, which Robolectric records on the application.
		PopupWindow kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		kinds.getContentView().findViewById(2).performClick(); // 外卖
		// After filtering, only the takeout order remains, so the count drops from 2 to 1.
		assertTrue(shows(underwayTab, "进行中(1)"));
		assertTrue(rows(orders).startsWith("外卖 "));
		orders.findViewById(R.id.tv_preorder_history).performClick();
		// The history tab loads on a thread and should list just the order placed with order_type
		// 4.
		assertTrue(LoginActivityTest.idleUntil(() -> rows(orders).matches("预订 .*订单号: " + done + " 桌号: 2 .*\n")));
	}

	/** The row's button with that text, as the list draws it. */
	private static void clickRowButton(PreOrderActivity orders, int row, int buttonId) {
		ListView list = orders.findViewById(R.id.lv_adapter_preorder_list);
		BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The click goes to a freshly inflated row, whose listener comes from the adapter and acts
		// on that row's order.
		adapter.getView(row, null, list).findViewById(buttonId).performClick();
	}

	/** The order as the stand-in stores it. */
	public static JSONObject storedOrder(String id) throws Exception {
		// Queries by id and takes the first entry of can_order_list; an unknown id throws.
		return new JSONObject(new HttpUtil().httpGet(API, "Action=canorder&cmd=searchnew&id=" + id + "&test=sampleco&copyRightId=2"))
				.getJSONObject("Response").getJSONArray("can_order_list").getJSONObject(0);
	}

	/** One field of the stored order, "" while it can't be read (for waiting on threads that write it). */
	public static String stored(String id, String key) {
		try {
			return storedOrder(id).getString(key);
		} catch (Exception e) {
			return "";
		}
	}

	@Test
	public void anOrderIsFoundByItsNumber() throws Exception {
		HomeActivity home = logIn("13821000002");
		String[] dishes = twoDishes(restId(home));
		placeOrder(restId(home), userId(home), dishes, "order_type=1&takeout_type=0&table_num=5");
		String wanted = placeOrder(restId(home), userId(home), dishes, "order_type=2&takeout_type=1");
		PreOrderActivity orders = openOrders(home);
		assertTrue(shows(orders.findViewById(R.id.tv_preorder_undone), "未完成(2)"));
		orders.findViewById(R.id.bt_adapter_preorder_search).performClick();
		// An empty search field gives this toast at once.
		assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());
		EditText number = orders.findViewById(R.id.et_adapter_preorder_search);
		number.setText("999");
		orders.findViewById(R.id.bt_adapter_preorder_search).performClick();
		// The failure toast for an unknown number is polled because it appears only after a reply.
		assertTrue(LoginActivityTest.idleUntil(() -> "订单查询失败".equals(ShadowToast.getTextOfLatestToast())));
		number.setText(wanted);
		orders.findViewById(R.id.bt_adapter_preorder_search).performClick();
		assertTrue(LoginActivityTest.idleUntil(() -> rows(orders).matches("外卖 .*订单号: " + wanted + " .*\n")));
	}

	@Test
	public void anOrderIsCancelledFromTheList() throws Exception {
		HomeActivity home = logIn("13821000003");
		String[] dishes = twoDishes(restId(home));
		// Registers table 5 on the server before placing the order that sits at it.
		store("Action=cantablemanage&cmd=add&res_id=" + restId(home) + "&table_id=5&table_name=5&status=1");
		String order = placeOrder(restId(home), userId(home), dishes, "order_type=1&takeout_type=0&table_num=5");
		PreOrderActivity orders = openOrders(home);
		assertTrue(shows(orders.findViewById(R.id.tv_preorder_undone), "未完成(1)"));
		clickRowButton(orders, 0, R.id.bt_item_adapter_preorder_cancleorder);
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确定要取消订单吗？", shadowOf(ask).getMessage().toString());
		// The cancellation follows the dialog's positive button; the toast is polled because it
		// arrives after a background reply.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(LoginActivityTest.idleUntil(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast())));
		// After cancelling, the stored order reads status 1 and a total of 0.00, and the undone
		// count drops to 0.
		assertEquals("1", storedOrder(order).getString("status"));
		assertEquals("0.00", storedOrder(order).getString("total_money"));
		assertTrue(shows(orders.findViewById(R.id.tv_preorder_undone), "未完成(0)"));
	}

	@Test
	public void aPaidOrderIsCompletedFromTheList() throws Exception {
		HomeActivity home = logIn("13821000004");
		String order = placeOrder(restId(home), userId(home), twoDishes(restId(home)), "order_type=3&check_type=1&pay_status=1");
		PreOrderActivity orders = openOrders(home);
		TextView underwayTab = orders.findViewById(R.id.tv_preorder_underway);
		underwayTab.performClick();
		assertTrue(shows(underwayTab, "进行中(1)"));
		// ensureorder on a paid underway row completes it: the tab count falls to 0 and the stored
		// order_type becomes 4.
		clickRowButton(orders, 0, R.id.bt_item_adapter_preorder_ensureorder);
		assertTrue(shows(underwayTab, "进行中(0)"));
		assertEquals("4", storedOrder(order).getString("order_type"));
		assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast()); // the text the code shows
	}
}
