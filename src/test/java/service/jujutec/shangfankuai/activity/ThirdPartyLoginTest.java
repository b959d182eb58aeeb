/*
 * Checks that the login screen's two third-party buttons end in failure: imageButton2 shows a
 * toast starting with "onError:", and imageButton1 starts no other screen.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

	@Test
	public void qqAndWeiboButtonsEndInTheSignInFailurePath() {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.imageButton2).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onError:"));
		login.findViewById(R.id.imageButton1).performClick();
		// Null means the tap started no activity.
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
