/*
 * Covers the 微信支付 settings screen, reached from Home through the settings menu or built directly.
 * Saved values go to the wei_pay preferences. A 普通商户 save writes pay_method 1 with appid,
 * Merchant_number and secret_key. A 服务商 save writes pay_method 2 with Sub_merchant_number. The
 * second test walks the save button's toasts in the order it checks: account type, appid, 商户号, 密钥,
 * then 子商户号.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.logInToHome;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

/** 微信支付设置: Home → 设置 → 微信支付 → WechatPaySetActivity, kept in the prefs wei_pay. */
@RunWith(RobolectricTestRunner.class)
public class WechatPaySetActivityTest {

	/**
	 * Runs before each test so every test starts from the server's reset state.
	 */
	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Logs in and walks Home → 设置 → 微信支付; returns the WeChat Pay settings screen. */
	public static Activity openWechatPaySet(String phone) throws Exception {
		// Every phone logs in with the same password, wxpay1.
		HomeActivity home = logInToHome(phone, "wxpay1");
		home.findViewById(R.id.layout_setting).performClick();
		// nextScreen gives the intent the click started; building an activity from it is how the
		// screen chain advances here.
		Activity setting = Robolectric.buildActivity(SettingActivity.class, nextScreen(home)).setup().get();
		setting.findViewById(R.id.wechat_pay).performClick();
		Intent next = nextScreen(setting);
		// Confirms the 微信支付 row really targets WechatPaySetActivity before building it.
		assertEquals(WechatPaySetActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(WechatPaySetActivity.class, next).setup().get();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Chooses 普通商户 and saves appid, 商户号 and 密钥. */
	public static void saveMerchant(Activity screen, String appId, String mchId, String key) {
		// Tapping payment_account_layout selects 普通商户; without it, a save only reports that no
		// account type is chosen.
		screen.findViewById(R.id.payment_account_layout).performClick();
		type(screen, R.id.appid_edit, appId);
		type(screen, R.id.Merchant_number_edit, mchId);
		type(screen, R.id.secret_key_edit, key);
		screen.findViewById(R.id.save_btn).performClick();
	}

	@Test
	public void ordinaryMerchantIsSavedForThePayCode() throws Exception {
		Activity screen = openWechatPaySet("13900001801");
		saveMerchant(screen, "wx0001", "1900001", "k1");
		// Idles the main looper so the toast and the finish take effect before the assertions.
		ShadowLooper.idleMainLooper();
		assertEquals("保存成功，选择普通商户", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		SharedPreferences wei = screen.getSharedPreferences("wei_pay", 0);
		// pay_method 1 marks 普通商户; the default 0 read here would mean nothing was saved.
		assertEquals(1, wei.getInt("pay_method", 0));
		assertEquals("wx0001", wei.getString("appid", ""));
		assertEquals("1900001", wei.getString("Merchant_number", ""));
		assertEquals("k1", wei.getString("secret_key", ""));

		// opened again, the screen shows what was saved
		Activity again = Robolectric.buildActivity(WechatPaySetActivity.class).setup().get();
		// A fresh instance built without an intent shows the saved 商户号, read back from wei_pay.
		assertEquals("1900001", ((EditText) again.findViewById(R.id.Merchant_number_edit)).getText().toString());
	}

	@Test
	public void serviceProviderAndTheChecks() throws Exception {
		// Built directly, without logging in first.
		Activity screen = Robolectric.buildActivity(WechatPaySetActivity.class).setup().get();
		// With no account type chosen, the save stops at the first check.
		screen.findViewById(R.id.save_btn).performClick();
		assertEquals("请选择相应的账号类型", ShadowToast.getTextOfLatestToast());
		// All fields empty fails on appid first. Each following step fills one more field to reach
		// the next message.
		saveMerchant(screen, "", "", "");
		assertEquals("appid不能为空", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.appid_edit, "wx0001");
		screen.findViewById(R.id.save_btn).performClick();
		assertEquals("商户号不能为空", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.Merchant_number_edit, "1900001");
		screen.findViewById(R.id.save_btn).performClick();
		assertEquals("密钥不能为空", ShadowToast.getTextOfLatestToast());
		// Three refused saves left pay_method at the default 0, so nothing was written.
		assertEquals(0, screen.getSharedPreferences("wei_pay", 0).getInt("pay_method", 0));

		// Under 服务商 the empty 密钥 does not block the save. Only 子商户号 is asked for, and once it is
		// typed the save succeeds.
		screen.findViewById(R.id.Service_provider_layout).performClick();
		screen.findViewById(R.id.save_btn).performClick();
		assertEquals("子商户号不能为空", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.Sub_merchant_number_edit, "1900009");
		screen.findViewById(R.id.save_btn).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("保存成功，选择服务商", ShadowToast.getTextOfLatestToast());
		SharedPreferences wei = screen.getSharedPreferences("wei_pay", 0);
		// pay_method 2 marks 服务商.
		assertEquals(2, wei.getInt("pay_method", 0));
		assertEquals("1900009", wei.getString("Sub_merchant_number", ""));
	}
}
