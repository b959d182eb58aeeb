/*
 * Shows the payment failure screen. A non-empty "fail" Intent extra replaces the message in
 * failTextView, while null or empty leaves the layout's own text. The confirm button is wired to a
 * CloseButtonClickListener given this activity.
 */
package service.jujutec.shangfankuai.weixinpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;

import service.jujutec.shangfankuai.R;

public class WeixinPayfailActivity extends Activity {

	private Button confirmButton;
	private TextView failTextView;
	private String failMessage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin_payfail);
		// Looked up only after setContentView, since findViewById searches the layout just set.
		confirmButton = (Button)findViewById(R.id.btn_wancheng);
		failTextView = (TextView)findViewById(R.id.failtext);
		
		Intent intent = getIntent();
		failMessage = intent.getStringExtra("fail");
		if (failMessage!=null && !failMessage.equals("")) {
			failTextView.setText(failMessage);
		}
		
		CloseButtonClickListener listener = new CloseButtonClickListener(this) ;
		confirmButton.setOnClickListener(listener);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.weixin_payfail, menu);
		return true;
	}

}
