package service.jujutec.shangfankuai.tablemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.ReportStatisticsActivityTest.FIRST;
import static service.jujutec.shangfankuai.activity.ReportStatisticsActivityTest.TODAY;
import static service.jujutec.shangfankuai.activity.ReportStatisticsActivityTest.pickDate;
import static service.jujutec.shangfankuai.activity.ReportStatisticsActivityTest.row;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.LoginActivityTest;
import service.jujutec.shangfankuai.activity.PrinterActivity;
import service.jujutec.shangfankuai.activity.ReportStatisticsActivityTest;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyzeActivityTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	private AnalyzeActivity open(String phone) throws Exception {
		return ReportStatisticsActivityTest.openReport(ReportStatisticsActivityTest.openReports(phone), R.id.report_time_layout,
				AnalyzeActivity.class);
	}

	private static String cells(ListView list, int i) {
		return row(list, i, R.id.date, R.id.order_num_total, R.id.order_num_check, R.id.person_num_check, R.id.total_price);
	}

	@Test
	public void turnoverByDayFromTheFirstToTodayWithTotalsAndDetails() throws Exception {
		AnalyzeActivity analyze = open("13822000011");
		ListView list = analyze.findViewById(R.id.cusrequest);
		assertTrue(LoginActivityTest.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
		boolean oneDay = FIRST.equals(TODAY);
		// order A on the 1st (68.00, 2 persons, checked); today B (28.00 takeout, 1 person) and D (cancelled)
		assertEquals(oneDay ? 2 : 3, list.getAdapter().getCount());
		if (!oneDay) {
			assertEquals(FIRST.substring(5) + "|1|1|2|68.00", cells(list, 0));
			assertEquals(TODAY.substring(5) + "|2|0|1|28.00", cells(list, 1));
		}
		assertEquals("总计|3|1|3|96.0", cells(list, list.getAdapter().getCount() - 1));

		list.performItemClick(null, list.getAdapter().getCount() - 2, 0);
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals(TODAY + "订单统计详情", ((TextView) detail.findViewById(R.id.dateinfo)).getText().toString());
		assertEquals(oneDay ? "2" : "1", ((TextView) detail.findViewById(R.id.order_finish)).getText().toString());
		assertEquals("1", ((TextView) detail.findViewById(R.id.order_cancel)).getText().toString());
		assertEquals("28.00元", ((TextView) detail.findViewById(R.id.takeout_price)).getText().toString());
	}

	@Test
	public void turnoverByMonthFromJanuary() throws Exception {
		AnalyzeActivity analyze = open("13822000012");
		ListView list = analyze.findViewById(R.id.cusrequest);
		assertTrue(LoginActivityTest.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
		analyze.findViewById(R.id.month_radio).performClick();
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		assertTrue(LoginActivityTest.idleUntil(() -> list.getAdapter().getCount() == month + 1));
		// this month: A, B, D; the month before (this year only): C, 24.00, 3 persons, checked
		assertEquals(month + "月|3|1|3|96.00", cells(list, month - 1));
		if (month > 1) {
			assertEquals((month - 1) + "月|1|1|3|24.00", cells(list, month - 2));
		}
		assertEquals(month > 1 ? "总计|4|2|6|120.0" : "总计|3|1|3|96.0", cells(list, month));
		assertEquals(TODAY.substring(0, 8) + "01", ((TextView) analyze.findViewById(R.id.search_from)).getText().toString());
	}

	@Test
	public void printsTheMonthlyTurnover() throws Exception {
		Activity menu = ReportStatisticsActivityTest.openReports("13822000014");
		// a Bluetooth printer saved at an address, printing switched on, the adapter on
		menu.getSharedPreferences("user", 0).edit().putString("printer1", "00:11:22:AA:BB:CC")
				.putBoolean("use_bluetooth", true).commit();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		AnalyzeActivity analyze = ReportStatisticsActivityTest.openReport(menu, R.id.report_time_layout, AnalyzeActivity.class);
		ListView list = analyze.findViewById(R.id.cusrequest);
		assertTrue(LoginActivityTest.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
		analyze.findViewById(R.id.month_radio).performClick();
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		assertTrue(LoginActivityTest.idleUntil(() -> list.getAdapter().getCount() == month + 1));
		analyze.findViewById(R.id.print).performClick();
		String receipt = ReportStatisticsActivityTest.bluetoothReceipt(() -> !analyze.loadingDialog.isShowing());
		// one line a month from January, then the totals
		assertTrue(receipt, receipt.contains("   时间    订单数   金额\r\n"));
		assertTrue(receipt, receipt.contains(" " + TODAY.substring(0, 7) + "     3       96.00\r\n"));
		if (month > 1) {
			assertTrue(receipt, receipt.contains(" " + TODAY.substring(0, 5) + "01     0       0.00\r\n"));
			assertTrue(receipt, receipt.contains("\r\n4       120.0\r\n"));
		}
		assertTrue(receipt, receipt.endsWith("\u001dV\u0000"));
	}

	@Test
	public void printingNeedsBluetoothAndAPrinter() throws Exception {
		AnalyzeActivity analyze = open("13822000015");
		analyze.findViewById(R.id.print).performClick();
		assertTrue(ShadowToast.showedToast("未选择蓝牙打印机"));
		analyze.getSharedPreferences("user", 0).edit().putBoolean("use_bluetooth", true).commit();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		analyze.findViewById(R.id.print).performClick();
		assertTrue(ShadowToast.showedToast("请打开蓝牙"));
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		analyze.findViewById(R.id.print).performClick();
		assertTrue(LoginActivityTest.idleUntil(() -> ShadowToast.showedToast("没有设置该打印机，请配置")));
		assertEquals(PrinterActivity.class.getName(), LoginActivityTest.nextScreen(analyze).getComponent().getClassName());
	}

	@Test
	public void aRangeThatEndsBeforeItStartsOrHoldsNoOrdersIsRefused() throws Exception {
		AnalyzeActivity analyze = open("13822000013");
		ListView list = analyze.findViewById(R.id.cusrequest);
		assertTrue(LoginActivityTest.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
		analyze.findViewById(R.id.search_from).performClick();
		pickDate(2099, 0, 1);
		analyze.findViewById(R.id.search_btn).performClick();
		assertTrue(ShadowToast.showedToast("起始时间不能大于结束时间！"));

		analyze.findViewById(R.id.search_to).performClick();
		pickDate(2099, 0, 2);
		analyze.findViewById(R.id.search_btn).performClick();
		assertTrue(LoginActivityTest.idleUntil(() -> ShadowToast.showedToast("没有找到相关记录...")));
	}
}
