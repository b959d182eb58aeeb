/*
 * Checks the checkout settings screens reached from Home → 设置 by clicking through the real
 * activities and reading the SharedPreferences they write. fromSettings logs in, opens
 * SettingActivity from the intent Home started, taps one row and builds whatever screen that row
 * starts, after asserting it is the expected class. The discount test then opens CheckOutActivity
 * with a new intent to show that the bill screen reads the "cheap_info" values just saved. The
 * receipt test feeds a result back through receiveResult and checks the "resset" prefs.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

/** The checkout settings reached from Home → 设置: default discounts (C5), receipt codes and pay-online (C6). */
@RunWith(RobolectricTestRunner.class)
public class PaySettingsTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Logs in, opens 设置 from Home and taps the row named rowId; returns the screen it opens. */
	private <T extends Activity> T fromSettings(String phone, int rowId, Class<T> screen) throws Exception {
		// Each test passes its own phone, so server accounts and prefs don't collide between
		// tests.
		HomeActivity home = LoginActivityTest.logInToHome(phone, "pw19");
		home.findViewById(R.id.layout_setting).performClick();
		Activity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		settings.findViewById(rowId).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		// Fails with the class name if the row opens some other screen, rather than building the
		// wrong activity.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void defaultDiscountsAreSavedAndTheBillReadsThem() throws Exception {
		CheckOutCheapSelectActivity cheap = fromSettings("13800001931", R.id.tr_more_favorable_set, CheckOutCheapSelectActivity.class);
		// 95 is the discount shown before anything has been saved for this new account.
		assertEquals("95", ((EditText) cheap.findViewById(R.id.et_discount)).getText().toString());
		((EditText) cheap.findViewById(R.id.et_cheap)).setText("8");
		((EditText) cheap.findViewById(R.id.et_discount)).setText("88");
		((EditText) cheap.findViewById(R.id.et_man)).setText("50");
		((EditText) cheap.findViewById(R.id.et_jian)).setText("5");
		// Saving happens on bt_back, so the prefs are read only after this click.
		cheap.findViewById(R.id.bt_back).performClick();
		SharedPreferences saved = cheap.getSharedPreferences("cheap_info", 0);
		// Joining the four values gives one assertion that prints all of them on failure.
		assertEquals("8 88 50 5", saved.getString("cheap", "") + " " + saved.getString("discount", "") + " "
				+ saved.getString("man", "") + " " + saved.getString("jian", ""));

		// order_id 0 and totalprice 100 only give CheckOutActivity enough extras to start; the
		// assertions check the prefilled discount fields.
		Intent bill = new Intent(cheap, CheckOutActivity.class).putExtra("order_id", "0").putExtra("totalprice", "100");
		CheckOutActivity checkout = Robolectric.buildActivity(CheckOutActivity.class, bill).setup().get();
		assertEquals("88", ((EditText) checkout.findViewById(R.id.tv_discount)).getText().toString());
		assertEquals("50", ((EditText) checkout.findViewById(R.id.tv_man)).getText().toString());
	}

	@Test
	public void receiptCodesAndThePayOnlineSwitchAreSaved() throws Exception {
		ReceiptAccountActivity codes = fromSettings("13800001932", R.id.tr_more_receipt_account_set, ReceiptAccountActivity.class);
		((EditText) codes.findViewById(R.id.et_zhifubao)).setText("https://qr.alipay.example/shop19");
		codes.findViewById(R.id.bt_weixin).performClick();
		// bt_weixin starts an activity for result; the intent recorded for it is handed back with
		// a "result" extra, which the screen copies into et_weixin.
		Intent scan = shadowOf(codes).getNextStartedActivityForResult().intent;
		shadowOf(codes).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "wxp://f2f0shop19"));
		assertEquals("wxp://f2f0shop19", ((EditText) codes.findViewById(R.id.et_weixin)).getText().toString());
		((ToggleButton) codes.findViewById(R.id.tbn_pay_online_save)).performClick();

		SharedPreferences resset = codes.getSharedPreferences("resset", 0);
		assertEquals("wxp://f2f0shop19", resset.getString("weixin_barcode", ""));
		assertEquals("https://qr.alipay.example/shop19", resset.getString("zhifubao_barcode", ""));
		// The toggle was clicked once from its starting state, and after that single click the
		// pref must be true.
		assertTrue(resset.getBoolean("isPayOnline", false));
		codes.findViewById(R.id.layout_left).performClick();
		// layout_left acts as the back control and finishes the screen.
		assertTrue(codes.isFinishing());
	}
}
