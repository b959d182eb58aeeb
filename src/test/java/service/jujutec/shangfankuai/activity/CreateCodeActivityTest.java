/*
 * Tests paying an order by showing a 微信 QR code, with StubServer holding orders and pay records
 * and WxPayServer holding the payment trades. showQrCode opens the pay screen through
 * MipcaActivityCaptureTest's helpers, picks 生成二维码, builds CreateCodeActivity from the started
 * Intent and then runs WeiPayService by hand, because Robolectric records started services without
 * running them. queryOrder presses 查询订单 and runs the service for the query and again for the start
 * that follows the answer. Tests then check the trade, the decoded QR image, the pay records and,
 * when paid, the settled order and freed table.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;
import static service.jujutec.shangfankuai.weixinpay.MipcaActivityCaptureTest.chooseWeixinPay;
import static service.jujutec.shangfankuai.weixinpay.MipcaActivityCaptureTest.openPayOrder;
import static service.jujutec.shangfankuai.weixinpay.MipcaActivityCaptureTest.setMerchantMode;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.weixinpay.WeiPayService;
import stubserver.StubServer;
import wxpaystub.WxPayServer;

/** 微信支付 by showing a QR code: PayOrderActivity → 生成二维码 → CreateCodeActivity and its WeiPayService. */
@RunWith(RobolectricTestRunner.class)
public class CreateCodeActivityTest {

	private CreateCodeActivity screen;
	private String orderId;
	/**
	 * Created on the first start and then reused, so later starts reach the same service object,
	 * as Android keeps one running instance.
	 */
	private ServiceController<WeiPayService> service;
	/**
	 * Start id counter; each startCommand gets the next id, counting from 1.
	 */
	private int starts;

	@Before
	public void startServers() {
		StubServer.start();
		StubServer.reset();
		WxPayServer.start();
	}

