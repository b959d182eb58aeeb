/*
 * Lets the user pick one of two payment account types and saves its settings to the "wei_pay"
 * preferences. Type 1 is a payment account with appid, merchant number and secret key. Type 2 is a
 * service provider with a sub-merchant number. Clicking an option's layout toggles it, and
 * selecting one clears the other, so at most one is selected. Only the chosen option's fields are
 * enabled. Save checks that the chosen option's fields are not empty, commits pay_method and those
 * fields, and sends message 1 or 2 to a WechatPaySetHandler. onCreate restores the saved choice
 * and values.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.request.ToastUtil;

/**
 * 微信支付宝设置界面
 */
public class WechatPaySetActivity extends Activity implements View.OnClickListener {
    /**
     * 商户号
     */
    private EditText merchantNumberEdit;
    /**
     * 子商户号
     */
    private EditText subMerchantNumberEdit;
    /**
     * 账号支付选择框
     */
    private View paymentAccountLayout;
    /**
     * 服务商选择框
     */
    private View serviceProviderLayout;
    /**
     * 服务商图标
     */
    private ImageView serviceProviderIcon;
    /**
     * 账号支付图标
     */
    private ImageView paymentAccountIcon;
    /**
     * At most one of these two flags is true. onClick keeps this by clearing the other flag
     * whenever one is set.
     */
    private boolean serviceProviderSelected;
    private boolean paymentAccountSelected;
    /**
     * 保存按钮
     */
    private Button saveButton;
    /**
     * APPID
     */
    private EditText appIdEdit;
    /**
     * 密钥
     */
    private EditText secretKeyEdit;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private Button backButton;
	/**
	 * Index 0 is drawn for an unselected option and index 1 for a selected one.
	 */
	private int[] checkboxDrawables = new int[] { R.drawable.checkbox_border_red, R.drawable.checkbox_border_checked_red };

	/**
	 * Receives message 1 after a payment-account save and message 2 after a service-provider save.
	 */
	public Handler handler = new WechatPaySetHandler(this);

    /**
     * Must run after setContentView. setListeners and the restore code in onCreate dereference
     * these fields.
     */
    private void bindViews() {
        backButton = (Button) findViewById(R.id.service_back);
        serviceProviderLayout = findViewById(R.id.Service_provider_layout);
        paymentAccountLayout = findViewById(R.id.payment_account_layout);

        appIdEdit = (EditText) findViewById(R.id.appid_edit);
        merchantNumberEdit = (EditText) findViewById(R.id.Merchant_number_edit);
        secretKeyEdit = (EditText) findViewById(R.id.secret_key_edit);
        subMerchantNumberEdit = (EditText) findViewById(R.id.Sub_merchant_number_edit);

        saveButton = (Button) findViewById(R.id.save_btn);
        serviceProviderIcon = (ImageView)findViewById(R.id.Service_provider_iv);
        paymentAccountIcon = (ImageView)findViewById(R.id.payment_account_iv);
    }

