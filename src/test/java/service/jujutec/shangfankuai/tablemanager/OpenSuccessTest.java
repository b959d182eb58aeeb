package service.jujutec.shangfankuai.tablemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static service.jujutec.shangfankuai.activity.LoginActivityTest.nextScreen;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import service.jujutec.shangfankuai.R;

@RunWith(RobolectricTestRunner.class)
public class OpenSuccessTest {

	@Test
	public void buyingTabletsShowsTheAccountsOpened() throws Exception {
		// nothing opens the advanced menu: the host starts it
		AdvancedActivity advanced = Robolectric.buildActivity(AdvancedActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AdvancedActivity.class)).setup().get();
		advanced.findViewById(R.id.more_page_row5).performClick();
		BuyPadActivity buy = Robolectric.buildActivity(BuyPadActivity.class, nextScreen(advanced)).setup().get();
		buy.findViewById(R.id.donedish).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		TextView open = buy.findViewById(R.id.open);
		assertEquals("10个授权账号已开通！", open.getText().toString());
		assertEquals("有效期至2015年10月20日", ((TextView) buy.findViewById(R.id.validity_time)).getText().toString());
		ForegroundColorSpan[] red = ((Spanned) open.getText()).getSpans(0, 2, ForegroundColorSpan.class);
		assertEquals(Color.RED, red[0].getForegroundColor());
		buy.findViewById(R.id.service_back).performClick();
		assertTrue(buy.isFinishing());
	}
}
