/*
 * Checks the first-launch path. A new install's splash starts the guide; the guide's start button
 * starts login and sets isFirstIn in first_pref to false; a second splash then goes straight to
 * login, because shared preferences persist across activities built within one test.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import service.jujutec.shangfankuai.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void firstLaunchShowsGuideWhoseLastPageLeadsToLoginThenLaterLaunchesGoStraightToLogin()
			throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(GuideActivity.class.getName(), nextScreen(splash).getComponent().getClassName());

		Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = guide.findViewById(R.id.viewpager);
		// Moves the pager to index 3 before tapping the start button.
		pager.setCurrentItem(3);
		guide.findViewById(R.id.user_now).performClick();
		assertEquals(LoginActivity.class.getName(), nextScreen(guide).getComponent().getClassName());
		// The default of true means a missing key also fails this check.
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE)
				.getBoolean("isFirstIn", true));

		Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), nextScreen(again).getComponent().getClassName());
	}
}
