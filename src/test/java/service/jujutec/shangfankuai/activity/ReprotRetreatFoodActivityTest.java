package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.service.ReportService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReprotRetreatFoodActivityTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
		// screens of earlier tests are still registered with the report service; its end forgets them
		Robolectric.buildService(ReportService.class).create().destroy();
	}

	private ReprotRetreatFoodActivity open(String phone) throws Exception {
		// screens of earlier tests are never destroyed: the service's end clears their registrations
		Robolectric.buildService(ReportService.class).create().destroy();
		return ReportStatisticsActivityTest.openReport(ReportStatisticsActivityTest.openReports(phone),
				R.id.report_quit_layout, ReprotRetreatFoodActivity.class);
	}

	/** The rows of the list, read from the given half of the row layout. */
	private static List<String> rows(ListView list, int half, int... ids) {
		Adapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View v = adapter.getView(i, null, list).findViewById(half);
			StringBuilder sb = new StringBuilder();
			for (int id : ids) {
				sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v.findViewById(id)).getText());
			}
			rows.add(sb.toString());
		}
		return rows;
	}

	private static List<String> summary(ListView list) {
		return rows(list, R.id.back_food_statistics_item_layout, R.id.pay_num, R.id.pay_date, R.id.pay_order_id, R.id.pay_money);
	}

	private static List<String> detail(ListView list) {
		return rows(list, R.id.vegetable_meal_item_layout, R.id.pay_date, R.id.pay_order_id, R.id.pay_money, R.id.reson_tv);
	}

	/** Runs the report service the screen started last, as the host would. */
	private static void runService() {
		Intent query = null;
		for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			if (started.getComponent().getClassName().equals(ReportService.class.getName())) {
				query = started;
			}
		}
		Robolectric.buildService(ReportService.class, query).create().startCommand(0, 1);
	}

	@Test
	public void returnedDishesOfTheMonth() throws Exception {
		ListView list = open("13822000071").findViewById(R.id.pay_report_lv);
		// order A returned one 凉拌黄瓜 (12.00)
		assertTrue(LoginActivityTest.idleUntil(() -> summary(list).size() == 1));
		assertEquals("1|凉拌黄瓜|1|12.00", summary(list).get(0));
	}

	@Test
	public void returnListShowsEachReturnRecord() throws Exception {
		ReprotRetreatFoodActivity report = open("13822000072");
		ListView list = report.findViewById(R.id.pay_report_lv);
		assertTrue(LoginActivityTest.idleUntil(() -> summary(list).size() == 1));
		report.findViewById(R.id.all_radio).performClick();
		// one row per return record: names, quantity, price × quantity, the reason given with the return
		assertTrue(LoginActivityTest.idleUntil(() -> detail(list).toString().equals("[凉拌黄瓜|-1|-12.0|不新鲜]")));

	}

	@Test
	public void aReversedRangeAndTheSummarySortSaySo() throws Exception {
		ReprotRetreatFoodActivity report = open("13822000073");
		report.findViewById(R.id.search_from).performClick();
		ReportStatisticsActivityTest.pickDate(2099, 0, 1);
		report.findViewById(R.id.search_btn).performClick();
		assertTrue(ShadowToast.showedToast("起始时间不能大于结束时间！"));

		// the summary's sort runs task 5, which queries nothing
		report.findViewById(R.id.num_ll).performClick();
		runService();
		assertTrue(LoginActivityTest.idleUntil(() -> ShadowToast.showedToast("没有数据")));
	}
}
