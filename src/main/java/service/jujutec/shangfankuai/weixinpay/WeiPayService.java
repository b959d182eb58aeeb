/*
 * Runs one WeChat Pay step per start request on a background thread. onStartCommand copies the
 * task type and its parameters from the intent and the "user" shared preferences into fields, then
 * starts a thread whose run() makes a single pass. Types 5 and 6 build a unified-order XML body
 * and types 8 and 9 build an order-query body, then signal uiHandler. Types 7 and 10 post toast
 * tasks to CreateCodeActivity or OrderManager and start a closing or saving thread. PayTask posts
 * the stored requestXml to the endpoint chosen by taskType, parses the reply and reports back to
 * the calling activity.
 */
package service.jujutec.shangfankuai.weixinpay;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.io.xml.XmlFriendlyNameCoder;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import service.jujutec.shangfankuai.activity.CreateCodeActivity;
import service.jujutec.shangfankuai.activity.OrderManager;
import service.jujutec.shangfankuai.bean.DishesOrderCan;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.service.ApiService;

public class WeiPayService extends Service implements Runnable
{
	//ProgressDialog 用于显示进度条
	ProgressDialog progressDialog;
	/**
	 * runLoopActive keeps run() looping; onStartCommand sets both flags and onDestroy clears both.
	 */
	private boolean serviceActive, runLoopActive;
	//该参数用于控制不同的任务类型
	private int taskType = 0;
	/**
	 * Receives message 1 after a unified-order body is built and message 8 after a query body is
	 * built, and only when that body is non-empty.
	 */
	Handler uiHandler = new WeiPayHandler(this);
	/**
	 * Holds the last result_flag seen by modifyTableStatus; the other helpers only return theirs.
	 */
	int resultFlag;
	//定义字符串 记录xml文件
	private String requestXml = "";
	//rest_id 餐厅ID
	String restId; 
	//微信普通商户专用
	public static String appId;
	/**
	 * These are static, so values written by one start stay visible to later starts. Tasks 5 and 8
	 * overwrite the three ordinary-merchant values, and tasks 6, 7, 9 and 10 leave them as they
	 * were.
	 */
	public static String merchantNumber;
	public static String secretKey;
	//微信服务商专用
	public static String subMerchantNumber;
	//orderId
	String orderId;
	//pay_money
	public static String payMoney;
	/**
	 * Set by task 10 just before PayRequestThread starts.
	 */
	String payTime;
	//失败原因
	String failureReason;
	//userid跟createtime用到
	private SharedPreferences prefs;
	private String userId;
	private String createTime;
	private String restName;
	List<DishesOrderCan> dishOrders;
	/**
	 * Chooses which activity gets toasts and query results; the empty default matches neither
	 * name, so nothing is posted.
	 */
	String callerName = "";
	/**
	 * Rebuilt on every start in onStartCommand.
	 */
	private XStream xStream;
	
