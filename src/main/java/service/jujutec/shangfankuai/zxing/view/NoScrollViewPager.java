/*
 * ViewPager whose swipe paging can be switched off. While noScroll is true it neither intercepts
 * nor handles touches, so child views still receive them.
 */
package service.jujutec.shangfankuai.zxing.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * setNoScroll(true)时不能左右滑动翻页，只能用setCurrentItem切换
 */
public class NoScrollViewPager extends ViewPager {

	private boolean noScroll = false;

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (noScroll) {
			// Returning false leaves the touch unconsumed instead of letting the pager drag pages.
			return false;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (noScroll) {
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}
}
