/*
 * Checks the per-dish sales report on the shop that ReportStatisticsActivityTest.openReports
 * fills. The first test waits for this month's dish totals to load, then narrows the list to one
 * category through the popup. The second test sets an end date in the future through the date
 * picker and expects a refusal toast. Each test first starts the stub server and empties it.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.ReportStatisticsActivityTest.count;
import static service.jujutec.shangfankuai.activity.ReportStatisticsActivityTest.row;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReportGoodsStateMentActivityTest {

	@Before
	public void startServer() {
		// The reset that follows the start means each test sees only the data it adds itself.
		StubServer.start();
		StubServer.reset();
	}

	private static String cells(ListView list, int i) {
		// Reads row i as name, category, quantity and total, joined by "|", from the view the
		// adapter draws for it.
		return row(list, i, R.id.name, R.id.dishestypes, R.id.number, R.id.total_price);
	}

	@Test
	public void salesPerDishThenOneCategory() throws Exception {
		ReportGoodsStateMentActivity report = ReportStatisticsActivityTest.openReport(
				ReportStatisticsActivityTest.openReports("13822000051"), R.id.report_shap_layout,
				ReportGoodsStateMentActivity.class);
		ListView list = report.findViewById(R.id.cusrequest);
		// The report loads in the background, so the test idles until both dishes are listed. 红烧肉
		// 3 × 28.00 gives 84.00, and 凉拌黄瓜 (2 − 1) × 12.00 gives 12.00. Order C, from last month,
		// lies outside the range.
		assertTrue(LoginActivityTest.idleUntil(() -> count(list) == 2));
		// this month: 红烧肉 2 (A) + 1 (B); 凉拌黄瓜 2 (A) − 1 returned
		assertEquals("红烧肉|热菜|3|84.00", cells(list, 0));
		assertEquals("凉拌黄瓜|凉菜|1|12.00", cells(list, 1));

		report.findViewById(R.id.fenlei).performClick();
		ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The category popup holds three entries; clicking position 2 reloads the list with only
		// the 凉菜 dish.
		assertEquals(3, popup.getAdapter().getCount());
		popup.performItemClick(null, 2, 2);
		assertTrue(LoginActivityTest.idleUntil(() -> count(list) == 1));
		assertEquals("凉拌黄瓜|凉菜|1|12.00", cells(list, 0));
	}

	@Test
	public void anEndAfterTodayIsRefused() throws Exception {
		ReportGoodsStateMentActivity report = ReportStatisticsActivityTest.openReport(
				ReportStatisticsActivityTest.openReports("13822000052"), R.id.report_shap_layout,
				ReportGoodsStateMentActivity.class);
		report.findViewById(R.id.search_to).performClick();
		// The month is counted from 0, and the chosen day lies far past today, so the end date is
		// refused at once.
		ReportStatisticsActivityTest.pickDate(2099, 0, 1);
		assertTrue(ShadowToast.showedToast("时间不能大于当前时间..."));
	}
}
