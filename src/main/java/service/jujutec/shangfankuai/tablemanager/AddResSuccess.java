/*
 * Shows the screen that follows restaurant creation and, in the background, asks the server to
 * change the stored user's type to "1" for the stored restaurant. onViewCreated reads the user and
 * restaurant IDs from the "user" preferences and starts a worker thread that runs ModUserTypeTask.
 * That task calls modifyUserType and then posts message 0 to UiHandler, which runs on the thread
 * that constructed the fragment. Only then are click listeners attached to the two underlined
 * links.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.printer.LogUtils;

public class AddResSuccess extends Fragment {

	/**
	 * Written on the worker thread from Response.result_flag, and only when the whole response
	 * parses; a failed call or parse leaves it unchanged.
	 */
	private int resultFlag;
	private String userId;
	private TextView goHomeView;
	private TextView goDishesView;

	/**
	 * 用于UI相关事件处理的Handler
	 */
	private Handler handler = new UiHandler();

	/**
	 * 修改用户类型
	 * 
	 * @param userId
	 *            用户ID
	 * @param type
	 *            用户类型
	 * @param restId
	 *            餐厅ID
	 * @return 接口返回结果，失败时为null
	 */
	protected String modifyUserType(String userId, String type, String restId) {
		ApiService apiService = ApiService.getService();
		String result = null;
		// Any exception from the request, the JSON parse or a missing key is caught here and the
		// method returns null. So a reply that is not JSON, or that lacks result_flag, also yields
		// null.
		try {
			result = apiService.modUserType(userId, type, restId);
			JSONObject jsonObject = new JSONObject(result);
			JSONObject jsonObject2 = jsonObject.getJSONObject("Response");
			resultFlag = jsonObject2.getInt("result_flag");
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	// 界面创建方法
	@Override
	public View onCreateView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view=arg0.inflate(R.layout.add_success_fragment, arg1, false);
		return view;
	}

	// 初始化界面
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		goHomeView = (TextView) view.findViewById(R.id.go_home);
		goDishesView = (TextView) view.findViewById(R.id.go_dishes);
		TextView hintTextView = (TextView) view.findViewById(R.id.hint_text);

		hintTextView
				.setText("本软件包含开台点餐、收银结帐、前台打票、厨打、营业统计等基本功能，更支持APP和微信自助点餐、微信支付、微信收款等高效时尚新功能，欢迎使用。另外美味通提供高级版软件和点餐收银一体机，适用于大中小餐饮企业，欢迎联系010-55550100咨询购买！");
		goHomeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		goDishesView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线

		SharedPreferences sp = getActivity().getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// Both IDs are null when the keys are absent, and they are passed to the request
		// unchanged.
		userId = sp.getString("userid", null);
		String restId = sp.getString("rest_id", null);
		LogUtils.LogMsg("创建餐厅完成界面拿到的user_id:" + userId);
		// 请求修改用户类型，完成后设置跳转点击事件
		new Thread(new ModUserTypeTask(userId, "1", restId)).start();
	}

	/**
	 * Runs off the UI thread because modifyUserType performs the network call synchronously. Its
	 * arguments are fixed when the task is built.
	 */
	class ModUserTypeTask implements Runnable {
		String userId;
		String userType;
		String restId;

		public ModUserTypeTask(String userId, String userType, String restId) {
			this.userId = userId;
			this.userType = userType;
			this.restId = restId;
		}

		@Override
		public void run() {
			modifyUserType(userId, userType, restId);
			// The message is sent whether or not the request succeeded, since modifyUserType
			// swallows failures; the links become active once the call returns.
			Message message = new Message();
			message.what = 0;
			handler.sendMessage(message);
		}
	}

	/**
	 * 处理UI相关的Handler
	 */
	class UiHandler extends Handler {
		final AddResSuccess fragment = AddResSuccess.this;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Until message 0 arrives the links have no listeners, so taps before the request
				// completes do nothing. Each listener receives this handler.
				goHomeView.setOnClickListener(new AddResSuccessTableClickListener(this));
				goDishesView.setOnClickListener(new AddResSuccessDishesClickListener(this));
				break;

			default:
				break;
			}
		}
	}
}
