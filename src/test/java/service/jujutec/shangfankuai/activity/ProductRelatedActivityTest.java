/*
 * Robolectric tests for the product screen reached from Home through Settings, run against a stub
 * HTTP server that each test starts and resets first. productRelated logs in with the test's own
 * phone number and replays each screen change by building the next activity from the intent the
 * previous one started. open does the same for a single row and first checks which screen that row
 * targets. The tests cover the info pages and the update prompt, feedback checks and storage, and
 * feedback sent while the server is down.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.logInToHome;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.request.HttpUtil;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProductRelatedActivityTest {

	@Before
	public void startServer() {
		StubServer.start();
		// Reset runs after start in every test, so each test begins from the server's reset state
		// rather than from what earlier tests wrote.
		StubServer.reset();
	}

	/** Logs in, opens Settings from Home and the product screen from its 关于 row. */
	private Activity productRelated(String phone) throws Exception {
		HomeActivity home = logInToHome(phone, "secret22");
		home.findViewById(R.id.layout_setting).performClick();
		// Robolectric records a started activity but does not launch it, so each hop builds the
		// next screen from the intent that nextScreen returns.
		Activity settings = Robolectric.buildActivity(SettingActivity.class, nextScreen(home)).setup().get();
		settings.findViewById(R.id.about_app).performClick();
		return Robolectric.buildActivity(ProductRelatedActivity.class, nextScreen(settings)).setup().get();
	}

	private static <T extends Activity> T open(Activity from, int row, Class<T> screen) throws Exception {
		from.findViewById(row).performClick();
		Intent next = nextScreen(from);
		// Checking the target class first makes a row wired to the wrong screen fail here, instead
		// of later as a missing view or a cast error.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	@Test
	public void productPagesAndVersionCheck() throws Exception {
		Activity product = productRelated("13000000221");
		assertNotNull(((ImageView) open(product, R.id.layout_products, ProductIntroductionActivity.class)
				.findViewById(R.id.img1)).getDrawable());
		assertEquals("版本 1.0", ((TextView) open(product, R.id.layout_about, AboutUs.class)
				.findViewById(R.id.tv_about_version)).getText().toString());
		// For the ordering guide only the target class is checked; the pay guide below opens the
		// same activity class and is told apart by its logo text.
		open(product, R.id.layout_wechat_order_explain, WechatOrderInstructionActivity.class);
		assertEquals("微信支付宝支付引导说明", ((TextView) open(product, R.id.layout_wechat_pay_explain,
				WechatOrderInstructionActivity.class).findViewById(R.id.logo)).getText().toString());

		// Adds an update record with version 1.3, above the 版本 1.0 that the About page shows, so
		// the update check has a newer release to report.
		new HttpUtil().httpGet("http://api.example:8082/app_api/api",
				"Action=appupdate&cmd=add&app_version=1.3&app_drpt=会员储值&app_url=http://www.download.example/App/Pad_App.apk");
		product.findViewById(R.id.layout_check_update).performClick();
		// The dialog is waited for rather than asserted at once, because it appears only after the
		// check's request has been answered.
		assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals("版本更新提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void feedbackIsStoredByTheServer() throws Exception {
		Activity feedback = open(productRelated("13000000231"), R.id.layout_feedback, FeedbackActivity.class);
		feedback.findViewById(R.id.button_submit).performClick();
		// An empty submission stops at the content check with a prompt.
		assertEquals("请输入您的反馈意见~", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.edit_text_input)).setText("打印机偶尔掉线");
		((EditText) feedback.findViewById(R.id.edit_text_email)).setText("not-an-email");
		feedback.findViewById(R.id.button_submit).performClick();
		assertEquals("请输入正确的邮箱格式", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.edit_text_email)).setText("boss@shop.example");
		feedback.findViewById(R.id.button_submit).performClick();
		// With content and a well-formed address the submit goes out; the thanks toast comes after
		// the server answers, and then the screen finishes.
		assertTrue(idleUntil(() -> "感谢您的反馈,我们会尽快解决".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(feedback.isFinishing());

		JSONArray stored = new JSONObject(new HttpUtil().httpGet("http://api.example:8082/app_api/api",
				"Action=feedback&cmd=search")).getJSONObject("Response").getJSONArray("feedback_list");
		// Index 0 is the entry just sent, because the server was reset before this test.
		assertEquals("打印机偶尔掉线", stored.getJSONObject(0).getString("content"));
		assertEquals("boss@shop.example", stored.getJSONObject(0).getString("email"));
	}

	@Test
	public void feedbackTheServerNeverGotKeepsTheScreenOpen() throws Exception {
		FeedbackActivity feedback = open(productRelated("13000000232"), R.id.layout_feedback, FeedbackActivity.class);
		((EditText) feedback.findViewById(R.id.edit_text_input)).setText("打印机偶尔掉线");
		LoginActivityTest.serverDown();
		try {
			feedback.findViewById(R.id.button_submit).performClick();
			// Waits until the request has ended one way or the other; the short sleep then gives
			// the background work time to post anything further.
			assertTrue(idleUntil(() -> feedback.resultFlag != 0 || feedback.isFinishing()));
			Thread.sleep(300);
		} finally {
			// The server is brought back in finally, so a failed assertion cannot leave it down
			// for later tests.
			LoginActivityTest.serverUp();
		}
		// Runs whatever the background thread posted to the main thread, then checks that a failed
		// send leaves the screen open for another try.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(feedback.isFinishing());
	}
}
