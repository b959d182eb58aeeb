/*
 * Checks the URL that the restaurant-binding web page loads, once for binding and once for
 * unbinding. The helper opens the screen the way a caller would, through its static entry method
 * on a bare host activity, then builds BindRestaurantWebViewActivity from the Intent that call
 * started. The unbind URL carries AppConfig.appAuthToken, so the test sets that static value
 * before opening the second page.
 */
package service.jujutec.shangfankuai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.base.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class BindRestaurantWebViewActivityTest {

	/** The host calls the screen's own entry method and opens the Intent it starts. */
	private static WebView open(String poiId, boolean bind) {
		// The host only supplies a context whose started Intent can be captured.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		BindRestaurantWebViewActivity.enterWebViewActivity(host, poiId, bind);
		Activity page = Robolectric.buildActivity(BindRestaurantWebViewActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		return page.findViewById(R.id.webview);
	}

	@Test
	public void bindAndUnbindPagesGetTheirUrls() {
		WebView bind = open("8801", true);
		// The bind page needs JavaScript on, and its URL carries the poi id passed to the entry
		// method.
		assertTrue(bind.getSettings().getJavaScriptEnabled());
		assertEquals("https://open-erp.meituan.com/storemap?developerId=YOUR_DEVELOPER_ID&businessId=2&ePoiId=8801"
				+ "&signKey=YOUR_SIGN_KEY&callbackUrl=http://www.meituan.com/callback", shadowOf(bind).getLastLoadedUrl());

		// Set before the second open, because the unbind URL reads the static token when the page
		// is built.
		AppConfig.appAuthToken = "tok-5521";
		assertEquals("https://open-erp.meituan.com/releasebinding?signKey=YOUR_SIGN_KEY&businessId=2&appAuthToken=tok-5521",
				shadowOf(open("8801", false)).getLastLoadedUrl());
	}
}
