/*
 * Displays one member record received in the "vip" extra, first read-only and then editable once
 * the title's right-hand text is tapped. User and restaurant ids come from the "user" preferences
 * and travel with the edited fields to ApiService.updateOrDeleteVipMember through
 * UpdateOrDeleteTask. The statusCode field, passed as the task's last parameter, tells the task
 * whether to report the server reply as an update ("0") or a delete ("1"); on success the task
 * sends a "refresh" broadcast. onCreate must run its setup in order: find views, fill them, lock
 * them, then attach the title listeners.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.VipMember;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.ui.TitleBar;

/**
 * 会员信息页面
 */
public class UpdateOrDeleteVipActivity extends Activity implements
		View.OnClickListener {

	private TitleBar titleBar;
	EditText nameEdit;
	EditText phoneEdit;
	RadioGroup sexGroup;
	TextView birthdayView;
	EditText cardNumberEdit;
	TextView validDateView;
	private EditText passwordEdit;
	EditText confirmPasswordEdit;
	EditText discountEdit;
	TextView cardTypeView;
	TextView vipLevelView;
	private LinearLayout bottomLayout;
	private Button updateButton;
	private Button deleteButton;

	/**
	 * Record shown and edited here; read from the intent in onCreate and passed unchanged when the
	 * back handler restarts this screen from edit mode.
	 */
	VipMember vipMember;
	/** 卡类型对话框的选项 */
	String[] cardTypeNames = new String[] { "储值卡", "折扣卡", "储惠卡" };
	/** 卡等级对话框的选项 */
	String[] vipLevelNames = new String[] { "普通会员", "高级会员", "贵宾会员", "至尊会员" };
	/** 会员卡类型的下标 */
	int cardTypeIndex;
	/** 会员等级的下标 */
	int vipLevelIndex;

	/**
	 * userId and restId come from the "user" shared preferences and are null if those keys are
	 * missing; statusCode is set to "0" just before an update is sent.
	 */
	String userId, restId, statusCode;

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.tb_update_delete_vip_title);
		titleBar.tvBack.setText("返回");
		titleBar.tvBack.setTextSize(18);

		// The right-hand title text is the edit switch: tapping it reaches setEditMode through
		// onClick.
		titleBar.tvHome.setText("修改");
		titleBar.tvHome.setTextSize(18);

		titleBar.tvTitle.setText("会员信息");
		titleBar.tvTitle.setTextSize(18);

		nameEdit = (EditText) findViewById(R.id.xingming);
		phoneEdit = (EditText) findViewById(R.id.shoujihao);
		sexGroup = (RadioGroup) findViewById(R.id.xingbie);
		birthdayView = (TextView) findViewById(R.id.shengri);
		cardNumberEdit = (EditText) findViewById(R.id.huiyuankahao);
		validDateView = (TextView) findViewById(R.id.youxiaoqizhi);
		passwordEdit = (EditText) findViewById(R.id.mima);
		confirmPasswordEdit = (EditText) findViewById(R.id.querenmima);
		cardTypeView = (TextView) findViewById(R.id.kaleixing);
		vipLevelView = (TextView) findViewById(R.id.kadengji);
		discountEdit = (EditText) findViewById(R.id.zhekou);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_update_delete_vip);
		updateButton = (Button) findViewById(R.id.bt_update_vip);
		deleteButton = (Button) findViewById(R.id.bt_delete_vip);
	}

	/**
	 * 弹出日期选择对话框（生日、有效期）
	 */
	private void showDatePicker(TextView textView, int year, int month, int day) {
		// The listener is given the target view, so one helper serves both the birthday and the
		// valid-date fields; month is zero-based, as DatePickerDialog expects.
		new DatePickerDialog(UpdateOrDeleteVipActivity.this,
				new DatePickListener(UpdateOrDeleteVipActivity.this,
						textView), year, month, day).show();
	}

	/**
	 * 填充表单
	 */
	private void fillForm(VipMember vipMember) {
		/** 对应卡类型的下标为 */
		cardTypeIndex = Integer.parseInt(this.vipMember.getCardType());
		/** 对应会员类别的下标为 */
		vipLevelIndex = Integer.parseInt(this.vipMember.getVipLevel());
		// The indexes above come from this.vipMember while the text below comes from the
		// parameter; onCreate passes the same object, so they agree. A non-numeric card type or
		// level makes Integer.parseInt throw before any view is filled.
		nameEdit.setText(vipMember.getName());
		phoneEdit.setText(vipMember.getPhoneNumber());
		Log.d("Gee", "update页面获取的xingbie====="+vipMember.getSex());
		// Sex code "0" checks the group's second button, and any other value, including null,
		// checks the first; onClick maps back by button text, where "男" gives "1".
		if ("0".equals(vipMember.getSex())) {
			((RadioButton) sexGroup.getChildAt(1)).setChecked(true);
		} else {
			((RadioButton) sexGroup.getChildAt(0)).setChecked(true);
		}
		birthdayView.setText(vipMember.getBirthday());
		cardNumberEdit.setText(vipMember.getVipNumber());
		validDateView.setText(vipMember.getValidDate());
		// Both password fields get the same placeholder, so validateInput's match check passes,
		// and setEditMode leaves these two fields non-focusable.
		passwordEdit.setText("******");
		confirmPasswordEdit.setText("******");
		// Codes "0" to "2" map to the labels in cardTypeNames order; any other code leaves the
		// view's text as the layout set it.
		if ("0".equals(vipMember.getCardType())) {
			cardTypeView.setText("储值卡");
		} else if ("1".equals(vipMember.getCardType())) {
			cardTypeView.setText("折扣卡");
		} else if (("2").equals(vipMember.getCardType())) {
			cardTypeView.setText("储惠卡");
		}
		// Level codes "0" to "3" follow vipLevelNames order; onClick's update branch reverses this
		// mapping by label text.
		if ("0".equals(vipMember.getVipLevel())) {
			vipLevelView.setText("普通会员");
		} else if ("1".equals(vipMember.getVipLevel())) {
			vipLevelView.setText("高级会员");
		} else if ("2".equals(vipMember.getVipLevel())) {
			vipLevelView.setText("贵宾会员");
		} else if ("3".equals(vipMember.getVipLevel())) {
			vipLevelView.setText("至尊会员");
		}
		discountEdit.setText(vipMember.getDiscount());
	}

	private void bindListeners() {
		// Only the title texts listen at start; the pickers and the update and delete buttons get
		// listeners in setEditMode, so they ignore taps while read-only.
		titleBar.tvBack.setOnClickListener(this);
		titleBar.tvHome.setOnClickListener(this);
	}

	/**
	 * 默认状态的UI设置
	 */
	private void setReadOnly() {
		// Both focus flags are cleared so the fields neither take focus nor open the keyboard.
		nameEdit.setFocusable(false);
		nameEdit.setFocusableInTouchMode(false);
		phoneEdit.setFocusable(false);
		phoneEdit.setFocusableInTouchMode(false);
		cardNumberEdit.setFocusable(false);
		cardNumberEdit.setFocusableInTouchMode(false);
		passwordEdit.setFocusable(false);
		passwordEdit.setFocusableInTouchMode(false);
		confirmPasswordEdit.setFocusable(false);
		confirmPasswordEdit.setFocusableInTouchMode(false);
		discountEdit.setFocusable(false);
		discountEdit.setFocusableInTouchMode(false);
		// Sex buttons are disabled rather than made unfocusable, so their checked state cannot
		// change.
		for (int i = 0; i < sexGroup.getChildCount(); i++) {
			((RadioButton) sexGroup.getChildAt(i)).setEnabled(false);
		}
		// INVISIBLE hides the update and delete bar but keeps its space in the layout.
		bottomLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * 修改按钮的点击响应：设置EditText可编辑
	 */
	private void setEditMode() {
		// Both flags are restored on each editable field; requestFocus is called in turn, so
		// nameEdit, the last one, ends up holding focus. Password fields stay locked.
		phoneEdit.setFocusableInTouchMode(true);
		phoneEdit.setFocusable(true);
		phoneEdit.requestFocus();
		cardNumberEdit.setFocusableInTouchMode(true);
		cardNumberEdit.setFocusable(true);
		cardNumberEdit.requestFocus();
		discountEdit.setFocusableInTouchMode(true);
		discountEdit.setFocusable(true);
		discountEdit.requestFocus();
		nameEdit.setFocusableInTouchMode(true);
		nameEdit.setFocusable(true);
		nameEdit.requestFocus();
		for (int i = 0; i < sexGroup.getChildCount(); i++) {
			((RadioButton) sexGroup.getChildAt(i)).setEnabled(true);
		}
		bottomLayout.setVisibility(View.VISIBLE);
		// The title changes to "修改会員信息"; the back handler in onClick reads this title to tell edit
		// mode from read-only mode.
		titleBar.tvBack.setText("返回");
		titleBar.tvBack.setTextSize(20);
		titleBar.tvHome.setText("");
		titleBar.tvHome.setTextSize(20);
		titleBar.tvTitle.setText("修改会员信息");
		titleBar.tvTitle.setTextSize(20);
		// Listeners are attached here rather than in bindListeners, so the pickers, dialogs and
		// buttons respond only in edit mode.
		birthdayView.setOnClickListener(this);
		validDateView.setOnClickListener(this);
		cardTypeView.setOnClickListener(this);
		vipLevelView.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	/**
	 * 验证输入（修改时用到）
	 */
	final boolean validateInput() {
		// The empty checks are joined with the non-short-circuit |, so every field is read, and
		// any empty one gives a single toast. Phone is checked only by length: a 10-digit or empty
		// phone fails with the phone toast.
		boolean isValid = false;
		if (TextUtils.isEmpty(nameEdit.getText().toString())
				| TextUtils.isEmpty(birthdayView.getText().toString())
				| TextUtils.isEmpty(cardNumberEdit.getText().toString())
				| TextUtils.isEmpty(validDateView.getText().toString())
				| TextUtils.isEmpty(passwordEdit.getText().toString())
				| TextUtils.isEmpty(confirmPasswordEdit.getText().toString())
				| TextUtils.isEmpty(discountEdit.getText().toString())) {
			ToastUtil.makeShortText(UpdateOrDeleteVipActivity.this,
					"请完善信息");
		} else if (phoneEdit.getText().toString().length() != 11) {
			ToastUtil.makeShortText(UpdateOrDeleteVipActivity.this,
					"请输入正确的手机号");
		} else if (!passwordEdit
				.getText()
				.toString()
				.equals(confirmPasswordEdit.getText().toString())) {
			ToastUtil.makeShortText(UpdateOrDeleteVipActivity.this,
					"两次输入的密码不一致");
		} else {
			isValid = true;
		}
		return isValid;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shengri:
			// The birthday picker opens at a fixed default; month 7 is zero-based, so it shows
			// August 8, 1980.
			showDatePicker(birthdayView, 1980, 7, 8);
			break;
		case R.id.youxiaoqizhi:
			Calendar calendar = Calendar.getInstance();
			// The valid-date picker defaults to the same day one year from today.
			int year = calendar.get(Calendar.YEAR) + 1;
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DATE);
			showDatePicker(validDateView, year, month, day);
			break;
		case R.id.kaleixing:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择卡类型");
			// The current index preselects the dialog's item; picking and confirming are handled
			// by listener objects that receive this activity.
			builder.setSingleChoiceItems(cardTypeNames, cardTypeIndex,
					new CardTypeSelectListener(this));
			builder.setPositiveButton("确定", new CardTypeConfirmListener(this));
			builder.show();
			break;
		case R.id.kadengji:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择卡类型");
			builder.setSingleChoiceItems(vipLevelNames, vipLevelIndex,
					new LevelSelectListener(this));
			builder.setPositiveButton("确定",
					new CardLevelConfirmListener(this));
			builder.show();
			break;
		case R.id.bt_update_vip:
			if (validateInput()) {
				String id = String.valueOf((vipMember.getId()));
				String name = nameEdit.getText().toString();
				String phoneString = phoneEdit.getText().toString();
				String sex = "";
				for (int i = 0; i < sexGroup.getChildCount(); i++) {
					RadioButton radioButton = (RadioButton) sexGroup
							.getChildAt(i);
					if (radioButton.isChecked()) {
						// The checked button's text decides the code: "男" gives "1" and any other
						// text gives "0"; if none is checked, sex stays "".
						sex = radioButton.getText().equals("男") ? "1" : "0";
						break;
					}
				}
				String birthdayString = birthdayView.getText().toString();
				String cardNumberString = cardNumberEdit.getText().toString();
				String validDateString = validDateView.getText().toString();
				String confirmPasswordString = confirmPasswordEdit.getText()
						.toString();
				// Card type and level labels map back to the same codes fillForm read; a label not
				// in the lists sends an empty string.
				String cardTypeString = "";
				if ("储值卡".equals(cardTypeView.getText().toString())) {
					cardTypeString = "0";
				} else if ("折扣卡".equals(cardTypeView.getText().toString())) {
					cardTypeString = "1";
				} else if ("储惠卡".equals(cardTypeView.getText().toString())) {
					cardTypeString = "2";
				}
				String vipLevelString = "";
				if ("普通会员".equals(vipLevelView.getText().toString())) {
					vipLevelString = "0";
				} else if ("高级会员".equals(vipLevelView.getText().toString())) {
					vipLevelString = "1";
				} else if ("贵宾会员".equals(vipLevelView.getText().toString())) {
					vipLevelString = "2";
				} else if ("至尊会员".equals(vipLevelView.getText().toString())) {
					vipLevelString = "3";
				}
				String discountString = discountEdit.getText().toString();
				// Status "0" makes the task report the reply as an update.
				statusCode = "0";
				updateTask = new UpdateOrDeleteTask();
				// Order matters: the task passes the 13 values by position to
				// updateOrDeleteVipMember, with userId at positions 0 and 9 and statusCode last,
				// which the task also keeps as its status.
				updateTask.execute(new String[] { userId, id, name, sex,
						cardTypeString, discountString, birthdayString,
						vipLevelString, phoneString, userId, restId,
						validDateString, statusCode });
				finish();
			}
			break;
		case R.id.bt_delete_vip:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("确认删除该会员吗？");
			// Any deletion is left to the confirm listener; the dialog itself sends nothing.
			builder.setPositiveButton("确定", new DeleteConfirmListener(this));
			builder.setNegativeButton("取消", new DeleteCancelListener(this));
			builder.show();
			break;
		case R.id.tv_layout_title_back:
			// The title tells the mode: in read-only mode back just closes; in edit mode the
			// screen closes and reopens with the unchanged vipMember, dropping edits and returning
			// to read-only.
			if ("会员信息".equals(titleBar.tvTitle.getText())) {
				finish();
			} else if ("修改会员信息".equals(titleBar.tvTitle.getText())) {
				finish();
				Intent intent = new Intent();
				intent.setClass(this, UpdateOrDeleteVipActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("vip", vipMember);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.tv_layout_title_home:
			setEditMode();
			break;
		default:
			break;
		}
	}

	/**
	 * Raw AsyncTask: execute receives the String[] itself as its varargs array, so the cast in
	 * doInBackground succeeds.
	 */
	class UpdateOrDeleteTask extends AsyncTask{
		String taskStatus;
		protected String doUpdateOrDelete(String... params) {
			/** 修改会员信息的结果 */
			String result = null;
			// The status is kept in a field because onPostExecute receives only the result.
			taskStatus = params[12];
			try {
				result = ApiService.getService().updateOrDeleteVipMember(
						params[0], params[1], params[2], params[3], params[4],
						params[5], params[6], params[7], params[8], params[9],
						params[10], params[11], params[12]);
				Log.d("Gee", "结果信息======" + result);
				// A null or empty reply, or any exception, becomes null, which isSuccess treats as
				// failure.
				if (result != null && !result.equals("")) {
					return result;
				}
				result = null;
			} catch (Exception e) {
				result = null;
				e.printStackTrace();
			}
			return result;
		}
		protected void handleResult(String result) {
			super.onPostExecute(result);
			// Status "0" reports an update and "1" a delete; any other status shows nothing and
			// sends no broadcast.
			if ("0".equals(taskStatus)) {
				if (isSuccess(result)) {
					ToastUtil.makeShortText(UpdateOrDeleteVipActivity.this, "会员信息修改成功");
					// 发送广播通知刷新会员列表
					Intent intent = new Intent();
					intent.setAction("refresh");
					sendBroadcast(intent);
				} else {
					ToastUtil.makeShortText(UpdateOrDeleteVipActivity.this, "会员信息修改失败");
				}
			} else if ("1".equals(taskStatus)) {
				if (isSuccess(result)) {
					ToastUtil.makeShortText(UpdateOrDeleteVipActivity.this, "会员删除成功");
					// VipManage reloads its list on this "refresh" broadcast.
					Intent intent = new Intent();
					intent.setAction("refresh");
					sendBroadcast(intent);
				} else {
					ToastUtil.makeShortText(UpdateOrDeleteVipActivity.this, "会员删除失败");
				}
			}
		};
		private boolean isSuccess(String result) {
			try {
				// Success means the reply parses as JSON with Response.result_flag equal to 0,
				// e.g. {"Response":{"result_flag":0}}; a missing key or malformed text throws
				// JSONException and counts as failure.
				return result != null && new JSONObject(result).getJSONObject("Response").getInt("result_flag") == 0;
			} catch (JSONException e) {
				return false;
			}
		}
		@Override
		protected Object doInBackground(Object... params) {
			return doUpdateOrDelete((String[])params);
		}
		@Override
		protected void onPostExecute(Object result) {
			handleResult((String) result);
		}
	}
	/**
	 * Holds the last task started by the update button.
	 */
	UpdateOrDeleteTask updateTask;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_or_del_vip);

		// Both starters shown pass the member under "vip"; an intent without extras makes
		// getExtras() return null, and this line throws.
		vipMember = (VipMember) getIntent().getExtras().getSerializable("vip");
		SharedPreferences sharedPreferences = getSharedPreferences("user",
				MODE_PRIVATE);
		userId = sharedPreferences.getString("userid", null);
		restId = sharedPreferences.getString("rest_id", null);
		Log.d("Gee", "update页面获取的名字=====" + vipMember.getName());
		// The order is required: views are found before filling, filling happens before locking,
		// and listeners are attached last.
		initViews();
		fillForm(vipMember);
		setReadOnly();
		bindListeners();
	}
}
