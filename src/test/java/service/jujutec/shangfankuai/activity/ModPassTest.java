/*
 * Drives the change-password screen with Robolectric against StubServer. Each test opens a shop
 * account, signs in through LoginActivity, then builds ModPass directly and fills its three
 * password fields. One test checks that a successful change returns to the login screen, where
 * only the new password then reaches HomeActivity. The other checks the format, mismatch and
 * wrong-old-password refusals by their toasts. openShop, signIn, nextScreen and idleUntil are
 * shared from LoginActivityTest.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.openShop;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.signIn;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ModPassTest {

	/**
	 * Runs before every test: start, then reset, so no test sees server data that an earlier test
	 * left.
	 */
	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Logs in through the login screen, then the host opens the change-password screen. */
	private Activity loggedInModPass(String phone, String password) throws Exception {
		// The account has to exist on the server with this password before signIn can get through
		// the login screen.
		openShop(phone, password);
		signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, password);
		// ModPass is not reached by clicks here; it is built directly, with a boolean "title"
		// extra.
		return Robolectric.buildActivity(ModPass.class, new Intent().putExtra("title", true)).setup().get();
	}

	/**
	 * Overwrites all three fields on each call, so one ModPass can be submitted several times with
	 * different input.
	 */
	private void submit(Activity modPass, String old, String pass, String confirm) {
		((EditText) modPass.findViewById(R.id.orginPass)).setText(old);
		((EditText) modPass.findViewById(R.id.newPass)).setText(pass);
		((EditText) modPass.findViewById(R.id.newPass2)).setText(confirm);
		modPass.findViewById(R.id.account_sub).performClick();
	}

	@Test
	public void changedPasswordLogsInAfterwards() throws Exception {
		Activity modPass = loggedInModPass("13600000081", "oldpass8");
		submit(modPass, "oldpass8", "newpass8", "newpass8");
		Intent next = nextScreen(modPass);
		assertEquals("密码修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
		// The change ends the session: the screen the app starts next is LoginActivity, not Home.
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

		// Built from the Intent that ModPass started, so whatever it carries reaches the login
		// screen.
		Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		// Reaching HomeActivity with "newpass8" shows that the server stored the new password.
		assertEquals(HomeActivity.class.getName(),
				signIn(login, "13600000081", "newpass8").getComponent().getClassName());
	}

	@Test
	public void wrongOldPasswordAndBadInputAreRefused() throws Exception {
		Activity modPass = loggedInModPass("13600000082", "oldpass8");
		// "old" has only three characters, so the format check refuses it before the two new
		// passwords are compared.
		submit(modPass, "old", "newpass8", "newpass8");
		// Asserted at once, without idleUntil, because the format and match checks answer on the
		// main thread with no server round trip.
		assertEquals("密码输入格式不正确！", ShadowToast.getTextOfLatestToast());
		submit(modPass, "oldpass8", "newpass8", "newpass9");
		assertEquals("两次输入密码不相同", ShadowToast.getTextOfLatestToast());
		submit(modPass, "wrongpass", "newpass8", "newpass8");
		// A wrong old password passes the local checks and is refused only by the server, so the
		// test waits for that reply's toast.
		assertTrue(idleUntil(() -> "密码修改失败".equals(ShadowToast.getTextOfLatestToast())));
	}
}
