/*
 * Scans a code with the camera and returns its text to the caller. The camera opens only when the
 * activity is resumed and its preview surface exists. onResume opens it at once if hasSurface is
 * set; otherwise it registers for surfaceCreated, which opens it. onPause stops the decode handler
 * and closes the driver, so every resume opens them again. When handleDecode receives a result, it
 * beeps, vibrates, sets RESULT_OK with the text and finishes.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.Result;

import java.io.IOException;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.weixinzxing.camera.CameraManager;
import service.jujutec.shangfankuai.weixinzxing.decoding.InactivityTimer;
import service.jujutec.shangfankuai.weixinzxing.view.ViewfinderView;
import service.jujutec.shangfankuai.zxing.decoding.CaptureActivityHandler;
import service.jujutec.shangfankuai.zxing.decoding.CaptureCallback;

/**
 * 扫描收款码：扫到的内容放在结果的"result"里返回（RESULT_OK）
 */
public class CamerActivity extends Activity implements SurfaceHolder.Callback, CaptureCallback {

	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed, it tells onResume whether the camera
	 * can be opened right away.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		findViewById(R.id.button_back).setOnClickListener(new CameraCloseListener(this));
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// 静音或振动模式下不响提示音
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Recomputed on every resume, so if the ringer is switched to normal later, initBeep can
		// create the player on that resume.
		playBeep = audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
		initBeep();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			handler.quitSynchronously();
			// Cleared so that initCamera builds a fresh decode handler after the next resume.
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Keeps a repeated surfaceCreated, with no destroy in between, from calling initCamera a
		// second time.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	@Override
	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		Intent data = new Intent();
		data.putExtra("result", result.getText());
		setResult(RESULT_OK, data);
		finish();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// 打不开摄像头就不扫描
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			// On failure the handler stays null, so nothing is decoded until a later resume opens
			// the camera.
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this, null, null);
		}
	}

	private void initBeep() {
		// Builds the player at most once. A failed load leaves it null, and playBeepAndVibrate
		// then only vibrates.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(new CameraLoopListener(this));
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				// Plays at one tenth of full volume on both channels.
				mediaPlayer.setVolume(0.10f, 0.10f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private static final long VIBRATE_DURATION = 200L;

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// Vibrates for 200 ms on every decode, even when the ringer mode has turned the beep off.
		vibrator.vibrate(VIBRATE_DURATION);
	}
}
