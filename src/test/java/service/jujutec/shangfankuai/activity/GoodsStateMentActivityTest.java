/*
 * Checks the goods statement screen's two date fields and its category popup without a server.
 * Each field's click opens a dialog that ReportStatisticsActivityTest.pickDate fills; the field
 * then shows 年月日 text while fromDate and toDate keep the dashed form.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;

@RunWith(RobolectricTestRunner.class)
public class GoodsStateMentActivityTest {

	/** No Intent opens this screen: the host starts it. */
	@Test
	public void datePickersAndTheCategoryPopup() {
		GoodsStateMentActivity goods = Robolectric.buildActivity(GoodsStateMentActivity.class).setup().get();
		goods.findViewById(R.id.search_from).performClick();
		// Months count from zero: 2 becomes March and 10 becomes November.
		ReportStatisticsActivityTest.pickDate(2026, 2, 5);
		goods.findViewById(R.id.search_to).performClick();
		ReportStatisticsActivityTest.pickDate(2026, 10, 20);
		assertEquals("2026年03月05日", ((TextView) goods.findViewById(R.id.search_from)).getText().toString());
		assertEquals("2026-03-05", goods.fromDate);
		assertEquals("2026年11月20日", ((TextView) goods.findViewById(R.id.search_to)).getText().toString());
		assertEquals("2026-11-20", goods.toDate);

		goods.findViewById(R.id.fenlei).performClick();
		// The category popup is the latest popup window the application recorded; clicking its 凉菜
		// entry shows that name as a toast.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.liangcai)
				.performClick();
		assertTrue(ShadowToast.showedToast("凉菜"));
	}
}
