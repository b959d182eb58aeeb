package service.jujutec.shangfankuai.tablemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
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
import service.jujutec.shangfankuai.printer.CryptoUtils;
import service.jujutec.shangfankuai.service.ApiService;
import stubserver.StubServer;

/** The restaurant form (AddFragment in AddResActivity): its province, city and district popups from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddFragmentTest {

	private AddFragment fragment;

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** The list of the popup now showing, once it has the given number of rows. */
	private ListView popup(int rows) throws InterruptedException {
		assertTrue(idleUntil(() -> fragment.popupWindow != null && fragment.popupWindow.isShowing()
				&& ((ListView) fragment.popupWindow.getContentView().findViewById(R.id.usb_list)).getCount() == rows));
		return fragment.popupWindow.getContentView().findViewById(R.id.usb_list);
	}

	private static String text(ListView list, int i) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString();
	}

	@Test
	public void theAreaPopupsComeFromTheStandInAndTheRestaurantKeepsItsDistrict() throws Exception {
		String userId = new JSONObject(ApiService.getService().registe("13524000001", CryptoUtils.getUrlPassword("pw")))
				.getJSONObject("Response").getString("user_id");
		// nothing in this test's path signs in: the host stores who is signed in, as the login would
		RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString("userid", userId)
				.putString("rest_id", "").commit();
		FragmentActivity form = Robolectric.buildActivity(AddResActivity.class).setup().get();
		fragment = (AddFragment) form.getSupportFragmentManager().findFragmentById(R.id.fragmet_add);

		// the cities of the first province open at once; 浙江 (province 12) has 杭州市 and 宁波市
		assertEquals("北京市", text(popup(1), 0));
		form.findViewById(R.id.res_province).performClick();
		popup(35).performItemClick(null, 11, 11);
		assertEquals("浙江", ((TextView) form.findViewById(R.id.res_province)).getText().toString());
		ListView cities = popup(2);
		assertEquals("杭州市", text(cities, 0));
		assertEquals("宁波市", text(cities, 1));

		// 杭州市 gives its district 西湖区; the city is picked again at the next level, then the district
		cities.performItemClick(null, 0, 0);
		ListView districts = popup(1);
		assertEquals("西湖区", text(districts, 0));
		districts.performItemClick(null, 0, 0);
		form.findViewById(R.id.res_city).performClick();
		popup(2).performItemClick(null, 0, 0);
		popup(1).performItemClick(null, 0, 0);
		assertEquals("西湖区", ((TextView) form.findViewById(R.id.res_area)).getText().toString());

		((EditText) form.findViewById(R.id.res_name)).setText("西湖小馆");
		((EditText) form.findViewById(R.id.res_address)).setText("北山路1号");
		((EditText) form.findViewById(R.id.res_phone)).setText("13524000001");
		form.findViewById(R.id.new_res).performClick();
		assertTrue(idleUntil(() -> "餐厅创建成功，审核后上线显示".equals(ShadowToast.getTextOfLatestToast())));
		String restId = new JSONObject(ApiService.getService().isRestManage(userId)).getJSONObject("Response")
				.getString("restIds");
		JSONObject rest = new JSONObject(ApiService.getService().getRestById(restId)).getJSONObject("Response")
				.getJSONArray("can_resinfo_list").getJSONObject(0);
		assertEquals("西湖小馆", rest.getString("res_name"));
		assertEquals("6", rest.getString("district_id"));
	}
}
