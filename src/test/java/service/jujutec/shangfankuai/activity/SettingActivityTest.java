/*
 * Covers screens reached from Settings, each on a freshly reset stub server: the update check,
 * account details, preset discounts, the official account name and the receipt codes. settings
 * logs in and opens Settings. open taps a row, asserts which screen that row started and builds
 * it. scanned answers a scanner request with a result Intent. Values are checked on screen, in
 * shared preferences, or for the update check against a version record added to the server
 * mid-test.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.logInToHome;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.printer.CryptoUtils;
import service.jujutec.shangfankuai.request.HttpUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Logs in and opens Settings from Home. */
	private Activity settings(String phone) throws Exception {
		// Every account in this class uses the same password, secret15.
		HomeActivity home = logInToHome(phone, "secret15");
		home.findViewById(R.id.layout_setting).performClick();
		return Robolectric.buildActivity(SettingActivity.class, nextScreen(home)).setup().get();
	}

	/** Taps a row of Settings and opens the screen it starts. */
	private <T extends Activity> T open(Activity settings, int row, Class<T> screen) throws Exception {
		settings.findViewById(row).performClick();
		Intent next = nextScreen(settings);
		// Fails at once if the row started a different screen, before anything is built from its
		// Intent.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private static String latestDialogTitle() throws InterruptedException {
		// The update check answers asynchronously, so the dialog is polled for.
		assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Resetting clears the latest dialog, so the next call waits for a new one instead of
		// returning this one again; the title is read from the reference kept above.
		ShadowAlertDialog.reset();
		return shadowOf(dialog).getTitle().toString();
	}

	@Test
	public void newVersionCheckComparesWithTheStoredVersions() throws Exception {
		Activity settings = settings("13200000151");
		settings.findViewById(R.id.tr_update).performClick();
		// With no version stored on the server, the check reports that no new version was found.
		assertEquals("未检测到新版本", latestDialogTitle());

		// Adds a version 1.2 record to the stub server, so the second check finds an update and
		// shows its description as the message.
		new HttpUtil().httpGet("http://api.example:8082/app_api/api",
				"Action=appupdate&cmd=add&app_version=1.2&app_drpt=新增扫码点餐&app_url=http://www.download.example/App/Pad_App.apk");
		settings.findViewById(R.id.tr_update).performClick();
		assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		// The message is read before latestDialogTitle resets the latest dialog.
		assertEquals("新增扫码点餐", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("版本更新提示", latestDialogTitle());
	}

	@Test
	public void accountInformationShowsTheRestaurantOfTheUser() throws Exception {
		// Registers a different phone first; the checks below then show the account screen uses
		// the data of the phone that logged in.
		ApiService.getService().registe("13200000160", CryptoUtils.getUrlPassword("secret16"));
		Activity account = open(settings("13200000161"), R.id.account_manage, AccountManage.class);
		TextView resName = account.findViewById(R.id.tv_account_res_name);
		// The restaurant name loads asynchronously, so it is polled for before the other fields
		// are read.
		assertTrue(idleUntil(() -> "小馆".equals(resName.getText().toString())));
		String userId = account.getSharedPreferences("user", 0).getString("userid", "");
		assertEquals("13200000161", ((TextView) account.findViewById(R.id.tv_account_telephone)).getText().toString());
		// This field shows "1" followed by the user id, for example id 42 shows as "142".
		assertEquals("1" + userId, ((TextView) account.findViewById(R.id.tv_account)).getText().toString());
		assertEquals(userId, ((TextView) account.findViewById(R.id.tv_account_user_id)).getText().toString());
	}

	@Test
	public void presetDiscountsAreKept() throws Exception {
		Activity settings = settings("13200000181");
		Activity cheap = open(settings, R.id.tr_more_favorable_set, CheckOutCheapSelectActivity.class);
		// A new account shows discount 95 before anything has been saved.
		assertEquals("95", ((EditText) cheap.findViewById(R.id.et_discount)).getText().toString());
		((EditText) cheap.findViewById(R.id.et_cheap)).setText("1");
		((EditText) cheap.findViewById(R.id.et_discount)).setText("88");
		((EditText) cheap.findViewById(R.id.et_man)).setText("200");
		((EditText) cheap.findViewById(R.id.et_jian)).setText("30");
		// Leaving through the back button is what must keep the four values; the screen is then
		// opened again from the same Settings.
		cheap.findViewById(R.id.bt_back).performClick();

		Activity again = open(settings, R.id.tr_more_favorable_set, CheckOutCheapSelectActivity.class);
		assertEquals("1", ((EditText) again.findViewById(R.id.et_cheap)).getText().toString());
		assertEquals("88", ((EditText) again.findViewById(R.id.et_discount)).getText().toString());
		assertEquals("200", ((EditText) again.findViewById(R.id.et_man)).getText().toString());
		assertEquals("30", ((EditText) again.findViewById(R.id.et_jian)).getText().toString());
	}

	@Test
	public void officialAccountNameIsSaved() throws Exception {
		Activity official = open(settings("13200000201"), R.id.tr_more_official_account, OfficialAccounActivity.class);
		official.findViewById(R.id.tv_save).performClick();
		// Saving an empty field only shows a toast.
		assertEquals("账号为空", ShadowToast.getTextOfLatestToast());
		((EditText) official.findViewById(R.id.et_official_account_public_account)).setText(" 老街小馆 ");
		official.findViewById(R.id.tv_save).performClick();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The name typed with spaces around it is stored trimmed.
		assertEquals("老街小馆", official.getSharedPreferences("officialAccount", 0).getString("account", ""));
	}

	@Test
	public void receiptCodesComeFromTheScannerAndThePayOnlineSwitchIsStored() throws Exception {
		Activity receipt = open(settings("13200000211"), R.id.tr_more_receipt_account_set, ReceiptAccountActivity.class);
		receipt.findViewById(R.id.bt_weixin).performClick();
		// Each scan button starts the scanner for a result; scanned feeds the read text back.
		scanned(receipt, "wxp://f2f0weixin");
		receipt.findViewById(R.id.bt_zhifubao).performClick();
		scanned(receipt, "https://qr.alipay.example/abc");
		((ToggleButton) receipt.findViewById(R.id.tbn_pay_online_save)).setChecked(true);

		// The scanned codes and the pay-online switch are stored in the resset preferences.
		SharedPreferences resset = receipt.getSharedPreferences("resset", 0);
		assertEquals("wxp://f2f0weixin", ((EditText) receipt.findViewById(R.id.et_weixin)).getText().toString());
		assertEquals("wxp://f2f0weixin", resset.getString("weixin_barcode", ""));
		assertEquals("https://qr.alipay.example/abc", resset.getString("zhifubao_barcode", ""));
		assertTrue(resset.getBoolean("isPayOnline", false));
	}

	/** Answers the scanner screen the receipt screen started with the text it read. */
	private static void scanned(Activity activity, String text) {
		// Takes the scanner request the button made, then checks that it targets CamerActivity.
		Intent scanner = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(CamerActivity.class.getName(), scanner.getComponent().getClassName());
		// Delivers the text under "result" with RESULT_OK to the activity's onActivityResult for
		// that request.
		shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", text));
	}
}
