/*
 * On a tap, calls the adapter's markNotFirstIn and then navigateToLogin, always in that order.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.View;

class PagerClickListener implements View.OnClickListener {
	final ViewPagerAdapter adapter;

	PagerClickListener(ViewPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.markNotFirstIn();
		adapter.navigateToLogin();
	}
}
