/*
 * Assigns a table to an order. onCreate takes the customer, restaurant and order ids and a
 * before-submit flag from the launching intent, reads the user id from the "user" preferences, and
 * wires the submit, back, barcode and search buttons to their listeners. updateOrderStatus sends
 * the table and queue numbers to the server. When that succeeds, it also marks the table through
 * modTableStatus.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.service.ApiService;

public class RestServer extends Activity{
	
	EditText deskNumEdit;
	private Button backButton;
	private Button barcodeButton;
	private Button searchButton;
	private Button submitButton;
	TextView tableNumText;
	private SharedPreferences prefs;
	
	String resId;
	String orderId;
	String customerId;
	private String userId;
	int resultCode;
	/**
	 * Taken from the befor_submit extra; false when the extra is absent.
	 */
	boolean beforeSubmit;
	
	String placeholder;
	Handler handler = new QueueResultHandler(this);
	
	/**
	 * Returns the stored resultCode. It is set to -1 when the response is null or parsing
	 * fails.
	 */
	protected int updateOrderStatus(String orderId, String tableNum, String queueNum){
		ApiService api = ApiService.getService();
		String ret;
		// Reset first so that a failed call never returns the code from an earlier call.
		this.resultCode = -1;
		try {
			ret = api.UpdateOrder(orderId, tableNum,queueNum);
			Log.v("ret", ret);
			if(ret != null) {
				JSONObject jsonObject = new JSONObject(ret);
				JSONObject json = jsonObject.getJSONObject("Response");
				
				int result = json.getInt("result_flag");
	
				// Any flag is stored and returned; only 0 goes on to mark the table.
				this.resultCode = result;
				// On success the table is also marked with status 1 for this restaurant and user;
				// the reply to that call is not examined.
				if(result == 0) {
					//成功
					api.modTableStatus(this.resId, tableNum, userId,1);
					
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	
		return this.resultCode;
	
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.restserver);
		
		AppManager.getAppManager().addActivity(this);//添加Activity到堆栈
		
		Intent intent = getIntent();
		
		customerId = intent.getStringExtra("customer_id");
		
		prefs = this.getSharedPreferences("user", MODE_PRIVATE);
		
		// Null when the key is absent; it is passed on to modTableStatus.
		userId = prefs.getString("userid", null);
		resId = intent.getStringExtra("res_id");
		orderId = intent.getStringExtra("order_id");
		beforeSubmit = intent.getBooleanExtra("befor_submit", false);
		submitButton = (Button)findViewById(R.id.restserver_submit);
		submitButton.setOnClickListener(new TableNumberClickListener(this));
		backButton = (Button)findViewById(R.id.btn_back);
		barcodeButton = (Button)findViewById(R.id.btn_barcode);
		searchButton = (Button)findViewById(R.id.btn_search);
		backButton.setOnClickListener(new RestFinishClickListener(this));
		barcodeButton.setOnClickListener(new RestCaptureClickListener(this));
		searchButton.setOnClickListener(new RestSearchClickListener(this));
		
		deskNumEdit = (EditText)findViewById(R.id.desknum);
		
	}
	

}
