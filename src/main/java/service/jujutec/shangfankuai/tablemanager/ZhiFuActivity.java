/*
 * Only shows the activity_zhi_fu layout and has no logic of its own.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.Activity;
import android.os.Bundle;

import service.jujutec.shangfankuai.R;

public class ZhiFuActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhi_fu);
	}

}
