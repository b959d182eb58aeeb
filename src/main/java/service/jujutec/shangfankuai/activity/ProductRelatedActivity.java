/*
 * A menu page built on BaseActivity. getContentView inflates the layout, and initView binds six
 * rows to onClick, which either opens another page or starts a version check. The check needs a
 * network connection. It shows a loading dialog, records the installed version name in
 * currentVersion, and then starts a background thread running UpdateCheckRunnable. The handler and
 * the update-related String fields are package-private, so UpdateCheckRunnable and UpdateHandler
 * can reach them through the activity they are given.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

public class ProductRelatedActivity extends BaseActivity {
	private View aboutLayout, productsLayout, feedbackLayout,
			checkUpdateLayout, orderExplainLayout, payExplainLayout;
	LoadingDialog loadingDialog;
	/**
	 * The handler is created with the activity itself, so it exists before any check thread can be
	 * started.
	 */
	Handler handler = new UpdateHandler(this);
	String updateResponse;
	String currentVersion;
	String updateMessage;
	String downloadUrl;
	String latestVersion;

	@Override
	protected void setupPage() {

	}

	// 跳转到相应页面
	private void startPage(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

	// 检查新的版本
	private void checkUpdate() {
		// When offline, only a toast is shown: no dialog and no thread.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.makeLongText(context, "请先连接网络");
		} else {
			loadingDialog = LoadingDialog.createDialog(this);
			loadingDialog.setMessage("检测版本中，请稍后...");
			loadingDialog.show();
			try {
				// The version is read before the thread starts, so currentVersion is already set
				// when the thread runs. If the lookup throws, the thread is never started.
				currentVersion = getVersionName();
				Thread thread = new Thread(new UpdateCheckRunnable(this));
				thread.start();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void closePage() {
		this.finish();

	}

	/**
	 * Returns versionName from this app's own package entry. The lookup can only fail with
	 * NameNotFoundException.
	 */
	String getVersionName() throws PackageManager.NameNotFoundException {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是当前应用的包名，0表示不附加任何标志
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		return packInfo.versionName;
	}

	@Override
	public View getContentView() {
		return View.inflate(this, R.layout.activity_product_related, null);
	}

	@Override
	public void initView() {
		setTitleText("上饭快");
		// The title button is hidden and takes no layout space.
		setTitleButtonVisibility(View.GONE);
		aboutLayout = findViewById(R.id.layout_about);
		productsLayout = findViewById(R.id.layout_products);
		feedbackLayout = findViewById(R.id.layout_feedback);
		checkUpdateLayout = findViewById(R.id.layout_check_update);
		orderExplainLayout = findViewById(R.id.layout_wechat_order_explain);
		payExplainLayout = findViewById(R.id.layout_wechat_pay_explain);
		// 添加事件
		aboutLayout.setOnClickListener(this);
		productsLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		checkUpdateLayout.setOnClickListener(this);
		orderExplainLayout.setOnClickListener(this);
		payExplainLayout.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_about:
			startPage(AboutUs.class);
			break;
		case R.id.layout_products:
			startPage(ProductIntroductionActivity.class);
			break;
		case R.id.layout_feedback:
			startPage(FeedbackActivity.class);
			break;
		case R.id.layout_check_update:
			checkUpdate();
			break;
		case R.id.layout_wechat_order_explain:
			startPage(WechatOrderInstructionActivity.class);
			break;
		case R.id.layout_wechat_pay_explain:
			// Opens the same instruction page as the order-explain row, but adds the extra "type"
			// = 1. The order-explain row sends no extra at all.
			Intent intent = new Intent(this,
					WechatOrderInstructionActivity.class);
			intent.putExtra("type", 1);
			this.startActivity(intent);
			break;
		}
	}
}
