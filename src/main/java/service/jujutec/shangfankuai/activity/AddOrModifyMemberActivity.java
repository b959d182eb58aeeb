/*
 * Screen for creating a member card or editing an existing one, chosen by the "type" extra (0
 * adds, 1 modifies). initView binds the form and click handlers, and initData loads string
 * resources and, in modify mode, fills the form from the parcelled member. On save, validateInput
 * copies the fields into member state and submitMember builds a query for the web client.
 * onSaveSuccess then returns the member and list position to the caller and closes. Picker and
 * chooser dialogs report back through listener objects that receive this activity.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.CommonEntity;
import service.jujutec.shangfankuai.bean.Member;
import service.jujutec.shangfankuai.common.WebDataClient;
import service.jujutec.shangfankuai.util.ActivityAnimationUtil;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.CryptoUtils;
import service.jujutec.shangfankuai.helper.ProgressDialogUtil;

public class AddOrModifyMemberActivity extends BaseActivity {

	/**
	 * 0 for add, 1 for modify. It is read from the launch intent in initData with 0 as the
	 * default, and it decides which checks, request and messages apply.
	 */
	private int operationType;
	private EditText nameInput, codeInput, phoneInput, passwordInput,
			passwordConfirmInput, customerMoneyInput;
	/**
	 * These are package-visible, like the arrays and the type and level fields below, so classes
	 * in this package can reach them.
	 */
	EditText cardTypeInput, levelInput, birthdayInput, effectiveTimeInput;
	private TextView cardMoneyView, cardCreditView;
	private View pwdLayout, confirmPwdLayout, cardLeftMoneyLayout,
			cardCreditLayout;
	private RadioButton maleButton, femaleButton;
	String[] cardTypes;
	String[] memberLevels;
	/**
	 * Assigned only in modify mode from the "member" extra; in add mode it stays null and is
	 * returned as null in the result.
	 */
	private Member.Response.ResMember member;

	private String memberName;
	private int sex;
	/**
	 * Indices into cardTypes and memberLevels; in modify mode setMemberInfo takes them from the
	 * member being edited.
	 */
	int memberType;
	int memberLevel;
	private String memberPhone;
	private String memberBirthday;
	private String memberCode;
	private String recDate;
	private String password;
	private String customerMoney;
	private String addSuccessMsg;
	private String addFailedMsg;
	private String modifySuccessMsg;
	private String modifyFailedMsg;
	/**
	 * Static so the list position carries over from the launch call to the result; onSaveSuccess
	 * returns this value, not the "pos" extra.
	 */
	private static int savedPosition;

	/**
	 * Starts this screen for a result with request code 2, passing mode, member and position; the
	 * result intent carries "member" and "pos" back.
	 */
	public static void enterAddMemberActivity(Activity activity, int type,
			Member.Response.ResMember member, int pos) {
		Intent intent = new Intent(activity, AddOrModifyMemberActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("pos", pos);
		intent.putExtra("member", member);
		savedPosition = pos;
		activity.startActivityForResult(intent, 2);
		ActivityAnimationUtil.doActivityEnterAnimation(activity);
	}

	@Override
	protected void onSaveAction() {
		submitValidatedMember();
	}

	private void submitValidatedMember() {
		if (validateInput())
			submitMember();
	}

	/**
	 * Copies the text fields into member state and checks them in a fixed order. The else-if chain
	 * stops at the first problem, so only one field shows an error per attempt. For example, with
	 * the name filled and the phone empty, only the phone gets an error and nothing after it is
	 * checked.
	 */
	private boolean validateInput() {
		memberName = nameInput.getText().toString();
		memberPhone = phoneInput.getText().toString();
		memberBirthday = birthdayInput.getText().toString();
		memberCode = codeInput.getText().toString();
		recDate = effectiveTimeInput.getText().toString();
		password = passwordInput.getText().toString();
		String passwordConfirm = passwordConfirmInput.getText().toString();
		boolean isValidateInput = true;
		if (isEmpty(memberName)) {
			nameInput.setError("请输入姓名");
			isValidateInput = false;
		} else if (isEmpty(memberPhone)) {
			phoneInput.setError("请输入手机号");
			isValidateInput = false;
		} else if (isEmpty(memberBirthday)) {
			birthdayInput.setError("请输入生日");
			isValidateInput = false;
		} else if (isEmpty(memberCode)) {
			codeInput.setError("请输入会员卡号");
			isValidateInput = false;
		} else if (isEmpty(recDate)) {
			effectiveTimeInput.setError("请输入有效期");
			isValidateInput = false;
		} else if (isEmpty(password) && operationType == 0) {
			passwordInput.setError("请输入密码");
			isValidateInput = false;
		} else if (isEmpty(passwordConfirm) && operationType == 0) {
			passwordConfirmInput.setError("请确认密码");
			isValidateInput = false;
		} else if (isEmpty(cardTypeInput.getText().toString())) {
			cardTypeInput.setError("请选择卡类型");
			isValidateInput = false;
		} else if (isEmpty(levelInput.getText().toString())) {
			levelInput.setError("请选择卡等级");
			isValidateInput = false;
		} else if (!password.equals(passwordConfirm) && operationType == 0) {
			passwordConfirmInput.setError("密码不一致");
			isValidateInput = false;
		}
		// The amount and sex are captured only when all checks pass. A blank amount is sent as
		// 1.0, and with neither radio button checked the sex is 1.
		if (isValidateInput) {
			customerMoney = customerMoneyInput.getText().toString();
			if (isEmpty(customerMoney))
				customerMoney = "1.0";
			// female is sent as 0, male as 1
			sex = femaleButton.isChecked() ? 0 : 1;
		}
		return isValidateInput;
	}

	/**
	 * Adding sends the card code, the password passed through CryptoUtils.getUrlPassword, operator
	 * and restaurant ids and credit 0. Updating leaves out code and password and names the record
	 * by id. Name, code and phone go through Uri.encode, while birthday, date and amount are
	 * appended as typed. Discount is sent as 8 in both cases.
	 */
	private void submitMember() {
		String requestUrl;
		if (operationType == 0) {
			ProgressDialogUtil.showProgressDialog(this, "正在添加会员", "请稍后...");
			String urlPassword = CryptoUtils.getUrlPassword(password);
			requestUrl = "Action=canResMember&cmd=add&credit=0" + "&member_code="
					+ Uri.encode(memberCode) + "&name=" + Uri.encode(memberName) + "&sex=" + sex
					+ "&type=" + memberType + "&discount=8&birthday="
					+ memberBirthday + "&level=" + memberLevel + "&phone="
					+ Uri.encode(memberPhone) + "&password="
					+ urlPassword + "&rec_date="
					+ recDate + "&operator_id=" + operatorId + "&res_id="
					+ resId + "&cus_money=" + customerMoney;
			// the password is masked before logging
			LogUtils.e("添加会员： " + requestUrl.replace("&password=" + urlPassword, "&password=***"));
		} else {
			ProgressDialogUtil.showProgressDialog(this, "正在修改会员", "请稍后...");
			requestUrl = "Action=canResMember&cmd=update" + "&name="
					+ Uri.encode(memberName) + "&sex=" + sex + "&type=" + memberType
					+ "&discount=8&birthday=" + memberBirthday + "&level="
					+ memberLevel + "&phone=" + Uri.encode(memberPhone) + "&rec_date="
					+ recDate + "&cus_money=" + customerMoney + "&id="
					+ member.getId();
			LogUtils.e("修改会员： " + requestUrl);
		}
		// The progress dialog opened above stays up until onSaveSuccess or onSaveFailed closes it.
		WebDataClient.getInstance().getDataFromWeb(requestUrl,
				new MemberSaveCallback(this), CommonEntity.class);
	}

	/**
	 * In modify mode the edited values are written back onto the parcelled member, so the returned
	 * object reflects the edit; the customer amount is not copied.
	 */
	final void onSaveSuccess() {
		ProgressDialogUtil.closeProgressDialog();
		showToast(operationType == 0 ? addSuccessMsg : modifySuccessMsg);
		if (operationType == 1) {
			member.setMemberName(memberName);
			member.setMemberType(memberType);
			member.setMemberLevel(memberLevel);
			member.setMemberPhone(memberPhone);
			member.setMemberBirthday(memberBirthday);
			member.setMemberRecDate(recDate);
			member.setMemberSex(sex);
		}
		Intent dataIntent = new Intent();
		dataIntent.putExtra("member", member);
		dataIntent.putExtra("pos", savedPosition);
		// The result is RESULT_OK with "member" and "pos", and the exit animation runs after
		// finish.
		setResult(RESULT_OK, dataIntent);
		finish();
		ActivityAnimationUtil.doActivityExitAnimation(this);
	}

	/**
	 * Only closes the dialog and shows the failure text; the form stays open with its input.
	 */
	final void onSaveFailed() {
		ProgressDialogUtil.closeProgressDialog();
		showToast(operationType == 0 ? addFailedMsg : modifyFailedMsg);
	}

	/**
	 * The picker and chooser methods only open dialogs; each picked value is handled by the
	 * listener object that is given this activity.
	 */
	private void showBirthdayPicker() {
		ProgressDialogUtil.showDatePickerDialog(this,
				new BirthdayPickerListener(this));
	}

	private void showEffectiveTimePicker() {
		ProgressDialogUtil.showDatePickerDialog(this,
				new EffectiveTimePickerListener(this));
	}

	private void showCardTypeDialog() {
		ProgressDialogUtil.showSingleChoiceDialog(this, "选择卡类型", cardTypes,
				new CardTypeChoiceListener(this));
	}

	private void showCardLevelDialog() {
		ProgressDialogUtil.showSingleChoiceDialog(this, "选择卡等级",
				memberLevels, new CardLevelChoiceListener(this));
	}

	@Override
	protected void onBackAction() {
		finish();
		ActivityAnimationUtil.doActivityExitAnimation(this);
	}

	@Override
	public View getContentView() {
		return View.inflate(this, R.layout.activity_addormodify_member, null);
	}

	/**
	 * Uses views bound in initView, so initView must have run first. A "type" of 1 locks the card
	 * code, balance and credit, hides the password rows and shows the balance and credit rows. If
	 * no member arrives, the screen shows an error and finishes.
	 */
	@Override
	public void initData() {
		cardTypes = getResources().getStringArray(R.array.member_card_type);
		memberLevels = getResources().getStringArray(R.array.member_level);
		addSuccessMsg = getString(R.string.add_success);
		addFailedMsg = getString(R.string.add_failed);
		modifySuccessMsg = getString(R.string.modify_success);
		modifyFailedMsg = getString(R.string.modify_failed);
		Intent intent = getIntent();
		operationType = intent.getIntExtra("type", 0);
		if (operationType == 1) {
			setTitleText("修改会员");
			codeInput.setEnabled(false);
			cardMoneyView.setEnabled(false);
			cardCreditView.setEnabled(false);
			pwdLayout.setVisibility(View.GONE);
			confirmPwdLayout.setVisibility(View.GONE);
			cardCreditLayout.setVisibility(View.VISIBLE);
			cardLeftMoneyLayout.setVisibility(View.VISIBLE);
			member = intent.getParcelableExtra("member");
			if (member != null) {
				setMemberInfo();
			} else {
				showToast("未知错误");
				finish();
			}
		} else {
			setTitleText("新建会员");
		}
	}

	@Override
	public void initView() {
		setRightButtonImage(R.drawable.save);
		nameInput = (EditText) findViewById(R.id.member_name);
		birthdayInput = (EditText) findViewById(R.id.member_birthday);
		customerMoneyInput = (EditText) findViewById(R.id.member_cus_money);
		effectiveTimeInput = (EditText) findViewById(R.id.member_effective_time);
		codeInput = (EditText) findViewById(R.id.member_code);
		levelInput = (EditText) findViewById(R.id.member_level);
		phoneInput = (EditText) findViewById(R.id.member_phone);
		passwordInput = (EditText) findViewById(R.id.member_pwd);
		passwordConfirmInput = (EditText) findViewById(R.id.member_pwd_confirm);
		cardTypeInput = (EditText) findViewById(R.id.card_type);
		cardMoneyView = (TextView) findViewById(R.id.card_money);
		cardCreditView = (TextView) findViewById(R.id.card_credit);
		pwdLayout = findViewById(R.id.layout_pwd);
		confirmPwdLayout = findViewById(R.id.layout_confirm_pwd);
		cardLeftMoneyLayout = findViewById(R.id.layout_card_left_money);
		cardCreditLayout = findViewById(R.id.layout_card_credit);
		maleButton = (RadioButton) findViewById(R.id.mail);
		femaleButton = (RadioButton) findViewById(R.id.femail);
		// Taps on these four fields go to onClick, which opens the matching picker.
		cardTypeInput.setOnClickListener(this);
		levelInput.setOnClickListener(this);
		effectiveTimeInput.setOnClickListener(this);
		birthdayInput.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids not listed here are ignored.
		switch (v.getId()) {
		case R.id.member_birthday:
			showBirthdayPicker();
			break;
		case R.id.member_effective_time:
			showEffectiveTimePicker();
			break;
		case R.id.card_type:
			showCardTypeDialog();
			break;
		case R.id.member_level:
			showCardLevelDialog();
			break;
		}
	}

	/**
	 * Sex 1 checks male and 0 checks female. Any other value leaves both buttons unchecked, and
	 * validateInput then sends 1. The customer-money field is filled from the member's discount
	 * value.
	 */
	public void setMemberInfo() {
		nameInput.setText(member.getMemberName());
		phoneInput.setText(member.getMemberPhone());
		maleButton.setChecked(member.getMemberSex() == 1);
		femaleButton.setChecked(member.getMemberSex() == 0);
		birthdayInput.setText(member.getMemberBirthday());
		codeInput.setText(new StringBuilder().append(member.getMemberCode())
				.toString());
		effectiveTimeInput.setText(member.getMemberRecDate());
		customerMoneyInput.setText(new StringBuilder().append(
				member.getMemberDiscount()).toString());
		cardMoneyView.setText(new StringBuilder().append(
				member.getMemberBalance()).toString());
		cardCreditView.setText(new StringBuilder().append(
				member.getMemberCredits()).toString());
		memberType = member.getMemberType();
		memberLevel = member.getMemberLevel();
		// Out-of-range indices leave the text empty, but memberType and memberLevel still keep the
		// raw value. For example, a level of 5 leaves levelInput blank, so validateInput stops at
		// "请选择卡等级" until a level is chosen.
		if (member.getMemberType() >= 0 && member.getMemberType() <= 2) {
			cardTypeInput.setText(cardTypes[member.getMemberType()]);
		}
		if (member.getMemberLevel() >= 0 && member.getMemberLevel() <= 3) {
			levelInput.setText(memberLevels[member.getMemberLevel()]);
		}
	}
}
