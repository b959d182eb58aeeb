/*
 * Turns a string into a 200 by 200 QR code bitmap with ZXing. It encodes the text as UTF-8 at the
 * final size, maps each set module to opaque black and each clear one to opaque white, and copies
 * the row-major pixels into an ARGB_8888 bitmap. Null input, empty input or a WriterException all
 * give null.
 */
package service.jujutec.shangfankuai.weixinpay;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtil {
	private static int qrWidth = 200;
	private static int qrHeight = 200;
	

	public static Bitmap createQRImage(String url) {
		Bitmap bitmap = null;
		try {			
			// 判断URL合法性
			if (url == null || "".equals(url) || url.length() < 1) {
				return null;
			}
			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
			BitMatrix matrix = new QRCodeWriter().encode(url,
					BarcodeFormat.QR_CODE, qrWidth, qrHeight, hst);

			// 二维矩阵转为一维像素数组,也就是一直横着排了
			int[] pixels = new int[qrWidth * qrHeight];
			for (int y = 0; y < qrHeight; y++) {
				for (int x = 0; x < qrWidth; x++) {
					if (matrix.get(x, y)) {
						// Row-major index: the pixel at x=5, y=2 lands at 2 * 200 + 5 = 405.
						pixels[y * qrWidth + x] = 0xff000000;
					} else {
						pixels[y * qrWidth + x] = 0xffffffff;
					}
				}

			}
			
	
			bitmap = Bitmap.createBitmap(qrWidth, qrHeight,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth,
					qrHeight);
			
		} catch (WriterException e) {
			e.printStackTrace();
			
		}
		return bitmap;
	}

}
