/*
 * Holds the one camera used by the scanning screens, behind a process-wide instance created by
 * init. The expected order is openDriver, startPreview, any number of requestPreviewFrame calls,
 * stopPreview, then closeDriver. The previewing flag makes repeated start or stop calls harmless,
 * and frame requests do nothing unless a preview is running.
 */
package service.jujutec.shangfankuai.weixinzxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 管理扫描用的摄像头（只有一个，所有扫描界面共用）：打开、预览、取一帧预览数据、停止、关闭
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private Camera camera;
	private boolean previewing;

	private CameraManager() {
	}

	/**
	 * 扫描界面创建时调用一次
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	/**
	 * Returns null until init has been called.
	 */
	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * 打开摄像头，预览画到holder上
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		// A camera that is already open is reused; only the preview surface is replaced.
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("没有可用的摄像头");
			}
		}
		camera.setPreviewDisplay(holder);
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			// A released camera is no longer previewing, so the flag is reset for the next open.
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Clearing the one-shot callback first stops a pending frame request from firing after
			// the preview ends.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * 取下一帧预览，数据作为消息message发给handler：obj为YUV数据，arg1宽，arg2高
	 */
	public void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new FrameCallback(handler, message));
		}
	}

	private static final class FrameCallback implements Camera.PreviewCallback {
		private final Handler handler;
		private final int message;

		FrameCallback(Handler handler, int message) {
			this.handler = handler;
			this.message = message;
		}

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// The size is read for each frame, because the data buffer carries no dimensions of
			// its own.
			Camera.Size size = camera.getParameters().getPreviewSize();
			handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
		}
	}
}
