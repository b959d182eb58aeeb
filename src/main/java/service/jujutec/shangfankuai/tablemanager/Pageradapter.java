/*
 * Supplies the four table pages to the pager; FragmentPagerAdapter calls getItem only for a page
 * it has not created yet, so each call returns a new fragment.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import service.jujutec.shangfankuai.fragment.AllFragment;
import service.jujutec.shangfankuai.fragment.CompartmentFragment;
import service.jujutec.shangfankuai.fragment.HallFragment;
import service.jujutec.shangfankuai.fragment.OtherFragment;

/**
 * Pages of the table screen, in the order of the mode radios: all, hall, private room, other.
 */
class Pageradapter extends FragmentPagerAdapter {

	Pageradapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 1:
			return new HallFragment();
		case 2:
			return new CompartmentFragment();
		case 3:
			return new OtherFragment();
		// Position 0, and any position outside 1 to 3, gets AllFragment.
		default:
			return new AllFragment();
		}
	}

	@Override
	public int getCount() {
		return 4;
	}
}
