/*
 * Shows full-screen images in a swipeable pager, one page per bitmap in the static bitmaps list,
 * which has to be filled before the activity starts. onCreate turns each bitmap into a
 * black-backed ImageView, hands that list to ImagePagerAdapter, and opens at the page whose index
 * comes in the ID extra, defaulting to the first. Tapping any image finishes the activity.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;

public class PhotoActivity extends Activity {
	/**
	 * Read once in onCreate; bitmaps added later do not appear in a pager that is already open.
	 */
	public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	private ArrayList<View> pageViews = null;
	private ImagePagerAdapter adapter;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;

	public PhotoActivity() {
		pageChangeListener = new PhotoPageChangeListener(this);
	}

	private void addPage(Bitmap bitmap) {
		// The list is created only when the first page is added, so with no bitmaps pageViews
		// stays null and the adapter reports zero pages.
		if (pageViews == null) {
			pageViews = new ArrayList<View>();
		}
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setImageBitmap(bitmap);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setOnClickListener(new FinishClickListener());
		pageViews.add(imageView);
	}

	class FinishClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	class ImagePagerAdapter extends PagerAdapter {
		private ArrayList<View> views;
		private int count;

		public ImagePagerAdapter(ArrayList<View> list) {
			this.views = list;
			// count is cached here, so the adapter does not see items added to the list afterwards
			// until setListViews is called again.
			count = list == null ? 0 : list.size();
		}

		public void setListViews(ArrayList<View> list) {
			this.views = list;
			count = list == null ? 0 : list.size();
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager treat every item as removed whenever
			// notifyDataSetChanged is called, so all pages are rebuilt.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(views.get(arg1 % count));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			try {
				((ViewPager) arg0).addView(views.get(arg1 % count), 0);
			} catch (Exception e) {
			}
			return views.get(arg1 % count);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_photo);

		viewPager = (ViewPager) findViewById(R.id.photo_viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);

		for (int i = 0; i < bitmaps.size(); i++) {
			addPage(bitmaps.get(i));
		}

		adapter = new ImagePagerAdapter(pageViews);
		viewPager.setAdapter(adapter);

		int id = getIntent().getIntExtra("ID", 0);
		viewPager.setCurrentItem(id);
	}

	public void onClick(View v) {
	}
}
