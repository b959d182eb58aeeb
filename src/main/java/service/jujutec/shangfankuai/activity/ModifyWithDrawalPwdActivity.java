/*
 * Sets or changes a restaurant's withdrawal password in two steps. First, a manager account is
 * checked by login on a single-thread executor. handleVerifyResult accepts it when res_id matches
 * restId and user_type is not 3; when res_id is "0", it queues RestIdFetchRunnable, whose result
 * is matched on the main thread. Once verified is true, the confirm button validates the new
 * password and runs ModifyPwdTask. On success, that task returns the new password with RESULT_OK.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.printer.CryptoUtils;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.CanOrderHelper;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;

/**
 * 修改提现密码
 *
 */
public class ModifyWithDrawalPwdActivity extends BaseActivity {
    private EditText managerAccountEdit;// 店铺经理账号输入框
    private EditText managerPwdEdit;// 店铺经理账号密码输入框
    private EditText newPwdEdit; // 修改的新密码
    private EditText confirmPwdEdit;// 确认提现密码
    private Button confirmButton;// 确认密码按钮
    private Button verifyButton; // 验证经理身份的按钮
    /**
     * A single thread, so verification and the rest-id lookup run one after another in the order
     * they are submitted.
     */
    private ExecutorService executor;// 线程池，执行的任务会逐步按顺序执行

    /**
     * Set true only by onVerifySuccess and never reset. It blocks a second verification and lets
     * validateNewPwd pass.
     */
    private boolean verified = false; // 是否通过验证经理权限的判定
    String enteredPwd; // 输入的密码，PwdMatchRunnable 用它比对


    /**
     * 跳转到修改提现密码界面
     *
     * @param activity
     */
    public static void enterModifyPwdActivity(Activity activity) {
        Intent intent = new Intent(activity, ModifyWithDrawalPwdActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void finishWithResult() {
        // The cancel result is set before finish, and the slide animation is applied after it.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
    }

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.activity_update_get_money_pass, null);
    }

    @Override
    public void initData() {
        // Created here, before any click can submit tasks to it.
        executor = Executors.newSingleThreadExecutor();
        Intent intent = getIntent();
        if (intent != null) {
            // The default 0 gives the "设置提现密码" title; any other value, for example 1, gives
            // "修改提现密码".
            int type = intent.getIntExtra("type", 0); // 0表示设置，其他表示修改
            String title = type == 0 ? "设置提现密码" : "修改提现密码";
            setTitleText(title);
        }
    }

    @Override
    public void initView() {
        setRightViewVisibility(View.GONE);
        managerAccountEdit = (EditText) findViewById(R.id.manager_account);
        managerPwdEdit = (EditText) findViewById(R.id.manager_account_pwd);
        newPwdEdit = (EditText) findViewById(R.id.new_password);
        confirmPwdEdit = (EditText) findViewById(R.id.confirm_password);
        confirmButton = (Button) findViewById(R.id.confirm);
        verifyButton = (Button) findViewById(R.id.verify);

        // Both buttons send their clicks to onClick below.
        confirmButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // All four fields are read on every click, whichever button was pressed.
        String managerAccount = managerAccountEdit.getText().toString();
        String managerPwd = managerPwdEdit.getText().toString();
        String newPwd = newPwdEdit.getText().toString();
        String confirmPwd = confirmPwdEdit.getText().toString();
        switch (view.getId()) {
            case R.id.verify: // 验证经理权限
                if (isNetConnect()) {
                    // Once verified, further verify clicks only show a toast.
                    if (verified) {
                        showToast("您已经验证过了");
                        break;
                    }
                    if (isEmpty(managerAccount)) {
                        showToast("请输入经理账号");
                        break;
                    }
                    if (isEmpty(managerPwd)) {
                        showToast("请输入密码");
                        break;
                    }
                    // 有输入内容，开始验证
                    verifyManager(managerAccount, managerPwd);
                } else {
                    showToast(R.string.network_unavaiable);
                }
                break;
            case R.id.confirm: // 确认提交按钮
                if (isNetConnect()) {
                    // validateNewPwd also refuses to continue until the manager has been verified.
                    if (validateNewPwd(newPwd, confirmPwd)) {
                        modifyWithdrawalPwd(managerAccount, managerPwd, newPwd);
                    }
                } else {
                    showToast(R.string.network_unavaiable);
                }
                break;
        }
    }

    /**
     * 验证管理员权限
     */
    private void verifyManager(String account, String managerPwd) {
        // The manager password is encoded with getUrlPassword before the login request. The dialog
        // opened here is closed by the result handling.
        String cryPwd = CryptoUtils.getUrlPassword(managerPwd);
        ServiceDialogHelper.openDialog(this, "正在验证，请稍后...");
        executor.execute(new ModifyPwdLoginRunnable(this, account, cryPwd));
    }

