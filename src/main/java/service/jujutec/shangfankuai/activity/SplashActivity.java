/*
 * Shows the splash layout, then schedules the next screen from a flag read in the "first_pref"
 * preferences. After one second it posts message 1001 on a first launch or 1002 otherwise to a
 * SplashHandler. openHome, openGuide and openLogin each start one other activity and finish this
 * one.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;

/*闪屏界面*/
public class SplashActivity extends Activity {
    /**
     * The handler is built with this activity, and the delayed messages from scheduleNextScreen
     * are delivered to it.
     */
    private Handler handler = new SplashHandler(SplashActivity.this);
    boolean firstLaunch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        ImageView splash_image = (ImageView) this.findViewById(R.id.splash_image);
        scheduleNextScreen();
    }

    private void scheduleNextScreen() {
        SharedPreferences perferences = this.getSharedPreferences("first_pref", MODE_PRIVATE);
        // The default is true, so a device that has never stored "isFirstIn" takes the
        // first-launch path and gets message 1001.
        firstLaunch = perferences.getBoolean("isFirstIn", true);

        // 根据是否首次启动延时发送不同的消息
        if (!firstLaunch) {
            handler.sendEmptyMessageDelayed(1002, 1000);
        } else {
            handler.sendEmptyMessageDelayed(1001, 1000);
        }
    }

    /**
     * 打开移动餐具商管理主页面
     */
    final void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing takes the splash screen off the back stack, so Back from the home screen does
        // not return to it.
        finish();
    }

    /**
     * 导航
     */
    final void openGuide() {
        startActivity(new Intent(this, GuideActivity.class));
        finish();
    }

    /**
     * 登录
     */
    final void openLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

}
