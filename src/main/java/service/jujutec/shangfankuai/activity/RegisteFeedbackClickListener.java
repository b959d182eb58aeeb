/*
 * On each click, starts an ACTION_VIEW intent for a fixed web page from the registration activity,
 * which opens it in an app that handles web links.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 *  打开 sfk_fbd 页面的点击监听器
 */
class RegisteFeedbackClickListener implements View.OnClickListener{

	private final RegisteActivity activity;
	
	RegisteFeedbackClickListener(RegisteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("http://www.vendor.example/sfk_fbd.html");
		Intent intent= new Intent(Intent.ACTION_VIEW,uri);
		activity.startActivity(intent);
	}

}
