/*
 * Checks that the restaurant settings screen, reached from Home through the settings menu, saves
 * its fields to the server and shows them again. The test waits for the screen's restaurant record
 * to load. It then changes the online-order checkbox, the business type through its dialog, and
 * three money fields, and saves. Finally it reads the record back from the server and opens a
 * fresh screen from the same Intent to compare every field.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.logInToHome;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ResSettingActivityTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	@Test
	public void restaurantSettingsAreSavedAndShownAgain() throws Exception {
		HomeActivity home = logInToHome("13300000141", "secret14");
		home.findViewById(R.id.layout_setting).performClick();
		Activity settings = Robolectric.buildActivity(SettingActivity.class, nextScreen(home)).setup().get();
		settings.findViewById(R.id.tr_more_res_set).performClick();
		Intent open = nextScreen(settings);
		Activity resSet = Robolectric.buildActivity(ResSettingActivity.class, open).setup().get();
		CheckBox online = resSet.findViewById(R.id.cb_getorderstatus);
		// restInfo is set once the restaurant record has loaded, so the edits below start from the
		// stored values.
		assertTrue(idleUntil(() -> ((ResSettingActivity) resSet).restInfo != null));

		// The box is flipped from whatever state it loaded with, so the check holds either way;
		// accepts keeps the new state.
		online.setChecked(!online.isChecked());
		boolean accepts = online.isChecked();
		resSet.findViewById(R.id.tv_yetai).performClick();
		Dialog yetai = ShadowDialog.getLatestDialog();
		// Choosing rl_havetable and confirming sets the business type that later reads back as 正餐.
		yetai.findViewById(R.id.rl_havetable).performClick();
		yetai.findViewById(R.id.tv_sure).performClick();
		((EditText) resSet.findViewById(R.id.et_billmoney)).setText("200");
		((EditText) resSet.findViewById(R.id.et_takemoney)).setText("5");
		((EditText) resSet.findViewById(R.id.et_starttakemoney)).setText("30");
		resSet.findViewById(R.id.save).performClick();
		// The save is answered in the background, and the success toast marks that it has been
		// stored.
		assertTrue(idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
		String restId = resSet.getSharedPreferences("user", 0).getString("rest_id", "");
		JSONObject stored = new JSONObject(ApiService.getService().getRestById(restId)).getJSONObject("Response")
				.getJSONArray("can_resinfo_list").getJSONObject(0);
		// A checked box is stored as open_type "0" and an unchecked one as "1".
		assertEquals(accepts ? "0" : "1", stored.getString("open_type"));

		// Reusing the Intent builds a new screen that has to load every field from the server
		// rather than keep the edited views.
		ResSettingActivity again = Robolectric.buildActivity(ResSettingActivity.class, open).setup().get();
		assertTrue(idleUntil(() -> again.restInfo != null));
		assertEquals(accepts, ((CheckBox) again.findViewById(R.id.cb_getorderstatus)).isChecked());
		assertEquals("正餐", ((TextView) again.findViewById(R.id.tv_yetai)).getText().toString());
		assertEquals("200", ((EditText) again.findViewById(R.id.et_billmoney)).getText().toString());
		assertEquals("5", ((EditText) again.findViewById(R.id.et_takemoney)).getText().toString());
		assertEquals("30", ((EditText) again.findViewById(R.id.et_starttakemoney)).getText().toString());
	}
}
