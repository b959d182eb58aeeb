/*
 * Checks the registration form in a fixed order and stops at the first failing check with a toast.
 * Only when every check passes does it copy phone, password and code into the activity, show a
 * loading dialog and start RegisterThread. Province and city count as unset while their texts
 * still read "省份" and "城市".
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.widget.Toast;

import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.printer.CommonUtil;
import service.jujutec.shangfankuai.printer.CryptoUtils;
import service.jujutec.shangfankuai.zxing.view.DialogUtil;

/**
 *  提交注册监听事件
 */
class RegisteSubmitClickListener implements View.OnClickListener{

	private final RegisteActivity activity;
	
	RegisteSubmitClickListener(RegisteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String name = activity.nameEdit.getText().toString();
		if (name.equals("")) {
			Toast.makeText(activity, "餐厅名称不能为空", Toast.LENGTH_SHORT).show();
		}else if(activity.provinceText.getText().toString().equals("省份") || activity.cityText.getText().toString().equals("城市")){
			Toast.makeText(activity, "请选择省份和城市", Toast.LENGTH_SHORT).show();
		}else if(activity.addressEdit.getText().toString().equals("")){
			Toast.makeText(activity, "请填写详细地址", Toast.LENGTH_SHORT).show();
		}else if(activity.phoneEdit.getText().toString().equals("")){
			Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
		}else if(activity.passwordEdit.getText().toString().equals("")){
			Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT).show();
		}else if (!CommonUtil.checkMobileNumberSimple(activity.phoneEdit.getText().toString())) {
			ToastUtil.makeShortText(activity.instance, "手机格式不正确");
		}else if(activity.passwordEdit.getText().toString().trim().length()<6){
			Toast.makeText(activity, "密码输入格式不正确！", Toast.LENGTH_SHORT).show();
		}else if(activity.codeEdit.getText().toString().equals("")){
			Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT).show();
		}else{
			activity.phone = activity.phoneEdit.getText().toString();
			activity.encodedPassword = activity.passwordEdit.getText().toString();
			// encodedPassword first holds the raw text and is then overwritten with
			// CryptoUtils.getUrlPassword's result, so only the transformed form stays in the
			// field.
			activity.encodedPassword = CryptoUtils.getUrlPassword(activity.encodedPassword);
			activity.verifyCode = activity.codeEdit.getText().toString();
			// The dialog is already showing before RegisterThread starts.
			activity.loadingDialog = DialogUtil.startDialog(activity, "正在注册");
			activity.new RegisterThread().start();
		}
	}

}
