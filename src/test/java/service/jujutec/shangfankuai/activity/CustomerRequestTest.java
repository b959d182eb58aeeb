/*
 * Drives the guest-call screen against the stub server. An owner is logged in to reach the home
 * screen, and guest calls are posted over the same HTTP request the guest app sends. The call list
 * is then opened, and the test checks which tables it shows as one call is handled and the handled
 * and unhandled filters are switched. The tables helper reads rows through the list's adapter, so
 * every check sees the rows the adapter currently builds.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.request.HttpUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CustomerRequestTest {

	@Before
	public void startServer() {
		StubServer.start();
		// Reset after start clears whatever an earlier test stored, so the count of exactly two
		// calls below holds.
		StubServer.reset();
	}

	/** A guest's call from a table, as the guest's app stores it on the server. */
	private static void call(String restId, String table, String type) {
		// The query is built by plain concatenation, so restId, table and type must not contain &
		// or = or they would split into extra parameters.
		new HttpUtil().httpGet("http://api.example:8082/app_api/api",
				"Action=canCustomerCall&cmd=add&res_id=" + restId + "&table_num=" + table + "&call_nums=1&call_type=" + type + "&status=0");
	}

	/** The table numbers of the calls the list shows. */
	private static List<String> tables(XListView list) {
		List<String> out = new ArrayList<String>();
		ListAdapter a = list.getAdapter();
		// The null check on the adapter returns an empty list before the screen has loaded
		// anything, which idleUntil simply retries.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			View row = a.getView(i, null, list);
			// Rows without a table-number view, such as header rows, give null here and are
			// skipped, so out holds only call rows in adapter order.
			TextView table = row == null ? null : (TextView) row.findViewById(R.id.customercallitem_tablenum);
			if (table != null) {
				out.add(table.getText().toString());
			}
		}
		return out;
	}

	@Test
	public void waiterHandlesGuestCalls() throws Exception {
		// Login stores the restaurant id in the user preferences; the calls must carry it to
		// belong to this owner's shop.
		HomeActivity home = LoginActivityTest.logInToHome("13900000501", "pw501");
		String restId = home.getSharedPreferences("user", 0).getString("rest_id", "");
		call(restId, "3", "0");
		call(restId, "7", "1");
		// only a notification of the polling service nothing starts opens this screen: the host starts it
		CustomerRequest calls = Robolectric.buildActivity(CustomerRequest.class, new Intent(home, CustomerRequest.class)).setup().get();
		XListView list = calls.findViewById(R.id.cusrequest);
		// Only membership is checked, not order, since the list's sort is not asserted.
		assertTrue(idleUntil(() -> tables(list).size() == 2));
		assertTrue(tables(list).contains("3") && tables(list).contains("7"));

		// indexOf counts only call rows while the adapter also holds header rows, so the header
		// count is added: with one header, call row 1 becomes adapter row 2.
		int row = tables(list).indexOf("7") + list.getHeaderViewsCount();
		list.getAdapter().getView(row, null, list).findViewById(R.id.customercallitem_do).performClick();
		assertTrue(idleUntil(() -> tables(list).equals(java.util.Arrays.asList("3"))));
		// Asks the server directly with "2" and page 1; its first entry being table 7 shows the
		// click reached the server, not only the list.
		JSONObject handled = new JSONObject(ApiService.getService().getCustomerCall(restId, "2", 1)).getJSONObject("Response")
				.getJSONArray("customer_call_list").getJSONObject(0);
		assertEquals(7, handled.getInt("table_num"));

		// Each filter button reloads the list: the deal filter then shows only the handled table 7
		// and the undeal filter only table 3.
		calls.findViewById(R.id.deal).performClick();
		assertTrue(idleUntil(() -> tables(list).equals(java.util.Arrays.asList("7"))));
		calls.findViewById(R.id.undeal).performClick();
		assertTrue(idleUntil(() -> tables(list).equals(java.util.Arrays.asList("3"))));
	}
}
