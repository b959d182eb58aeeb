package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.ReportStatisticsActivityTest.FIRST;
import static service.jujutec.shangfankuai.activity.ReportStatisticsActivityTest.TODAY;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewReportActivityTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Home → 查看更多: the daily summary with the figures Home hands it. */
	static NewReportActivity openDaily(String phone) throws Exception {
		Activity menu = ReportStatisticsActivityTest.openReports(phone);
		menu.finish();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TextView total = home.findViewById(R.id.tv_total_money);
		TextView finished = home.findViewById(R.id.tv_order_num);
		assertTrue(LoginActivityTest.idleUntil(() -> "28.00".equals(total.getText().toString())
				&& "1".equals(finished.getText().toString())));
		home.findViewById(R.id.view_more).performClick();
		Intent next = LoginActivityTest.nextScreen(home);
		assertEquals(NewReportActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(NewReportActivity.class, next).setup().get();
	}

	private static String texts(Activity a, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids) {
			sb.append(sb.length() > 0 ? "|" : "").append(((TextView) a.findViewById(id)).getText());
		}
		return sb.toString();
	}

	private static String figures(Activity a) {
		return texts(a, R.id.tv_date, R.id.tv_totalmoney, R.id.tv_paycache, R.id.tv_payweixin, R.id.tv_payzhifubao,
				R.id.tv_people, R.id.tv_ordernum, R.id.tv_tangshi, R.id.tv_takeout);
	}

	@Test
	public void todayFromHomeThenTheFirstOfTheMonth() throws Exception {
		NewReportActivity daily = openDaily("13822000091");
		// today: B paid 28.00 by WeChat, 1 person; D cancelled
		assertTrue(figures(daily), LoginActivityTest.idleUntil(() -> figures(daily).equals(
				TODAY + "|￥28.00|0.00|28.00|0.00|1|2|0|1")));
		if (FIRST.equals(TODAY)) {
			return;
		}
		daily.findViewById(R.id.tv_date).performClick();
		ReportStatisticsActivityTest.pickDate(Integer.parseInt(FIRST.substring(0, 4)),
				Integer.parseInt(FIRST.substring(5, 7)) - 1, 1);
		// the 1st: A, 2 persons, checked, paid 68.00 in cash
		assertTrue(figures(daily), LoginActivityTest.idleUntil(() -> figures(daily).equals(
				FIRST + "|￥68.00|68.00|0.00|0.00|2|1|1|0")));
	}

	@Test
	public void printsTheDay() throws Exception {
		// a Bluetooth printer saved at an address, the adapter on
		RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit()
				.putString("printer1", "00:11:22:AA:BB:CC").commit();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		NewReportActivity daily = openDaily("13822000092");
		assertTrue(LoginActivityTest.idleUntil(() -> figures(daily).endsWith("|1|2|0|1")));
		daily.findViewById(R.id.tv_print).performClick();
		String receipt = ReportStatisticsActivityTest.bluetoothReceipt(() -> !daily.loadingDialog.isShowing());
		// date, the total the screen shows and its repeat, cash, WeChat, Alipay as shown, persons, orders,
		// dine-in, takeout
		assertEquals("￥28.00", ((TextView) daily.findViewById(R.id.tv_totalmoney)).getText().toString());
		assertEquals("\r\n         " + TODAY + "\r\n28.00\r\n0.00\r\n0.00\r\n28.00\r\n0.00\r\n0.00\r\n28.00\r\n"
				+ "1\r\n2\r\n0\r\n1\r\n\r\n\u001dV\u0000", receipt);
	}

	@Test
	public void printingNeedsBluetoothAndAPrinter() throws Exception {
		NewReportActivity daily = openDaily("13822000093");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		daily.findViewById(R.id.tv_print).performClick();
		assertTrue(ShadowToast.showedToast("请打开蓝牙"));
		daily.findViewById(R.id.tv_print).performClick();
		assertTrue(LoginActivityTest.idleUntil(() -> ShadowToast.showedToast("没有设置该打印机，请配置")));
		assertEquals(PrinterActivity.class.getName(), LoginActivityTest.nextScreen(daily).getComponent().getClassName());
	}
}
