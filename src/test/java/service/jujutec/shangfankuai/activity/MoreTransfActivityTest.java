/*
 * Tests the handover report screen. One test reaches it from the reports menu, checks that picking
 * the handover tab hides the today panel, reads the first of its six rows and leaves through the
 * back layout. The other opens it with no active network and expects the "没有网络" toast.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MoreTransfActivityTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	@Test
	public void todayTabThenTheHandoverList() throws Exception {
		MoreTransfActivity transf = ReportStatisticsActivityTest.openReport(
				ReportStatisticsActivityTest.openReports("13822000021"), R.id.report_class_layout, MoreTransfActivity.class);
		// The today panel shows first; the handover list is reached only through its tab.
		assertEquals(View.VISIBLE, transf.findViewById(R.id.today_layout).getVisibility());
		transf.findViewById(R.id.succession_rb).performClick();
		assertEquals(View.GONE, transf.findViewById(R.id.today_layout).getVisibility());
		ListView list = transf.findViewById(R.id.succession_lv);
		// the code's own sample rows
		assertEquals(6, list.getAdapter().getCount());
		// row joins the three given text views of one list row with "|".
		assertEquals("张小心|2999|200.00", ReportStatisticsActivityTest.row(list, 0, R.id.succession_people, R.id.hand_cash,
				R.id.reserve_gold));
		transf.findViewById(R.id.layout_left).performClick();
		assertEquals(true, transf.isFinishing());
	}

	@Test
	public void withoutANetworkItSaysSo() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active NetworkInfo, ConnectivityManager reports no connection; the screen checks
		// this while it is being set up.
		shadowOf(cm).setActiveNetworkInfo(null);
		// Built directly, with no login or shop, since the network check happens during setup.
		Robolectric.buildActivity(MoreTransfActivity.class).setup();
		assertTrue(ShadowToast.showedToast("没有网络"));
	}
}