    private void setListeners() {
        saveButton.setOnClickListener(this);
        paymentAccountLayout.setOnClickListener(this);
        serviceProviderLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
		case R.id.service_back:
			finish();
			break;
		case R.id.save_btn:
			if (paymentAccountSelected) {
				// pay_method is put before the empty-field checks, but it is written only if the
				// last branch reaches commit. A failed check saves nothing.
				editor = prefs.edit();
				editor.putInt("pay_method", 1);
				// The fields are checked in order (appid, merchant number, secret key), and only
				// the first empty one is reported.
				if (appIdEdit.getText().toString().equals("")) {
					ToastUtil.makeLongText(WechatPaySetActivity.this,
							"appid不能为空");
				} else if (merchantNumberEdit.getText().toString().equals("")) {
					ToastUtil
							.makeLongText(WechatPaySetActivity.this, "商户号不能为空");
				} else if (secretKeyEdit.getText().toString().equals("")) {
					ToastUtil.makeLongText(WechatPaySetActivity.this, "密钥不能为空");
				} else {
					editor.putString("appid", appIdEdit.getText().toString()
							.trim());
					editor.putString("Merchant_number",
							merchantNumberEdit.getText().toString().trim());
					editor.putString("secret_key", secretKeyEdit
							.getText().toString().trim());
					editor.commit();
					handler.sendEmptyMessage(1);
				}
			} else if (serviceProviderSelected) {
				if (subMerchantNumberEdit.getText().toString().equals("")) {
					ToastUtil
							.makeLongText(WechatPaySetActivity.this, "子商户号不能为空");
				} else {
					editor = prefs.edit();
					editor.putInt("pay_method", 2);
					editor.putString("Sub_merchant_number",
							subMerchantNumberEdit.getText().toString().trim());
					editor.commit();
					handler.sendEmptyMessage(2);
				}
			} else {
				// Neither option is selected, so nothing is saved and no message is sent.
				ToastUtil.makeLongText(WechatPaySetActivity.this,"请选择相应的账号类型");
			}
			break;
		case R.id.payment_account_layout:
			// A second click on the selected option turns it off and disables its three fields.
			if (paymentAccountSelected) {
				paymentAccountSelected = false;
				paymentAccountIcon.setBackgroundDrawable(getResources()
						.getDrawable(checkboxDrawables[0]));
				appIdEdit.setEnabled(false);
				merchantNumberEdit.setEnabled(false);
				secretKeyEdit.setEnabled(false);
			} else {
				paymentAccountSelected = true;
				paymentAccountIcon.setBackgroundDrawable(getResources()
						.getDrawable(checkboxDrawables[1]));
				// Selecting the account clears the provider and disables its field, so only one
				// option stays selected.
				if (serviceProviderSelected) {
					serviceProviderSelected = false;
					serviceProviderIcon.setBackgroundDrawable(getResources()
							.getDrawable(checkboxDrawables[0]));
					subMerchantNumberEdit.setEnabled(false);
				}
				appIdEdit.setEnabled(true);
				merchantNumberEdit.setEnabled(true);
				secretKeyEdit.setEnabled(true);
			}
			break;
		case R.id.Service_provider_layout:
			if (serviceProviderSelected) {
				serviceProviderSelected = false;
				serviceProviderIcon.setBackgroundDrawable(getResources()
						.getDrawable(checkboxDrawables[0]));
				subMerchantNumberEdit.setEnabled(false);
			} else {
				serviceProviderSelected = true;
				serviceProviderIcon.setBackgroundDrawable(getResources()
						.getDrawable(checkboxDrawables[1]));
				// The mirror case: selecting the provider clears the account and disables its
				// three fields.
				if (paymentAccountSelected) {
					paymentAccountSelected = false;
					paymentAccountIcon.setBackgroundDrawable(getResources()
							.getDrawable(checkboxDrawables[0]));
					appIdEdit.setEnabled(false);
					merchantNumberEdit.setEnabled(false);
					secretKeyEdit.setEnabled(false);
				}
				subMerchantNumberEdit.setEnabled(true);
			}
			break;
		default:
			break;
		}

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_set);
        bindViews();
        setListeners();
        prefs = getSharedPreferences("wei_pay", Context.MODE_PRIVATE);
        // When no pay_method is stored, the default 0 matches neither branch, so nothing is
        // selected and the fields keep their layout text.
        if (prefs.getInt("pay_method", 0) == 1) {
            paymentAccountSelected = true;
            paymentAccountIcon.setBackgroundDrawable(getResources()
					.getDrawable(checkboxDrawables[1]));
            // A missing key shows "0" in the field instead of leaving it blank.
            appIdEdit.setText(prefs.getString("appid", "0"));
            merchantNumberEdit.setText(prefs.getString("Merchant_number",
                    "0"));
            secretKeyEdit.setText(prefs.getString("secret_key", "0"));
        } else if (prefs.getInt("pay_method", 0) == 2) {
            serviceProviderSelected = true;
            serviceProviderIcon.setBackgroundDrawable(getResources()
					.getDrawable(checkboxDrawables[1]));
            subMerchantNumberEdit.setText(prefs.getString("Sub_merchant_number", "0"));
        }
    }

}
