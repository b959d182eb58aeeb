/*
 * Shows one of three tabs in a single frame: a desk-number fragment, or a QR code fragment for the
 * preorder or takeout tab. The desk fragment is added when the views are built. The other two tabs
 * each encode a URL ending in the stored rest_id into a new bitmap and a new
 * CheckOutBarCodeFragment, which then replaces the frame's content. Every fragment shown gets the
 * intent's res_id as its "res_id" argument, and selectTab moves the red text and the visible
 * indicator to the chosen tab.
 */
package service.jujutec.shangfankuai.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.fragment.CheckOutBarCodeFragment;
import service.jujutec.shangfankuai.fragment.CreateDeskNumberFragment;
import service.jujutec.shangfankuai.zxing.encoding.QrCodeEncoder;

public class CreateBarCodeActivity extends FragmentActivity implements
		View.OnClickListener {
	CreateDeskNumberFragment deskFragment;
	CheckOutBarCodeFragment barCodeFragment;
	TextView deskText;
	TextView pointText;
	TextView takeoutText;
	TextView tab1Text;
	TextView tab2Text;
	TextView tab3Text;
	TextView titleText;
	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;
	ImageView backButton;
	FrameLayout contentFrame;
	String resId;
	private String restId;
	private Fragment currentFragment; 

	private void bindListeners() {
		deskText.setOnClickListener(this);
		pointText.setOnClickListener(this);
		takeoutText.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	/**
	 * Replaces only when the fragment differs from the current one, so tapping the desk tab while
	 * it is showing does nothing; the code tabs build a new fragment on each tap and so always
	 * replace.
	 */
	private void showFragment(Fragment fragment){
		if(currentFragment == null || fragment != currentFragment){
			fragmentManager = getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			Bundle bundle = new Bundle();
			bundle.putString("res_id", resId);
			fragment.setArguments(bundle);
			fragmentTransaction.replace(R.id.fl_create_barcodr_contentview,
					(fragment));
			fragmentTransaction.commit();
			currentFragment = fragment;
		}
	}

	/**
	 * All three tabs turn black and all three indicators are hidden before the chosen pair is
	 * marked, so only one tab shows as selected. Desk pairs with t1, takeout with t2 and preorder
	 * with t3.
	 */
	private void selectTab(TextView tab, TextView indicator) {
		deskText.setTextColor(Color.BLACK);
		pointText.setTextColor(Color.BLACK);
		takeoutText.setTextColor(Color.BLACK);
		tab.setTextColor(Color.RED);
		tab1Text.setVisibility(View.INVISIBLE);
		tab2Text.setVisibility(View.INVISIBLE);
		tab3Text.setVisibility(View.INVISIBLE);
		indicator.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		deskText = (TextView) findViewById(R.id.tv_create_barcode_desk);
		pointText = (TextView) findViewById(R.id.tv_create_barcode_point);
		takeoutText = (TextView) findViewById(R.id.tv_create_barcode_takeout);
		tab1Text = (TextView) findViewById(R.id.tv_create_barcode_t1);
		tab2Text = (TextView) findViewById(R.id.tv_create_barcode_t2);
		tab3Text = (TextView) findViewById(R.id.tv_create_barcode_t3);
		titleText = (TextView) findViewById(R.id.tv_create_barcode_text);
		backButton = (ImageView) findViewById(R.id.bt_back);
		// Starts in the desk tab's selected state, matching the fragment added below.
		tab1Text.setVisibility(View.VISIBLE);
		deskText.setTextColor(Color.RED);
		titleText.setText(R.string.creat_barcode_desk_num);
		contentFrame = (FrameLayout) findViewById(R.id.fl_create_barcodr_contentview);
		resId = getIntent().getStringExtra("res_id");

		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		deskFragment = new CreateDeskNumberFragment();
		Bundle bundle = new Bundle();
		bundle.putString("res_id", resId);
		deskFragment.setArguments(bundle);
		fragmentTransaction.add(R.id.fl_create_barcodr_contentview,
				(deskFragment));
		fragmentTransaction.commit();
		// Recording the desk fragment here lets showFragment skip it when its own tab is tapped.
		currentFragment = deskFragment;
	}

	@Override
	public void onClick(View v) {
		Bitmap bitmap = null;
		String url = "";
		switch (v.getId()) {
		case R.id.tv_create_barcode_desk:
			titleText.setText(R.string.creat_barcode_desk_num);
			selectTab(deskText, tab1Text);
			showFragment(deskFragment);
			break;
		case R.id.tv_create_barcode_point:
			// A null restId is joined into the URL as the text null by string concatenation.
			url = "http://www.dining-service.example/App/CanHome/Restaurant/res_detail.php?id="
					+ restId;
			// If encoding throws WriterException, the trace is printed and bitmap stays null when
			// it is handed to the fragment.
			try {
				bitmap = QrCodeEncoder.createQRCodeWithPadding(url, 600);
			} catch (WriterException e) {
				e.printStackTrace();
			}
			barCodeFragment = new CheckOutBarCodeFragment(bitmap, "订单");
			titleText.setText(R.string.creat_barcode_preorder);
			selectTab(pointText, tab3Text);
			showFragment(barCodeFragment);
			break;
		case R.id.tv_create_barcode_takeout:
			url = "http://www.dining-service.example/App/CanHome/Restaurant/res_detail.php?id="
					+ restId;
			try {
				bitmap = QrCodeEncoder.createQRCodeWithPadding(url, 600);
			} catch (WriterException e) {
				e.printStackTrace();
			}
			barCodeFragment = new CheckOutBarCodeFragment(bitmap, "外卖");
			titleText.setText(R.string.creat_barcode_takeout);
			selectTab(takeoutText, tab2Text);
			showFragment(barCodeFragment);
			break;
		case R.id.bt_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The screen starts afresh on the desk tab each time, so fragments of a former instance
		// are not restored: a code fragment rebuilt that way would have no bitmap.
		super.onCreate(null);
		setContentView(R.layout.activity_create_barcode);
		initViews();
		bindListeners();
		SharedPreferences prefs = getSharedPreferences("user", MODE_PRIVATE);
		prefs.getString("userid", null);
		// restId is read after the views are built; it is used only once a code tab is tapped.
		restId = prefs.getString("rest_id", null);
	}
}
