/*
 * Robolectric tests for restaurant registration against a stub server. The first test taps buttons
 * on a partly filled form to show which field each check looks at, and in what order. The second
 * registers a new owner with the code the stub server issued and a province and city picked from
 * pop-up lists. It then checks the restaurant on the server, the saved restaurant id, and where
 * the success screen leads.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;

import android.app.Activity;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import service.jujutec.shangfankuai.tablemanager.ReGisterSucActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegisteActivityTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Picks row n of the drop-down list that the tap on the given view opened. */
	private static void pick(Activity activity, int viewId, int n) throws InterruptedException {
		activity.findViewById(viewId).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Rows of the pop-up list are found by view id, so the list's rows are expected to carry
		// their position as their id.
		popup.getContentView().findViewById(n).performClick();
	}

	@Test
	public void formIsCheckedInOrderBeforeAnythingIsSent() {
		Activity register = Robolectric.buildActivity(RegisteActivity.class).setup().get();
		register.findViewById(R.id.bt_sign).performClick();
		// On an empty form the restaurant name is the first thing checked.
		assertEquals("餐厅名称不能为空", ShadowToast.getTextOfLatestToast());
		register.findViewById(R.id.tv_c).performClick();
		// The city list will not open before a province is picked.
		assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
		((EditText) register.findViewById(R.id.et_newres_phone)).setText("1390000");
		register.findViewById(R.id.reset_getcode).performClick();
		// Asking for a code checks the password before the phone number; only once a password is
		// given is the 7-digit number rejected as malformed.
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		((EditText) register.findViewById(R.id.et_newres_password)).setText("secret3");
		register.findViewById(R.id.reset_getcode).performClick();
		assertEquals("手机号格式输入不正确！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newOwnerGetsCodeRegistersAndHisRestaurantIsCreated() throws Exception {
		Activity register = Robolectric.buildActivity(RegisteActivity.class).setup().get();
		((EditText) register.findViewById(R.id.et_newres_phone)).setText("13900000003");
		((EditText) register.findViewById(R.id.et_newres_password)).setText("secret3");
		register.findViewById(R.id.reset_getcode).performClick();
		// First waits until the server holds a code for the number, then until the button shows a
		// countdown ending in 秒.
		assertTrue(idleUntil(() -> StubServer.verifyCode("13900000003") != null));
		assertTrue(idleUntil(() -> ((TextView) register.findViewById(R.id.reset_getcode)).getText().toString().endsWith("秒")));

		((EditText) register.findViewById(R.id.et_newres_name)).setText("一号小馆");
		((EditText) register.findViewById(R.id.et_address)).setText("长安街1号");
		((EditText) register.findViewById(R.id.et_newres_code)).setText(StubServer.verifyCode("13900000003"));
		pick(register, R.id.tv_p, 0);
		TextView city = register.findViewById(R.id.tv_c);
		// City rows appear only after the province choice has loaded them, so the list is reopened
		// until it has a row 0.
		assertTrue(idleUntil(() -> {
			city.performClick();
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return popup.getContentView().findViewById(0) != null;
		}));
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(0).performClick();
		assertEquals("北京市", city.getText().toString());
		register.findViewById(R.id.bt_sign).performClick();

		assertEquals(ReGisterSucActivity.class.getName(), nextScreen(register).getComponent().getClassName());
		// A non-empty rest_id in the user preferences shows the new restaurant's id was saved
		// locally; the same id is then looked up on the server.
		String restId = register.getSharedPreferences("user", 0).getString("rest_id", "");
		assertNotEquals("", restId);
		JSONObject rest = new JSONObject(ApiService.getService().getRestById(restId)).getJSONObject("Response")
				.getJSONArray("can_resinfo_list").getJSONObject(0);
		assertEquals("一号小馆", rest.getString("res_name"));

		// Built without an intent; its button should lead to Home.
		Activity success = Robolectric.buildActivity(ReGisterSucActivity.class).setup().get();
		success.findViewById(R.id.bt_use).performClick();
		assertEquals(HomeActivity.class.getName(), nextScreen(success).getComponent().getClassName());
	}
}
