/*
 * Page listener for the photo pager that only logs page selection and scroll-state changes. It
 * ignores scroll offsets, and it keeps the activity reference without using it.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    PhotoPageChangeListener(PhotoActivity photoActivity) {
        this.activity = photoActivity;
    }
    final PhotoActivity activity;

    public void onPageSelected(int arg0) {
        System.out.println("-----onPageSelected------");
    }

    /**
     * Called many times during a drag, so it is left without logging.
     */
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public void onPageScrollStateChanged(int arg0) {
        System.out.println("-----onPageScrollStateChanged------");
    }
}
