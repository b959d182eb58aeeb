package service.jujutec.shangfankuai.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every page of the binding flow inside the activity's WebView instead of a browser.
 */
class RestaurantBindWebViewClient extends WebViewClient {

	final BindRestaurantWebViewActivity activity;

	RestaurantBindWebViewClient(BindRestaurantWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
