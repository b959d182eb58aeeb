/*
 * Tests AddResActivity against the stub server, which is reached through ApiService. Each test
 * registers an owner and writes the "user" preferences itself, as a login would, before it builds
 * the activity. One test saves an empty form and checks which field each toast names. The other
 * creates a restaurant through the API, swaps the form for AddResSuccess and taps go_home, then
 * checks the next screen and that the server now reports the user as type "1".
 */
package service.jujutec.shangfankuai.tablemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.printer.CryptoUtils;
import service.jujutec.shangfankuai.service.ApiService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddResActivityTest {

	@Before
	public void startServer() {
		// Runs before each test, so every test starts from a freshly reset server.
		StubServer.start();
		StubServer.reset();
	}

	/** Registers an owner on the stand-in and, as the host, stores who is signed in; returns the user id. */
	private String signedInOwner(String phone, String restId) throws Exception {
		String userId = new JSONObject(ApiService.getService().registe(phone, CryptoUtils.getUrlPassword("secret9")))
				.getJSONObject("Response").getString("user_id");
		// Mode 0 is MODE_PRIVATE, and commit writes synchronously, so the activity built next
		// already reads these ids.
		RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString("userid", userId)
				.putString("rest_id", restId).commit();
		return userId;
	}

	@Test
	public void standAloneFormChecksItsFields() throws Exception {
		signedInOwner("13500000091", "");
		FragmentActivity form = Robolectric.buildActivity(AddResActivity.class).setup().get();
		// The checks run address, then name, then phone. Each click reports only the first empty
		// field, so each field is filled before the next click.
		form.findViewById(R.id.new_res).performClick();
		assertEquals("请输入餐厅地址", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.res_address)).setText("人民路8号");
		form.findViewById(R.id.new_res).performClick();
		assertEquals("请输入餐厅名称", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.res_name)).setText("湘味馆");
		form.findViewById(R.id.new_res).performClick();
		assertEquals("请输入电话联系方式", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void confirmationMakesTheUserAnOwnerAndLeadsToTables() throws Exception {
		// The restaurant is created directly through the API, under the same phone the owner
		// registers with next, and its id becomes the signed-in rest_id.
		String restId = new JSONObject(ApiService.getService().addRest("1", "0.00", "0.00", "0", "0", "小馆",
				"中山路1号", "", "0", "13500000092", "无", "1", "1", "0")).getJSONObject("Response").getString("id");
		String userId = signedInOwner("13500000092", restId);
		FragmentActivity host = Robolectric.buildActivity(AddResActivity.class).setup().get();
		// the form is done loading its cities (their popup is up) before it gives way, as after a save
		AddFragment form = (AddFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragmet_add);
		assertTrue(idleUntil(() -> form.popupWindow != null && form.popupWindow.isShowing()));
		// Replacing the form imitates what a successful save shows. The main looper is then idled
		// so the transaction runs and AddResSuccess gets its views.
		host.getSupportFragmentManager().beginTransaction().replace(R.id.fragmet_add, new AddResSuccess()).commit();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(idleUntil(() -> host.findViewById(R.id.go_home).hasOnClickListeners()));
		host.findViewById(R.id.go_home).performClick();
		Intent next = nextScreen(host);
		assertEquals(TableManagerActivity.class.getName(), next.getComponent().getClassName());

		// Read back from the server after the tap: user_type in the first entry of user_info_list
		// must now be "1".
		JSONObject user = new JSONObject(ApiService.getService().getUserinfo(userId)).getJSONObject("Response")
				.getJSONArray("user_info_list").getJSONObject(0);
		assertEquals("1", user.getString("user_type"));
	}
}
