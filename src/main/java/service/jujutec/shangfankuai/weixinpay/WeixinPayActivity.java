/*
 * Runs the WeChat payment screen for one restaurant order. onCreate gathers the user id from the
 * "user" preferences, the Wi-Fi gateway and netmask, and the order details from the launching
 * Intent, then binds the views. The update and add methods call ApiService and reduce each JSON
 * reply to its result_flag, with -1 for any failure; postXml and readStream do a raw XML POST.
 * PayHandler turns numbered messages into toasts or, when pollResult, tableStatusFlag and
 * orderStatusFlag are all 0, starts PayRetryThread and opens OrderConfirm. The handler only reads
 * those flags, so a sender must set them before posting.
 */
package service.jujutec.shangfankuai.weixinpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.protocol.pay_protocol.ScanPayResData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.OrderConfirm;
import service.jujutec.shangfankuai.bean.DishesOrderCan;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

public class WeixinPayActivity extends Activity {
	
	private String resultString;
	String orderId;	
	private String restName;			//店铺名字
	int totalPrice;		//总价
	private String createPayTime;		//创建时间
	private String displayTime;
	/**
	 * From "table_num", or -1 when missing; modifyDishOrder sends it as a string, so table 5
	 * becomes "5" and a missing value becomes "-1".
	 */
	int tableNum;        //桌台号
	String rest_id;    //店铺id
	List<DishesOrderCan> dishesOrderList;
	/**
	 * Stays null until PayHandler takes its success branch in case 0.
	 */
	String formattedTime;
	
	private TextView   			tableNumView;  //view to display
	private TextView   			orderNoView;   //view to display order_id
	private TextView   			timeView;  //  view to display   time
	private TextView   			statusView;  //  view  to display status
	private TextView            payModeView ; //  view to display payMode
	private ScanPayResData payResData;
	private Button              confirmButton;
	private String             gatewayIp;
	/**
	 * Null when the "user" preferences hold no "userid"; updateTableStatus and addPayInfo pass it
	 * on as is.
	 */
	private String             userId;
	private String             netmask;
	
	/**
	 * Read by PayHandler, where 0 means success; as int fields they start at 0, not at -1.
	 */
	int tableStatusFlag, orderStatusFlag, payInfoFlag;
	private SharedPreferences prefs;
	Handler payHandler = new PayHandler();
	/**
	 * Starts at -1, so case 0 of PayHandler goes to the failure toast until something sets it to
	 * 0.
	 */
	int pollResult = -1;

	/**
	 * Must run after setContentView, since findViewById searches the inflated layout; before that
	 * the lookups return null and setOnClickListener would throw.
	 */
	private void initViews(){
		confirmButton   = (Button)findViewById(R.id.btn_wancheng);
		tableNumView    = (TextView)findViewById(R.id.zhuohao);
		orderNoView     = (TextView)findViewById(R.id.danhao);
		timeView        = (TextView)findViewById(R.id.shijian);
		statusView      = (TextView)findViewById(R.id.zhuangtai);
		payModeView     = (TextView)findViewById(R.id.fangshi);
		confirmButton.setOnClickListener(new PayButtonClickListener(this));
		
		
	}
	
