/*
 * Shows the product introduction page. The first image is a QR code for the app download link,
 * made square at 150 dp converted to pixels for the screen's density. The back control closes the
 * page through ProductIntroCloseListener, which is given this activity.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.zxing.encoding.QrCodeEncoder;
import service.jujutec.shangfankuai.printer.SizeUtils;

public class ProductIntroductionActivity extends Activity {
	private ImageView qrImageView;
	private ImageView imageView2;
	private ImageView imageView3;
	private ImageView imageView4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_introduction);
		qrImageView = (ImageView) findViewById(R.id.img1);
		imageView2 = (ImageView) findViewById(R.id.img2);
		imageView3 = (ImageView) findViewById(R.id.img3);
		imageView4 = (ImageView) findViewById(R.id.img4);
		// The same pixel value is passed as both width and height, so the QR bitmap is square and
		// scales with screen density.
		int qrSize = SizeUtils.dp2px(this, 150.0F);
		// 下载地址的二维码
		Bitmap bitmap = QrCodeEncoder.encode2dAsBitmap(
				"http://www.download.example/App/Pad_App.apk", qrSize, qrSize, 2);
		qrImageView.setImageBitmap(bitmap);
		View backBtn = this.findViewById(R.id.back);
		backBtn.setOnClickListener(new ProductIntroCloseListener(this));

	}

}
