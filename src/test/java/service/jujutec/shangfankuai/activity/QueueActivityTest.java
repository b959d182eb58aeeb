package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QueueActivityTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	private static String text(QueueActivity queue, int id) {
		return ((TextView) queue.findViewById(id)).getText().toString();
	}

	/** total, now, left */
	private static String counters(QueueActivity queue) {
		return text(queue, R.id.queue_total) + "," + text(queue, R.id.queue_now) + "," + text(queue, R.id.queue_left);
	}

	private static void takeNumber(QueueActivity queue, String phone, String persons) {
		((EditText) queue.findViewById(R.id.phone)).setText(phone);
		((EditText) queue.findViewById(R.id.personnum)).setText(persons);
		queue.findViewById(R.id.getqueuenum).performClick();
	}

	@Test
	public void hostHandsOutQueueNumbersOnlineAndOffline() throws Exception {
		HomeActivity home = LoginActivityTest.logInToHome("13900000601", "pw601");
		// nothing opens this screen: the host starts it
		QueueActivity queue = Robolectric.buildActivity(QueueActivity.class, new Intent(home, QueueActivity.class)).setup().get();
		queue.findViewById(R.id.getqueuenum).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		((EditText) queue.findViewById(R.id.phone)).setText("13700000002");
		queue.findViewById(R.id.getqueuenum).performClick();
		assertEquals("请输入人数", ShadowToast.getTextOfLatestToast());

		takeNumber(queue, "13700000002", "2");
		takeNumber(queue, "13700000003", "4");
		assertEquals("2,0,2", counters(queue));
		queue.findViewById(R.id.callnextqueue).performClick();
		assertEquals("2,1,1", counters(queue));
		queue.findViewById(R.id.print).performClick();
		assertEquals("联网模式自动排队，不能重排！", ShadowToast.getTextOfLatestToast());

		queue.findViewById(R.id.changeconnect).performClick();
		assertEquals("当前排队模式为离线排队。", text(queue, R.id.tname));
		takeNumber(queue, "13700000004", "3");
		assertEquals("3,1,2", counters(queue));
		QueueActivity again = Robolectric.buildActivity(QueueActivity.class, new Intent(home, QueueActivity.class)).setup().get();
		assertEquals("3,1,2", counters(again));
		assertEquals("当前排队模式为离线排队。", text(again, R.id.tname));
		again.findViewById(R.id.print).performClick();
		assertEquals("0,0,0", counters(again));
	}
}
