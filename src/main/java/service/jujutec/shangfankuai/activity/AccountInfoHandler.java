/*
 * Fills the account screen once restaurant info arrives. A message with what 291 carries a
 * RestInfo, which supplies the name and phone. The account, user name and user id come from fields
 * already set on AccountManage.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;

import service.jujutec.shangfankuai.bean.RestInfo;

class AccountInfoHandler extends Handler {
    final AccountManage activity;

    AccountInfoHandler(AccountManage activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 291:
                RestInfo restinfo = (RestInfo) msg.obj;
                activity.resNameView.setText(restinfo.getRes_name());
                // The account is the user id with a "1" put in front, so user id 25 shows as 125.
                activity.accountView.setText("1" + activity.userId);
                activity.userNameView.setText(activity.username);
                activity.telephoneView.setText(restinfo.getTelephone());
                activity.userIdView.setText(activity.userId);
                break;
            default:
                break;
        }
    }
}
