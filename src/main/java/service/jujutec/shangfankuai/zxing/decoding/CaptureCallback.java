/*
 * Implemented by the scanning screen; CaptureActivityHandler calls both methods on its own thread.
 */
package service.jujutec.shangfankuai.zxing.decoding;

import android.graphics.Bitmap;

import com.google.zxing.Result;

/**
 * 扫描界面：CaptureActivityHandler 把解码结果交给它，开始扫描时让它画取景框
 */
public interface CaptureCallback {

	void handleDecode(Result result, Bitmap barcode);

	void drawViewfinder();
}
