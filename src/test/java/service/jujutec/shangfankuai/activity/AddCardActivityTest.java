/*
 * Drives the add-bank-card screens under Robolectric against StubServer. One test opens the
 * province popup and picks a row, then waits with LoginActivityTest.idleUntil until the city field
 * fills from the server, and picks another city from the city popup. The other types a search term
 * into the bank list, waits, and checks that the single match comes back as the activity result
 * under the "bank" extra.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import service.jujutec.shangfankuai.R;
import stubserver.StubServer;

/** 添加银行卡 (J21): the screens are started by the host. */
@RunWith(RobolectricTestRunner.class)
public class AddCardActivityTest {

	@Before
	public void startServer() {
		// Start is followed by reset before every test, so each test begins from the same server
		// state whatever an earlier test chose.
		StubServer.start();
		StubServer.reset();
	}

	private static PopupWindow latestPopup() {
		// Robolectric's shadow of the application keeps only the most recently shown PopupWindow,
		// so this is read right after the click that opens the popup.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Row i of a popup built by PopWindowFactory (rows and dividers alternate). */
	private static TextView popupRow(PopupWindow popup, int i) {
		// Rows sit at even child indexes with dividers between them, so row i is child 2i; row 11
		// is child 22.
		ViewGroup rows = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
		return (TextView) rows.getChildAt(2 * i);
	}

	@Test
	public void provinceBringsItsCitiesFromTheServer() throws Exception {
		Activity a = Robolectric.buildActivity(AddCardActivity.class).setup().get();
		TextView province = a.findViewById(R.id.tv_add_card_province);
		TextView city = a.findViewById(R.id.tv_add_card_city);
		province.performClick();
		// 浙江 (the stand-in's seed has 杭州市 and 宁波市 there)
		popupRow(latestPopup(), 11).performClick();
		assertEquals("浙江", province.getText().toString());
		// The city text is filled asynchronously once the province's cities arrive, so the test
		// polls instead of asserting at once.
		assertTrue(idleUntil(() -> "杭州市".equals(city.getText().toString())));

		city.performClick();
		PopupWindow cities = latestPopup();
		// Row 1 is the second city in the popup; row 0 is the city already shown after the
		// province was chosen.
		assertEquals("宁波市", popupRow(cities, 1).getText().toString());
		popupRow(cities, 1).performClick();
		assertEquals("宁波市", city.getText().toString());
	}

	@Test
	public void bankSearchFiltersAndReturnsTheChosenBank() throws Exception {
		Activity a = Robolectric.buildActivity(AddBankCardThreeActivity.class).setup().get();
		ListView banks = a.findViewById(R.id.lv_bank);
		((EditText) a.findViewById(R.id.et_bank_search)).setText("农业");
		// Idling the main looper for 400 ms lets any delayed work from the text change run before
		// the adapter count is read.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(1, banks.getAdapter().getCount());
		shadowOf(banks).performItemClick(0);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("中国农业银行", shadowOf(a).getResultIntent().getStringExtra("bank"));
	}
}