	/**
	 * Sends the table status for restId with userId and a fixed 0, reads Response.result_flag from
	 * the JSON reply and also stores it in resultFlag. It returns -1 when the reply is null or
	 * when anything throws, including a JSONException for a missing Response or result_flag,
	 * because every exception is caught here.
	 */
	protected int modifyTableStatus(String pTableStatus) {
		int code = -1;
		ApiService apiService = ApiService.getService();
		try {
			String ret = apiService.modTableStatus(restId,
					pTableStatus, userId, 0);
			Log.v("ret", ret);
			if (ret != null) {
				JSONObject root;
				root = new JSONObject(ret);
				JSONObject successResult = root.getJSONObject("Response");
				code = successResult.getInt("result_flag");
				resultFlag = code;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}
	
	/** 更改订单状态
	 * @param pOrderId
	 * @param pOrderState
	 * @param pPaymentType
	 * @return
	 */
	protected int updateOrderState(String pOrderId, String pOrderState, String pPaymentType) {
		// Follows the same pattern as modifyTableStatus: -1 unless the reply parses to
		// Response.result_flag.
		int code = -1;
		ApiService apiService = ApiService.getService();
		try {
			String ret = apiService.updateState(pOrderId, pOrderState, pPaymentType);
			if (ret != null) {
				JSONObject root;
				root = new JSONObject(ret);
				JSONObject successResult = root.getJSONObject("Response");
				code = successResult.getInt("result_flag");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}
	
	/** 更改订单菜品状态
	 * @param pDishesId
	 * @param pOrderState
	 * @param pIsOrder
	 * @return
	 */
	protected int updateDishOrder(String pDishesId, String pOrderState, 
			String pIsOrder, String is_appnew) {
		// Takes restId and orderId from the service's fields, not from parameters, so it depends
		// on onStartCommand having set them for this task. The +"" turns application.userPassword
		// into a string.
		int code = -1;
		ApiService apiService = ApiService.getService();
		try {
			String ret = apiService.modDishOrder(pDishesId, restId,
					orderId, application.userPassword+"", 
					pOrderState, pIsOrder, is_appnew);
			if (ret != null) {
				JSONObject root;
				root = new JSONObject(ret);
				JSONObject successResult = root.getJSONObject("Response");
				code = successResult.getInt("result_flag");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}
	
	/** 保存订单支付信息
	 * @param pOrderId
	 * @param pAmount
	 * @param pNote
	 * @param pType
	 * @param pSource
	 * @return
	 */
	protected int savePayInfo(String pOrderId, String pAmount, String pNote,
			String pType, String pSource) {
		int code = -1;
		// failureReason is set from the intent only by tasks 7 and 10; the other slots use fixed
		// values and the field userId.
		String failReason=failureReason;
		ApiService apiService = ApiService.getService();
		try {
			String ret = apiService.addPayinfo(pOrderId, pAmount, "", "",
					"2", "3", pNote, failReason, pType, pSource, userId);
			if (ret != null) {
				JSONObject root;
				root = new JSONObject(ret);
				JSONObject successResult = root.getJSONObject("Response");
				code = successResult.getInt("result_flag");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}
	
	@Override
	public IBinder onBind(Intent intent) 
	{
		// Returns no binder, so the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() 
	{
		System.out.println("create");
		super.onCreate();
	}

	@Override
	public void onDestroy() 
	{
		System.out.println("onDestroy");
		serviceActive = false;
		runLoopActive = false;
		super.onDestroy();
	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId)
	{
		System.out.println("start");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{	
		// A restarted service can receive a null intent; then no field is read and no thread
		// starts.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		 prefs = getSharedPreferences("user", MODE_PRIVATE); 
		 // A missing restaurant or user id falls back to "0".
		 restId = prefs.getString("rest_id", "0");
		 userId = prefs.getString("userid", "0");
		serviceActive = true;
		runLoopActive = true;
		// A missing or unknown type matches no branch here or in run(), so the thread exits
		// without doing anything.
		taskType = intent.getIntExtra("task_type", 0);
		
		if(taskType == 5)
		{
			//微信支付-- 普通商户
			appId = intent.getStringExtra("appid");
			merchantNumber = intent.getStringExtra("Merchant_number");
			secretKey = intent.getStringExtra("secret_key");
		    orderId = intent.getStringExtra("order_id");
		    createTime = intent.getStringExtra("creattime");
		    restName = intent.getStringExtra("restname");
		   	payMoney = (intent.getStringExtra("pay_money"));
		}
		else if(taskType == 6)
		{
			//微信支付-- 服务商商户
			subMerchantNumber = intent.getStringExtra("Sub_merchant_number");
			orderId = intent.getStringExtra("order_id");
			createTime = intent.getStringExtra("creattime");
		    restName = intent.getStringExtra("restname");
		   	payMoney = (intent.getStringExtra("pay_money"));
		}
		else if(taskType == 7)
		{
			callerName = intent.getStringExtra("className");
			// Task 7 reads the order id from application.payOrderId and the dishes from
			// application.orderList rather than from the intent.
			orderId = application.payOrderId;
			dishOrders = application.orderList;
			failureReason = intent.getStringExtra("failureReason");
		}
		else if(taskType == 8)
		{
			callerName = intent.getStringExtra("className");
			orderId = intent.getStringExtra("order_id");
			//普通商户轮询
			appId = intent.getStringExtra("appid");
 			merchantNumber = intent.getStringExtra("Merchant_number");
			secretKey = intent.getStringExtra("secret_key");
		}
		else if(taskType == 9)
		{
			callerName = intent.getStringExtra("className");
			orderId = intent.getStringExtra("order_id");
			subMerchantNumber = intent.getStringExtra("Sub_merchant_number");
		}
		else if(taskType == 10)
		{
			callerName = intent.getStringExtra("className");
			failureReason = intent.getStringExtra("failureReason");
		}
		// With "_" as the escape replacement, underscores in field names are written as single
		// underscores rather than XStream's doubled form, so such fields come out unchanged as tag
		// names.
		xStream = new XStream(new DomDriver("UTF-8", new XmlFriendlyNameCoder("-_", "_")));
		// Cleared so that if XML building throws in run(), the empty check there suppresses the
		// handler message rather than resending an older body.
		requestXml = "";
		
		// Every start launches a new thread over the same fields, so a later start replaces the
		// values that an earlier, still-running task reads.
		new Thread(this).start();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		System.out.println("onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public void run() 
	{
		while(runLoopActive)
		{
			try 
			{
				switch (taskType) 
				{
					case 5:
						{
							System.out.println("普通商户你好");
							//普通商户
							try {
								// Case 6 differs only by the sub-merchant constructor and passing
								// true instead of false.
								requestXml = WeiXinXmlHelper.makeWexXml(new WeixinUnifiedOrder(appId, merchantNumber, restName, orderId, payMoney, getApplicationContext(),secretKey),false);
								Log.i("zsj", requestXml);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// If makeWexXml threw, requestXml is still the empty string set on
							// start, so no message is sent.
							if(!requestXml.equals(""))
								uiHandler.sendEmptyMessage(1);
							break;
						}
					case 6:
						{
							System.out.println("服务商 你好");
							try {
								requestXml = WeiXinXmlHelper.makeWexXml(new WeixinUnifiedOrder(restName, orderId, payMoney, subMerchantNumber, getApplicationContext()),true);
								Log.i("zsj", requestXml);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if(!requestXml.equals(""))
								uiHandler.sendEmptyMessage(1);
							break;
						}
					case 7:
						{
							Log.i("zsj", "走这里resultflag");
							//关闭支付订单
							if(callerName.equals("CreateCodeActivity"))
							{
								// Runs on the activity's UI thread; getInstance() has to return a
								// live activity here or the exception ends the loop.
								CreateCodeActivity.getInstance().runOnUiThread(new CreateCodeToastOnceTask(this));
							}
							else if(callerName.equals("OrderManager"))
							{
								OrderManager.getInstance().runOnUiThread(new OrderManagerSettleToastTask(this));
							}
							
							// Starts right after posting the toast, without waiting for it to run.
							new ClosePayOrdersThread(this).start();
							break;
						}
					case 8:
						{
							System.out.println("普通商户你好");
							//微信支付结果查询
							//先生成xml
							try {
								WeixinOrderQuery query = new WeixinOrderQuery(orderId, appId, secretKey, merchantNumber);
	

								requestXml = xStream.toXML(query);
								// XStream output is indented over several lines; removing every
								// newline and space gives a one-line body.
								requestXml = requestXml.replace("\n", "").replace(" ", "");
								// The serialized root tag, the query's class name, is swapped for
								// <xml>.
								requestXml = requestXml.replace("<" + WeixinOrderQuery.class.getName() + ">", "<xml>");
								requestXml = requestXml.replace("</" + WeixinOrderQuery.class.getName() + ">", "</xml>");
								Log.i("zsj", requestXml);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if(!requestXml.equals(""))
								uiHandler.sendEmptyMessage(8);
							break;
						}
					case 9:
						{
							System.out.println("服务商 你好");
							try {
								// The service-provider query carries only the order id and
								// sub-merchant number.
								WeixinOrderQuery query = new WeixinOrderQuery(orderId, subMerchantNumber);
	

								requestXml = xStream.toXML(query);
								requestXml = requestXml.replace("\n", "").replace(" ", "");
								requestXml = requestXml.replace("<" + WeixinOrderQuery.class.getName() + ">", "<xml>");
								requestXml = requestXml.replace("</" + WeixinOrderQuery.class.getName() + ">", "</xml>");
								Log.i("zsj", requestXml);
								
							} catch (Exception e) {
								e.printStackTrace();
							}
							if(!requestXml.equals(""))
								uiHandler.sendEmptyMessage(8);
							break;
						}
					case 10:
						{
							Log.i("zsj", "className:" + callerName);
							//保存订单信息
							if(callerName.equals("CreateCodeActivity"))
							{
								CreateCodeActivity.getInstance().runOnUiThread(new CreateCodeToastTask(this));
							}
							else if(callerName.equals("OrderManager"))
							{
								OrderManager.getInstance().runOnUiThread(new OrderManagerAddPayToastTask(this));
							}
							
							Date time = new Date();
							DateFormat dafo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
							// Local time in 24-hour form, such as hours 14, minutes 05 and seconds
							// 09 giving "14:05:09" after the date part.
							payTime = dafo.format(time); 
							new PayRequestThread(this).start();
							break;
						}
				}
				
				 // Clearing the flag ends the loop after a single pass; an exception thrown before
				 // this line is caught below, which also clears it.
				 runLoopActive = false;
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				runLoopActive = false;
			}
		}
	}
	
	/*Async task 线程*/
	class PayTask extends AsyncTask
	{
		/**
		 * message and succeeded carry the outcome to showResult, because sendRequestAndParse
		 * always returns null.
		 */
		private String message;
		
		private boolean succeeded;

		protected Boolean sendRequestAndParse(ArrayList<String>... params)
		{
			Log.i("zsj", "zouzheli11");
		      try {
				// Pauses 200 ms before the request; an interruption is only logged and the request
				// still goes ahead.
				Thread.sleep(200);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		      
			try {
				String url = "";
				switch (taskType) 
				{
				case 5: 
				case 6:
				{
					//工作模式 
					
					//普通商户 订单接口
					//服务商    订单接口
					url = "https://api.mch.weixin.qq.com/pay/unifiedorder";
					break;
				}
				case 8: 
				case 9:
				{
					//工作模式 
					
					//普通商户 订单接口
					//服务商    订单接口
					url = "https://api.mch.weixin.qq.com/pay/orderquery";
					break;
				}} 
				//进行网络请求
				String xml = WeiXinXmlHelper.postInstream(url, requestXml, "UTF-8");
				//进行xml解析
				WeixinPayResult rec = WeiXinXmlHelper.readWeiXinXML(xml);
				
				//get sd card directory
				File sdCardDir = Environment.getExternalStorageDirectory();
				//find the file
				File txtDir = new File(sdCardDir, "myweixin.xml");
				// Removes any myweixin.xml in the external storage root before the result is
				// handled.
				if(txtDir.exists())
				{
					//delete the file
					txtDir.delete();
				}
							
				switch (taskType) 
				{
					case 5: 
					case 6:
					{
						// Success needs both codes to equal SUCCESS. code_url and prepay_id are
						// then committed to application.preferences, and the QR image is rebuilt
						// from code_url.
						if(rec.getReturn_code().equals("SUCCESS") && rec.getResult_code().equals("SUCCESS"))
					    {
							Log.i("zsj", rec.getCode_url());
							Log.i("zsj", rec.getPrepay_id());
							//通信成功 刷新二维码
							SharedPreferences.Editor editor = application.preferences.edit();
							editor.putString("code_url", rec.getCode_url());
							editor.putString("prepay_id", rec.getPrepay_id());
							editor.commit();
							succeeded = true;
					       CreateCodeActivity.instance.refresh(QrCodeUtil.createQRImage(rec.getCode_url()));
					    }
					    else
					    {
					    	// With return_code SUCCESS and result_code FAIL neither branch runs,
					    	// so succeeded stays false and message keeps its earlier value.
					    	if(rec.getReturn_code().equals("FAIL"))
					    	{
					    		//返回错误 -- 通信错误
					    		succeeded = false;
					    		message = rec.getReturn_msg();
					    		Log.i("zsj", message);
					    	}
					    }
						break;
					}
					case 8: 
					case 9:
				    {
				    	// On success the trade_state string becomes the message that is handed to
				    	// queryResult.
				    	if(rec.getReturn_code().equals("SUCCESS") && rec.getResult_code().equals("SUCCESS"))
					    {
				    		//通信成功且业务执行成功
				    		succeeded = true;
				    		//拿到结果值
				    		message = rec.getTrade_state();
					    }
					    else
					    {
					    	if(rec.getReturn_code().equals("FAIL"))
					    	{
					    		//返回错误 -- 通信错误
					    		succeeded = false;
					    		message = "请求失败";
					    		Log.i("zsj", message);
					    	}
					    	else if(rec.getResult_code().equals("FAIL"))
					    	{
					    		//支付错误 -- 业务制造
					    		message = "业务查询失败";
					    	}
					    	
					    }
				    }
				}
				  
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// An exception thrown above is printed and lands here too, leaving message and
			// succeeded as they were.
			return null;
		}

		protected void showResult(Boolean result)
		{
			super.onPostExecute(result);
			// Closes the dialog shown in onPreExecute.
			progressDialog.dismiss();
			switch (taskType) 
			{
			case 5: 
			case 6:
			{
				LogUtils.printContent(getApplicationContext(), "rr:" + message);
				// The toast gets the flag and message set in the background step, or their earlier
				// values if that step threw.
				CreateCodeActivity.instance.toast("", succeeded, message);
				break;
			}
			case 8: 
			case 9:
		    {
				// The same callerName that chose the toast target also routes the trade state.
				if(callerName.equals("CreateCodeActivity"))
				{
					CreateCodeActivity.instance.queryResult(message);
				}
				else if(callerName.equals("OrderManager"))
				{
					OrderManager.getInstance().queryResult(message, getApplicationContext());
				}
		    }
			}
		}

		@Override
		protected Object doInBackground(Object... params)
		{
			// The raw AsyncTask passes Object[], which is cast to the expected array type.
			return sendRequestAndParse((ArrayList<String>[]) params);
		}

		@Override
		protected void onPostExecute(Object result)
		{
			// The background step returns null, and casting null to Boolean succeeds, so
			// showResult still runs.
			showResult((Boolean) result);
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			Log.i("zsj", "zouzheli");
			// Shown on the UI thread before the background step starts, and dismissed in
			// showResult.
			progressDialog.show();
		}
	}

}
