/*
 * Shows AddFragment as this screen's content, adding it to the fragmet_add container on first
 * creation.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import service.jujutec.shangfankuai.R;

public class AddResActivity extends FragmentActivity{

	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_res);
		fragmentManager  =  getSupportFragmentManager();
		
		// On recreation the FragmentManager restores the fragment itself, so adding it again would
		// stack a second copy.
		if (savedInstanceState == null) {
			AddFragment addFragment = new AddFragment();
			transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.fragmet_add, addFragment);
			transaction.commit();
		}
	}
}
