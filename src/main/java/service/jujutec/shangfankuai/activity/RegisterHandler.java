/*
 * Main-thread handler for the registration screen that drives two chains by message code. Code
 * request: 9534 checks a flag, shows a progress dialog and starts RegisterCodeThread, whose reply
 * 9533 starts the countdown or re-enables the button. Registration: 9529 carries the server's
 * result map; on success it stores the account and user id and posts 9556, which starts
 * CreateRestThread, whose 9555 starts ChangeUserTypeTask, and 1000 then opens the success screen.
 * 9535 follows CityLoadThread, and 9557 reports a failed restaurant creation.
 */
package service.jujutec.shangfankuai.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.HashMap;

import service.jujutec.shangfankuai.tablemanager.ReGisterSucActivity;
import service.jujutec.shangfankuai.tablemanager.task.ChangeUserTypeTask;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.zxing.view.DialogUtil;

/**注册消息处理函数类//////////////////////////
 */
	class RegisterHandler extends Handler
	{
		final RegisteActivity activity;
		RegisterHandler(RegisteActivity activity)
		{
			this.activity=activity;
		}
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 9535)
			{
				// The first city of the newly loaded list becomes the default selection.
				activity.cityText.setText(activity.cityList.get(0).getCity_name());
				activity.selectedCity=activity.cityList.get(0).getId();
			}
			if (msg.what == 9555)
			{
				String restId=(String)msg.obj;
				// The task gets the activity's handler and the code 1000, the code the branch
				// below handles.
				ChangeUserTypeTask changetask=new ChangeUserTypeTask(activity.handler,1000,activity.newUserId,restId);
				changetask.start();
			}
			if (msg.what == 9557)
			{
				ToastUtil.makeLongText(activity.instance, "创建失败，请检查网络");
			}
			if (msg.what == 9556)
			{
				CreateRestThread createRestThread=new CreateRestThread(RegisterHandler.this);
				createRestThread.start();
			}
			if (msg.what == 1000)
			{
				ToastUtil.makeShortText(activity.instance, "创建餐厅成功");
				// isguide is set in the remember-password preferences before leaving; finish
				// removes this screen so back does not return to it.
				activity.rememberPassPrefs.edit().putBoolean("isguide", true).commit();
				Intent intent = new Intent(activity,ReGisterSucActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
			if (msg.what == 9529)
			{
				// A null map means there is no usable reply; the loading dialog is closed and a
				// failure toast shown.
				if((HashMap<String, String>)msg.obj ==null)
				{
					DialogUtil.dismissDislog(activity.loadingDialog);
					Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT).show();
				}else{
					activity.loadingDialog.dismiss();
					HashMap<String, String> reg =(HashMap<String, String>) msg.obj;
					
					// result_flag "0" is success, "2" a phone already registered, "4" a wrong
					// code, "3" a bad phone number; any other value gets a generic retry message.
					if( reg.get("result_flag").equals("0"))
					{
						// CreateRestThread and ChangeUserTypeTask read the new user id
						// from here.
						activity.newUserId=reg.get("user_id");
						
						activity.rememberPassPrefs.edit().putString("account", activity.phoneEdit.getText().toString())
						.commit();
						
						// userPrefs is loaded here so CreateRestThread can store rest_id into it
						// later in the chain.
						activity.userPrefs = activity.instance.getSharedPreferences("user",Context.MODE_PRIVATE);
						SharedPreferences.Editor userPrefseditor = activity.userPrefs.edit();
						
						userPrefseditor.putString("username",activity.phone);
						userPrefseditor.putString("userid", activity.newUserId);		
						userPrefseditor.putBoolean("firstlog", true);
						userPrefseditor.commit();
						
						Toast.makeText(activity.instance, "注册成功", Toast.LENGTH_LONG).show();
						// 9556 is the code that starts CreateRestThread in this class.
						activity.handler.sendEmptyMessage(9556);
					}else if(reg.get("result_flag").equals("2")){
						DialogUtil.dismissDislog(activity.loadingDialog);
						Toast.makeText(activity, "手机号码已注册", Toast.LENGTH_SHORT).show();
					}else if(reg.get("result_flag").equals("4")){
						DialogUtil.dismissDislog(activity.loadingDialog);
						Toast.makeText(activity, "手机验证码错误", Toast.LENGTH_SHORT).show();
					}else if(reg.get("result_flag").equals("3")){
						DialogUtil.dismissDislog(activity.loadingDialog);
						Toast.makeText(activity, "手机号码不正确", Toast.LENGTH_SHORT).show();
					}else {
						DialogUtil.dismissDislog(activity.loadingDialog);
						Toast.makeText(activity, "注册失败，请重试！请确认使用正确的验证码。", Toast.LENGTH_SHORT).show();
					}
				}
			}
			if (msg.what == 9534)
			{
				// The condition holds only for flags above 2: 3 shows the existing-user toast,
				// while 0, 1 or 2 go on to request a code.
				if((msg.getData().getInt("result_flag")>=2)&&(msg.getData().getInt("result_flag")!=2))
				{
					Toast.makeText(activity.instance, "用户名已存在，请确认！", Toast.LENGTH_LONG).show();
				}else{
					// The button is disabled before the request so it cannot be pressed again
					// while the code is being sent.
					activity.getCodeButton.setEnabled(false);
					activity.getCodeButton.setClickable(false);
					activity.progressDialog = ProgressDialog.show(activity.instance,
							"发送验证码中", "正在发送验证码，请稍候...", true, false);

					new RegisterCodeThread(RegisterHandler.this).start();

				}
			}
			if (msg.what == 9533)
			{

				// progressDialog is the one shown in the 9534 branch.
				activity.progressDialog.dismiss();
		        
				String content = msg.getData().getString("message");
	            int flag = msg.getData().getInt("result_flag");
	            if(flag == 0){
					Toast.makeText(activity.getApplicationContext(), "请查收验证码", Toast.LENGTH_LONG).show();
					// The countdown starts only on flag 0; other flags close the progress
					// dialog and enable the get-code button again.
					activity.countDownTimer.start();
	            }else{
					activity.getCodeButton.setEnabled(true);
					activity.getCodeButton.setClickable(true);
	            }
		}
	}
	}
