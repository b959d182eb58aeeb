/*
 * Shows the about screen: the back button gets a separate close listener, and the version label
 * shows the installed package's versionName.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import service.jujutec.shangfankuai.R;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutUs extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		findViewById(R.id.bt_back).setOnClickListener(new AboutUsCloseListener(this));
		TextView versionView = (TextView) findViewById(R.id.tv_about_version);
		try {
			// Flag 0 asks for no extra package details, since only versionName is read. If the
			// lookup fails, the label keeps its layout text.
			versionView.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
