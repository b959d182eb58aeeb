/*
 * Hosts ReNewFragment inside the fragmet_renew container of its layout.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import service.jujutec.shangfankuai.R;

public class ReNewActivity extends FragmentActivity {
	private FragmentTransaction transaction;
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_re_new);
		fragmentManager = getSupportFragmentManager();
		// On recreation the fragment manager restores the fragment already in the container, so
		// adding it only on a fresh start avoids stacking a second copy.
		if (savedInstanceState == null) {
			ReNewFragment reNewFragment = new ReNewFragment();
			transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.fragmet_renew, reNewFragment);
			transaction.commit();
		}
	}

}
