/*
 * Checks the dine-in against takeout report on the shop that openReports fills. It covers the
 * summary of counts, shares and amounts, the detail list of orders and its type filter, paging of
 * that list, and the refusals for a reversed or an empty date range. Each test opens the report
 * from the reports menu and idles until the background load has filled the list before asserting
 * on it. Rows are read through the shared row helper, and headers walks the detail header's
 * children.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static service.jujutec.shangfankuai.activity.ReportStatisticsActivityTest.FIRST;
import static service.jujutec.shangfankuai.activity.ReportStatisticsActivityTest.TODAY;
import static service.jujutec.shangfankuai.activity.ReportStatisticsActivityTest.count;
import static service.jujutec.shangfankuai.activity.ReportStatisticsActivityTest.row;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReportTakeAndInActivityTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/**
	 * Opens the reports menu for a new shop under this phone, then the menu row that leads to
	 * ReportTakeAndInActivity.
	 */
	private ReportTakeAndInActivity open(String phone) throws Exception {
		return ReportStatisticsActivityTest.openReport(ReportStatisticsActivityTest.openReports(phone),
				R.id.report_food_layout, ReportTakeAndInActivity.class);
	}

	/**
	 * Reads a summary row as type, order count, share of count, amount and share of amount.
	 */
	private static String summary(ListView list, int i) {
		return row(list, i, R.id.order_type_tongji, R.id.order_num_total, R.id.order_per, R.id.pricetongji, R.id.price_pre);
	}

	/**
	 * Reads a detail row as date, order id, amount and type.
	 */
	private static String detail(ListView list, int i) {
		return row(list, i, R.id.time, R.id.orderid, R.id.price, R.id.ordertype);
	}

	/** The texts of the detail list's column headers, left to right, joined by "|". */
	private static String headers(ReportTakeAndInActivity report) {
		ViewGroup header = report.findViewById(R.id.order_xiangqing);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < header.getChildCount(); i++) {
			View cell = header.getChildAt(i);
			// A cell that is itself a layout, such as the type column that carries the filter, is
			// read through its first child.
			cell = cell instanceof ViewGroup ? ((ViewGroup) cell).getChildAt(0) : cell;
			sb.append(sb.length() > 0 ? "|" : "").append(((TextView) cell).getText());
		}
		return sb.toString();
	}

	@Test
	public void dineInAgainstTakeoutForTheMonth() throws Exception {
		ListView list = open("13822000061").findViewById(R.id.cusrequest);
		// Two of the three orders gives 66.7%, shown as 67.0%. 68.00 of 96.00 is 70.8%, shown as
		// 71.0%, and 28.00 is 29.2%, shown as 29.0%. Order C of last month falls outside the
		// range.
		assertTrue(LoginActivityTest.idleUntil(() -> count(list) == 3));
		// A (68.00) and the cancelled D in the shop, B (28.00) taken out
		assertEquals("堂食|2|67.0%|68.00|71.0%", summary(list, 0));
		assertEquals("外卖|1|33.0%|28.00|29.0%", summary(list, 1));
		assertEquals("总计|3|100.0%|96.00|100.0%", summary(list, 2));
	}

	@Test
	public void orderListThenOnlyTakeout() throws Exception {
		ReportTakeAndInActivity report = open("13822000062");
		ListView list = report.findViewById(R.id.cusrequest);
		assertTrue(LoginActivityTest.idleUntil(() -> count(list) == 3));
		report.findViewById(R.id.xiangqing).performClick();
		String[] shop = ReportStatisticsActivityTest.shop;
		// The summary also has three rows, so the test waits until order D (shop[8]) shows, which
		// marks the detail rows. shop[5], shop[6] and shop[8] are orders A, B and D, listed newest
		// first.
		assertTrue(LoginActivityTest.idleUntil(() -> count(list) == 3 && detail(list, 0).contains("|" + shop[8] + "|")));
		assertEquals(TODAY + "|" + shop[8] + "|0.00|堂食", detail(list, 0));
		assertEquals(TODAY + "|" + shop[6] + "|28.00|外卖", detail(list, 1));
		assertEquals(FIRST + "|" + shop[5] + "|68.00|堂食", detail(list, 2));
		// the headers stand over the cells of the rows: date, order number, amount, type (its filter)
		assertEquals("时间|订单号|金额|类型", headers(report));
		assertEquals(R.id.order_type_layout, ((ViewGroup) report.findViewById(R.id.order_xiangqing)).getChildAt(3).getId());

		report.findViewById(R.id.order_type_layout).performClick();
		// The popup entry with view id 1 keeps only takeout. The count is asserted without idling,
		// so the filter works on the rows already loaded.
		report.promotion_choose.getContentView().findViewById(1).performClick();
		assertEquals(1, count(list));
		assertEquals(TODAY + "|" + shop[6] + "|28.00|外卖", detail(list, 0));
	}

	@Test
	public void loadingMoreShowsTheNextPageOfOrders() throws Exception {
		ReportTakeAndInActivity report = open("13822000064");
		ListView list = report.findViewById(R.id.cusrequest);
		assertTrue(LoginActivityTest.idleUntil(() -> count(list) == 3));
		String[] shop = ReportStatisticsActivityTest.shop;
		// Twenty more dine-in orders today make 23 in range, more than the 20 that one page holds.
		for (int i = 0; i < 20; i++) {
			ReportStatisticsActivityTest.stub("canorder", "add", "res_id=" + shop[1], "order_time=" + TODAY + " 00:01:00", "takeout_type=0",
					"person_num=1", "check_type=1", "status=0", "order_type=4", "pay_money=1.00", "user_id=" + shop[0]);
		}
		report.findViewById(R.id.xiangqing).performClick();
		assertTrue(LoginActivityTest.idleUntil(() -> count(list) == 20));
		// Loads the next page, which brings in the 3 orders past the first 20.
		report.onLoadMore();
		// 20 a page: the list view itself, not only its adapter, comes to hold all 23
		assertTrue(LoginActivityTest.idleUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 23));
	}

	@Test
	public void aReversedOrEmptyRangeIsRefused() throws Exception {
		ReportTakeAndInActivity report = open("13822000063");
		report.findViewById(R.id.search_from).performClick();
		// A start far past the default end makes the range reversed, and the search is refused
		// without idling.
		ReportStatisticsActivityTest.pickDate(2099, 0, 1);
		report.findViewById(R.id.search_btn).performClick();
		assertTrue(ShadowToast.showedToast("起始时间不能大于结束时间！"));

		report.findViewById(R.id.search_to).performClick();
		// An end one day after the start makes the range valid, but no order lies in it, so the
		// reply brings the no-records toast.
		ReportStatisticsActivityTest.pickDate(2099, 0, 2);
		report.findViewById(R.id.search_btn).performClick();
		assertTrue(LoginActivityTest.idleUntil(() -> ShadowToast.showedToast("没有找到相关记录...")));
	}
}