	/** Runs the pay service the screen started, as Android would: one running service gets each start. */
	private void runStartedService() {
		// Services started for other classes are skipped until one for WeiPayService comes up; if
		// none is left the loop fails the test.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (!WeiPayService.class.getName().equals(started.getComponent().getClassName())) {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		if (service == null) {
			service = Robolectric.buildService(WeiPayService.class, started).create();
		}
		// withIntent gives the service the new Intent before onStartCommand runs with it.
		service.withIntent(started).startCommand(0, ++starts);
	}

	/** The pay screen's 生成二维码 for a 30 yuan order: a unified order and its QR code. */
	private void showQrCode(String phone) throws Exception {
		PayOrderActivity pay = openPayOrder(phone);
		orderId = pay.orderId;
		setMerchantMode();
		chooseWeixinPay(pay, R.id.shengcheng);
		Intent next = nextScreen(pay);
		// 30 yuan reaches the code screen as 3000.0, the amount in fen.
		assertEquals("3000.0", next.getStringExtra("pay_money"));
		screen = Robolectric.buildActivity(CreateCodeActivity.class, next).setup().get();
		// The screen starts the service during setup, so it is run right after the activity is
		// built.
		runStartedService();
		// The code arrives asynchronously; the success toast shows that the layout with the QR
		// image is filled.
		assertTrue(idleUntil(() -> "生成付款码成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.qr_code_success_layout).getVisibility());
	}

	/** 查询订单: the order query and its answer in a dialog. */
	private void queryOrder(String state) throws InterruptedException {
		screen.findViewById(R.id.search_order_btn).performClick();
		runStartedService();
		// The answer dialog appears only after the query service reports back, and its message
		// carries the trade state.
		assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ("微信支付结果:" + state).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
		// The screen starts the service once more after showing the answer, and that start writes
		// the pay record.
		runStartedService();
	}

	private static String decode(ImageView image) throws Exception {
		Drawable drawable = image.getDrawable();
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
	}

	private JSONArray payRecords() throws Exception {
		return new JSONObject(ApiService.getService().getPayinfo(orderId)).getJSONObject("Response")
				.getJSONArray("receive_detail_list");
	}

	private JSONObject payRecord() throws Exception {
		JSONArray records = payRecords();
		// Exactly one record is expected; the test fails if the query wrote none or several.
		assertEquals(1, records.length());
		return records.getJSONObject(0);
	}

	@Test
	public void qrCodeOfTheUnifiedOrderAndTheQueryStaysUnpaid() throws Exception {
		showQrCode("13900001804");
		Map<String, String> trade = WxPayServer.trades().get(orderId);
		// The trade is keyed by the order id; total_fee 3000 is 30 yuan in fen, and the trade type
		// is NATIVE.
		assertEquals("3000", trade.get("total_fee"));
		assertEquals("NATIVE", trade.get("trade_type"));
		// The image on screen and the "wei_pay" preferences must both hold the code_url the trade
		// returned.
		assertEquals(trade.get("code_url"), decode((ImageView) screen.findViewById(R.id.resulet_qr_code_iv)));
		assertEquals(trade.get("code_url"), screen.getSharedPreferences("wei_pay", 0).getString("code_url", ""));

		queryOrder("NOTPAY");
		assertTrue(idleUntil(() -> "添加支付信息成功".equals(ShadowToast.getTextOfLatestToast())));
		JSONObject record = payRecord();
		// An unpaid query still writes one record: pay type 2, status 0, reason 未支付, and the money
		// turned back into 30.0 yuan.
		assertEquals("2", record.getString("pay_type"));
		assertEquals("0", record.getString("pay_status"));
		assertEquals("未支付", record.getString("failed_reason"));
		assertEquals(30.0, record.getDouble("money"), 0.001);
	}

	@Test
	public void paidOrderIsSettled() throws Exception {
		showQrCode("13900001805");
		// the customer pays (only a test can do that to the stand-in)
		WxPayServer.trades().get(orderId).put("trade_state", "SUCCESS");

		// The trade state set just above makes this query report SUCCESS.
		queryOrder("SUCCESS");
		assertTrue(idleUntil(() -> "结账成功".equals(ShadowToast.getTextOfLatestToast())));
		JSONObject record = payRecord();
		assertEquals("2", record.getString("pay_type"));
		assertEquals("1", record.getString("pay_status"));
		assertEquals(30.0, record.getDouble("money"), 0.001);
		// A settled order has order_type 4; the table it was placed on, id 5, is then read
		// straight from the server over HTTP and must be back at status 0.
		JSONObject order = new JSONObject(ApiService.getService().getOrderinfoByOrderId(orderId)).getJSONObject("Response")
				.getJSONArray("can_order_list").getJSONObject(0);
		assertEquals("4", order.getString("order_type"));
		JSONObject table = new JSONObject(new service.jujutec.shangfankuai.request.HttpUtil().httpGet(
				"http://api.example:8082/app_api/api", "Action=cantablemanage&cmd=search&table_id=5&res_id="
						+ order.getString("res_id"))).getJSONObject("Response").getJSONArray("table_manage_list").getJSONObject(0);
		assertEquals("0", table.getString("status"));
	}

	@Test
	public void paidAfterAnUnpaidQueryRecordsTheBillInYuan() throws Exception {
		showQrCode("13900001806");
		queryOrder("NOTPAY");
		assertTrue(idleUntil(() -> "添加支付信息成功".equals(ShadowToast.getTextOfLatestToast())));
		WxPayServer.trades().get(orderId).put("trade_state", "SUCCESS");

		queryOrder("SUCCESS");
		assertTrue(idleUntil(() -> "结账成功".equals(ShadowToast.getTextOfLatestToast())));
		JSONArray records = payRecords();
		// The unpaid record from the first query stays next to the paid one; their order isn't
		// fixed, so the paid record is picked by its pay_status.
		assertEquals(2, records.length());
		JSONObject paid = records.getJSONObject("1".equals(records.getJSONObject(0).getString("pay_status")) ? 0 : 1);
		assertEquals("1", paid.getString("pay_status"));
		// The paid record holds 30.0 in yuan, not the 3000 fen of the trade.
		assertEquals(30.0, paid.getDouble("money"), 0.001);
	}
}
