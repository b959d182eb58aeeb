/*
 * Tests the checkout screen of a table order: how three kinds of reduction change the payable
 * amount, and what a cash payment, a 微信 code payment and a cancel store on the server. The bill
 * helper places the order through NextOrderDishesActivityTest.tableOrder, opens CheckOutActivity
 * on the returned Intent and waits until the total reads 56.0. It keeps Home and the restaurant id
 * in fields so later checks can read the table's status. Stored results are read back from
 * StubServer through ApiService and NextOrderDishesActivityTest.stored, with payments() flattening
 * an order's pay records into one short string.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import service.jujutec.shangfankuai.tablemanager.NextOrderDishesActivityTest;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivityTest;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CheckOutActivityTest {

	/**
	 * Set by bill(); restId is read from the "user" preferences after login and is needed for
	 * tableStatus lookups.
	 */
	private HomeActivity home;
	private String restId;

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** A table order of 56.00 (宫保鸡丁 32 + 拍黄瓜 2 × 12) sent to the kitchen, its bill loaded. */
	private CheckOutActivity bill(String phone) throws Exception {
		home = OrderDishesActivityTest.homeWithMenu(phone);
		restId = home.getSharedPreferences("user", 0).getString("rest_id", "");
		CheckOutActivity checkout = Robolectric.buildActivity(CheckOutActivity.class, NextOrderDishesActivityTest.tableOrder(home))
				.setup().get();
		TextView total = checkout.findViewById(R.id.totalmount);
		// The total arrives from the server after setup, so the helper waits for it: 32 + 2 × 12 =
		// 56.
		LoginActivityTest.idleUntil(() -> "56.0".equals(total.getText().toString()));
		return checkout;
	}

	/** The payment records the stand-in holds for an order, as "pay_type:money" joined by spaces. */
	public static String payments(String orderId) throws Exception {
		// The reply is walked as Response → receive_detail_list, one object per payment.
		JSONArray list = new JSONObject(ApiService.getService().getPayinfo(orderId))
				.getJSONObject("Response").getJSONArray("receive_detail_list");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.length(); i++) {
			// A space goes before every record but the first, so two records read like "3:53.2
			// 5:2.8" and none gives an empty string.
			sb.append(sb.length() > 0 ? " " : "").append(list.getJSONObject(i).getString("pay_type")).append(':')
					.append(list.getJSONObject(i).getString("money"));
		}
		return sb.toString();
	}

	@Test
	public void theBillTakesOneReductionAtATime() throws Exception {
		CheckOutActivity checkout = bill("13800001921");
		TextView money = checkout.findViewById(R.id.tv_money);
		TextView reduction = checkout.findViewById(R.id.vipaccount);
		((EditText) checkout.findViewById(R.id.tv_cheap)).setText("6");
		((CheckBox) checkout.findViewById(R.id.cb_jian)).setChecked(true);
		// A flat 6 off with 减 checked takes 56 down to ￥50.0.
		assertEquals("￥50.0", money.getText().toString());
		((CheckBox) checkout.findViewById(R.id.cb_discount)).setChecked(true);
		// Checking the discount box changes the payable to 53.20 with 2.80 shown as the reduction;
		// the two still add up to 56.
		assertEquals("￥53.20", money.getText().toString());
		assertEquals("2.80", reduction.getText().toString());
		((EditText) checkout.findViewById(R.id.tv_man)).setText("20");
		((EditText) checkout.findViewById(R.id.tv_jian)).setText("3");
		((CheckBox) checkout.findViewById(R.id.cb_manjian)).setChecked(true);
		// Checking 满减 unchecks the discount box, so at most one of these reductions is in force at
		// a time.
		assertEquals("￥50.0", money.getText().toString());
		assertEquals(false, ((CheckBox) checkout.findViewById(R.id.cb_discount)).isChecked());
	}

	@Test
	public void anEmptyOrUnfinishedReductionLeavesTheBillWhole() throws Exception {
		CheckOutActivity checkout = bill("13800001925");
		TextView money = checkout.findViewById(R.id.tv_money);
		// The unreduced total as the screen formats it; every case below must leave the payable at
		// this value.
		String whole = "￥" + checkout.totalPrice;
		((EditText) checkout.findViewById(R.id.tv_discount)).setText("");
		((CheckBox) checkout.findViewById(R.id.cb_discount)).setChecked(true);
		// An empty discount value leaves the bill unchanged instead of failing.
		assertEquals(whole, money.getText().toString());
		((EditText) checkout.findViewById(R.id.tv_man)).setText("");
		((EditText) checkout.findViewById(R.id.tv_jian)).setText("3");
		((CheckBox) checkout.findViewById(R.id.cb_manjian)).setChecked(true);
		// 满减 with no threshold entered is ignored.
		assertEquals(whole, money.getText().toString());
		((CheckBox) checkout.findViewById(R.id.cb_jian)).setChecked(true);
		((EditText) checkout.findViewById(R.id.tv_cheap)).setText(".");
		// A lone dot is not a number, so the payable stays whole and the reduction shown falls
		// back to 0.
		assertEquals(whole, money.getText().toString());
		assertEquals("0", ((TextView) checkout.findViewById(R.id.vipaccount)).getText().toString());
	}

	@Test
	public void aCashPaymentSettlesTheOrderAndFreesTheTable() throws Exception {
		CheckOutActivity checkout = bill("13800001922");
		// Read before paying, since the activity finishes once the payment is stored.
		String orderId = checkout.orderId;
		((CheckBox) checkout.findViewById(R.id.cb_discount)).setChecked(true);
		checkout.findViewById(R.id.ll_paycache).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认收款吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The screen finishes only after the server call returns, so the test waits for
		// isFinishing.
		assertTrue(LoginActivityTest.idleUntil(() -> checkout.isFinishing()));
		assertTrue(ShadowToast.showedToast("结账成功！"));
		JSONObject order = NextOrderDishesActivityTest.stored(orderId, false);
		assertEquals("4", order.getString("order_type"));
		assertEquals("1", order.getString("pay_status"));
		assertEquals("4", NextOrderDishesActivityTest.stored(orderId, true).getString("order_type"));
		// Table 2 is the table the order was placed on; after paying its status must be back to 0.
		assertEquals("0", NextOrderDishesActivityTest.tableStatus(restId, "2"));
		// 53.2 is stored under pay type 3 and the 2.8 reduction under pay type 5.
		assertEquals("3:53.2 5:2.8", payments(orderId));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aWeChatPaymentShowsTheShopsCodeAndIsRecordedAsWeChat() throws Exception {
		CheckOutActivity checkout = bill("13800001924");
		checkout.findViewById(R.id.ll_payali).performClick();
		assertEquals(ReceiptAccountActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
		// The shop's code is written straight into the "resset" preferences under weixin_barcode,
		// where the 微信 button looks for it.
		checkout.getSharedPreferences("resset", 0).edit().putString("weixin_barcode", "wxp://f2f0shop19").commit();
		checkout.findViewById(R.id.ll_payweixin).performClick();
		// PayWayActivity is started for a result, so its Intent comes from the for-result record
		// and is reused below to hand the result back.
		Intent showCode = shadowOf(checkout).getNextStartedActivityForResult().intent;
		PayWayActivity way = Robolectric.buildActivity(PayWayActivity.class, showCode).setup().get();
		assertEquals("微信二维码", ((TextView) way.findViewById(R.id.tv_title)).getText().toString());
		// The bitmap is read back and decoded with ZXing; the native graphics mode set on this
		// test is what gives the bitmap real pixels.
		Bitmap code = ((BitmapDrawable) ((ImageView) way.findViewById(R.id.iv_barcode)).getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
		assertEquals("wxp://f2f0shop19", new QRCodeReader().decode(image).getText());

		way.findViewById(R.id.bt_paysuccess).performClick();
		// Robolectric does not deliver activity results by itself, so receiveResult passes
		// PayWayActivity's result code back to checkout under the same Intent.
		shadowOf(checkout).receiveResult(showCode, shadowOf(way).getResultCode(), null);
		assertTrue(LoginActivityTest.idleUntil(() -> checkout.isFinishing()));
		assertEquals("2", NextOrderDishesActivityTest.stored(checkout.orderId, false).getString("payway"));
		// No reduction was chosen, so one record holds the whole 56.0 under pay type 2, and the
		// order's payway is 2 as well.
		assertEquals("2:56.0", payments(checkout.orderId));
	}

	@Test
	public void cancellingRefundsTheDishesAndFreesTheTable() throws Exception {
		CheckOutActivity checkout = bill("13800001923");
		String orderId = checkout.orderId;
		// Cancelling asks for confirmation first; the order changes only after the positive
		// button.
		checkout.findViewById(R.id.bt_paycancle).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要取消订单吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(LoginActivityTest.idleUntil(() -> checkout.isFinishing()));
		assertTrue(ShadowToast.showedToast("取消订单成功！"));
		assertEquals("1", NextOrderDishesActivityTest.stored(orderId, false).getString("status"));
		// A cancelled order is stored with status 1 and a total of 0.00, and table 2 is freed
		// again.
		assertEquals("0.00", NextOrderDishesActivityTest.stored(orderId, false).getString("total_money"));
		assertEquals("0", NextOrderDishesActivityTest.tableStatus(restId, "2"));
	}
}
