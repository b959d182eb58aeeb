package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.idleUntil;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.logInToHome;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.GridView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
	private final List<ByteArrayOutputStream> gallery = new ArrayList<ByteArrayOutputStream>();

	@Before
	public void startServer() {
		StubServer.start();
		StubServer.reset();
	}

	/** Keeps what the screen writes into the gallery, as the media store would. */
	private void catchGallery(CreateBarCodeActivity screen) {
		ShadowContentResolver media = shadowOf(screen.getContentResolver());
		media.setNextDatabaseIdForInserts(1);
		for (int id = 1; id <= 5; id++) {
			ByteArrayOutputStream image = new ByteArrayOutputStream();
			gallery.add(image);
			media.registerOutputStream(Uri.parse("content://media/external/images/media/" + id), image);
		}
	}

	/** The texts of the QR codes saved so far. */
	private Set<String> savedCodes() throws Exception {
		Set<String> texts = new TreeSet<String>();
		for (ByteArrayOutputStream image : gallery) {
			if (image.size() > 0) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(image.toByteArray(), 0, image.size());
				int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
				bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
				texts.add(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
						new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());
			}
		}
		return texts;
	}

	private static void confirm(String title) throws InterruptedException {
		assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowAlertDialog.reset();
	}

	@Test
	public void tableAndOrderQrCodesAreSavedToTheGallery() throws Exception {
		HomeActivity home = logInToHome("13100000191", "secret19");
		String restId = home.getSharedPreferences("user", 0).getString("rest_id", "");
		String userId = home.getSharedPreferences("user", 0).getString("userid", "");
		ApiService.getService().addTable("4", userId, "3", "大厅3", "0", restId);
		ApiService.getService().addTable("6", userId, "8", "包间8", "1", restId);
		home.findViewById(R.id.layout_setting).performClick();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, nextScreen(home)).setup().get();
		settings.findViewById(R.id.tr_more_my_barcorde).performClick();
		CreateBarCodeActivity screen = Robolectric.buildActivity(CreateBarCodeActivity.class, nextScreen(settings))
				.setup().get();
		catchGallery(screen);
		GridView grid = ((PullToRefreshGridView) screen.findViewById(R.id.gv_fragment_show)).getRefreshableView();
		assertTrue(idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));

		String table = "http://www.diningapp.example/App/CanHome/Restaurant/res_detail.php?id=" + restId;
		shadowOf(grid).populateItems();
		grid.performItemClick(null, 1, 1);
		confirm("保存图片");
		assertTrue(idleUntil(() -> gallery.get(0).size() > 0));
		assertEquals("[" + table + "&table_num=8]", savedCodes().toString());

		screen.findViewById(R.id.tv_fragment_down).performClick();
		confirm("批量生成二维码");
		assertTrue(idleUntil(() -> gallery.get(2).size() > 0));
		String batch = "http://www.dining.example/App/CanHome/Restaurant/res_detail.php?id=" + restId;
		assertTrue(savedCodes().contains(batch + "&table_num=3"));
		assertTrue(savedCodes().contains(batch + "&table_num=8"));

		screen.findViewById(R.id.tv_create_barcode_takeout).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		screen.findViewById(R.id.iv_fragment_image_barcode).performClick();
		confirm("保存图片");
		assertTrue(idleUntil(() -> gallery.get(3).size() > 0));
		assertTrue(savedCodes().contains(
				"http://www.dining-service.example/App/CanHome/Restaurant/res_detail.php?id=" + restId));
	}
}
