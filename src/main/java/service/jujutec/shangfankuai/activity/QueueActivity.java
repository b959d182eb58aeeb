/*
 * The queue-number screen. onCreate reads the saved user name, user id and restaurant id, binds
 * the views, and gives each button a listener built with this activity. It then restores the queue
 * mode and counters from QueueXmlHelper. getQueueNumber and sendPreOrder call ApiService directly
 * on the calling thread. Each one parses the "Response" object, stores what it finds in this
 * activity's fields (queueNum, orderId and the two result flags), and returns result_flag, or -1
 * if anything fails.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.QueueInfo;
import service.jujutec.shangfankuai.service.ApiService;

public class QueueActivity extends Activity {
	EditText personNumEdit;
	EditText phoneEdit;
	TextView queueTotalText;
	TextView tableNameText;
	TextView queueNowText;
	TextView queueLeftText;
	
	private SharedPreferences prefs;
	private String username;
	String userId;
	String restId;
	
	Button backButton;
	String queueNum;
	String orderId;

	/**
	 * Holds the result_flag from the last reply to getQueueNumber. It can be updated even when
	 * that call returns -1.
	 */
	private int queueResultFlag;
	private int preOrderResultFlag;
	
	private Button clearPhoneButton;
	private Button getQueueNumButton;
	private Button callNextButton;
	private Button printButton;
	private Button changeConnectButton;

	int queueState;  //排队状态，0为联网，1为离线

	
	/**
	 * Returns -1 when the reply is null or when any exception occurs. queueResultFlag is assigned
	 * before queue_num is read. So if queue_num is missing, the field holds the new flag, queueNum
	 * keeps its old value, and the method returns -1.
	 */
	protected int getQueueNumber(String orderId)
	{
		ApiService srv=ApiService.getService();
		String ret="";
		try {
			ret=srv.getQueueNum(orderId);
			Log.v("ret", ret);
			if(ret!=null)
			{
				JSONObject obj=new JSONObject(ret);
				JSONObject robj=obj.getJSONObject("Response");
				queueResultFlag=robj.getInt("result_flag");
				queueNum=robj.getString("queue_num");
				return queueResultFlag;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * The last argument to the service is always an empty string. On success, the reply's "id" is
	 * stored in the orderId field, and result_flag is stored and returned. On a null reply or any
	 * exception, the method returns -1 and leaves orderId as it was.
	 */
	protected int sendPreOrder(String userId,String resId,
			String orderTime,String personNum,String tableType, String phone,String contact,String remark, String orderType, String checkType)
	{
		ApiService srv=ApiService.getService();
		String ret="";
		try {
			ret=srv.sendPreOrder(userId, resId, orderTime, personNum, tableType, phone, contact, remark, orderType,checkType,"");
			Log.v("ret", ret);
			if(ret!=null)
			{
				JSONObject obj=new JSONObject(ret);
				JSONObject robj=obj.getJSONObject("Response");
				preOrderResultFlag=robj.getInt("result_flag");
				orderId=robj.getString("id");
				return preOrderResultFlag;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.queue);
		
		// Each value is null if it was never stored.
		prefs = getSharedPreferences("user", MODE_PRIVATE);
        username = prefs.getString("username", null);
        userId = prefs.getString("userid", null);
        restId = prefs.getString("rest_id", null);
		
		phoneEdit=(EditText)findViewById(R.id.phone);
		personNumEdit=(EditText)findViewById(R.id.personnum);
		queueTotalText=(TextView)findViewById(R.id.queue_total);
		tableNameText=(TextView)findViewById(R.id.tname);
		queueNowText=(TextView)findViewById(R.id.queue_now);
		queueLeftText=(TextView)findViewById(R.id.queue_left);
		
		clearPhoneButton = (Button) findViewById(R.id.clear_phone);
		// Each button's listener receives this activity, so the clicks are handled outside this
		// class.
		clearPhoneButton.setOnClickListener(new ClearPhoneClickListener(this));
		getQueueNumButton=(Button)findViewById(R.id.getqueuenum);
		getQueueNumButton.setOnClickListener(new QueueSubmitClickListener(this));
		backButton=(Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(new FinishClickListener2(this));
		callNextButton=(Button)findViewById(R.id.callnextqueue);
		callNextButton.setOnClickListener(new QueueDecrementClickListener(this));
		printButton=(Button)findViewById(R.id.print);
		printButton.setOnClickListener(new QueueResetClickListener(this));
		changeConnectButton=(Button)findViewById(R.id.changeconnect);
		changeConnectButton.setOnClickListener(new QueueModeClickListener(this));
		
		// Online mode (0) and its label are set first, so they stay in place when no saved queue
		// info exists or the XML cannot be read.
		queueState  = 0;
		tableNameText.setText("当前排队模式为联网排队。");
		
		// XML parse errors and IO errors are swallowed. The screen then shows the online defaults
		// and leaves the counters empty.
		QueueXmlHelper queueXH=new QueueXmlHelper(this);
		try {
			QueueInfo qi=queueXH.queueParseXml();
			if(qi!=null)
			{
				queueState=qi.getstate();
				// Only state 1 changes the label. Any other saved state keeps the online text, but
				// the number is still stored in queueState.
				if(queueState==1)
				{
					tableNameText.setText("当前排队模式为离线排队。");
				}
				// The saved remaining, current and total counts are shown as plain numbers.
				queueLeftText.setText(String.valueOf(qi.getleftqueue()));
				queueNowText.setText(String.valueOf(qi.getnowqueue()));
				queueTotalText.setText(String.valueOf(qi.gettotalqueue()));
			}
		} catch (XmlPullParserException | IOException e1) {
			
		}
	}
}
