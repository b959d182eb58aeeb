/*
 * Robolectric tests for the payment report, opened through the report helpers of
 * ReportStatisticsActivityTest for a shop whose orders those helpers set up. rows turns each list
 * row into one string. The tests read either the per-method summary half or the per-payment detail
 * half of the same row layout, and wait for the expected row count before checking contents. A
 * third test checks that a reversed date range is refused.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static service.jujutec.shangfankuai.activity.ReportStatisticsActivityTest.FIRST;
import static service.jujutec.shangfankuai.activity.ReportStatisticsActivityTest.TODAY;

import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReporPayActivityTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	private ReporPayActivity open(String phone) throws Exception {
		return ReportStatisticsActivityTest.openReport(ReportStatisticsActivityTest.openReports(phone), R.id.report_pay_layout,
				ReporPayActivity.class);
	}

	/** Each row of the list as "num|date|order|money|method", read from the given half of the row layout. */
	private static List<String> rows(ListView list, int half) {
		// The list view wraps its data in a HeaderViewListAdapter; unwrapping it means only data
		// rows are counted, not header or footer views.
		Adapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A new row view is built for each position, so rows are read even when they are not
			// on screen.
			View v = adapter.getView(i, null, list).findViewById(half);
			StringBuilder sb = new StringBuilder();
			for (int id : new int[] { R.id.pay_num, R.id.pay_date, R.id.pay_order_id, R.id.pay_money, R.id.pay_method }) {
				// Fields are joined by "|" with none before the first, giving five parts per row.
				sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v.findViewById(id)).getText());
			}
			rows.add(sb.toString());
		}
		return rows;
	}

	@Test
	public void summaryByPaymentMethodForTheMonth() throws Exception {
		ReporPayActivity pay = open("13822000031");
		ListView list = pay.findViewById(R.id.pay_report_lv);
		assertTrue(LoginActivityTest.idleUntil(() -> rows(list, R.id.pay_vegetable_item_layout).size() == 15));
		// this month: A 68.00 in cash, B 28.00 by WeChat (C, by Alipay, is last month's)
		List<String> rows = rows(list, R.id.pay_vegetable_item_layout);
		// In the summary the parts are method, count, share of orders, amount and share of money:
		// 28.00 of 96.00 is 29.2%, and one order of two is 50.0%.
		assertTrue(rows.toString(), rows.contains("微信|1.0|50.0%|28.00|29.2%"));
		assertTrue(rows.toString(), rows.contains("现金|1.0|50.0%|68.00|70.8%"));
		assertTrue(rows.toString(), rows.contains("支付宝|0|0.0%|0.00|0.0%"));
	}

	@Test
	public void detailListFilteredByMethod() throws Exception {
		ReporPayActivity pay = open("13822000032");
		ListView list = pay.findViewById(R.id.pay_report_lv);
		assertTrue(LoginActivityTest.idleUntil(() -> rows(list, R.id.pay_vegetable_item_layout).size() == 15));
		// Switching to the detail view lists this month's two payments, numbered from 1.
		pay.findViewById(R.id.all_radio).performClick();
		assertTrue(LoginActivityTest.idleUntil(() -> rows(list, R.id.pay_statistics_item_layout).size() == 2));
		String[] shop = ReportStatisticsActivityTest.shop;
		assertEquals("1|" + TODAY + " 00:00|" + shop[6] + "|28.00|微信", rows(list, R.id.pay_statistics_item_layout).get(0));
		assertEquals("2|" + FIRST + " 00:00|" + shop[5] + "|68.00|现金", rows(list, R.id.pay_statistics_item_layout).get(1));

		pay.findViewById(R.id.pay_method_layout).performClick();
		// Row id 3 of the method list leaves only the cash payment, renumbered as 1.
		pay.payMethodPopup.getContentView().findViewById(3).performClick();
		assertTrue(LoginActivityTest.idleUntil(() -> rows(list, R.id.pay_statistics_item_layout).size() == 1));
		assertEquals("1|" + FIRST + " 00:00|" + shop[5] + "|68.00|现金", rows(list, R.id.pay_statistics_item_layout).get(0));
	}

	@Test
	public void aRangeThatEndsBeforeItStartsIsRefused() throws Exception {
		ReporPayActivity pay = open("13822000033");
		pay.findViewById(R.id.search_from).performClick();
		// Month index 0 is January, so the start date is 1 January 2099, later than the end date,
		// and the search is refused with a toast.
		ReportStatisticsActivityTest.pickDate(2099, 0, 1);
		pay.findViewById(R.id.search_btn).performClick();
		assertTrue(ShadowToast.showedToast("起始时间不能大于结束时间！"));
	}
}
