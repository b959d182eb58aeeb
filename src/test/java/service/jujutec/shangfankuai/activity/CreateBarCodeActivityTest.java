/*
 * Tests the QR code images an owner saves from the barcode screen, reached through Home and then
 * Setting. openBarCodes logs in, adds two tables through ApiService, and registers three output
 * streams on the content resolver under image URIs ending in 1 to 3, so the images the screen
 * saves to the gallery land in saved in the order they are written. Each test triggers a save,
 * confirms the dialog, waits until the expected stream fills, and decodes the QR text from the PNG
 * bytes with ZXing. Native graphics mode gives the saved images real pixels to decode.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.pulltorefreshgridview.PullToRefreshGridView;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateBarCodeActivityTest {

	/** What the gallery receives, one stream per saved image. */
	private final List<ByteArrayOutputStream> saved = new ArrayList<ByteArrayOutputStream>();
	private String restId;
	/**
	 * Kept so the last test can recreate the same activity.
	 */
	private ActivityController<CreateBarCodeActivity> controller;

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	private CreateBarCodeActivity openBarCodes(String phone) throws Exception {
		HomeActivity home = LoginActivityTest.logInToHome(phone, "pw" + phone);
		String userId = home.getSharedPreferences("user", 0).getString("userid", "");
		restId = home.getSharedPreferences("user", 0).getString("rest_id", "");
		// Two tables go straight to the server; their table numbers 8 and 9 show up in the decoded
		// URLs, and the grid must end with exactly two items.
		ApiService.getService().addTable("4", userId, "8", "table8", "1", restId);
		ApiService.getService().addTable("6", userId, "9", "table9", "0", restId);
		ShadowContentResolver gallery = shadowOf(home.getContentResolver());
		for (int i = 1; i <= 3; i++) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			saved.add(out);
			// Without a registered stream the image written under that URI would not be captured.
			gallery.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + i), out);
		}
		home.findViewById(R.id.layout_setting).performClick();
		// nextScreen gives the Intent the previous screen started, so each screen is built the way
		// the app opened it.
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, nextScreen(home)).setup().get();
		setting.findViewById(R.id.tr_more_my_barcorde).performClick();
		controller = Robolectric.buildActivity(CreateBarCodeActivity.class, nextScreen(setting)).setup();
		return controller.get();
	}

	/** The text of the QR code in a saved image. */
	private static String decode(ByteArrayOutputStream image) throws Exception {
		// The PNG bytes are turned back into a bitmap, whose ARGB pixels RGBLuminanceSource and
		// HybridBinarizer prepare for the QR reader; decode throws if no code is found.
		Bitmap bitmap = BitmapFactory.decodeByteArray(image.toByteArray(), 0, image.size());
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}

	private static void confirm() {
		// Presses the positive button of the latest alert, the confirm step of both the single and
		// the batch save.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void ownerSavesTheQrCodeOfOneTableAndOfAllTables() throws Exception {
		CreateBarCodeActivity codes = openBarCodes("13900000401");
		Fragment desk = codes.getSupportFragmentManager().findFragmentById(R.id.fl_create_barcodr_contentview);
		GridView grid = ((PullToRefreshGridView) desk.getView().findViewById(R.id.gv_fragment_show)).getRefreshableView();
		// The grid fills once the table list arrives from the server, so the test waits for both
		// tables.
		assertTrue(idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));

		// Position 1 is the second table, number 9; its one image goes to saved index 0.
		grid.performItemClick(null, 1, 1);
		assertEquals("保存图片", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		confirm();
		assertTrue(idleUntil(() -> saved.get(0).size() > 0));
		assertEquals("http://www.diningapp.example/App/CanHome/Restaurant/res_detail.php?id=" + restId + "&table_num=9",
				decode(saved.get(0)));

		desk.getView().findViewById(R.id.tv_fragment_down).performClick();
		assertEquals("批量生成二维码", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		confirm();
		// The batch save writes two images; the test waits for the last stream, then checks table
		// 8 at index 1 and table 9 at index 2.
		assertTrue(idleUntil(() -> saved.get(2).size() > 0));
		assertEquals("http://www.dining.example/App/CanHome/Restaurant/res_detail.php?id=" + restId + "&table_num=8",
				decode(saved.get(1)));
		assertEquals("http://www.dining.example/App/CanHome/Restaurant/res_detail.php?id=" + restId + "&table_num=9",
				decode(saved.get(2)));
	}

	@Test
	public void ownerSavesTheRestaurantsOrderQrCode() throws Exception {
		CreateBarCodeActivity codes = openBarCodes("13900000402");
		codes.findViewById(R.id.tv_create_barcode_takeout).performClick();
		// Idling lets the tab change finish before the order-code image is looked up.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		codes.findViewById(R.id.iv_fragment_image_barcode).performClick();
		confirm();
		assertTrue(idleUntil(() -> saved.get(0).size() > 0));
		// The restaurant's order code carries only the restaurant id, with no table number.
		assertEquals("http://www.dining-service.example/App/CanHome/Restaurant/res_detail.php?id=" + restId, decode(saved.get(0)));
	}

	@Test
	public void turningTheScreenOnTheOrderCodeTabShowsTheTablesAgain() throws Exception {
		openBarCodes("13900000403");
		// The tab is changed first, so after recreation the test checks that the table grid still
		// comes back with both tables.
		controller.get().findViewById(R.id.tv_create_barcode_point).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// recreate runs a full destroy-and-create cycle and returns the new instance; the looper
		// is idled again so the restored fragment is attached before it is looked up.
		CreateBarCodeActivity codes = controller.recreate().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Fragment desk = codes.getSupportFragmentManager().findFragmentById(R.id.fl_create_barcodr_contentview);
		GridView grid = ((PullToRefreshGridView) desk.getView().findViewById(R.id.gv_fragment_show)).getRefreshableView();
		assertTrue(idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));
	}
}
