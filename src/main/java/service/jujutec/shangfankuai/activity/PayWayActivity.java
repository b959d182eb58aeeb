/*
 * Displays the restaurant's stored WeChat or Alipay payment code as an 800x800 QR bitmap, chosen
 * by the "payway" extra. It reports back through the activity result: 2 for back, and the payway
 * value for a confirmed payment.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.zxing.encoding.QrCodeEncoder;

/**
 * 微信支付宝二维码显示的Activity
 */
public class PayWayActivity extends Activity implements View.OnClickListener {
	private Button paySuccessButton;
	private ImageView backView;
	private ImageView barcodeView;
	private TextView titleView;
	private String barcodeValue;
	private ImageView barcodeHolder;
	private int payWay;
	/**
	 * Must run after initViews because it writes to titleView and barcodeView. A payWay of 0,
	 * which is also the default when the extra is missing, picks the WeChat string from the
	 * "resset" preferences. Any other value picks the Alipay string, and an empty string is used
	 * when nothing is stored.
	 */
	private void initData() {
		Intent intent = getIntent();
		payWay = intent.getIntExtra("payway", 0);
		SharedPreferences sp = getSharedPreferences("resset", MODE_PRIVATE);
		if (payWay == 0) {
			titleView.setText("微信二维码");
			barcodeValue = sp.getString("weixin_barcode", "");
		} else {
			titleView.setText("支付宝二维码");
			barcodeValue = sp.getString("zhifubao_barcode", "");
		}
		Bitmap bitmap = QrCodeEncoder.encode2dAsBitmap(barcodeValue, 800, 800, 2);
		barcodeView.setImageBitmap(bitmap);
	}

	

	private void setListeners() {
		backView.setOnClickListener(this);
		paySuccessButton.setOnClickListener(this);
	}

	private void initViews() {
		backView = (ImageView) findViewById(R.id.btn_back);
		barcodeView = (ImageView) findViewById(R.id.iv_barcode);
		paySuccessButton = (Button) findViewById(R.id.bt_paysuccess);
		titleView = (TextView) findViewById(R.id.tv_title);
		barcodeHolder = (ImageView) findViewById(R.id.iv_barcode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			setResult(2);
			finish();
			break;
		case R.id.bt_paysuccess:
			setResult(payWay);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payway);
		initViews();
		setListeners();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press sets result 2; the superclass then handles the
		// key as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult(2);
		}
		return super.onKeyDown(keyCode, event);
	}
}
