/*
 * Robolectric tests for the shift handover report, reached from the settings screen of a shop with
 * three payments. openSettings sets the shop up through the report helpers, then opens Settings
 * from a new Home screen. The first test runs by hand the report service that the screen asked
 * for. It checks the summed takings and what confirming the handover saves. The second test checks
 * that the row refuses to work without a network.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.service.ReportService;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReportEmployeeActivityTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
		// screens of earlier tests are still registered with the report service; its end forgets them
		Robolectric.buildService(ReportService.class).create().destroy();
	}

	/** Home → 设置: the settings screen of a shop with its takings. */
	private Activity openSettings(String phone) throws Exception {
		// Used for its shop setup; the report menu it opens is finished before Settings is built.
		Activity menu = ReportStatisticsActivityTest.openReports(phone);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.layout_setting).performClick();
		Intent next = LoginActivityTest.nextScreen(home);
		assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
		menu.finish();
		return Robolectric.buildActivity(SettingActivity.class, next).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void handoverSumsThePaymentsSinceTheLastOne() throws Exception {
		Activity settings = openSettings("13822000081");
		settings.findViewById(R.id.emplyee_tr).performClick();
		Intent next = LoginActivityTest.nextScreen(settings);
		assertEquals(ReportEmployeeActivity.class.getName(), next.getComponent().getClassName());
		ReportEmployeeActivity report = Robolectric.buildActivity(ReportEmployeeActivity.class, next).setup().get();
		// the report service the screen started, run as the host runs it
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Other services may have been started first, so intents are skipped until the report
		// service's one.
		while (!started.getComponent().getClassName().equals(ReportService.class.getName())) {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		// Robolectric does not run started services itself; building the service from the captured
		// intent and calling onStartCommand with start id 1 runs it.
		Robolectric.buildService(ReportService.class, started).create().startCommand(0, 1);
		// every payment so far: A 68.00 cash, B 28.00 WeChat, C 24.00 Alipay
		assertTrue(LoginActivityTest.idleUntil(() -> "120.00".equals(text(report, R.id.total_turnover_tv))));
		assertEquals("68.00", text(report, R.id.cash_income_tv));
		assertEquals("28.00", text(report, R.id.micro_pay_income_tv));
		assertEquals("24.00", text(report, R.id.alipay_income_tv));
		assertEquals("13822000081", text(report, R.id.handover_staff_tv));
		// The amount to hand over is prefilled with the total turnover.
		assertEquals("120.00", ((EditText) report.findViewById(R.id.Lower_turnover_edit)).getText().toString());

		report.findViewById(R.id.sure).performClick();
		// Confirming leads back to login and stores the handed-over balance.
		assertEquals(LoginActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
		assertEquals("120.00", report.getSharedPreferences("employeeSp", 0).getString("on_balance", ""));
		// The saved start time begins with today's date followed by an encoded space, "%20".
		assertTrue(report.getSharedPreferences("employeeSp", 0).getString("start_time", "").startsWith(
				ReportStatisticsActivityTest.TODAY + "%20"));
	}

	@Test
	public void withoutANetworkTheRowRefuses() throws Exception {
		Activity settings = openSettings("13822000082");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, tapping the row shows a toast asking for a connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		settings.findViewById(R.id.emplyee_tr).performClick();
		assertTrue(ShadowToast.showedToast("请先连接网络"));
	}
}
