/*
 * Runs a camera barcode scanner that, after a successful scan, submits a payment request for an
 * order handed over by the previous screen. onCreate reads the order (amount, table, restaurant,
 * dishes) from the Intent and the Wi-Fi gateway address from DHCP, and onResume or surfaceCreated
 * opens the camera and a CaptureActivityHandler. handleDecode receives each decoded result,
 * serialises a PayReqData or SignedPayReqData into flat XML in xmlRequest according to the stored
 * pay_method, and starts a worker thread. resultHandler turns message codes 0 to 2 into a success
 * or failure screen using payResult, and onPause stops the handler before closing the camera
 * driver.
 */
package service.jujutec.shangfankuai.weixinpay;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.tencent.common.Configure;
import com.tencent.protocol.pay_protocol.ScanPayResData;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.io.xml.XmlFriendlyNameCoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Vector;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.DishesOrderCan;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.weixinzxing.camera.CameraManager;
import service.jujutec.shangfankuai.weixinzxing.decoding.InactivityTimer;
import service.jujutec.shangfankuai.weixinzxing.view.ViewfinderView;
import service.jujutec.shangfankuai.zxing.decoding.CaptureActivityHandler;
import service.jujutec.shangfankuai.zxing.decoding.CaptureCallback;

public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, CaptureCallback  {

	/**
	 * Null until the camera driver opens successfully, and reset to null in onPause so the next
	 * initCamera builds a fresh one; getHandler can therefore return null.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True while the preview surface exists; it decides whether onResume can open the camera at
	 * once or must wait for surfaceCreated.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private Button backButton;
	//请求的提交参数
	private PayReqData payReq;
	/**
	 * Built instead of payReq when pay_method is 2.
	 */
	private SignedPayReqData signedPayReq;
	//请求的提交参数的XML
	String xmlRequest;
	//订单提交返回参数
	ScanPayResData payResult;
	private XStream xStream;
    private String restName;
	private int totalFee;
	private String restId;
	OrderHolder pendingOrder;
	//获得网关地址
	private String gatewayIp;
	private String netmask;
	private String createPayTime;
	private String displayTime;
	private int tableNum;
	/**
	 * Holds pay_method, which selects the request type in handleDecode, and the credentials loaded
	 * into Configure for method 1.
	 */
	private SharedPreferences payPrefs;
	private List<DishesOrderCan> dishes;
	private SharedPreferences userPrefs;
	private String userId;
	private String totalPriceText;
    private String orderId;
    private String transactionId;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		userPrefs = getSharedPreferences("user", MODE_PRIVATE);
		userId = userPrefs.getString("userid", null);
		
		WifiManager wifiMgr = (WifiManager) this.getSystemService(WIFI_SERVICE);  
    	DhcpInfo mDhcp = wifiMgr.getDhcpInfo();
    	gatewayIp=intToIp(mDhcp.gateway);
    	netmask=intToIp(mDhcp.netmask);
		//获取上个活动传递过来的数据
	    Intent i = getIntent();
	    totalPriceText = i.getStringExtra("totalprice");
		// The amount arrives in fen as a Float string, e.g. "1250.0". A missing or non-numeric
		// "totalprice" throws, so the activity fails in onCreate.
		totalFee = Math.round(Float.parseFloat(totalPriceText));
		tableNum = i.getIntExtra("table_num",-1);
		restId = i.getStringExtra("rest_id");//餐厅id
		restName = i.getStringExtra("restname");
    	createPayTime = i.getStringExtra("creattime");
    	displayTime = i.getStringExtra("dispaytime");
    	// Unchecked cast of the Serializable extra; the list is forwarded unchanged to the success
    	// screen.
    	dishes = (List<DishesOrderCan>)i.getSerializableExtra("dishesCanOrder");
    	orderId = i.getStringExtra("order_id");
		payPrefs = getSharedPreferences("wei_pay", MODE_PRIVATE);
		backButton = (Button) findViewById(R.id.button_back);
		backButton.setOnClickListener(new FinishClickListener(this));

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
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
	
	String intToIp(long i){
		StringBuffer buffer = new StringBuffer();
        buffer.append(String.valueOf((int)(i & 0xff)));
        buffer.append('.');
        buffer.append(String.valueOf((int)((i >> 8) & 0xff)));
        buffer.append('.');
        buffer.append(String.valueOf((int)((i >> 16) & 0xff)));
        buffer.append('.');
        buffer.append(String.valueOf((int)((i >> 24) & 0xff)));
        return buffer.toString();

	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// A surface that survived the pause can be used now; otherwise the camera opens later from
		// surfaceCreated.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn off the beep, and initBeep then creates no player.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeep();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// quitSynchronously stops the decode loop before the driver below is closed, so no decode
		// runs against a closed camera.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated callback, since onResume may register this callback again,
		// from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;

	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	/**
	 * A scan gives beep and vibrate feedback before it is checked; empty text only shows a toast
	 * and sends nothing.
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		String resultString = result.getText();//扫码成功后返回的标示，如果为空则提示 “Scan failed!”
		if (resultString.equals("")) {
			Toast.makeText(MipcaActivityCapture.this, "Scan failed!", Toast.LENGTH_SHORT).show();
		}else {
			//判断网络是否可用
			if (NetworkUtil.isNetworkAvailable(this)) {
					ServiceDialogHelper.openDialog(this, "正在收款，请稍后...");
					// Method 1 loads app ID, merchant number and key and starts PayResultThread;
					// method 2 loads the sub-merchant number and starts ScanPayThread. Any other
					// value, including 0 when the key is unset, builds no request and starts no
					// thread.
					if (payPrefs.getInt("pay_method", 0) == 1) {
						Configure.setAppID(payPrefs.getString("appid", "0"));
						Configure.setMchID(payPrefs.getString("Merchant_number", "0"));
						Configure.setKey(payPrefs.getString("secret_key", "0"));
						payReq = new PayReqData(resultString,restName,"a",orderId,totalFee,restId,gatewayIp,createPayTime,displayTime,"a");
						// With "_" as the underscore replacement, field names containing
						// underscores are written unchanged instead of with doubled underscores.
						xStream = new XStream(new DomDriver("UTF-8", new XmlFriendlyNameCoder("-_", "_")));
						xmlRequest = xStream.toXML(payReq);
						// This removes the line breaks and indentation of XStream's pretty-printed
						// output; it removes every space, including any inside field values.
						xmlRequest = xmlRequest.replace("\n", "").replace(" ", "");
						// This swaps the root tag, the request's class name, for the <xml> root of
						// the payment request.
						xmlRequest = xmlRequest.replace("<" + PayReqData.class.getName() + ">", "<xml>");
						xmlRequest = xmlRequest.replace("</" + PayReqData.class.getName() + ">","</xml>");
						LogUtils.printContent(this, "scanPayReqData" + xmlRequest);
						PayResultThread pst = new PayResultThread(this);
						pst.start();
					}else if (payPrefs.getInt("pay_method", 0) == 2) {
						Configure.setSubMchID(payPrefs.getString("Sub_merchant_number", "0"));
						signedPayReq = new SignedPayReqData(resultString,restName,"a",orderId,totalFee,restId,gatewayIp,createPayTime,displayTime,"a");
						xStream = new XStream(new DomDriver("UTF-8", new XmlFriendlyNameCoder("-_", "_")));
						xmlRequest = xStream.toXML(signedPayReq);
						xmlRequest = xmlRequest.replace("\n", "").replace(" ", "");
						xmlRequest = xmlRequest.replace("<" + SignedPayReqData.class.getName() + ">", "<xml>");
						xmlRequest = xmlRequest.replace("</" + SignedPayReqData.class.getName() + ">","</xml>");
						LogUtils.printContent(this, "scanPayReqData" + xmlRequest);
						LogUtils.printContent(this, "Sign" + signedPayReq.getSign());
						LogUtils.printContent(this, signedPayReq.toString());
						ScanPayThread pst = new ScanPayThread(this);
						pst.start();
					}
			}else {
				ToastUtil.makeLongText(MipcaActivityCapture.this, "请检查网络连接");
			}
		}

	}

	/**
	 * Either exception returns with no handler, so the preview runs without scanning until the
	 * next successful open.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}



	private void initBeep() {
		// The player is created once and reused across resumes; onDestroy releases it.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepCompletionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.10f, 0.10f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// A null player makes playBeepAndVibrate skip the sound but still vibrate.
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	private final MediaPlayer.OnCompletionListener beepCompletionListener = new BeepCompletionListener(this);

	/**
	 * Sends xml as a POST body and returns the whole response body for HTTP 200, or null for any
	 * other status. Connection failures throw IOException, and the connection is disconnected in
	 * every case.
	 */
	public byte[] postXml(String url, String xml,String Charset) throws IOException {
		byte[] xmlData = xml.getBytes(Charset);
		URL urlPath=new URL(url);
		HttpURLConnection connection = (HttpURLConnection)urlPath.openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml; charset="+Charset);
		// The length is taken from the encoded bytes, not the string, because one Chinese
		// character takes 3 bytes in UTF-8.
		connection.setRequestProperty("Content-Length", String.valueOf(xmlData.length));
		connection.setConnectTimeout(5000);
		try {
			OutputStream os = connection.getOutputStream();
			try {
				os.write(xmlData);
				os.flush();
			} finally {
				os.close();
			}
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return readStream(connection.getInputStream());
			}else {
				return null;
			}
		} finally {
			connection.disconnect();
		}
		}
	
	/**
	 * Reads the stream in 1024-byte chunks until end of stream and closes it; an empty stream
	 * gives an empty array.
	 */
	public byte[] readStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream bops=new ByteArrayOutputStream();
		int len=-1;
		byte[]data=new byte[1024];
		while((len=inStream.read(data))!=-1){
			bops.write(data,0,len);
		}
		bops.close();
		inStream.close();
		return bops.toByteArray();
	}
	
	/**
	 * Created on the activity's thread, so handleMessage runs on that thread. Each handled code
	 * needs payResult to be set before the message is sent, closes the progress dialog and
	 * finishes this activity, so Back does not return to the scanner; other codes are ignored.
	 */
	class PayResultHandler extends Handler { 
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
			case 0:
				transactionId = payResult.getTransaction_id();//返回的微信控支付参数交易号
		        Intent i = new Intent();
		        i.putExtra("restname", restName);
		        i.putExtra("orderid", orderId);
		        // The amount goes out as an int in fen under the same key that arrived here as a
		        // String, so the receiver must read it as an int.
		        i.putExtra("totalprice", totalFee);
		        i.putExtra("rest_id", restId);
		        i.putExtra("createpaytime",createPayTime);
		    	i.putExtra("dispaytime",displayTime);
		    	i.putExtra("table_num", tableNum);
		        i.putExtra("dishesCanOrder", (Serializable)dishes);
				i.setClass(MipcaActivityCapture.this, WeixinPayActivity.class);
				startActivity(i);
				ServiceDialogHelper.closeDialog();
				MipcaActivityCapture.this.finish();
				break;
			case 1:
				Intent i1 = new Intent();
				// Code 1 shows the error description, and code 2 shows the return message.
				i1.putExtra("fail", payResult.getErr_code_des());
				i1.setClass(MipcaActivityCapture.this, WeixinPayfailActivity.class);
				startActivity(i1);
				ServiceDialogHelper.closeDialog();
				MipcaActivityCapture.this.finish();
				break;
			case 2:
				Intent i2 = new Intent();
				i2.putExtra("fail", payResult.getReturn_msg());
				i2.setClass(MipcaActivityCapture.this, WeixinPayfailActivity.class);
				startActivity(i2);
				ServiceDialogHelper.closeDialog();
				MipcaActivityCapture.this.finish();
				break;
			default:
				break;
			}
		}
	}

	Handler resultHandler = new PayResultHandler();

}
