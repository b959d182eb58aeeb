/*
 * One Robolectric test drives the queue screen of a newly opened, signed-in shop through number
 * taking in online and offline mode. text reads a view's text, and takeNumber fills the phone and
 * party-size fields and taps the take-number button. After each step the test checks the on-screen
 * counters. For online numbers it also checks the server's order list, and it checks that a new
 * screen instance brings back the offline state.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.openShop;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.signIn;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.request.HttpUtil;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QueueActivityTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	private static String text(Activity queue, int id) {
		return ((TextView) queue.findViewById(id)).getText().toString();
	}

	private static void takeNumber(Activity queue, String phone, String persons) {
		((EditText) queue.findViewById(R.id.phone)).setText(phone);
		((EditText) queue.findViewById(R.id.personnum)).setText(persons);
		queue.findViewById(R.id.getqueuenum).performClick();
	}

	@Test
	public void queueNumbersOnlineAndOffline() throws Exception {
		// Index 1 of what openShop returns is the restaurant id used below to query the server.
		String restId = openShop("12900000241", "secret24")[1];
		signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "12900000241", "secret24");
		Activity queue = Robolectric.buildActivity(QueueActivity.class).setup().get();
		queue.findViewById(R.id.getqueuenum).performClick();
		// Fields are checked in order: the phone number first, then the party size.
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		((EditText) queue.findViewById(R.id.phone)).setText("13912345678");
		queue.findViewById(R.id.getqueuenum).performClick();
		assertEquals("请输入人数", ShadowToast.getTextOfLatestToast());

		takeNumber(queue, "13912345678", "4");
		takeNumber(queue, "13987654321", "2");
		assertEquals("2", text(queue, R.id.queue_total));
		assertEquals("2", text(queue, R.id.queue_left));
		// Online numbers are stored on the server: two were taken, so two orders are listed for
		// this restaurant.
		JSONArray orders = new JSONObject(new HttpUtil().httpGet("http://api.example:8082/app_api/api",
				"Action=canorder&cmd=search&res_id=" + restId)).getJSONObject("Response").getJSONArray("can_order_list");
		assertEquals(2, orders.length());
		// Calling the next number moves "now" to 1 and "left" from 2 to 1.
		queue.findViewById(R.id.callnextqueue).performClick();
		assertEquals("1", text(queue, R.id.queue_now));
		assertEquals("1", text(queue, R.id.queue_left));
		queue.findViewById(R.id.print).performClick();
		assertEquals("联网模式自动排队，不能重排！", ShadowToast.getTextOfLatestToast());

		queue.findViewById(R.id.changeconnect).performClick();
		assertEquals("当前排队模式为离线排队。", text(queue, R.id.tname));
		// Offline numbering carries on from the online count: 2 taken plus this one gives a total
		// of 3, and with 1 already called, 2 are left.
		takeNumber(queue, "13911112222", "3");
		assertEquals("3", text(queue, R.id.queue_total));
		assertEquals("2", text(queue, R.id.queue_left));

		// A new instance shows offline mode, total 3 and now 1, so this state outlives the screen
		// that set it.
		Activity reopened = Robolectric.buildActivity(QueueActivity.class).setup().get();
		assertEquals("当前排队模式为离线排队。", text(reopened, R.id.tname));
		assertEquals("3", text(reopened, R.id.queue_total));
		assertEquals("1", text(reopened, R.id.queue_now));
		reopened.findViewById(R.id.clear_phone).performClick();
		assertEquals("", text(reopened, R.id.phone));
		// In offline mode the print button restarts the queue and sets total and left back to 0.
		reopened.findViewById(R.id.print).performClick();
		assertEquals("0", text(reopened, R.id.queue_total));
		assertEquals("0", text(reopened, R.id.queue_left));
	}
}
