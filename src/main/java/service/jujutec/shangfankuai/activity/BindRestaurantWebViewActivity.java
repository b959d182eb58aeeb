/*
 * Opens a web page in a WebView with JavaScript on, either to bind a store to a map listing or to
 * release an existing binding. enterWebViewActivity starts the activity and then stores the store
 * id and the mode in static fields. onCreate reads those fields when it builds the URL, and the
 * back image finishes the screen.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.base.AppConfig;

public class BindRestaurantWebViewActivity extends Activity implements
		View.OnClickListener {

	private WebView webView;
	private static String poiId;
	private ImageView backButton;
	private Context activityContext = BindRestaurantWebViewActivity.this;
	private static boolean bindStoreMap;

	public static void enterWebViewActivity(Activity currentActivity,
			String poiId, boolean isBindStoreMap) {
		Intent intent = new Intent(currentActivity,
				BindRestaurantWebViewActivity.class);
		currentActivity.startActivity(intent);
		BindRestaurantWebViewActivity.poiId = poiId;
		bindStoreMap = isBindStoreMap;
	}

	protected void initViews() {
		webView = (WebView) findViewById(R.id.webview);
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
	}

	/**
	 * With bindStoreMap set, the page gets poiId as ePoiId; otherwise it gets the auth token from
	 * AppConfig. The WebViewClient is attached after loadUrl is called.
	 */
	protected void loadBindingPage() {
		webView.getSettings().setJavaScriptEnabled(true);
		String url;
		if (bindStoreMap)
			url = "https://open-erp.meituan.com/storemap?developerId=YOUR_DEVELOPER_ID&businessId=2&ePoiId="
					+ poiId
					+ "&signKey=YOUR_SIGN_KEY&callbackUrl=http://www.meituan.com/callback";
		else
			url = "https://open-erp.meituan.com/releasebinding?signKey=YOUR_SIGN_KEY&businessId=2&appAuthToken="
					+ AppConfig.appAuthToken;
		webView.loadUrl(url);
		webView.setWebViewClient(new RestaurantBindWebViewClient(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_restaurant_webview);
		initViews();
		loadBindingPage();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

}
