/*
 * Drives the settle screen, PayOrderActivity, reached from the bill preview's 折扣结账 button on a 56
 * bill. It checks the rounded and discounted amounts, mixed tenders and the final settlement,
 * including the records written to the stub server and the screen opened next. It also checks how
 * the WeChat dialog picks the scan or code screen from the "wei_pay" pay_method setting and passes
 * the amount still due.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.tablemanager.NextOrderDishesActivityTest;
import stubserver.StubServer;

/** Settling with a discount mode and mixed tenders, then printing (C10). */
@RunWith(RobolectricTestRunner.class)
public class PayOrderActivityTest {

	/**
	 * The stub server is reset before every test, so each test's order and payment records start
	 * empty.
	 */
	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** The bill of 56.00 previewed (C9), then its 折扣结账 button: the settle screen, loaded. */
	public static PayOrderActivity settleScreen(String phone) throws Exception {
		// PayOrderPreActivityTest.preview logs in with the phone and places and previews the
		// order; this method only adds the step to the settle screen.
		PayOrderPreActivity pre = PayOrderPreActivityTest.preview(phone);
		pre.findViewById(R.id.btn_zhekou).performClick();
		Intent intent = shadowOf(pre).getNextStartedActivity();
		assertEquals(PayOrderActivity.class.getName(), intent.getComponent().getClassName());
		PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
		// selectedDishes becomes non-null once the order's dishes have loaded; the wait's result
		// is not asserted, so later reads assume loading finished.
		LoginActivityTest.idleUntil(() -> pay.selectedDishes != null);
		return pay;
	}

	private static String text(PayOrderActivity pay, int id) {
		return ((TextView) pay.findViewById(id)).getText().toString();
	}

	@Test
	public void roundsDiscountsTakesMixedTendersAndSettles() throws Exception {
		PayOrderActivity pay = settleScreen("13800001961");
		assertEquals("56", text(pay, R.id.totalpay));
		// The 56 bill is rounded down to 50 by default.
		assertEquals("50", text(pay, R.id.truepay)); // 抹零
		pay.findViewById(R.id.zhekou).performClick();
		// A 95% discount gives 56 × 0.95 = 53.2, which is rounded up to 54.
		assertEquals("54", text(pay, R.id.truepay)); // 95 折, rounded up
		((EditText) pay.findViewById(R.id.changeet)).setText("");
		assertTrue(ShadowToast.showedToast("请输入折扣数值"));
		pay.findViewById(R.id.jianmian).performClick();
		((EditText) pay.findViewById(R.id.changeet)).setText("8");
		// A reduction of 8 gives 56 − 8 = 48.
		assertEquals("48", text(pay, R.id.truepay));

		pay.findViewById(R.id.xianjinlayout).performClick();
		((EditText) pay.findViewById(R.id.xianjintv)).setText("30");
		pay.findViewById(R.id.print).performClick();
		// 30 in cash is less than 48, so settling is refused with "请完成收款".
		assertTrue(ShadowToast.showedToast("请完成收款"));
		pay.findViewById(R.id.zhifubaolayout).performClick();
		((EditText) pay.findViewById(R.id.zhifubaopay)).setText("20");
		// Cash 30 plus Alipay 20 is 50 received against 48 due, so 0 is still needed and the
		// change is 2.
		assertEquals("50 0 2", text(pay, R.id.readypay) + " " + text(pay, R.id.needpay) + " " + text(pay, R.id.zhaolingtv));

		// A saved printer1 lets the print step go ahead after settling.
		pay.getSharedPreferences("user", 0).edit().putString("printer1", "00:11:22:33:44:55").commit();
		// The order id is read before settling, because the screen then moves on to OrderConfirm.
		String orderId = pay.orderId;
		pay.findViewById(R.id.print).performClick();
		assertTrue(LoginActivityTest.idleUntil(() -> ShadowToast.showedToast("添加优惠方式信息成功")));
		assertTrue(ShadowToast.showedToast("结账成功"));
		assertEquals("4", NextOrderDishesActivityTest.stored(orderId, false).getString("order_type"));
		// Settling sets order_type to 4 and frees table 2 (status 0).
		assertEquals("0", NextOrderDishesActivityTest.tableStatus(pay.restId, "2"));
		assertEquals("3:30 6:8", CheckOutActivityTest.payments(orderId));
		Intent done = LoginActivityTest.nextScreen(pay);
		assertEquals(OrderConfirm.class.getName(), done.getComponent().getClassName());
	}

	@Test
	public void theWeChatButtonOpensTheWeChatPaymentDialogForTheAmountDue() throws Exception {
		PayOrderActivity pay = settleScreen("13800001962");
		pay.findViewById(R.id.weixinpay).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.saomapay).performClick();
		assertTrue(ShadowToast.showedToast("请在设置界面设置微信支付方式"));

		// pay_method 1 leads to the scan screen, and 2 (set below) to the code screen.
		pay.getSharedPreferences("wei_pay", 0).edit().putInt("pay_method", 1).commit();
		dialog.findViewById(R.id.saomapay).performClick();
		assertTrue(ShadowToast.showedToast("您选择的是普通商户支付模式"));
		Intent scan = shadowOf(pay).getNextStartedActivity();
		assertEquals(service.jujutec.shangfankuai.weixinpay.MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
		// The amount due, 50, is passed as 5000.0, that is 100 times the amount.
		assertEquals("5000.0", scan.getStringExtra("totalprice"));

		// The union pay tender opens no dialog; the 20 entered in it lowers the amount due to 50 −
		// 20 = 30, sent as 3000.0.
		pay.findViewById(R.id.yinlianlayout).performClick();
		assertSame(dialog, ShadowDialog.getLatestDialog()); // union pay opens no WeChat dialog
		((EditText) pay.findViewById(R.id.yinliantv)).setText("20");
		pay.findViewById(R.id.weixinpay).performClick();
		dialog = ShadowDialog.getLatestDialog();
		pay.getSharedPreferences("wei_pay", 0).edit().putInt("pay_method", 2).commit();
		dialog.findViewById(R.id.shengcheng).performClick();
		assertTrue(ShadowToast.showedToast("您选择的是服务商支付模式"));
		Intent code = shadowOf(pay).getNextStartedActivity();
		assertEquals(CreateCodeActivity.class.getName(), code.getComponent().getClassName());
		assertEquals("3000.0", code.getStringExtra("pay_money"));

		pay.findViewById(R.id.weixinpay).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((EditText) pay.findViewById(R.id.yinliantv)).setText("50");
		dialog.findViewById(R.id.shengcheng).performClick();
		assertTrue(ShadowToast.showedToast("应收金额为0"));
		pay.findViewById(R.id.weixinpay).performClick();
		assertTrue(ShadowToast.showedToast("应收金额为0,不能使用微信支付"));
	}
}
