package service.jujutec.shangfankuai.tablemanager;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import service.jujutec.shangfankuai.R;

/**
 * Host activity whose onCreate only adds a new BuyPadFragment into the fragmet_ipad_buy container
 * and commits, on first creation only; a recreated activity keeps its restored fragment.
 */
public class BuyPadActivity extends FragmentActivity {
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_pad);
		fragmentManager = getSupportFragmentManager();
		if (savedInstanceState == null) {
			BuyPadFragment buyPadFragment = new BuyPadFragment();
			transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.fragmet_ipad_buy, buyPadFragment);
			transaction.commit();
		}
	}

}
