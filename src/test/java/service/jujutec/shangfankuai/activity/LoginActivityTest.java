package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.printer.CryptoUtils;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Lets the main looper run, while the app's threads talk to the server, until done or 30 s pass. */
	public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		return done.getAsBoolean();
	}

	public static Intent nextScreen(Activity activity) throws InterruptedException {
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Sends the app's requests to a port where nothing listens, as when the backend cannot be reached, until serverUp(). */
	public static void serverDown() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
	}

	public static void serverUp() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Registers an owner on the stand-in and gives them a restaurant: returns {user id, restaurant id}. */
	public static String[] openShop(String phone, String password) throws Exception {
		ApiService api = ApiService.getService();
		String userId = new JSONObject(api.registe(phone, CryptoUtils.getUrlPassword(password)))
				.getJSONObject("Response").getString("user_id");
		String restId = new JSONObject(api.addRest(userId, "0.00", "0.00", "0", "0", "小馆", "中山路1号", "",
				"0", phone, "无", "1", "1", "0")).getJSONObject("Response").getString("id");
		api.changeUserType(userId, restId);
		return new String[] { userId, restId };
	}

	/** Types the account into the login screen, signs in and returns the Intent of the screen it opens. */
	public static Intent signIn(Activity login, String phone, String password) throws InterruptedException {
		((EditText) login.findViewById(R.id.username_edit)).setText(phone);
		((EditText) login.findViewById(R.id.password_edit)).setText(password);
		login.findViewById(R.id.signin_button).performClick();
		return nextScreen(login);
	}

	/** Opens a shop, logs in through the login screen and returns the home screen it leads to, once its first sync is done. */
	public static HomeActivity logInToHome(String phone, String password) throws Exception {
		openShop(phone, password);
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, signIn(login, phone, password)).setup().get();
		// a first login syncs the menu, tables and orders: let it end, so its toast comes before the test's own
		idleUntil(() -> ShadowToast.showedToast("同步成功"));
		homeStarted(home);
		return home;
	}

	/**
	 * Waits for Home's restaurant lookup, which ends by starting the order polling service: left
	 * running, its message would reach the next test's main looper before that test's setup ends.
	 */
	public static void homeStarted(Activity home) throws InterruptedException {
		idleUntil(() -> shadowOf(home).peekNextStartedService() != null);
	}

	@Test
	public void ownerLogsInAndHomeShowsTodaysTakings() throws Exception {
		String[] shop = openShop("13800000002", "secret2");
		String restId = shop[1];
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		ApiService.getService().addPayinfo(restId, "1", "", "", "3", "3", "0", "", "25.5", now, shop[0]);

		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Intent next = signIn(login, "13800000002", "secret2");
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(restId, login.getSharedPreferences("user", 0).getString("rest_id", ""));

		Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		TextView total = home.findViewById(R.id.tv_total_money);
		assertTrue(idleUntil(() -> "25.50".equals(total.getText().toString())));
		assertEquals("25.50", ((TextView) home.findViewById(R.id.today_receive_cash)).getText().toString());
		homeStarted(home);
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
		ApiService.getService().registe("13800000005", CryptoUtils.getUrlPassword("secret5"));
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText user = login.findViewById(R.id.username_edit);
		EditText pass = login.findViewById(R.id.password_edit);
		login.findViewById(R.id.signin_button).performClick();
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		user.setText("13800000005");
		login.findViewById(R.id.signin_button).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		pass.setText("wrong5");
		login.findViewById(R.id.signin_button).performClick();
		assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals("验证信息", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void aLoginTheServerNeverAnsweredIsNoSuccess() throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.username_edit)).setText("13800000006");
		((EditText) login.findViewById(R.id.password_edit)).setText("secret6");
		serverDown();
		try {
			login.findViewById(R.id.signin_button).performClick();
			assertTrue(idleUntil(() -> ShadowToast.showedToast("登录失败，请重试")));
			Thread.sleep(300);
		} finally {
			serverUp();
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(login.getSharedPreferences("user", 0).contains("firstlog"));
	}
}
