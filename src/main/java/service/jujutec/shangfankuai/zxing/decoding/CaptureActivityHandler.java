/*
 * Runs one scan across two threads. This handler runs on the looper of the thread that creates it,
 * and DecodeHandler runs on its own HandlerThread. Each preview frame goes from the camera
 * straight to the decode thread, which sends back a success or failure message. Failure requests
 * one more frame, and success ends the scan. After that, the done flag turns every later message
 * into a no-op.
 */
package service.jujutec.shangfankuai.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;

import service.jujutec.shangfankuai.weixinzxing.camera.CameraManager;

/**
 * 扫描界面的消息处理：创建时开始预览，把预览帧交给解码线程，一帧解不出就取下一帧；
 * 解出后把结果交给界面，本次扫描结束。要再扫一次就新建一个 CaptureActivityHandler。
 */
public final class CaptureActivityHandler extends Handler {

	private static final int DECODE = 1;
	private static final int DECODE_SUCCEEDED = 2;
	private static final int DECODE_FAILED = 3;
	private static final String BARCODE_BITMAP = "barcode_bitmap";

	private final CaptureCallback activity;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	/**
	 * Set once, on success or on shutdown, and never cleared.
	 */
	private boolean done;

	public CaptureActivityHandler(CaptureCallback activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		this.activity = activity;
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		// The thread is started first, because getLooper returns null for a thread that has not
		// started.
		decodeHandler = new DecodeHandler(this, decodeThread.getLooper(), decodeFormats, characterSet);
		// Preview starts before the frame request, since requestPreviewFrame does nothing while
		// not previewing.
		CameraManager.get().startPreview();
		CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
		activity.drawViewfinder();
	}

	@Override
	public void handleMessage(Message message) {
		if (done) {
			return;
		}
		switch (message.what) {
		case DECODE_SUCCEEDED:
			// 扫到了：停止解码线程，把结果交给界面
			done = true;
			// No further frame is requested, so quitting the decode thread ends decoding for good.
			decodeThread.quit();
			Bitmap barcode = (Bitmap) message.getData().getParcelable(BARCODE_BITMAP);
			activity.handleDecode((Result) message.obj, barcode);
			break;
		case DECODE_FAILED:
			// 这一帧没解出来，再取一帧
			CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
			break;
		default:
			break;
		}
	}

	/**
	 * 界面暂停时调用：停止预览，等解码线程结束，丢掉还没处理的结果
	 */
	public void quitSynchronously() {
		done = true;
		CameraManager.get().stopPreview();
		decodeThread.quit();
		try {
			// Joining makes sure the decode thread has sent its last message before the queue is
			// purged below.
			decodeThread.join();
		} catch (InterruptedException e) {
			// 继续退出
		}
		// Drops results queued before shutdown; done already turns any late ones into no-ops.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	/**
	 * 在解码线程里解一帧预览（YUV数据，arg1宽 arg2高），结果发回 CaptureActivityHandler
	 */
	private static final class DecodeHandler extends Handler {
		private final Handler captureHandler;
		private final MultiFormatReader multiFormatReader = new MultiFormatReader();

		DecodeHandler(Handler captureHandler, Looper looper, Vector<BarcodeFormat> decodeFormats,
				String characterSet) {
			super(looper);
			this.captureHandler = captureHandler;
			Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
			// 不指定格式时识别所有格式
			if (decodeFormats != null && !decodeFormats.isEmpty()) {
				hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
			}
			if (characterSet != null) {
				hints.put(DecodeHintType.CHARACTER_SET, characterSet);
			}
			// The hints are fixed for this handler's lifetime, so a different format set needs a
			// new CaptureActivityHandler.
			multiFormatReader.setHints(hints);
		}

		@Override
		public void handleMessage(Message message) {
			if (message.what != DECODE) {
				return;
			}
			byte[] data = (byte[]) message.obj;
			int width = message.arg1;
			int height = message.arg2;
			// Uses the whole frame, with no cropping or mirroring.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
					width, height, false);
			Result rawResult = null;
			try {
				rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException re) {
				// 这一帧里没有可识别的码
			} finally {
				// Reset after every frame, success or not, so no state carries over to the next
				// frame.
				multiFormatReader.reset();
			}
			if (rawResult != null) {
				Message msg = Message.obtain(captureHandler, DECODE_SUCCEEDED, rawResult);
				Bundle bundle = new Bundle();
				// A thumbnail of the frame travels with the result in the message's Bundle and is
				// read back under BARCODE_BITMAP.
				bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(), 0,
						source.getThumbnailWidth(), source.getThumbnailWidth(), source.getThumbnailHeight(),
						Bitmap.Config.ARGB_8888));
				msg.setData(bundle);
				msg.sendToTarget();
			} else {
				Message.obtain(captureHandler, DECODE_FAILED).sendToTarget();
			}
		}
	}
}
