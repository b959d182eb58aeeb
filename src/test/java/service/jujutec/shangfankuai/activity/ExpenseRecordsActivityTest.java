/*
 * Checks the expense record list and its create screen without starting the stub server. The list
 * is expected to hold twenty fixed rows, and its two date fields start at today and change through
 * a date-picker dialog. The create button and a row click start the next screens. pickDate drives
 * the dialog the same way on both screens.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import service.jujutec.shangfankuai.R;

/** 支出记录 (J22) and creating one (J23): started by the host, as no screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseRecordsActivityTest {

	/**
	 * Uses the same pattern the date fields show, so their initial text can be compared directly.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	/** Taps a date view, turns the dialog's picker to the date and confirms. */
	private static void pickDate(View dateView, int year, int month, int day) {
		dateView.performClick();
		// The latest AlertDialog is taken to be the picker the click just opened.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) dialog.findViewById(R.id.picker_dialog)).updateDate(year, month, day);
		// DatePicker months count from zero, so updateDate(2026, 2, 5) is shown as 2026-03-05.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the dialog's click handler write the date into the view before the caller
		// reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void recordsListAndDateRange() throws Exception {
		Activity a = Robolectric.buildActivity(ExpenseRecordsActivity.class).setup().get();
		ListView list = a.findViewById(R.id.ls_spind);
		// Twenty rows appear with no request made, so the list's content comes from the screen
		// itself.
		assertEquals(20, list.getAdapter().getCount());
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("20160807", ((TextView) row.findViewById(R.id.tx_cretime)).getText().toString());
		assertEquals("203", ((TextView) row.findViewById(R.id.tx_cremoney)).getText().toString());

		TextView start = a.findViewById(R.id.start_time);
		TextView end = a.findViewById(R.id.end_time);
		assertEquals(TODAY, start.getText().toString());
		pickDate(start, 2026, 2, 5);
		assertEquals("2026-03-05", start.getText().toString());
		pickDate(end, 2026, 3, 9);
		assertEquals("2026-04-09", end.getText().toString());

		a.findViewById(R.id.bt_crespind).performClick();
		assertEquals(CreateExpenseRecordActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// A row click starts the next screen for a result with request code 837, while the create
		// button uses a plain start.
		shadowOf(list).performItemClick(2);
		assertEquals(837, shadowOf(a).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void createScreenPicksTheDate() throws Exception {
		Activity list = Robolectric.buildActivity(ExpenseRecordsActivity.class).setup().get();
		list.findViewById(R.id.bt_crespind).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		// The create screen is built from the Intent the list's button recorded.
		Activity a = Robolectric.buildActivity(CreateExpenseRecordActivity.class, next).setup().get();
		TextView time = a.findViewById(R.id.tv_selecttime);
		assertEquals(TODAY, time.getText().toString());
		pickDate(time, 2026, 11, 1);
		assertEquals("2026-12-01", time.getText().toString());
	}
}
