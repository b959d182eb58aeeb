/*
 * Shows the signed-in user's profile fields. onCreate opens a progress dialog and starts a
 * UserInfoLoadThread that reports to userInfoHandler, a handler built with this activity. The
 * close image goes to a listener that also receives the activity.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.bean.UserInfo;
import service.jujutec.shangfankuai.bean.UserInfoAll;
import service.jujutec.shangfankuai.tablemanager.task.UserInfoLoadThread;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

public class ShowUserInfoActivity extends Activity{

	private ImageView backImage;
	private String userId;
	List<UserInfoAll> userList = new ArrayList<UserInfoAll>();
	EditText nickNameEdit;
	EditText emailEdit;
	EditText teleEdit;
	EditText jidEdit;
	private Handler userInfoHandler = new UserInfoHandler(this);
	
	private void bindViews(){
		jidEdit = (EditText) findViewById(R.id.jid);
		teleEdit= (EditText) findViewById(R.id.tele_phone);
		nickNameEdit = (EditText) findViewById(R.id.bbs_nick_name);
		emailEdit = (EditText) findViewById(R.id.email);
		backImage=(ImageView) findViewById(R.id.bt_back);
		backImage.setOnClickListener(new UserInfoCloseListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_user_info);
		AppManager.getAppManager().addActivity(this);
		// The user id comes from static UserInfo state, not the Intent.
		userId = UserInfo.getUserId_2();
		ServiceDialogHelper.openDialog(this, "正在获取个人信息...");
		// The thread gets the handler to report back to. The edit fields are assigned by bindViews
		// later in this same onCreate.
		new UserInfoLoadThread(userInfoHandler, userId, 10000)
		.start();
		bindViews();
	}
}
