/*
 * Walks the takeaway settings screen: business status, opening hours and box fee. Each change is
 * checked on screen and in the stub server's meituan_store record or in the resinfo preferences.
 * pickHour opens a time view's dialog, sets an hour with minute 0, confirms it and drains the main
 * looper. store reads one store record back through the plain HTTP helper.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.request.HttpUtil;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TakeawaySettingActivityTest {

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Picks an hour in the time dialog a time view opens. */
	private static void pickHour(TakeawaySettingActivity screen, int view, int hour) {
		screen.findViewById(view).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TimePicker picker = (TimePicker) shadowOf(dialog).getView();
		// TimePicker.setHour and setMinute set the picker directly, as if the user had turned it.
		picker.setHour(hour);
		picker.setMinute(0);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Draining the looper lets the confirm handler update the time view before it is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static JSONObject store(String storeId) throws Exception {
		return new JSONObject(new HttpUtil().httpGet("http://api.example:8082/app_api/api",
				"Action=meituan_store&cmd=search&store_id=" + storeId)).getJSONObject("Response").getJSONArray("store_list").getJSONObject(0);
	}

	@Test
	public void ownerOpensTheStoreSetsHoursAndTheBoxFee() throws Exception {
		HomeActivity home = LoginActivityTest.logInToHome("13900000901", "pw901");
		// nothing opens this screen, and nothing in the code binds a store: the host starts it for a bound store id
		application.storeId = "S901";
		TakeawaySettingActivity screen = Robolectric.buildActivity(TakeawaySettingActivity.class,
				new Intent(home, TakeawaySettingActivity.class)).setup().get();
		// Drains the main looper so the screen's start-up work has run before its fields are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("S901", ((TextView) screen.findViewById(R.id.store_id)).getText().toString());
		assertEquals("绑定", ((TextView) screen.findViewById(R.id.bind_restaurant)).getText().toString());

		screen.findViewById(R.id.open_close_restaurant).performClick();
		assertTrue(idleUntil(() -> ShadowToast.showedToast("修改营业状态成功")));
		// After the toggle, the server's record has open_type "1".
		assertEquals("1", store("S901").getString("open_type"));

		pickHour(screen, R.id.start_time, 22);
		// An end hour of 2 before a start hour of 22 makes the hours cross midnight.
		pickHour(screen, R.id.end_time, 2);
		assertEquals("22:00", ((TextView) screen.findViewById(R.id.start_time)).getText().toString());
		assertEquals("02:00", ((TextView) screen.findViewById(R.id.end_time)).getText().toString());
		screen.findViewById(R.id.modify_opentime).performClick();
		assertTrue(idleUntil(() -> ShadowToast.showedToast("修改营业时间成功")));
		// The 22:00 to 02:00 span is stored as two same-day ranges: 00:00-02:00 and 22:00-23:59.
		assertEquals("00:00-02:00,22:00-23:59", store("S901").getString("open_time"));
		// The openTime preference keeps the start time only.
		assertEquals("22:00", screen.getSharedPreferences("resinfo", 0).getString("openTime", ""));

		EditText fee = screen.findViewById(R.id.box_money_input_et);
		fee.setText("");
		screen.findViewById(R.id.save_box_money_setting_bt).performClick();
		// An empty fee is refused with a toast.
		assertEquals("您输入的餐盒费为空!", ShadowToast.getTextOfLatestToast());
		fee.setText("3");
		screen.findViewById(R.id.save_box_money_setting_bt).performClick();
		assertEquals("餐盒费设置成功!", ShadowToast.getTextOfLatestToast());
		// The fee is stored as the integer 3.
		assertEquals(3, screen.getSharedPreferences("resinfo", 0).getInt("boxMoney", 0));
	}
}
