/*
 * Supplies a fixed list of views to a ViewPager as its pages. Each page's view is added to the
 * container when it is instantiated, and a page object is matched to its view by identity. When
 * the last page is instantiated, the view with id user_now gets a PagerClickListener that holds
 * this adapter. navigateToLogin starts LoginActivity and finishes the host activity, and
 * markNotFirstIn stores isFirstIn as false in first_pref.
 */
package service.jujutec.shangfankuai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.LoginActivity;

public class ViewPagerAdapter extends PagerAdapter
{

    // 界面列表
    private List<View> views;
    private Activity activity;

    public ViewPagerAdapter(List<View> views, Activity activity)
    {
        this.views = views;
        this.activity = activity;
    }

    // 销毁position位置的界面
    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public void finishUpdate(View container)
    {
    }

    // 获得当前界面数
    @Override
    public int getCount()
    {
        // A null list is treated as zero pages.
        if (views != null)
        {
            return views.size();
        }
        return 0;
    }

    // 初始化position位置的界面
    @Override
    public Object instantiateItem(View container, int position)
    {

        ((ViewPager) container).addView(views.get(position), 0);
        // findViewById searches the whole pager, so user_now is found in whichever added page
        // holds it. Each time the last page is created again, a new listener replaces the old one.
        if (position == views.size() - 1)
        {
            Log.i("dbg", "引导页走这里");
            View startButton = container.findViewById(R.id.user_now);
            startButton.setOnClickListener(new PagerClickListener(this));
        }
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Works because instantiateItem returns the page view itself as its key object.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader)
    {
    }

    @Override
    public Parcelable saveState()
    {
        return null;
    }

    @Override
    public void startUpdate(View container)
    {
    }

    /**
     * 跳转到登陆界面
     */
    final void navigateToLogin()
    {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        // Finishing the host activity after starting LoginActivity takes it off the back stack, so
        // Back from the login screen does not return to these pages.
        activity.finish();
    }

    /**
     * 标记已经不是第一次来了
     */
    final void markNotFirstIn()
    {
        SharedPreferences firstPref = activity.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = firstPref.edit();
        editor.putBoolean("isFirstIn", false);
        // commit writes the preference synchronously on the calling thread, unlike apply.
        editor.commit();
    }

}
