/*
 * Robolectric tests for the restaurant details screen, opened the way a user reaches it: Home,
 * then Settings, then the 我的餐厅 row. The tests edit text fields, business hours, province and city,
 * location, the logo and the photo grid, then press save. They check the result by reading the
 * restaurant record back through ApiService.getRestById, plus the businessTime SharedPreferences
 * for the hours. The picker helpers answer the screen's own startActivityForResult call with a PNG
 * registered in the shadow ContentResolver. Other helpers choose options in the screen's popups,
 * and one tells a downloaded bitmap from the one the layout provides.
 */
package service.jujutec.shangfankuai.tablemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.logInToHome;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.SettingActivity;
import service.jujutec.shangfankuai.service.ApiService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RestaurantActivityTest {

	@Before
	public void startServer() {
		// Start then reset, so each test's restaurant and stored record begin from the server's
		// reset state.
		StubServer.start();
		StubServer.reset();
	}

	/** Logs in, opens Settings from Home and the restaurant screen from its 我的餐厅 row, and waits for it to load. */
	private RestaurantActivity openRestaurant(String phone) throws Exception {
		// Every test logs in with password secret11. nextScreen returns the Intent that the
		// previous click started, so each screen is built with the same Intent the real navigation
		// would give it.
		HomeActivity home = logInToHome(phone, "secret11");
		home.findViewById(R.id.layout_setting).performClick();
		Activity settings = Robolectric.buildActivity(SettingActivity.class, nextScreen(home)).setup().get();
		settings.findViewById(R.id.myrest).performClick();
		RestaurantActivity rest = Robolectric.buildActivity(RestaurantActivity.class, nextScreen(settings)).setup().get();
		TextView name = rest.findViewById(R.id.res_name);
		// The wait ends only once the stored name has loaded. Later tests rely on the initial name
		// being 小馆, such as the failed-save test, which checks that the name is still 小馆.
		assertTrue(idleUntil(() -> "小馆".equals(name.getText().toString())));
		return rest;
	}

	/**
	 * Reads the first entry of Response.can_resinfo_list from the server's reply. getJSONObject(0)
	 * throws if the list is empty.
	 */
	private static JSONObject stored(String restId) throws Exception {
		return new JSONObject(ApiService.getService().getRestById(restId)).getJSONObject("Response")
				.getJSONArray("can_resinfo_list").getJSONObject(0);
	}

	/** Picks an image as the album would, answering the picker Intent the screen started. */
	private static void pickImage(Activity activity, int color) {
		// Draws a 40 by 30 bitmap in one color and encodes it as PNG. The color is also part of
		// the content Uri, so two picks with different colors register different Uris.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		Uri uri = Uri.parse("content://media/external/images/media/" + color);
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(out.toByteArray()));
		// The picker Intent must already have been started by the screen, that is, after the album
		// button was pressed. receiveResult then delivers RESULT_OK with the Uri as data to the
		// screen's onActivityResult.
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
	}

	private static void chooseTime(RestaurantActivity rest, int field, int option) {
		// Clicking the time field opens rest.timePopup, and option is a view id inside that
		// popup's content view. The popup must exist before the second click, or the call throws.
		rest.findViewById(field).performClick();
		rest.timePopup.getContentView().findViewById(option).performClick();
	}

	/** True once the view shows a bitmap the image loader decoded from its download, not the layout's own. */
	private static boolean downloaded(ImageView view) {
		// ShadowBitmap records the path a bitmap was decoded from. A bitmap created in code has
		// none, so the check needs a path containing /images/. The cast fails if the view holds a
		// drawable that is not a BitmapDrawable.
		String from = shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromPath();
		return from != null && from.contains("/images/");
	}

	@Test
	public void detailsAndBusinessHoursAreSaved() throws Exception {
		RestaurantActivity rest = openRestaurant("13400000111");
		((EditText) rest.findViewById(R.id.res_name)).setText("老街小馆");
		((EditText) rest.findViewById(R.id.res_address)).setText("解放路12号");
		((EditText) rest.findViewById(R.id.res_avr)).setText("45");
		// Options 3 and 9 are expected to be saved as noon_start 8:00 and noon_end 11:30 (see the
		// preference checks below).
		chooseTime(rest, R.id.tv_noon_start, 3);
		chooseTime(rest, R.id.tv_noon_end, 9);
		rest.findViewById(R.id.tv_p).performClick();
		// Province option 11 loads the city list, which arrives asynchronously, so the test waits
		// for 杭州市 before it opens the city popup. The stored province and city are checked as 12
		// and 4 further down.
		rest.provincePopup.getContentView().findViewById(11).performClick();
		TextView city = rest.findViewById(R.id.tv_c);
		assertTrue(idleUntil(() -> "杭州市".equals(city.getText().toString())));
		city.performClick();
		rest.cityPopup.getContentView().findViewById(1).performClick();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLongitude(120.15537);
		here.setLatitude(30.27408);
		// The permission is granted and the last known GPS location is set before adjust is
		// pressed, so the screen can read a location when it asks for one.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf((LocationManager) rest.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(
				LocationManager.GPS_PROVIDER, here);
		rest.findViewById(R.id.adjust).performClick();
		TextView longitude = rest.findViewById(R.id.longitude);
		// The longitude 120.15537 is shown with three decimals as 120.155. In the same way, the
		// latitude 30.27408 is stored as 30.274.
		assertTrue(idleUntil(() -> "120.155".equals(longitude.getText().toString())));
		rest.findViewById(R.id.save).performClick();
		assertTrue(idleUntil(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast())));

		JSONObject stored = stored(rest.restId);
		assertEquals("老街小馆", stored.getString("res_name"));
		assertEquals("解放路12号", stored.getString("address"));
		assertEquals("45", stored.getString("avg_price"));
		assertEquals("12", stored.getString("province"));
		assertEquals("4", stored.getString("city"));
		assertEquals("30.274", stored.getString("latitude"));
		// The business hours are checked in local SharedPreferences named businessTime, not in the
		// server record.
		assertEquals("8:00", rest.getSharedPreferences("businessTime", 0).getString("noon_start", ""));
		assertEquals("11:30", rest.getSharedPreferences("businessTime", 0).getString("noon_end", ""));
	}

	@Test
	public void detailsChecksAreShown() throws Exception {
		RestaurantActivity rest = openRestaurant("13400000112");
		EditText phone = rest.findViewById(R.id.res_phone);
		phone.setText("12345");
		rest.findViewById(R.id.save).performClick();
		assertEquals("电话号码位数不对", ShadowToast.getTextOfLatestToast());
		phone.setText("010-1234");
		rest.findViewById(R.id.save).performClick();
		assertEquals("电话位数不对", ShadowToast.getTextOfLatestToast());
		phone.setText("13400000112");
		chooseTime(rest, R.id.tv_noon_start, 9);
		chooseTime(rest, R.id.tv_noon_end, 1);
		rest.findViewById(R.id.save).performClick();
		assertEquals("营业时间格式不正确！请您修改", ShadowToast.getTextOfLatestToast());
		phone.setText("");
		rest.findViewById(R.id.save).performClick();
		assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) rest.findViewById(R.id.res_avr)).setText("");
		rest.findViewById(R.id.save).performClick();
		assertEquals("人均消费不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) rest.findViewById(R.id.res_address)).setText("");
		rest.findViewById(R.id.save).performClick();
		assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) rest.findViewById(R.id.res_name)).setText("");
		rest.findViewById(R.id.save).performClick();
		assertEquals("餐厅名不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newLogoIsUploadedAndShownAgain() throws Exception {
		RestaurantActivity rest = openRestaurant("13400000121");
		// The logo button opens a dialog whose album button starts the image picker that pickImage
		// answers.
		rest.findViewById(R.id.change_icon_btn).performClick();
		Dialog choice = ShadowDialog.getLatestDialog();
		choice.findViewById(R.id.button_take_picture_by_album).performClick();
		pickImage(rest, 0xffcc0000);
		// The upload runs before save, so the test waits until lastIconUrl is set. Otherwise save
		// could send the old icon.
		assertTrue(idleUntil(() -> !rest.lastIconUrl.isEmpty()));
		rest.findViewById(R.id.save).performClick();
		assertTrue(idleUntil(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast())));
		String icon = stored(rest.restId).getString("icon");
		assertEquals(rest.lastIconUrl, icon);

		// A second screen built without an Intent loads the same restaurant. Its icon view must
		// end up tagged with the full download URL and showing a bitmap decoded from a download.
		RestaurantActivity again = Robolectric.buildActivity(RestaurantActivity.class).setup().get();
		ImageView iconView = again.findViewById(R.id.icon);
		String shown = ApiService.downloadUrlPrefix + icon;
		assertTrue(idleUntil(() -> shown.equals(iconView.getTag()) && downloaded(iconView)));
	}

	@Test
	public void photosAreAddedViewedAndRemoved() throws Exception {
		RestaurantActivity rest = openRestaurant("13400000131");
		GridView grid = rest.findViewById(R.id.res_picture);
		// Each pass fills the grid's views and clicks its last position. That click opens the
		// picture source dialog, and the album button leads to pickImage. Two colors give two
		// distinct images.
		for (int color : new int[] { 0xff00cc00, 0xff0000cc }) {
			shadowOf(grid).populateItems();
			grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
			ShadowDialog.getLatestDialog().findViewById(R.id.button_take_picture_by_album).performClick();
			pickImage(rest, color);
		}
		assertEquals(2, rest.pictureBitmaps.size());
		rest.findViewById(R.id.save).performClick();
		assertTrue(idleUntil(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast())));
		// The picture field is stored as a comma-separated list, so two uploads give two parts.
		assertEquals(2, stored(rest.restId).getString("picture").split(",").length);

		shadowOf(grid).populateItems();
		// Clicking position 1 must start the photo viewer with extra ID 1. The viewer is then only
		// set up.
		grid.performItemClick(null, 1, 1);
		Intent photo = shadowOf(rest).getNextStartedActivity();
		assertEquals(1, photo.getIntExtra("ID", -1));
		Robolectric.buildActivity(PhotoActivity.class, photo).setup();

		String second = stored(rest.restId).getString("picture").split(",")[1];
		RestaurantActivity again = Robolectric.buildActivity(RestaurantActivity.class).setup().get();
		// The reloaded screen downloads both stored pictures before the first cell's remove button
		// is pressed.
		assertTrue(idleUntil(() -> again.pictureBitmaps.size() == 2));
		GridView photos = again.findViewById(R.id.res_picture);
		shadowOf(photos).populateItems();
		photos.getChildAt(0).findViewById(R.id.grid_baseracall_button).performClick();
		// Clearing the toasts keeps the earlier 修改成功！ from satisfying the wait for this second
		// save.
		ShadowToast.reset();
		again.findViewById(R.id.save).performClick();
		assertTrue(idleUntil(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast())));
		// Removing the first picture leaves an empty first part, so the stored value is a comma
		// followed by the second picture.
		assertEquals("," + second, stored(rest.restId).getString("picture"));
	}

	@Test
	public void aSaveTheServerNeverGotIsReportedAndClosesItsDialog() throws Exception {
		RestaurantActivity rest = openRestaurant("13400000141");
		((EditText) rest.findViewById(R.id.res_name)).setText("老街小馆");
		// The server is brought back up in finally, so later tests and the stored read below reach
		// it even if the wait fails.
		service.jujutec.shangfankuai.activity.LoginActivityTest.serverDown();
		try {
			rest.findViewById(R.id.save).performClick();
			assertTrue(idleUntil(() -> "修改失败，请检查网络".equals(ShadowToast.getTextOfLatestToast())));
		} finally {
			service.jujutec.shangfankuai.activity.LoginActivityTest.serverUp();
		}
		// After the failed save the progress dialog must be dismissed, and the stored name must
		// still be the original 小馆.
		assertTrue(!rest.saveProgressDialog.isShowing());
		assertEquals("小馆", stored(rest.restId).getString("res_name"));
	}
}
