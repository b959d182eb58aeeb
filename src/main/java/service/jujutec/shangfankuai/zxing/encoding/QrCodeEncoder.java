/*
 * Turns text into a QR code bitmap. The public methods choose the size and quiet-zone margin, then
 * share encode. It asks the QR writer for a matrix of the requested pixel size and copies it pixel
 * by pixel into an ARGB bitmap.
 */
package service.jujutec.shangfankuai.zxing.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 生成二维码图片（黑色模块，白色底）
 */
public class QrCodeEncoder {

	/**
	 * 生成边长为size像素的二维码，四周不留白边
	 */
	public static Bitmap createQRCode(String content, int size) throws WriterException {
		return encode(content, size, size, 0);
	}

	/**
	 * 生成边长为size像素的二维码，四周留出4个模块宽的白边，便于打印后扫描
	 */
	public static Bitmap createQRCodeWithPadding(String content, int size) throws WriterException {
		return encode(content, size, size, 4);
	}

	/**
	 * 生成width x height像素、白边为margin个模块的二维码。内容为空或生成失败时返回null
	 */
	public static Bitmap encode2dAsBitmap(String content, int width, int height, int margin) {
		// Null or empty content returns null before encoding starts, the same result as a writer
		// failure.
		if (content == null || content.length() == 0) {
			return null;
		}
		try {
			return encode(content, width, height, margin);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Bitmap encode(String content, int width, int height, int margin) throws WriterException {
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		// UTF-8 lets non-ASCII text, such as Chinese, encode correctly.
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		hints.put(EncodeHintType.MARGIN, margin);
		// 编码时直接指定大小，不要生成后再缩放，否则模糊导致识别失败
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
		// The dimensions are read back from the matrix rather than taken from the arguments, which
		// the writer may not match exactly.
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Row-major order: pixel (x, y) sits at index y*w+x, so (3, 2) in a width-100
				// matrix is index 203. Set modules are black.
				pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
