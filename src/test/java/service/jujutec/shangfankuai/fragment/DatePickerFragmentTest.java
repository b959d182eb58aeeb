/*
 * Tests the date range picker on the stock cost analysis screen, reached from a stock menu screen
 * that is built directly. pick taps the start or end field, sets the DatePicker in the AlertDialog
 * that opens, confirms it and idles so the choice shows in the fragment's dialog. A valid range is
 * written to tv_choose_date as start...end in 年月日 form. A start after the end brings a toast and
 * keeps the earlier range.
 */
package service.jujutec.shangfankuai.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.LoginActivityTest;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import service.jujutec.shangfankuai.tablemanager.StockCostAnalysisActivity;
import service.jujutec.shangfankuai.tablemanager.StockManagerActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DatePickerFragmentTest {

	/**
	 * Runs before each test so every test starts from the server's reset state.
	 */
	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Taps a date of the range picker, sets the picker's date and confirms it. */
	private static void pick(DatePickerFragment picker, int dateView, int year, int month, int day) {
		// Tapping the date field opens an AlertDialog, and the latest one is taken as that field's
		// picker.
		picker.getDialog().findViewById(dateView).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) dialog.findViewById(R.id.dp_choose_date)).updateDate(year, month - 1, day);
		// The DatePicker was set with month - 1 because its months count from 0: month 3 goes in
		// as 2 and is shown as 03月.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles so the confirmed date reaches the field before the caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static DatePickerFragment openPicker(StockCostAnalysisActivity analysis) {
		analysis.findViewById(R.id.tv_choose_date).performClick();
		// Idles so the fragment transaction runs before the fragment is looked up by its tag,
		// date.
		shadowOf(Looper.getMainLooper()).idle();
		return (DatePickerFragment) analysis.getSupportFragmentManager().findFragmentByTag("date");
	}

	@Test
	public void ownerPicksADateRangeForTheCostAnalysis() throws Exception {
		HomeActivity home = LoginActivityTest.logInToHome("13900000701", "pw701");
		// nothing opens the stock menu: the host starts it
		StockManagerActivity stock = Robolectric.buildActivity(StockManagerActivity.class, new Intent(home, StockManagerActivity.class))
				.setup().get();
		stock.findViewById(R.id.tr_cost_analysis).performClick();
		StockCostAnalysisActivity analysis = Robolectric.buildActivity(StockCostAnalysisActivity.class, nextScreen(stock)).setup().get();

		DatePickerFragment picker = openPicker(analysis);
		pick(picker, R.id.tv_start_date, 2025, 3, 5);
		// The title of the latest dialog shows that it was the start date picker.
		assertEquals("选择开始时间", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("2025年03月05日", ((TextView) picker.getDialog().findViewById(R.id.tv_start_date)).getText().toString());
		pick(picker, R.id.tv_end_date, 2025, 4, 9);
		assertEquals("选择结束时间", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Confirming a valid range closes the picker and writes it to the analysis screen.
		picker.getDialog().findViewById(R.id.btn_date_confirm).performClick();
		assertEquals("2025年03月05日...2025年04月09日", ((TextView) analysis.findViewById(R.id.tv_choose_date)).getText().toString());

		// Reopening gives a fresh picker; the earlier range must survive the invalid pick that
		// follows.
		picker = openPicker(analysis);
		pick(picker, R.id.tv_start_date, 2025, 6, 1);
		// An end date a month before the start triggers the range check.
		pick(picker, R.id.tv_end_date, 2025, 5, 1);
		picker.getDialog().findViewById(R.id.btn_date_confirm).performClick();
		assertEquals("起始日期不能大于结束日期!", ShadowToast.getTextOfLatestToast());
		assertEquals("2025年03月05日...2025年04月09日", ((TextView) analysis.findViewById(R.id.tv_choose_date)).getText().toString());
	}
}
