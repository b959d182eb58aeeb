/*
 * Builds the category picker directly, presses its confirm button, and checks that the activity
 * sets result code 100 and then finishes.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import service.jujutec.shangfankuai.R;

/** The menu-category picker; nothing that runs opens it, so the host starts it as PrintActivity would. */
@RunWith(RobolectricTestRunner.class)
public class MenuClassificationActivityTest {

	@Test
	public void theEnsureButtonAnswersWithCode100() {
		MenuClassificationActivity picker = Robolectric.buildActivity(MenuClassificationActivity.class).setup().get();
		picker.findViewById(R.id.bt_category_selection_ensure).performClick();
		assertEquals(100, shadowOf(picker).getResultCode());
		assertTrue(picker.isFinishing());
	}
}
