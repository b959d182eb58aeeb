/*
 * Fills ShowUserInfoActivity's form when user data arrives with what=10001. The list in
 * message.obj replaces userList, and its first UserInfoAll supplies the jid, mobile, email and
 * nick name shown in the edit fields.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.UserInfoAll;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class UserInfoHandler extends Handler {
    final ShowUserInfoActivity activity;

    UserInfoHandler(ShowUserInfoActivity showuserinfoactivity) {
        activity = showuserinfoactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 10001:
                activity.userList.clear();
                activity.userList.addAll((List) message.obj);
                // Only the first entry is shown. An empty list makes get(0) throw before the
                // loading dialog is closed.
                UserInfoAll us = (UserInfoAll) activity.userList.get(0);
                String jid = us.getJid();
                String mobile = us.getMobile();
                String email = us.getEmail();
                String nick_name = us.getNick_name();
                activity.jidEdit.setText(jid);
                activity.teleEdit.setText(mobile);
                activity.emailEdit.setText(email);
                activity.nickNameEdit.setText(nick_name);
                // The loading dialog closes only after every field has been filled.
                ServiceDialogHelper.closeDialog();
                break;
        }

    }
}
