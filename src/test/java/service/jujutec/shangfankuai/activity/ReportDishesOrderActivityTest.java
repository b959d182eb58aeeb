/*
 * Robolectric tests for the dish order report, opened through the report helpers for a shop with
 * three orders this month. cells reads the dish names, quantity, state and price of one row. The
 * tests check the monthly totals and that a search swaps in a new list instead of changing the one
 * shown. They also check that date ranges are validated, and that paging at 20 rows keeps the
 * right page number across new searches and failed loads. addTodaysOrders adds extra orders on the
 * server so that a second page exists.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static service.jujutec.shangfankuai.activity.ReportStatisticsActivityTest.count;
import static service.jujutec.shangfankuai.activity.ReportStatisticsActivityTest.TODAY;
import static service.jujutec.shangfankuai.activity.ReportStatisticsActivityTest.row;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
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
public class ReportDishesOrderActivityTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	private ReportDishesOrderActivity open(String phone) throws Exception {
		return ReportStatisticsActivityTest.openReport(ReportStatisticsActivityTest.openReports(phone),
				R.id.report_order_layout, ReportDishesOrderActivity.class);
	}

	private static String cells(ListView list, int i) {
		return row(list, i, R.id.orderdishes, R.id.ordernum, R.id.type, R.id.price);
	}

	@Test
	public void dishOrdersOfTheMonthWithTotals() throws Exception {
		ReportDishesOrderActivity report = open("13822000041");
		ListView list = report.findViewById(R.id.cusrequest);
		TextView money = report.findViewById(R.id.totalmoney);
		// Both the row count and the total are waited for, since they may be filled at different
		// times.
		assertTrue(LoginActivityTest.idleUntil(() -> count(list) == 3 && "96.0".equals(money.getText().toString())));
		// orders A, B, D this month; 68.00 + 28.00 finished
		assertEquals("96.0", money.getText().toString());
		assertEquals("3", ((TextView) report.findViewById(R.id.totalnum)).getText().toString());
		// newest first: B's dishes, A's returned cucumber, A's dishes
		assertEquals(" 红烧肉|1|已完成|28.00", cells(list, 0));
		// A's net is its 80.00 of dishes minus the returned cucumber's 12.00, which gives A's
		// 68.00.
		assertEquals(" 凉拌黄瓜|-1|已完成|-12.00", cells(list, 1));
		assertEquals(" 红烧肉 凉拌黄瓜|4|已完成|80.00", cells(list, 2));
	}

	@Test
	public void theShownRowsStayAsTheyAreWhileASearchLoads() throws Exception {
		ReportDishesOrderActivity report = open("13822000043");
		ListView list = report.findViewById(R.id.cusrequest);
		assertTrue(LoginActivityTest.idleUntil(() -> count(list) == 3));
		// The adapter shown before the search is kept so it can be compared afterwards.
		ListAdapter shown = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		report.findViewById(R.id.search_btn).performClick();
		// The search is done once the list view holds a different adapter; the old one must still
		// report its 3 rows.
		assertTrue(LoginActivityTest.idleUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != shown));
		assertEquals(3, count(list));
		// the search thread filled a list of its own, not the one the list view was reading
		assertEquals(3, shown.getCount());
	}

	@Test
	public void aReversedOrEmptyRangeIsRefused() throws Exception {
		ReportDishesOrderActivity report = open("13822000042");
		report.findViewById(R.id.search_from).performClick();
		ReportStatisticsActivityTest.pickDate(2099, 0, 1);
		report.findViewById(R.id.search_btn).performClick();
		assertTrue(ShadowToast.showedToast("起始时间不能大于结束时间！"));

		report.findViewById(R.id.search_to).performClick();
		// With the end set to 2 January 2099 the range is valid but holds no orders, so the
		// empty-result toast shows.
		ReportStatisticsActivityTest.pickDate(2099, 0, 2);
		report.findViewById(R.id.search_btn).performClick();
		assertTrue(LoginActivityTest.idleUntil(() -> ShadowToast.showedToast("没有找到相关记录...")));
	}

	@Test
	public void aNewSearchLoadsMoreFromItsSecondPage() throws Exception {
		ReportDishesOrderActivity report = open("13822000044");
		ListView list = report.findViewById(R.id.cusrequest);
		assertTrue(LoginActivityTest.idleUntil(() -> count(list) == 3));
		// 3 orders plus 22 added gives 25: 20 on page 1 and 5 on page 2.
		addTodaysOrders(22);
		// The second pass checks that a new search starts paging again from page 1.
		for (int search = 0; search < 2; search++) {
			ListAdapter shown = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
			report.findViewById(R.id.search_btn).performClick();
			assertTrue(LoginActivityTest.idleUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != shown));
			assertEquals(20, count(list));
			// Called directly, as the list's load-more callback would call it.
			report.onLoadMore();
			// 20 a page: page 2 holds the other 5 of each search
			assertTrue(LoginActivityTest.idleUntil(() -> count(list) == 25));
		}
	}

	@Test
	public void aSearchTheServerNeverAnsweredIsReportedAsFailed() throws Exception {
		ReportDishesOrderActivity report = open("13822000045");
		ListView list = report.findViewById(R.id.cusrequest);
		assertTrue(LoginActivityTest.idleUntil(() -> count(list) == 3));
		LoginActivityTest.serverDown();
		try {
			report.findViewById(R.id.search_btn).performClick();
			// A search that gets no answer ends with the failure toast.
			assertTrue(LoginActivityTest.idleUntil(() -> ShadowToast.showedToast("数据加载失败，请重试")));
		} finally {
			LoginActivityTest.serverUp();
		}
	}

	@Test
	public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
		ReportDishesOrderActivity report = open("13822000046");
		ListView list = report.findViewById(R.id.cusrequest);
		assertTrue(LoginActivityTest.idleUntil(() -> count(list) == 3));
		addTodaysOrders(22);
		report.findViewById(R.id.search_btn).performClick();
		assertTrue(LoginActivityTest.idleUntil(() -> count(list) == 20));
		LoginActivityTest.serverDown();
		try {
			// Loading more while the server is down must fail without counting the page as loaded.
			report.onLoadMore();
			assertTrue(LoginActivityTest.idleUntil(() -> ShadowToast.showedToast("数据加载失败，请重试")));
		} finally {
			LoginActivityTest.serverUp();
		}
		// With the server back, the retry fetches the missing 5 rows, giving 25.
		report.onLoadMore();
		// page 2, not page 3, holds the other 5
		assertTrue(LoginActivityTest.idleUntil(() -> count(list) == 25));
	}

	/** Adds that many one-dish orders of today to the shop that open() logged in to. */
	private static void addTodaysOrders(int orders) throws Exception {
		String[] shop = ReportStatisticsActivityTest.shop;
		for (int i = 0; i < orders; i++) {
			// Each added order copies ids from the shop fixture (its restaurant, user, dish and
			// the order id held in shop[6]) at 28.00 for one dish, timed today.
			ReportStatisticsActivityTest.stub("candishesorder", "add", "res_id=" + shop[1], "order_id=" + shop[6],
					"create_time=" + TODAY + " 00:01:00", "update_time=" + TODAY + " 00:01:00", "dishes=" + shop[3] + ",1",
					"total_price=28.00", "final_price=28.00", "count_type=0", "order_type=4", "user_id=" + shop[0]);
		}
	}
}
