/*
 * Routes SplashActivity to its next screen from handler messages. Messages 1000, 1001 and 1002
 * call the activity's openHome, openGuide and openLogin; 1003 chooses a screen from a restaurant
 * id carried in msg.obj. Other what values reach only super.handleMessage.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import service.jujutec.shangfankuai.tablemanager.AddResActivity;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                activity.openHome();
                break;
            case 1001:
                activity.openGuide();
                break;
            case 1002:
                activity.openLogin();
                break;
            case 1003:
                // msg.obj must be a String or null here; any other type throws ClassCastException.
                String rest_id = (String)msg.obj;
                SharedPreferences prefs = activity.getSharedPreferences("user",
                        Context.MODE_PRIVATE);
                // A non-empty id, for example "15", is committed as rest_id in the "user"
                // preferences before HomeActivity starts. A null or empty id opens AddResActivity
                // and leaves any stored rest_id unchanged.
                if(!TextUtils.isEmpty(rest_id)){
                    prefs.edit().putString("rest_id", rest_id).commit();
                    Intent intent = new Intent(activity,
                    		HomeActivity.class);
                    activity.startActivity(intent);
                }else{
                    Intent intent = new Intent();
                    intent.setClass(activity, AddResActivity.class);
                    activity.startActivity(intent);
                }
                // Of the four cases, only 1003 finishes the splash activity inside this handler.
                activity.finish();
                break;
        }
        super.handleMessage(msg);

    }
}
