/*
 * Builds StaffActivity directly, with no server started. It checks that the list holds two
 * accounts, and that the dialogs opened by a row and by the add button clear their fields when
 * closed. It also checks that the edit button switches between the normal and edit layouts by
 * changing which views are visible.
 */
package service.jujutec.shangfankuai.tablemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import service.jujutec.shangfankuai.R;

/** The staff accounts view: nothing opens it (AdvancedActivity's see_account is unreached), so the host starts it. */
@RunWith(RobolectricTestRunner.class)
public class StaffActivityTest {

	@Test
	public void accountsAreViewedAddedAndEdited() {
		StaffActivity staff = Robolectric.buildActivity(StaffActivity.class).setup().get();
		ListView list = (ListView) staff.findViewById(R.id.staff_list);
		// No StubServer is started in this test, yet the list is expected to hold two rows as soon
		// as the screen is set up.
		assertEquals(2, list.getAdapter().getCount());

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Dialog see = ShadowDialog.getLatestDialog();
		assertNotNull(see.findViewById(R.id.close));
		see.findViewById(R.id.close).performClick();
		// The looper is idled after close, and only then is seeStaffDialog expected to be null.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(staff.seeStaffDialog);

		staff.findViewById(R.id.add_staff).performClick();
		Dialog add = ShadowDialog.getLatestDialog();
		// The add button's dialog must be the one kept in addStaffDialog, which is cleared the
		// same way after it closes.
		assertEquals(add, staff.addStaffDialog);
		add.findViewById(R.id.close).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(staff.addStaffDialog);

		// Edit mode shows edit_finish and line_staff and hides add_staff. Finishing the edit hides
		// line_staff and shows add_staff again.
		staff.findViewById(R.id.edit).performClick();
		assertEquals(View.VISIBLE, staff.findViewById(R.id.edit_finish).getVisibility());
		assertEquals(View.GONE, staff.findViewById(R.id.add_staff).getVisibility());
		assertEquals(View.VISIBLE, staff.findViewById(R.id.line_staff).getVisibility());
		staff.findViewById(R.id.edit_finish).performClick();
		assertEquals(View.VISIBLE, staff.findViewById(R.id.add_staff).getVisibility());
		assertEquals(View.GONE, staff.findViewById(R.id.line_staff).getVisibility());
	}
}
