/*
 * Checks the table-assignment screen. The test sets up a shop, two of its tables and a customer's
 * pre-order, then starts RestServer with the order's ids. The screen refuses an empty table
 * number, then assigns table 7 and finishes with that number as its result and a toast. Plain GETs
 * then confirm the order's table_num, the table's status and the notice sent to the customer.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.openShop;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.signIn;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.request.HttpUtil;
import service.jujutec.shangfankuai.service.ApiService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RestServerTest {
	/**
	 * The base address that the GET checks query directly, outside ApiService.
	 */
	private static final String API = "http://api.example:8082/app_api/api";

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/**
	 * Returns the first element of the named list under Response; JSONObject throws if the list is
	 * missing or empty.
	 */
	private static JSONObject first(String reply, String list) throws Exception {
		return new JSONObject(reply).getJSONObject("Response").getJSONArray(list).getJSONObject(0);
	}

	@Test
	public void tableIsAssignedToTheOrderAndTheCustomerNotified() throws Exception {
		String[] shop = openShop("12800000251", "secret25");
		signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "12800000251", "secret25");
		ApiService api = ApiService.getService();
		api.addTable("4", shop[0], "6", "大厅6", "0", shop[1]);
		api.addTable("2", shop[0], "7", "大厅7", "0", shop[1]);
		String orderId = new JSONObject(api.sendPreOrder("77", shop[1], "2026-12-17 12:00:00", "3", "0", "13912340000",
				"王", "", "0", "0", "")).getJSONObject("Response").getString("id");

		// The Intent carries the shop, order and customer ids that the screen works on.
		Intent start = new Intent().putExtra("res_id", shop[1]).putExtra("order_id", orderId)
				.putExtra("customer_id", "77").putExtra("befor_submit", true);
		Activity assign = Robolectric.buildActivity(RestServer.class, start).setup().get();
		assign.findViewById(R.id.restserver_submit).performClick();
		// With the desk field empty, the screen refuses at once, with no idling needed.
		assertEquals("请输入桌号", ShadowToast.getTextOfLatestToast());
		((EditText) assign.findViewById(R.id.desknum)).setText(" 7 ");
		// The number was typed with spaces around it, yet both the result and the stored order
		// hold "7".
		assign.findViewById(R.id.restserver_submit).performClick();
		assertTrue(idleUntil(assign::isFinishing));
		assertEquals("为订单成功分桌", ShadowToast.getTextOfLatestToast());
		assertEquals("7", shadowOf(assign).getResultIntent().getStringExtra("table_num"));

		HttpUtil http = new HttpUtil();
		assertEquals("7", first(http.httpGet(API, "Action=canorder&cmd=get&id=" + orderId), "can_order_list")
				.getString("table_num"));
		// Status "1" on table 7 shows that the assignment also marked the table itself.
		assertEquals("1", first(http.httpGet(API, "Action=cantablemanage&cmd=search&res_id=" + shop[1] + "&table_id=7"),
				"table_manage_list").getString("status"));
		// the notice goes out on a worker thread
		assertTrue(idleUntil(() -> String.valueOf(http.httpGet(API, "Action=userNotice&cmd=search&user_id=77")).contains("分桌成功")));
		assertEquals("分桌成功", first(http.httpGet(API, "Action=userNotice&cmd=search&user_id=77"), "user_notice_list")
				.getString("name"));
	}
}
