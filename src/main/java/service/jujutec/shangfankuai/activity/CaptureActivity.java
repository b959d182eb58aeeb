/*
 * Camera scanning for ordering. handleDecode sends a decoded code either to a table lookup or to a
 * dish lookup, and each runs on a worker thread that posts its outcome to resultHandler. A found
 * dish goes to showDish, which rejects duplicates and asks the user to confirm. Every failure goes
 * to rescan, which shows a toast and creates a new CaptureActivityHandler so scanning can go on.
 * The dishes already ordered are reloaded from the restaurant's XML file on every resume, and
 * saveOrderXml writes a list back through the same QueueXmlHelper.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.BooK;
import service.jujutec.shangfankuai.bean.CanOrderByTable;
import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;
import service.jujutec.shangfankuai.weixinzxing.camera.CameraManager;
import service.jujutec.shangfankuai.weixinzxing.decoding.InactivityTimer;
import service.jujutec.shangfankuai.weixinzxing.view.ViewfinderView;
import service.jujutec.shangfankuai.zxing.decoding.CaptureActivityHandler;
import service.jujutec.shangfankuai.zxing.decoding.CaptureCallback;

/****
 * 扫码点菜页面：
 * 扫到桌台二维码（…?id=餐厅id&table_num=桌号）打开该桌当前的订单；
 * 扫到菜品二维码（菜品id）确认后把菜品加入本店的点菜结果（<rest_id>.xml）。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, CaptureCallback {
	/**
	 * Created by initCamera and rescan and quit and cleared in onPause. It gets this activity as
	 * its callback.
	 */
	CaptureActivityHandler handler;
	Vector<BarcodeFormat> decodeFormats;
	String characterSet;
	private ViewfinderView viewfinderView;
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	// 当前餐厅id
	private String restId;
	// 扫到的菜品
	BooK dish;
	// 点菜的菜品集合
	List<BooK> orderedDishes = new ArrayList<BooK>();
	// 扫到的桌台当前订单的id
	String tableId;
	// 查询桌台订单的结果
	List<ResultFlag> dishItems = new ArrayList<ResultFlag>();
	// 点菜结果的XML读写
	private QueueXmlHelper xmlHelper = new QueueXmlHelper(this);
	// 消息处理
	Handler resultHandler = new ResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_dish);
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		findViewById(R.id.button_back).setOnClickListener(new ScanCancelClickListener(this));
		findViewById(R.id.button_select).setOnClickListener(new SelectClickListener(this));
		restId = getSharedPreferences("user", MODE_PRIVATE).getString("rest_id", null);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从XML读取点菜信息（点菜页面可能改过）
		orderedDishes = new ArrayList<BooK>();
		// getFileStreamPath resolves the name in the app's private files directory. A missing
		// rest_id makes the name "null.xml".
		if (getFileStreamPath(restId + ".xml").exists()) {
			try {
				orderedDishes = xmlHelper.pullParseXml(restId);
				// 文件里不存餐厅id
				for (BooK each : orderedDishes) {
					each.setRest_id(restId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// 静音或振动模式下不响提示音
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		playBeep = audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
		initBeep();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			handler.quitSynchronously();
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
		String text = result.getText();
		// For "…?id=12&table_num=5", tableNum is "5" and the table branch runs with id "12". A
		// plain "1024" has no table_num and is looked up as dish id "1024". If id is absent, null
		// is passed as the restaurant id.
		String tableNum = queryParameter(text, "table_num");
		if (tableNum != null) {
			new TableOrderThread(queryParameter(text, "id"), tableNum).start();
		} else {
			// Trimmed so that stray spaces or a line break around the id do not reach the query.
			new DishLoadThread(text.trim()).start();
		}
	}

	/***
	 * 保存点菜结果
	 */
	final void saveOrderXml(String restId, List<BooK> dishes) {
		try {
			xmlHelper.pullCreateXml(restId, dishes);
			// Shows a toast on both success and failure, so call this from the UI thread.
			Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
		}
	}

	/***
	 * 扫到的菜品：确认是否加入点菜
	 */
	final void showDish(BooK found) {
		// Null means the lookup finished but no item belonged to this restaurant.
		if (found == null) {
			rescan("未找到该菜品");
			return;
		}
		for (int i = 0; i < orderedDishes.size(); i++) {
			// Duplicates are found by dish id, compared against orderedDishes.
			if (orderedDishes.get(i).getId() == found.getId()) {
				rescan("您已添加该菜品");
				return;
			}
		}
		// Stored in the package-private field before the dialog opens. The dialog's listeners are
		// built with this activity.
		dish = found;
		// setCancelable(false) means a tap outside or the back key cannot dismiss the dialog, so
		// one of the two buttons must be chosen.
		new AlertDialog.Builder(this).setTitle("点菜")
				.setMessage(dish.getName() + "  ￥" + dish.getPrice() + "\n是否添加该菜品？")
				.setPositiveButton("确定", new PositiveClickListener(this))
				.setNegativeButton("取消", new NegativeClickListener(this))
				.setCancelable(false).show();
	}

	/***
	 * 提示后继续扫描
	 */
	final void rescan(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
	}

	// 取二维码链接里的参数，没有时返回null
	private static String queryParameter(String text, String name) {
		// Takes the first match after ? or &, and the value ends at the next & or #.
		// "…?table_num=&id=3" gives "" for table_num, which is not null, so the code still takes
		// the table branch.
		Matcher matcher = Pattern.compile("[?&]" + name + "=([^&#]*)").matcher(text);
		return matcher.find() ? matcher.group(1) : null;
	}

	/***
	 * 按菜品id查询菜品，只认本店的菜
	 */
	class DishLoadThread extends Thread {
		private final String dishId;

		DishLoadThread(String dishId) {
			this.dishId = dishId;
		}

		@Override
		public void run() {
			// Stays null when no item matches restId. If several items match, the last one wins.
			BooK found = null;
			try {
				String ret = ApiService.getService().getDishDetail(dishId);
				if (ret != null) {
					JSONArray children = new JSONObject(ret).getJSONObject("Response")
							.getJSONArray("can_menuinfo_list");
					for (int i = 0; i < children.length(); i++) {
						JSONObject item = children.getJSONObject(i);
						// Items from other restaurants are skipped even when their id matches.
						if (item.getString("res_id").equals(restId)) {
							found = new BooK();
							found.setId(item.getInt("id"));
							found.setName(item.getString("dish_name"));
							found.setPrice(item.getDouble("dish_price"));
							found.setRest_id(restId);
						}
					}
				} else {
					// A null response and any parse or network exception end in the same retry
					// prompt and return before DishShowRunnable is posted.
					resultHandler.post(new RescanRunnable("查询菜品失败，请重试"));
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultHandler.post(new RescanRunnable("查询菜品失败，请重试"));
				return;
			}
			// Posted to resultHandler so that showDish runs on that handler's thread, not on this
			// worker.
			resultHandler.post(new DishShowRunnable(found));
		}
	}

	class DishShowRunnable implements Runnable {
		private final BooK found;

		DishShowRunnable(BooK found) {
			this.found = found;
		}

		@Override
		public void run() {
			showDish(found);
		}
	}

	/***
	 * 查询桌台当前的订单：有订单时发消息7（结果标志"0"），ResultHandler 打开订单；否则提示后继续扫描
	 */
	class TableOrderThread extends Thread {
		private final String tableRestId;
		private final String tableNum;

		TableOrderThread(String tableRestId, String tableNum) {
			this.tableRestId = tableRestId;
			this.tableNum = tableNum;
		}

		@Override
		public void run() {
			try {
				String ret = ApiService.getService().getOrderidByTableForNew(tableRestId, tableNum);
				List<CanOrderByTable> orders = OrderDataParser.getOrderBytable(ret);
				if (orders != null && orders.size() > 0) {
					// Only the first order returned is used. tableId is written here, on the
					// worker thread, before the message is sent.
					tableId = orders.get(0).getId();
					List<ResultFlag> flags = new ArrayList<ResultFlag>();
					flags.add(new ResultFlag("0", "", tableId));
					Message msg = resultHandler.obtainMessage(7, flags);
					resultHandler.sendMessage(msg);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultHandler.post(new RescanRunnable("查询订单失败，请重试"));
				return;
			}
			// Reached only when the result is null or empty, because the success path returns
			// early.
			resultHandler.post(new RescanRunnable("该桌台当前没有订单"));
		}
	}

	class RescanRunnable implements Runnable {
		private final String message;

		RescanRunnable(String message) {
			this.message = message;
		}

		@Override
		public void run() {
			rescan(message);
		}
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// 打不开摄像头就不扫描
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			// Either failure leaves handler null, so no decoding starts until a later resume opens
			// the camera.
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}

	private void initBeep() {
		// Built at most once. A failed load leaves the player null, so scans only vibrate.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(new CaptureBeepCompletionListener(this));
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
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
		// Vibration runs on every decode regardless of ringer mode; only the beep depends on
		// playBeep.
		vibrator.vibrate(VIBRATE_DURATION);
	}
}
