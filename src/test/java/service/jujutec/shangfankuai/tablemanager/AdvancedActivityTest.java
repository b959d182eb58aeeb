/*
 * Checks AdvancedActivity's four rows without a server. Three rows each open a confirm screen
 * whose open and validity texts must read the same fixed message. The fourth row only has to start
 * StaffActivity.
 */
package service.jujutec.shangfankuai.tablemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import service.jujutec.shangfankuai.R;

@RunWith(RobolectricTestRunner.class)
public class AdvancedActivityTest {

	/** Taps a row of the advanced screen, opens what it starts, confirms there and returns the text shown. */
	private static String confirm(Activity advanced, int row, Class<? extends Activity> screen) {
		// The helper checks the started screen's class and builds that screen from the same
		// intent, so its extras arrive. It then taps donedish and idles the main looper so posted
		// work finishes before the two texts are joined with one space.
		advanced.findViewById(row).performClick();
		Intent next = shadowOf(advanced).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		Activity page = Robolectric.buildActivity(screen, next).setup().get();
		page.findViewById(R.id.donedish).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) page.findViewById(R.id.open)).getText().toString() + " "
				+ ((TextView) page.findViewById(R.id.validity_time)).getText().toString();
	}

	@Test
	public void upgradeRenewAndBuyPadEndOnTheOpenedPage() {
		Activity advanced = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
		String opened = "10个授权账号已开通！ 有效期至2015年10月20日";
		assertEquals(opened, confirm(advanced, R.id.updata_layout, UpGradeActivity.class));
		assertEquals(opened, confirm(advanced, R.id.renew_layout, ReNewActivity.class));
		assertEquals(opened, confirm(advanced, R.id.more_page_row5, BuyPadActivity.class));
		advanced.findViewById(R.id.see_account).performClick();
		assertEquals(StaffActivity.class.getName(), shadowOf(advanced).getNextStartedActivity().getComponent().getClassName());
	}
}
