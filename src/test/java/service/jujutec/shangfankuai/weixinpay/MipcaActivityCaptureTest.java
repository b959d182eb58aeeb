/*
 * Tests the WeChat scan payment from the pay screen to the scanner, against StubServer for the
 * restaurant API and WxPayServer for WeChat Pay. openPayOrder seeds a menu, a table, an order and
 * its dishes over raw HTTP, then opens PayOrderActivity once the amount due is shown.
 * setMerchantMode saves the merchant settings through the app's own settings screen, and
 * chooseWeixinPay clicks through the pay dialog. The two tests show the order the steps need:
 * choosing 扫码支付 before the pay mode is saved only gives a toast, and the scanner opens only after
 * the mode is set.
 */
package service.jujutec.shangfankuai.weixinpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.logInToHome;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.PayOrderActivity;
import service.jujutec.shangfankuai.activity.WechatPaySetActivity;
import service.jujutec.shangfankuai.activity.WechatPaySetActivityTest;
import service.jujutec.shangfankuai.request.HttpUtil;
import stubserver.StubServer;
import wxpaystub.WxPayServer;

/** 微信支付 by scanning the customer's code: PayOrderActivity → 扫码支付 → MipcaActivityCapture → micropay. */
@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {

	/**
	 * Base URL of the restaurant API; add() sends its query strings here with a GET.
	 */
	private static final String API = "http://api.example:8082/app_api/api";

	@Before
	public void startServers() {
		StubServer.start();
		StubServer.reset();
		WxPayServer.start();
	}

	/**
	 * Returns Response.id from the JSON reply, the id the created record got, so later calls can
	 * chain it: dish ids go into the dish order, and the order id goes into the intent. A reply
	 * without Response or id throws JSONException, which fails the test.
	 */
	private static String add(String params) throws Exception {
		return new JSONObject(new HttpUtil().httpGet(API, params)).getJSONObject("Response").getString("id");
	}

	/**
	 * Logs in, books an order on table 5 with 2 × 红烧肉 12.5 and 1 × 米饭 8 (33 yuan, to pay 30 after 抹零), and
	 * opens the pay screen for it as the table screens do (order_id, rest_id, table_num, restname).
	 */
	public static PayOrderActivity openPayOrder(String phone) throws Exception {
		logInToHome(phone, "wxpay1");
		// The restaurant id that logInToHome left in the "user" preferences; it is "" if that key
		// is missing.
		String restId = RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getString("rest_id", "");
		String pork = add("Action=canmenuinfo&cmd=add&res_id=" + restId + "&dish_name=红烧肉&dish_price=12.5");
		String rice = add("Action=canmenuinfo&cmd=add&res_id=" + restId + "&dish_name=米饭&dish_price=8");
		add("Action=cantablemanage&cmd=add&res_id=" + restId + "&table_id=5&table_name=5号桌&status=1");
		String orderId = add("Action=canorder&cmd=add&res_id=" + restId + "&table_num=5&order_type=3&check_type=1");
		// dishes is "id,count;id,count": pork ×2 and rice ×1 give 2 × 12.5 + 8 = 33, which matches
		// total_price.
		add("Action=candishesorder&cmd=add&res_id=" + restId + "&order_id=" + orderId + "&dishes=" + pork + ",2;" + rice
				+ ",1&total_price=33&final_price=33&table_num=5&order_type=3");
		Intent intent = new Intent();
		intent.putExtra("order_id", orderId);
		intent.putExtra("rest_id", restId);
		intent.putExtra("table_num", 5);
		intent.putExtra("restname", "小馆");
		PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
		TextView due = pay.findViewById(R.id.needpay);
		// The method returns only after the due amount shows "30", so callers never press buttons
		// on a screen that has not loaded its order yet.
		assertTrue(idleUntil(() -> "30".equals(due.getText().toString())));
		return pay;
	}

	/** 设置 → 微信支付: 普通商户 saved on the app's own settings screen. */
	public static void setMerchantMode() {
		// App id wx0001, merchant id 1900001 and key k1. The micropay test later finds wx0001 as
		// the trade's appid.
		WechatPaySetActivityTest.saveMerchant(Robolectric.buildActivity(WechatPaySetActivity.class).setup().get(),
				"wx0001", "1900001", "k1");
	}

	/** 微信支付 on the pay screen, then the dialog's choice (扫码支付 or 生成二维码). */
	public static void chooseWeixinPay(PayOrderActivity pay, int choice) {
		pay.findViewById(R.id.weixinpay).performClick();
		// The latest dialog is the pay-way dialog that the click opened; choice is a view id
		// inside it, such as R.id.saomapay.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(choice).performClick();
	}

	/** The scanner on a device on wifi (its DHCP lease known) that can play the beep sound. */
	private static MipcaActivityCapture openScanner(Intent scan) {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		// An empty DhcpInfo gives the scanner a known DHCP lease. MediaInfo(200, 0) means a 200 ms
		// sound with no preparation delay, so the beep player prepares at once.
		shadowOf(wifi).setDhcpInfo(new DhcpInfo());
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		return Robolectric.buildActivity(MipcaActivityCapture.class, scan).setup().get();
	}

	@Test
	public void scannedCodeIsSentAsAMicropayThatStaysUnpaid() throws Exception {
		PayOrderActivity pay = openPayOrder("13900001802");
		setMerchantMode();
		chooseWeixinPay(pay, R.id.saomapay);
		assertEquals("您选择的是普通商户支付模式", ShadowToast.getTextOfLatestToast());
		Intent scan = nextScreen(pay);
		assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());

		// the host hands the scanner the customer's code
		MipcaActivityCapture capture = openScanner(scan);
		// Feeds the decoded code straight in, with no camera frame and a null bitmap.
		capture.handleDecode(new Result("134567890123456789", null, null, BarcodeFormat.QR_CODE), null);
		Intent fail = nextScreen(capture);
		assertEquals(WeixinPayfailActivity.class.getName(), fail.getComponent().getClassName());
		Activity failScreen = Robolectric.buildActivity(WeixinPayfailActivity.class, fail).setup().get();
		assertEquals("需要用户输入支付密码", ((TextView) failScreen.findViewById(R.id.failtext)).getText().toString());

		// Trades are keyed by the order_id extra that the pay screen put on the scan intent.
		Map<String, String> trade = WxPayServer.trades().get(scan.getStringExtra("order_id"));
		assertEquals("134567890123456789", trade.get("auth_code"));
		// "3000" is the 30 yuan due, expressed in fen (× 100).
		assertEquals("3000", trade.get("total_fee"));
		assertEquals("wx0001", trade.get("appid"));
		// The pay server left the trade waiting for the customer's password, so the order stays
		// unpaid and the app opens the fail screen with that message.
		assertEquals("USERPAYING", trade.get("trade_state"));
	}

	@Test
	public void payModeMustBeSetAndAnEmptyScanFails() throws Exception {
		PayOrderActivity pay = openPayOrder("13900001803");
		chooseWeixinPay(pay, R.id.saomapay);
		// No pay mode is saved yet, so the choice only toasts; the still-open dialog is clicked
		// again below once the mode is set.
		assertEquals("请在设置界面设置微信支付方式", ShadowToast.getTextOfLatestToast());

		setMerchantMode();
		ShadowDialog.getLatestDialog().findViewById(R.id.saomapay).performClick();
		MipcaActivityCapture capture = openScanner(nextScreen(pay));
		// An empty code gives the toast "Scan failed!" and starts no next screen.
		capture.handleDecode(new Result("", null, null, BarcodeFormat.QR_CODE), null);
		assertEquals("Scan failed!", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(capture).peekNextStartedActivity() == null);
	}
}