    /**
     * 验证权限的回调接口
     *
     * @param result
     */
    void handleVerifyResult(String result) {
        // A null reply means the login call gave no response.
        if (result == null) {
            ServiceDialogHelper.closeDialog();
            showToast("验证失败");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject response = jsonObject.getJSONObject("Response");
            int resultFlag = response.getInt("result_flag");
            if (resultFlag == 0) { // 成功
                int userType = response.getInt("user_type"); // 返回的用户类型
                String resId = response.getString("res_id");
                int userId = response.getInt("user_id"); // 返回的用户Id
                Log.e(TAG, "userType: " + userType + "  resId: " + resId + "  user_id: " + userId);
                // If res_id is "0", the restaurant is looked up through user_id. For example,
                // res_id "0", user_type 1 and user_id 42 call verifyUserId(42). A user_type of 3
                // fails in every branch.
                if ("0".equals(resId)) { // 返回的resId=0，则尝试获取当前登录的userId
                    if (userType != 3) {
                        // 尝试获取restId
                        verifyUserId(userId);
                    } else { // 服务员，不能设置重置密码
                        onVerifyFailed();
                    }
                } else if (restId.equals(resId) && userType != 3) { // 账号属于当前餐厅且不是服务员
                    // This branch is reached only when res_id equals restId and user_type is not
                    // 3.
                    onVerifySuccess();
                } else { // 不属于当前餐厅，或者是服务员
                    onVerifyFailed();
                }
            } else { // 返回错误信息
                // A non-zero result_flag shows the server message instead of the generic failure
                // toast.
                ServiceDialogHelper.closeDialog();
                showToast(response.getString("message"));
            }
        } catch (JSONException e) {
            // A malformed reply counts as a failed verification.
            onVerifyFailed();
            e.printStackTrace();
        }
    }

    /**
     * 验证当前登录用户
     *
     * @param userId
     */
    private void verifyUserId(int userId) {
        // Queued on the same executor, so it runs after any earlier task.
        executor.execute(new RestIdFetchRunnable(this, userId));
    }

    /**
     * 在主线程处理获取餐厅信息的结果
     *
     * @param result
     */
    void handleRestIdResult(String result) {
        // Moves the match step onto the main thread.
        runOnUiThread(new RestIdMatchRunnable(this, result));
    }

    /**
     * 修改提现密码任务
     */
    class ModifyPwdTask extends AsyncTask<String, Integer, Boolean> {

        /**
         * Runs on the main thread before doInBackground, and opens the dialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ServiceDialogHelper.openDialog(context, "正在修改，请稍后...");
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // params[0] is the new password passed to execute.
                String json = ApiService.getService().modifyWithDrawalPwd(restId, params[0]);
                // Succeeds only with a non-null reply that isRequestSuccess accepts; any exception
                // gives false.
                return json != null && CanOrderHelper.isRequestSuccess(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            ServiceDialogHelper.closeDialog();
            // On success, the caller receives new_pwd, read again from the text field at this
            // moment.
            if (result) {
                ModifyWithDrawalPwdActivity.this.showToast("修改成功");
                Intent intent = new Intent();
                intent.putExtra("new_pwd", newPwdEdit.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
            } else {
                ModifyWithDrawalPwdActivity.this.showToast("修改失败，请重试");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
    }

    @Override
    protected void onDestroy() {
        // shutdown lets queued tasks finish but accepts no new ones.
        if (executor != null) {
            executor.shutdown();
        }
        super.onDestroy();
    }

    /**
     * 验证新密码
     *
     * @param newPwd
     * @param confirmPwd
     * @return
     */
    private boolean validateNewPwd(String newPwd, String confirmPwd) {
        // The checks run in order and the first failure shows its toast. For example, once
        // verified, "abc12" (5 characters) gets the length message, as does any password over 20
        // characters.
        if (!verified) {
            showToast("请先验证经理权限"); // 未验证
        } else if (isEmpty(newPwd)) {
            showToast("请输入新密码"); // 新密码为空
        } else if (newPwd.length() < 6 || newPwd.length() > 20) {
            showToast("请输入6-20位数字或字母"); // 密码长度不符合要求
        } else if (isEmpty(confirmPwd)) {
            showToast("请确认密码"); // 确认密码为空
        } else if (!confirmPwd.equals(newPwd)) {
            showToast("两次输入的密码不匹配"); // 两次密码不一致
        } else return true;
        return false;
    }

    /**
     * 权限验证通过
     */
    final void onVerifySuccess() {
        ServiceDialogHelper.closeDialog();
        showToast("验证成功");
        verifyButton.setText("验证成功");
        // From now on, confirm can proceed and verify is blocked.
        verified = true;
    }

    final void onVerifyFailed() {
        ServiceDialogHelper.closeDialog();
        // Closes the dialog and shows one long toast for every failure case.
        ToastUtil.makeLongText(context, "验证失败，请确保账号属于本餐厅并具有经理权限");
    }

    /**
     * 修改提现密码，调用接口，开始界面跳转
     *
     * @param newPwd
     */
    private void modifyWithdrawalPwd(String managerAccount, String managerPwd, String newPwd) {
        // The AsyncTask does the network call in the background and handles the result on the main
        // thread.
        new ModifyPwdTask().execute(newPwd);
    }


}
