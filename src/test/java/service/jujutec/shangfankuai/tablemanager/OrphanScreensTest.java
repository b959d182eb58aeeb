/*
 * Robolectric tests that build several screens directly and check what each one loads, shows or
 * starts. Each test first starts and resets the StubServer. Some tests then create an account with
 * openShop and log in with signIn, both from LoginActivityTest. Screens that load data in the
 * background are checked through idleUntil, which runs until its condition holds and returns
 * whether it did; every such call is wrapped in assertTrue. The menu screens are checked only by
 * the class name of the Intent that a click starts.
 */
package service.jujutec.shangfankuai.tablemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.openShop;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.signIn;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.CanteenManageActivity;
import service.jujutec.shangfankuai.activity.LoginActivity;
import service.jujutec.shangfankuai.activity.MemberManageActivity;
import service.jujutec.shangfankuai.activity.ResSettingActivity;
import service.jujutec.shangfankuai.activity.RestaurantManage;
import service.jujutec.shangfankuai.activity.WithDrawalActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest {

	@Before
	public void startServer() {
		// Starting before resetting lets each test begin from the server's reset state, whatever
		// earlier tests stored.
		StubServer.start();
		StubServer.reset();
	}

	/**
	 * Clicks the view with id row and returns the class name of the Intent the activity started
	 * next. getNextStartedActivity removes that Intent from the shadow's queue, so each call sees
	 * the next start in order. If the click started nothing, getComponent is called on null and
	 * the test fails with an exception.
	 */
	private static String nextScreenOf(Activity activity, int row) {
		activity.findViewById(row).performClick();
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void userInformationIsLoadedForTheSignedInUser() throws Exception {
		// Creates the account whose phone number the info screen is expected to show, then logs in
		// through a real LoginActivity.
		openShop("12700000281", "secret28");
		// the login hands the signed-in user's id to UserInfo, where the screen reads it
		signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "12700000281", "secret28");
		// The screen gets no Intent here, so the user it shows can only come from the state that
		// signIn left behind.
		Activity info = Robolectric.buildActivity(ShowUserInfoActivity.class).setup().get();
		EditText phone = info.findViewById(R.id.tele_phone);
		// The fields fill asynchronously, so the test waits on the phone field before it checks
		// the other two.
		assertTrue(idleUntil(() -> "12700000281".equals(phone.getText().toString())));
		// The test expects both jid and the nickname to equal the phone number this account was
		// created with.
		assertEquals("12700000281", ((EditText) info.findViewById(R.id.jid)).getText().toString());
		assertEquals("12700000281", ((EditText) info.findViewById(R.id.bbs_nick_name)).getText().toString());
	}

	@Test
	public void tabHostShowsItsFourTabs() throws Exception {
		openShop("12700000282", "secret28");
		signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "12700000282", "secret28");
		// The tab activity is built after the login so that it runs with a signed-in user.
		MyTabActivity tabs = Robolectric.buildActivity(MyTabActivity.class).setup().get();
		ShadowTabHost host = shadowOf(tabs.getTabHost());
		StringBuilder shown = new StringBuilder();
		// Reads the four tags in a fixed order and appends each tab's indicator label and the
		// short class name of its content Intent, each followed by a space.
		for (String tag : new String[] { "main", "dishes", "form", "account" }) {
			ShadowTabHost.ShadowTabSpec tab = shadowOf(host.getSpecByTag(tag));
			shown.append(((TextView) tab.getIndicatorAsView().findViewById(R.id.text)).getText()).append(' ')
					.append(tab.getContentAsIntent().getComponent().getShortClassName()).append(' ');
		}
		// getShortClassName drops the package prefix, so each content class starts with a dot, and
		// the expected string ends with a trailing space.
		assertEquals("首页 .tablemanager.HomeActivity 点菜 .tablemanager.BuyrRegisterActivity "
				+ "订单 .tablemanager.ZhiFuActivity 账号 .activity.AccountManage ", shown.toString());
		// The first tab, main, must be the one selected when the screen opens.
		assertEquals("main", host.getCurrentTabSpec().getTag());
	}

	@Test
	public void menusOpenTheirScreens() {
		// These menus are built without a login; only the screen each row starts is checked.
		Activity manage = Robolectric.buildActivity(RestaurantManage.class).setup().get();
		assertEquals(ResSettingActivity.class.getName(), nextScreenOf(manage, R.id.ctyt_manage));
		assertEquals(WithDrawalActivity.class.getName(), nextScreenOf(manage, R.id.tixian_manage));
		Activity canteen = Robolectric.buildActivity(CanteenManageActivity.class).setup().get();
		assertEquals(MemberManageActivity.class.getName(), nextScreenOf(canteen, R.id.layout_setting_member));

		UpdateLelveActivity level = Robolectric.buildActivity(UpdateLelveActivity.class).setup().get();
		// rad1 is expected to be checked when the screen opens, and a click on rad2 must move the
		// check to it.
		assertTrue(((RadioButton) level.findViewById(R.id.rad1)).isChecked());
		((RadioButton) level.findViewById(R.id.rad2)).performClick();
		assertTrue(((RadioButton) level.findViewById(R.id.rad2)).isChecked());
		// NewRestaurantActivity is only checked to get through create, start and resume without
		// throwing.
		Robolectric.buildActivity(NewRestaurantActivity.class).setup();
	}
}
