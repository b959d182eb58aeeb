/*
 * Shows a payment instruction image under a title. If the intent's "type" extra is 1, it swaps in
 * the Wi-Fi payment image and its title text. The back button gets a close listener built with
 * this activity.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import service.jujutec.shangfankuai.R;

/**
 * 微信订单支付说明界面
 */
public class WechatOrderInstructionActivity extends Activity {
	private TextView logoText;
	private ImageView instructionImage;
	private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wechat_order_instruction);

		instructionImage = (ImageView) findViewById(R.id.iv_instruction);
		logoText = (TextView) findViewById(R.id.logo);
		// The default 0 applies when no "type" extra is given, and the layout's own image and
		// title stay.
		int type = getIntent().getIntExtra("type", 0);
		if(type == 1) {
			instructionImage.setImageResource(R.drawable.wechat_pay_instruction);
			logoText.setText("微信支付宝支付引导说明");
		}
		backButton = (Button) findViewById(R.id.service_back);
		backButton.setOnClickListener(new WechatInstructionCloseListener(
				WechatOrderInstructionActivity.this));
	}

}