	//更改桌台状态
	protected int updateTableStatus(String status){
		// Returns the result_flag read from a reply shaped like {"Response":{"result_flag":n}}. -1
		// is kept when the reply is null, the call throws, or either key is missing, since
		// JSONObject throws on a missing key and the catch swallows it.
		ApiService service = ApiService	.getService();
		String ret;
		int resultFlag = -1;
		try {
			ret = service.modTableStatus(rest_id, status, userId, 0);
			Log.v("ret",ret);
			if (ret!=null) {
				resultFlag = new JSONObject(ret).getJSONObject("Response").getInt("result_flag");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultFlag;
	}
	// 更改订单状态
	protected int updateOrderStatus(String orderId, String state){
		// Same reduction to result_flag or -1; the orderId parameter hides the field of the same
		// name.
		ApiService service = ApiService.getService();
		String result;
		int resultFlag = -1;
		try{
			result = service.UpdateOrderStatus(orderId, state);
			if (result!=null) {
				resultFlag = new JSONObject(result).getJSONObject("Response").getInt("result_flag");
			}			
		}
		catch(Exception e){
			e.printStackTrace();
		} 
		return resultFlag;
	}
	
	//更改桌台 订单 联合状态
	protected int updateStatusRecord(String orderId, String description, String state){
		// Sends orderId, description and state in one call; -1 means no usable reply.
		ApiService service = ApiService.getService();
		String result;
		int resultFlag = -1;
		try{
			result = service.updateState(orderId, description, state);			
			if (result!=null) {
				resultFlag = new JSONObject(result).getJSONObject("Response").getInt("result_flag");
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return resultFlag;
	}

	/**
	 * Sends the orderId parameter first and the field this.orderId third, together with rest_id
	 * and tableNum; the reply becomes result_flag or -1.
	 */
	protected int modifyDishOrder(String orderId,String dishIdstr,
		String tempranceValue, String extra){
		ApiService service = ApiService.getService();
		String result;
		int resultFlag = -1;
		try{
			result = service.modDishOrder(orderId,rest_id,this.orderId,			
					tableNum + "",dishIdstr,tempranceValue,extra);
			if (result!=null) {
				resultFlag = new JSONObject(result).getJSONObject("Response").getInt("result_flag");
			}
		} 
		catch(Exception e){
			e.printStackTrace();
		}  
		return resultFlag;
	}
	
	//添加支付信息
	protected int addPayInfo(String orderId, String payMode,
	String realValue, String shopStr, String extra){
		// Only orderId, payMode, realValue, shopStr, extra and userId vary; the empty strings and
		// the two "3" arguments are the same on every call.
		ApiService service = ApiService.getService();
		String result;
		int resultFlag = -1;
		try{
			result = service.addPayinfo(orderId, payMode, "", "",
					"3",
					"3",
					realValue, "", shopStr, extra, userId);
			if (result!=null) {
				resultFlag = new JSONObject(result).getJSONObject("Response").getInt("result_flag");
			}			
		} 
		catch(Exception e){
			e.printStackTrace();
		}
		return resultFlag;
	}
	
	//将整数形式的IP地址转为点分格式，低字节在前
		String ipFromLong(long longIp) {
				StringBuffer sb = new StringBuffer("");
				sb.append(String.valueOf((int)(longIp & 0xFF))).append(".");
				sb.append(String.valueOf((int)((longIp >> 8) & 0xFF))).append(".");
				sb.append(String.valueOf((int)((longIp >> 16) & 0xFF))).append(".");
				sb.append(String.valueOf((int)((longIp >> 24) & 0xFF))); 
				return sb.toString();
			  
			}
	 // 获取本机 ip 地址
  public String  getLocalHostIp() {
		// Returns the first non-loopback IPv4 address found, walking interfaces and their
		// addresses in enumeration order. The empty string means none was found or the interface
		// list could not be read.
		String ipaddress = "";
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			// 遍历所用的网络接口
			while (en.hasMoreElements()) {
				NetworkInterface nif = en.nextElement();// 得到每一个网络接口绑定的所有ip
				Enumeration<InetAddress> inet = nif.getInetAddresses();
				// 遍历每一个接口绑定的所有ip
				while (inet.hasMoreElements()) {
					InetAddress ip = inet.nextElement();
					if (!ip.isLoopbackAddress()
							&& InetAddressUtils.isIPv4Address(ip
									.getHostAddress())) {
						return ip.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			Log.e("netinfo", "获取本地ip地址失败");
			e.printStackTrace();
		}
		return ipaddress;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin_pay);
		prefs = getSharedPreferences("user", MODE_PRIVATE);
		userId = prefs.getString("userid", null);
		
		WifiManager wm = (WifiManager)getSystemService(Context.WIFI_SERVICE);
    	DhcpInfo wifiInfo = wm.getDhcpInfo();
    	gatewayIp = ipFromLong(wifiInfo.gateway);
    	netmask = ipFromLong(wifiInfo.netmask);
		Intent intent = getIntent();
		this.totalPrice = intent.getIntExtra("totalprice", -1);  //  总价
		this.tableNum = intent.getIntExtra("table_num", -1);     //  桌号
		this.rest_id = intent.getStringExtra("rest_id");			//店号
		this.restName = intent.getStringExtra("restname");		//  店名
		this.createPayTime = intent.getStringExtra("createpaytime");
		this.displayTime   = intent.getStringExtra("dispaytime");
		// Unchecked cast of a Serializable extra; null when the Intent carries no
		// "dishesCanOrder".
		this.dishesOrderList = (List<DishesOrderCan>) intent.getSerializableExtra("dishesCanOrder");
	    this.resultString = intent.getStringExtra("resultString");
	    this.orderId = intent.getStringExtra("orderid");
		
		initViews();
		// Only shows a toast; onCreate neither stops nor closes the screen when no network is
		// found.
		if (!NetworkUtil.isNetworkAvailable(WeixinPayActivity.this)) 
		{
			ToastUtil.makeLongText(WeixinPayActivity.this, "请检查网络连接");
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.weixin_pay, menu);
		return true;
	}
	/**
	 * Encodes the XML with the same charset named in Content-Type, and Content-Length counts
	 * bytes, not characters: ten Chinese characters in UTF-8 are 30 bytes. Must not run on the
	 * main thread, where Android rejects network access.
	 */
	public byte[] postXml(String path,String xml,String encoding) throws IOException{ 
		byte[] data = xml.getBytes(encoding);
		URL url = new URL(path);
		
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		
		conn.setRequestMethod("POST"); //以post方式发起请求   
		conn.setDoOutput(true);//如果通过post提交数据，必须设置允许对外输出数据
		conn.setRequestProperty("Content-Type", "text/xml; charset=" + encoding);
		conn.setRequestProperty("Content-Length", String.valueOf(data.length));    
		conn.setConnectTimeout(5000);   
		try {
			OutputStream outStream = conn.getOutputStream(); 
			outStream.write(data);
			outStream.flush();
			outStream.close();
			
			// Any status other than 200 yields null rather than an exception, so callers must
			// check the result before using it.
			if(conn.getResponseCode() == 200){
				return readStream(conn.getInputStream());
			}
			return null;
		} finally {
			conn.disconnect();
		}
	}
	
	/**
	 * Reads at most 1024 bytes per call until read returns -1, so a 2500-byte reply takes at least
	 * three reads, for example 1024, 1024 and 452, then closes both streams.
	 */
	public byte[] readStream(InputStream inStream) throws IOException{
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();  
		 byte[] buffer = new byte[1024]; 
		int len = -1;   
		while( (len = inStream.read(buffer)) != -1){  
			 outSteam.write(buffer, 0, len);
		}    
		 outSteam.close();    
		inStream.close();   
		return outSteam.toByteArray(); 
	}
	/**
	 * Created during field initialisation, so it uses the looper of the thread building the
	 * activity. what 0 handles the combined status result, 1 shows the pay error codes of the
	 * ScanPayResData in msg.obj, and 2 reports the add-pay-info result.
	 */
	class PayHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {

				// All three flags must be 0; while pollResult keeps its starting -1 this always
				// falls to the failure toast.
				if ((pollResult == 0) 
						&& (tableStatusFlag == 0)
						&& (orderStatusFlag == 0)) 
				{
					ServiceDialogHelper.closeDialog();
					Date date = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					 formattedTime = sdf.format(date);
					// formattedTime is assigned before this thread starts.
					new PayRetryThread(WeixinPayActivity.this).start();

					
					//进入订单确认页面
					Intent intent = new Intent();
					intent.setClass(WeixinPayActivity.this, OrderConfirm.class);
					intent.putExtra("order_id", orderId);
					intent.putExtra("rest_id", rest_id);
					startActivity(intent);
					// finish follows startActivity so Back from OrderConfirm does not return to
					// this payment screen.
					WeixinPayActivity.this.finish();
				} else {
					ServiceDialogHelper.closeDialog();
					ToastUtil.makeLongText(getApplication(), "结账失败");
				}
			}
				break;
			case 1: {
				// msg.obj must be a ScanPayResData, otherwise this cast throws ClassCastException.
				payResData = (ScanPayResData) msg.obj;
				// Only a non-SUCCESS return_code produces toasts here; a SUCCESS reply sent with
				// what 1 shows nothing.
				if (!payResData
						.getReturn_code().equals(
								"SUCCESS")) {

					// 请求失败
					
					ToastUtil.makeLongText(getApplication(), "请求失败"
							+ payResData.getErr_code());
					LogUtils.printContent(WeixinPayActivity.this,
							 payResData.getErr_code());
					
					// Each code is compared against a distinct constant, so at most one of these
					// extra toasts follows the generic one.
					if (payResData.getErr_code().equals(
							"SYSTEMERROR")) {
						// 系统超时
						ToastUtil.makeLongText(getApplication(), "系统超时");
					}
					if (payResData.getErr_code().equals(
							"PARAM_ERROR")) {
						// 参数错误
						ToastUtil.makeLongText(getApplication(), "参数错误");
					}
					if (payResData.getErr_code().equals(
							"ORDERPAID")) {
						// 订单已支付
						ToastUtil.makeLongText(getApplication(), "订单已支付");
					}
					if (payResData.getErr_code().equals(
							"NOAUTH")) {
						// 商户无权限
						ToastUtil.makeLongText(getApplication(), "商户无权限");
					}
					if (payResData.getErr_code().equals(
							"AUTHCODEEXPIRE")) {
						// 用户条码已过期
						ToastUtil.makeLongText(getApplication(), "用户条码已过期");
					}
					if (payResData.getErr_code().equals(
							"NOTENOUGH")) {
						// 余额不足
						ToastUtil.makeLongText(getApplication(), "余额不足");
					}
					if (payResData.getErr_code().equals(
							"NOTSUPORTCARD")) {
						// 不支持卡类型
						ToastUtil.makeLongText(getApplication(), "不支持卡类型");
					}
					if (payResData.getErr_code().equals(
							"ORDERCLOSED")) {
						// 订单已关闭
						ToastUtil.makeLongText(getApplication(), "订单已关闭");
					}
					if (payResData.getErr_code().equals(
							"ORDERREVERSED")) {
						// 订单已被撤销
						ToastUtil.makeLongText(getApplication(), "订单已被撤销");
					}
					if (payResData.getErr_code().equals(
							"BANKERROR")) {
						// 银行系统错误
						ToastUtil.makeLongText(getApplication(), "银行系统错误");
					}
					if (payResData.getErr_code().equals(
							"USERPAYING")) {
						// 用户支付中，需输入密码
						ToastUtil.makeLongText(getApplication(), "请客户输入密码");
					}
					if (payResData.getErr_code().equals(
							"AUTH_CODE_ERROR")) {
						// 参数不正确
						ToastUtil.makeLongText(getApplication(), "参数不正确");
					}

				}

			}
				break;
			case 2: {
				// 添加支付信息
				if (payInfoFlag == 0) {
					Toast.makeText(WeixinPayActivity.this, "添加支付信息成功", Toast.LENGTH_LONG)
							.show();
				} else {
					// 添加支付信息失败
					Toast.makeText(WeixinPayActivity.this, "添加支付信息失败", Toast.LENGTH_LONG).show();
				}
			}

				break;
			}
		}
	}
}
