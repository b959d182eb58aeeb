/*
 * First-run guide: a ViewPager of four inflated pages with a row of dot indicators. initPages
 * builds the pages and the adapter and registers this activity for page changes. initPoints adds
 * one dot per page and selects the first, so it needs pageViews and must run after initPages.
 * onPageSelected keeps exactly one dot selected, the one matching the shown page.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.ViewPagerAdapter;
import service.jujutec.shangfankuai.base.AppManager;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;

	private ViewPagerAdapter pagerAdapter;

	private List<View> pageViews;

	private ImageView[] pointImages;

	private void initPages() {

		LayoutInflater inflater = LayoutInflater.from(this);

		pageViews = new ArrayList<View>();

		pageViews.add(inflater.inflate(R.layout.what_new_one1, null));

		pageViews.add(inflater.inflate(R.layout.what_new_two1, null));

		pageViews.add(inflater.inflate(R.layout.what_new_three1, null));

		pageViews.add(inflater.inflate(R.layout.what_new_four1, null));

		pagerAdapter = new ViewPagerAdapter(pageViews, this);

		viewPager = (ViewPager) findViewById(R.id.viewpager);

		viewPager.setAdapter(pagerAdapter);

		viewPager.setOnPageChangeListener(this);

	}

	private void initPoints() {

		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// 10 px on each side spaces the dots apart.
		layoutParams.setMargins(10, 0, 10, 0);

		// Sized from pageViews, so the dot count always equals the page count.
		pointImages = new ImageView[pageViews.size()];

		for (int i = 0; i < pageViews.size(); i++) {

			ImageView imageView = new ImageView(this);

			imageView.setLayoutParams(layoutParams);

			// Every dot uses the same drawable; only the setSelected state below tells them apart.
			imageView.setImageResource(R.drawable.point_select);

			if (i == 0) {

				imageView.setSelected(true);

			} else {

				imageView.setSelected(false);

			}

			pointImages[i] = imageView;

			ll.addView(imageView);

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.guide);
		AppManager.getAppManager().addActivity(this);

		initPages();
		initPoints();

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int pageId) {

		// For pageId 2, dot 2 is selected and dots 0, 1 and 3 are cleared.
		for (int i = 0; i < pointImages.length; i++) {
			if (pageId == i) {
				pointImages[i].setSelected(true);
				continue;
			}
			pointImages[i].setSelected(false);
		}

	}

}
