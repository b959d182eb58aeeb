/*
 * Each background service is built directly with Robolectric, and a test passes on what the
 * service leaves behind: an order on the stub server, a notification, rows in the menu database,
 * or rows in the returned-dishes list. Before each test the stub server is started and reset, and
 * HomeActivityTest.freshDevice is called. After each test HomeActivityTest.syncEnded is called.
 * The rows and shown helpers read a ListView's data rows so the checks skip its header and footer.
 */
package service.jujutec.shangfankuai.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.CustomerRequest;
import service.jujutec.shangfankuai.activity.LoginActivityTest;
import service.jujutec.shangfankuai.activity.PollingService;
import service.jujutec.shangfankuai.activity.ReportStatisticsActivity;
import service.jujutec.shangfankuai.activity.ReprotRetreatFoodActivity;
import service.jujutec.shangfankuai.activity.UplodService;
import service.jujutec.shangfankuai.dao.CanOrderDao;
import service.jujutec.shangfankuai.database.MenuDbHelper;
import service.jujutec.shangfankuai.request.HttpUtil;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import service.jujutec.shangfankuai.tablemanager.HomeActivityTest;
import stubserver.StubServer;

/**
 * Background work that nothing in the program starts (the host starts it, with what its code reads)
 * and ReportService, which the report screens start.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

	/**
	 * The stub server's API address, used when a test writes to the server directly through
	 * HttpUtil instead of through ApiService.
	 */
	private static final String API = "http://api.example:8082/app_api/api";

	@After
	public void syncEnded() throws Exception {
		HomeActivityTest.syncEnded();
	}

	@Before
	public void startServer() throws Exception {
		StubServer.start();
		StubServer.reset();
		HomeActivityTest.freshDevice();
	}

	/** The rows a list shows, without its header and footer. */
	private static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// A ListView with a header or footer hands back a HeaderViewListAdapter, so it is
		// unwrapped. Without this, the header and footer would add to getCount and shift every
		// position.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** Each row of the returned-dishes list as "name total". */
	private static Set<String> shown(ListView list) {
		Set<String> shown = new HashSet<String>();
		// Each row is built fresh, with no view to reuse, and read from pay_date and pay_money.
		// Collecting them in a set makes the comparison ignore row order, and two identical rows
		// would count once.
		for (int i = 0; i < rows(list).getCount(); i++) {
			View row = rows(list).getView(i, null, list);
			shown.add(((TextView) row.findViewById(R.id.pay_date)).getText() + " " + ((TextView) row.findViewById(R.id.pay_money)).getText());
		}
		return shown;
	}

	/** Logs the owner of a stocked shop in and waits for the first sync to end. */
	private static HomeActivity loggedIn(String phone) throws Exception {
		// Every shop these tests open uses the password "pw". The 同步成功 toast marks the end of the
		// sync that login starts.
		HomeActivity home = LoginActivityTest.logInToHome(phone, "pw");
		assertTrue(idleUntil(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast())));
		return home;
	}

	@Test
	public void onWifiTheUploadServiceSendsOrdersTakenOffline() throws Exception {
		// openStockedShop returns an array. Index 1 is used as the shop id, 2 and 3 as dish ids,
		// and 4 as an order id.
		String[] shop = HomeActivityTest.openStockedShop("13817000021", "pw");
		HomeActivity home = loggedIn("13817000021");
		HomeActivityTest.offlineOrder(home, shop);
		ConnectivityManager network = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Makes the active network a connected Wi-Fi network before the upload service runs, since
		// the test's name ties the upload to Wi-Fi.
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

		Robolectric.buildService(UplodService.class).create().startCommand(0, 1);
		// Done once the local database holds no unsynced orders. The server's newest order must
		// then carry the offline order's 3 guests, type 4 and 64.00 total.
		assertTrue(idleUntil(() -> new CanOrderDao().getCanOrderNotSyned(home).isEmpty()));
		JSONObject uploaded = HomeActivityTest.lastOrder(shop[1]);
		assertEquals("3", uploaded.getString("person_num"));
		assertEquals("4", uploaded.getString("order_type"));
		assertEquals("64.00", uploaded.getString("total_money"));
	}

	@Test
	public void customerCallsArePolledAndNotified() throws Exception {
		String[] shop = HomeActivityTest.openStockedShop("13817000022", "pw");
		loggedIn("13817000022");
		// Two calls, from tables 1 and 2, must end up as a single notification that counts them:
		// 您有2条新提醒!.
		for (String table : new String[] { "1", "2" }) {
			new HttpUtil().httpGet(API, "Action=canCustomerCall&cmd=add&res_id=" + shop[1] + "&table_num=" + table
					+ "&call_nums=1&call_type=1&status=0");
		}

		Robolectric.buildService(PollingService.class).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(idleUntil(() -> shadowOf(manager).getAllNotifications().size() == 1));
		Notification notification = shadowOf(manager).getNotification(0);
		assertEquals("您有2条新提醒!", shadowOf(notification).getContentText().toString());
		// Tapping the notification must open CustomerRequest for this shop, passed as "res_id".
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(CustomerRequest.class.getName(), open.getComponent().getClassName());
		assertEquals(shop[1], open.getStringExtra("res_id"));
	}

	@Test
	public void theMenuIsDownloadedIntoTheMenuDatabase() throws Exception {
		HomeActivityTest.openStockedShop("13817000023", "pw");
		HomeActivity home = loggedIn("13817000023");
		// Setting firstlog gives the service something to clear. The wait ends when the service
		// has set it back to false, and the service must also have stopped itself.
		home.getSharedPreferences("user", 0).edit().putBoolean("firstlog", true).commit();

		DownloadService service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1).get();
		assertTrue(idleUntil(() -> !home.getSharedPreferences("user", 0).getBoolean("firstlog", true)));
		assertEquals(DownloadService.class.getName(), shadowOf(service).getNextStoppedService().getComponent().getClassName());
		// Rows are ordered by id, so 宫保鸡丁 comes out as the first of the two menu rows.
		Cursor menu = new MenuDbHelper(home).getReadableDatabase().rawQuery("select * from all_menu_table order by id", null);
		assertEquals(2, menu.getCount());
		menu.moveToFirst();
		assertEquals("宫保鸡丁", menu.getString(menu.getColumnIndex("name")));
		menu.close();
	}

	@Test
	public void theReportServiceAnswersTheReturnedDishesReport() throws Exception {
		String[] shop = HomeActivityTest.openStockedShop("13817000024", "pw");
		// two dishes sent back from the first order
		ApiService.getService().sendDishOrder(shop[1], shop[4], shop[2] + ",-1", -28, 0, -28, 2, "1", "");
		ApiService.getService().sendDishOrder(shop[1], shop[4], shop[3] + ",-1", -12, 0, -12, 2, "1", "");
		HomeActivity home = loggedIn("13817000024");

		home.findViewById(R.id.layout_report).performClick();
		// The report screen and the returned-dishes screen are each built from the intent that the
		// screen before them started.
		Activity reports = Robolectric.buildActivity(ReportStatisticsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		reports.findViewById(R.id.report_quit_layout).performClick();
		// report screens of earlier tests stay registered with the service: the new one must be the one it finds
		while (ReportService.GetActivity("ReprotRetreatFoodActivity") != null) {
			ReportService.RemoveActivity("ReprotRetreatFoodActivity");
		}
		ReprotRetreatFoodActivity returned = Robolectric.buildActivity(ReprotRetreatFoodActivity.class,
				shadowOf(reports).getNextStartedActivity()).setup().get();
		ListView list = returned.findViewById(R.id.pay_report_lv);
		// the screen's first load (the summary) ends before the detail list is chosen
		assertTrue(idleUntil(() -> list.getAdapter() != null && rows(list).getCount() > 0));
		((RadioButton) returned.findViewById(R.id.all_radio)).setChecked(true);
		// Each call removes one queued service intent, so this loop empties the queue. The next
		// getNextStartedService then returns the service that the num_ll click starts.
		while (shadowOf(returned).getNextStartedService() != null) {
			// the services Home started
		}
		returned.findViewById(R.id.num_ll).performClick();
		Intent query = shadowOf(returned).getNextStartedService();
		assertEquals(ReportService.class.getName(), query.getComponent().getClassName());
		// The query intent must target ReportService with task_type 6. Running the service from
		// that same intent makes its answer reach the screen registered above.
		assertEquals(6, query.getIntExtra("task_type", 0));

		Robolectric.buildService(ReportService.class, query).create().startCommand(0, 1);
		Set<String> expected = new HashSet<String>(Arrays.asList("宫保鸡丁 -28.0", "拍黄瓜 -12.0"));
		assertTrue(idleUntil(() -> expected.equals(shown(list))));
	}
}
