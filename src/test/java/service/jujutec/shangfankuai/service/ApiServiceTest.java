package service.jujutec.shangfankuai.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import service.jujutec.shangfankuai.printer.CryptoUtils;
import stubserver.StubServer;

/** Register and log in through the app's own client against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	@Test
	public void registeredUserLogsInWithItsPasswordOnly() throws Exception {
		ApiService api = ApiService.getService();
		String hash = CryptoUtils.getUrlPassword("secret1");
		JSONObject reg = new JSONObject(api.registe("13800000001", hash)).getJSONObject("Response");
		assertEquals(0, reg.getInt("result_flag"));

		JSONObject ok = new JSONObject(api.logIn("13800000001", hash)).getJSONObject("Response");
		assertEquals(0, ok.getInt("result_flag"));
		assertEquals(reg.getString("user_id"), ok.getString("user_id"));

		JSONObject bad = new JSONObject(api.logIn("13800000001", CryptoUtils.getUrlPassword("wrong")))
				.getJSONObject("Response");
		assertNotEquals(0, bad.getInt("result_flag"));
	}
}
