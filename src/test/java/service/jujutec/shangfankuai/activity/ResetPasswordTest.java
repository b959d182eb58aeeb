/*
 * Checks the forgotten-password flow. A phone is registered with one password, and the reset
 * screen asks the server for an SMS code. The code the stub server issued is typed in with a new
 * password, and a login through ApiService with that new password must then succeed.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;

import android.app.Activity;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.printer.CryptoUtils;
import service.jujutec.shangfankuai.service.ApiService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		ApiService api = ApiService.getService();
		api.registe("13700000004", CryptoUtils.getUrlPassword("oldpass"));

		Activity reset = Robolectric.buildActivity(ResetPassword.class).setup().get();
		((EditText) reset.findViewById(R.id.rest_username)).setText("13700000004");
		reset.findViewById(R.id.reset_getcode).performClick();
		// The code request is answered in the background, so the test idles for the sent toast
		// before it reads the code from the stub server.
		assertTrue(idleUntil(() -> "请查收验证码".equals(ShadowToast.getTextOfLatestToast())));
		((EditText) reset.findViewById(R.id.reset_code)).setText(StubServer.verifyCode("13700000004"));
		((EditText) reset.findViewById(R.id.rest_pass)).setText("newpass");
		reset.findViewById(R.id.reset_submit).performClick();
		assertTrue(idleUntil(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast())));

		JSONObject login = new JSONObject(api.logIn("13700000004", CryptoUtils.getUrlPassword("newpass")))
				.getJSONObject("Response");
		// result_flag 0 is the successful login that the new password has to give.
		assertEquals(0, login.getInt("result_flag"));
	}
}
