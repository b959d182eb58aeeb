/*
 * These tests place online orders on the stub server and then log the owner in, which makes Home
 * start the watcher. The watcher is run from the intent Home started. The test polls the server
 * until both paid orders show as accepted, then checks that the unpaid order was left alone. Last,
 * it reads the watcher's private SoundPool and its log lines to confirm the tone and the print
 * step.
 */
package service.jujutec.shangfankuai.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;

import android.content.Intent;
import android.media.SoundPool;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.LoginActivityTest;
import service.jujutec.shangfankuai.request.HttpUtil;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import service.jujutec.shangfankuai.tablemanager.HomeActivityTest;
import stubserver.StubServer;

/** The order watcher that Home starts: paid online orders are accepted, unpaid ones sound the tone. */
@RunWith(RobolectricTestRunner.class)
public class QueryOrderServiceTest {

	/**
	 * The stub server's API address, used when orders are written and read directly through
	 * HttpUtil.
	 */
	private static final String API = "http://api.example:8082/app_api/api";

	@After
	public void syncEnded() throws Exception {
		HomeActivityTest.syncEnded();
	}

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** An order a customer placed online (order type 1, not yet checked): returns its id. */
	private static String onlineOrder(String restId, String payStatus) throws Exception {
		// The time holds a space and colons, so it is URL-encoded before being put into the query
		// string.
		String now = URLEncoder.encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "UTF-8");
		return new JSONObject(new HttpUtil().httpGet(API, "Action=canorder&cmd=add&res_id=" + restId + "&user_id=0&order_time=" + now
				+ "&order_type=1&check_type=0&pay_status=" + payStatus + "&table_num=3")).getJSONObject("Response").getString("id");
	}

	/**
	 * Reads one order back from the server: the first entry of "can_order_list" in the "cmd=get"
	 * reply.
	 */
	private static JSONObject order(String id) throws Exception {
		return new JSONObject(new HttpUtil().httpGet(API, "Action=canorder&cmd=get&id=" + id)).getJSONObject("Response")
				.getJSONArray("can_order_list").getJSONObject(0);
	}

	@Test
	public void paidOnlineOrdersAreAcceptedAndUnpaidOnesSoundTheTone() throws Exception {
		String[] shop = HomeActivityTest.openStockedShop("13817000011", "pw11");
		String paid = onlineOrder(shop[1], "1");
		String paidToo = onlineOrder(shop[1], "1");
		String unpaid = onlineOrder(shop[1], "0");
		// The dish strings are "id,count" pairs joined by ";". The paid order takes shop[2] once
		// at 28 and shop[3] twice at 12, so 28 + 24 = 52. The other paid order takes shop[3] once,
		// for 12.
		ApiService.getService().sendDishOrder(shop[1], paid, shop[2] + ",1;" + shop[3] + ",2", 52, 0, 52, 1, "3", "");
		ApiService.getService().sendDishOrder(shop[1], paidToo, shop[3] + ",1", 12, 0, 12, 1, "3", "");
		HomeActivity home = LoginActivityTest.logInToHome("13817000011", "pw11");
		// Waits until Home has started a service, and the first one it started must be
		// QueryOrderService.
		assertTrue(idleUntil(() -> shadowOf(home).peekNextStartedService() != null));
		Intent started = shadowOf(home).getNextStartedService();
		assertEquals(QueryOrderService.class.getName(), started.getComponent().getClassName());

		ServiceController<QueryOrderService> controller = Robolectric.buildService(QueryOrderService.class, started).create().startCommand(0, 1);
		// A read that throws, for example on a reply without the order, counts as not yet. Both
		// paid orders must have moved from type 1 to type 3, and the first must also be checked
		// (check_type 1).
		assertTrue(idleUntil(() -> {
			try {
				return "3".equals(order(paid).getString("order_type")) && "3".equals(order(paidToo).getString("order_type"));
			} catch (Exception e) {
				return false;
			}
		}));
		assertEquals("1", order(paid).getString("check_type"));
		// The unpaid order keeps its type 1 and check_type 0.
		assertEquals("1", order(unpaid).getString("order_type"));
		assertEquals("0", order(unpaid).getString("check_type"));
		// soundPool is private, so it is read through reflection to ask the shadow whether
		// order_hint was played.
		Field pool = QueryOrderService.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		assertTrue(shadowOf((SoundPool) pool.get(controller.get())).wasResourcePlayed(R.raw.order_hint));
		// each accepted order's dishes reach the front-and-kitchen print step, which only logs
		assertTrue(idleUntil(() -> ShadowLog.getLogsForTag(QueryOrderService.TAG).stream()
				.filter(l -> l.msg.equals("前台和後廚打印")).count() == 2));
		// Destroying the service ends its lifecycle within this test.
		controller.destroy();
	}
}
