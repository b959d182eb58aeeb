/*
 * Shows a restaurant's withdrawable balance, total withdrawn and pending amount, and submits a new
 * withdrawal request. On start, RestaurantInfoTask fetches restaurant info and pending records in
 * the background; parseRestaurantInfo fills availableMoney, webPassword and receiveAccount and
 * redraws the form, while parseWithDrawingRecords sums the pending amount. withdrawalType is
 * shared state: it comes from the stored account or from the platform popup, decides whether the
 * bank fields are shown and required, and is sent with the request. Submitting runs validateInput
 * against the balance and stored password, then SubmitWithDrawalTask posts the record and saves
 * the account back to the restaurant.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.request.CanOrderHelper;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.printer.CryptoUtils;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

/**
 * Withdrawal page. The money can be withdrawn to one of three platforms:
 * 银行、支付宝、微信
 */
public class WithDrawalActivity extends BaseActivity {

    // 可提现金额
    private TextView availableMoneyView;
    // 累计提现金额
    private TextView totalMoneyView;
    // 提现中金额
    private TextView withdrawingView;
    // 目标提现平台
    private TextView targetPlatformView;
    // 提现金额
    private EditText withdrawalMoneyInput;
    // 提现密码
    private EditText withdrawalPwdInput;
    // 提现账号
    private EditText withdrawalAccountInput;
    // 开户支行
    private EditText bankInput;
    // 开户名
    private EditText accountNameInput;
    // 提现按钮
    private Button withdrawalButton;
    // 修改密码 
    private Button modifyPasswordButton;
    // 开户支行、开户名所在布局
    private ViewGroup bankLayout, accountNameLayout;

    // 可提现金额
    private double availableMoney;
    // 累计提现金额
    private double receivedMoney;
    // 提现中金额
    private double withdrawingMoney;
    // 提现类型（0：银行，1：支付宝，2：微信）
    private int withdrawalType;
    // 提现平台
    private String[] platformNames = new String[] { "银行", "支付宝", "微信" };

    // 提现密码
    private String webPassword;

    // 收款账号
    private String receiveAccount;

    /**
     * Opens the withdrawal record list; the transition is applied right after starting it so the
     * new screen slides in from the right.
     */
    @Override
    protected void onLeftActionClick() {
        WithDrawalRecordActivity.enterWithDrawalRecordActivity(this);
        this.overridePendingTransition(R.anim.activity_right_in,
                R.anim.activity_left_out);
    }

    @Override
    protected void onRightActionClick() {
        finish();
    }

    @Override
    public View getContentView() {
        return View.inflate(this, R.layout.activity_withdrawal, null);
    }

    /**
     * When offline nothing is fetched, so availableMoney and withdrawingMoney stay 0 and
     * validateInput rejects every submit (0 - 0 < 500).
     */
    @Override
    public void initData() {
        if (isNetConnect()) {
            new RestaurantInfoTask().execute("");
        } else {
            showToast(R.string.network_unavaiable);
        }
    }

    /**
     * The activity itself is the listener for these three views; onClick dispatches on the view
     * id.
     */
    @Override
    public void initView() {
        setTitleText("提现");
        setActionImage(R.drawable.record);
        availableMoneyView = (TextView) findViewById(R.id.available_money);
        totalMoneyView = (TextView) findViewById(R.id.withdrawal_total);
        withdrawingView = (TextView) findViewById(R.id.withdrawaling);
        targetPlatformView = (TextView) findViewById(R.id.target_platform);
        withdrawalMoneyInput = (EditText) findViewById(R.id.withdrawal_money);
        withdrawalPwdInput = (EditText) findViewById(R.id.withdrawal_pwd);

        withdrawalAccountInput = (EditText) findViewById(R.id.withdrawal_account);
        bankInput = (EditText) findViewById(R.id.account_bank);
        accountNameInput = (EditText) findViewById(R.id.account_name);
        withdrawalButton = (Button) findViewById(R.id.withdrawal);
        modifyPasswordButton = (Button) findViewById(R.id.modify_password);
        bankLayout = (ViewGroup) findViewById(R.id.layout_account_bank);
        accountNameLayout = (ViewGroup) findViewById(R.id.layout_account_name);

        targetPlatformView.setOnClickListener(this);
        withdrawalButton.setOnClickListener(this);
        modifyPasswordButton.setOnClickListener(this);
    }

    /**
     * Fetches both server responses off the UI thread and parses them on the UI thread, where the
     * views can be updated.
     */
    class RestaurantInfoTask extends AsyncTask<String, Integer, String[]> {
        String errorMessage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ServiceDialogHelper.openDialog(context, "正在获取数据,请稍后...");
        }

        @Override
        protected String[] doInBackground(String... params) {
            // Slot 0 holds restaurant info and slot 1 the pending records; if the first call
            // throws, both stay null and errorMessage is set.
            String[] result = new String[2];
            try {
                result[0] = ApiService.getService().getRestaurantInfo(restaurantId);
                result[1] = ApiService.getService().getWithDrawalingRecord(restaurantId);
                LogUtils.error("餐厅得到的信息： " + result[0]);
                LogUtils.error("提现中记录信息： " + result[1]);
            } catch (Exception e) {
                errorMessage = e.getMessage();
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            ServiceDialogHelper.closeDialog();
            String restaurantInfo = result[0];
            String withdrawling = result[1];
            // handle response
            if (isEmpty(errorMessage)) {
                try {
                    if (isEmpty(restaurantInfo)
                            || !CanOrderHelper.isRequestSuccess(restaurantInfo)) {
                        showToast(R.string.loading_data_failed);
                    } else {
                        // 解析餐厅信息
                        LogUtils.error("解析餐厅信息");
                        parseRestaurantInfo(restaurantInfo);
                    }
                    // 解析提现中的记录
                    if (isEmpty(withdrawling)
                            || !CanOrderHelper.isRequestSuccess(withdrawling)) {
                        LogUtils.error("获取提现中的记录失败");
                    } else {
                        parseWithDrawingRecords(withdrawling);
                    }
                } catch (JSONException e) {
                    Log.e(tag, "出现异常");
                    e.printStackTrace();
                    showToast(R.string.loading_data_failed);
                }

            } else {
                showToast(R.string.loading_data_failed);
            }
        }
    }

    /**
     * Reads only the first entry of can_resinfo_list; an empty list returns early and leaves all
     * fields and views unchanged. A missing key makes getDouble or getString throw JSONException.
     */
    private void parseRestaurantInfo(String restaurantInfo)
            throws JSONException {

        JSONObject resp = new JSONObject(restaurantInfo);
        JSONArray canresInfoList = resp.getJSONObject("Response").getJSONArray(
                "can_resinfo_list");
        if (canresInfoList.length() == 0) {
            return;
        }
        // 获取数据
        JSONObject jo = canresInfoList.getJSONObject(0);
        availableMoney = jo.getDouble("leftcash");
        webPassword = jo.getString("drawpw");
        receiveAccount = jo.getString("receive_account");

        double totalMoney = jo.getDouble("totalcash");
        // Withdrawn so far is derived, not sent: totalcash 1200 with leftcash 800 gives
        // receivedMoney 400.
        receivedMoney = totalMoney - availableMoney;
        LogUtils.error("mAvailableMoney: " + availableMoney);
        LogUtils.error("mReceiveAccount: " + receiveAccount);
        LogUtils.error("mReceivedMoney: " + receivedMoney);
        refreshViews();
    }

    // 重置界面
    private void refreshViews() {
        // receiveAccount is a comma-separated string "type,account[,branch,accountName]", the same
        // shape SubmitWithDrawalTask writes back; for example "0,acct,branch,name" selects the
        // bank with all four fields, while "1,acct" selects Alipay.
        availableMoneyView.setText("￥" + availableMoney);
        totalMoneyView.setText("￥" + receivedMoney);

        // A stored password changes the button label to "修改密码"; without one the label from the
        // layout stays.
        if (!isEmpty(webPassword)) {
            modifyPasswordButton.setText("修改密码");
        }
        // 设置账号相关信息
        if (!isEmpty(receiveAccount)) {
            String[] split = receiveAccount.split(",");
            // With fewer than two parts neither the type nor the account field is touched.
            if (split.length < 2)
                return;
            withdrawalType = parseStringToInt(split[0]);
            if (withdrawalType == 0) { // 提现到银行
                setPlatformVisibility(View.VISIBLE);
                // Branch and account name are filled only when both are present, i.e. at least
                // four parts.
                if (split.length > 3) {
                    bankInput.setText(split[2]);
                    accountNameInput.setText(split[3]);
                }
            } else if (withdrawalType == 1) {

                setPlatformVisibility(View.GONE);
            } else if (withdrawalType == 2) {

                setPlatformVisibility(View.GONE);
            }
            // The account is filled for any type, including values outside 0 to 2, which leave the
            // platform label and visibility unchanged.
            withdrawalAccountInput.setText(split[1]);
        }
    }

    /**
     * withdrawalType is used as an index into platformNames, so it must be 0, 1 or 2 when this is
     * called.
     */
    private void setPlatformVisibility(int visibility) {
        targetPlatformView.setText(platformNames[withdrawalType]);
        bankLayout.setVisibility(visibility);
        accountNameLayout.setVisibility(visibility);
    }

    /**
     * Sums the "money" field of every pending record into withdrawingMoney, e.g. entries of 200
     * and 300 give 500.
     */
    private void parseWithDrawingRecords(String restaurantInfo)
            throws JSONException {

        JSONObject resp = new JSONObject(restaurantInfo);
        JSONArray resList = resp.getJSONObject("Response").getJSONArray(
                "receive_detail_list");
        if (resList.length() == 0) {
            return;
        }
        // The total is reset only when records exist; with an empty list the earlier value and the
        // view text stay.
        this.withdrawingMoney = 0;
        // 获取数据
        JSONObject jo;
        for (int i = 0; i < resList.length(); i++) {
            jo = resList.getJSONObject(i);
            this.withdrawingMoney += jo.getDouble("money");
        }

        Log.e(tag, "提现中金额： " + withdrawingMoney);
        withdrawingView.setText("￥" + this.withdrawingMoney);

    }

    /**
     * Show popup window for choosing target platform
     */
    private void showPlatformPopup() {
        // The popup is as wide as the platform label and drops down beneath it; each choice
        // updates withdrawalType and the bank fields.
        View view = View
                .inflate(context, R.layout.popupwindow_withdrawal_platforms, null);
        View alipay = view.findViewById(R.id.zhifubao);
        View wechat = view.findViewById(R.id.wechat);
        View bank = view.findViewById(R.id.bank);
        // 弹出框
        final PopupWindow popup = new PopupWindow(view,
                targetPlatformView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置可聚焦
        popup.setFocusable(true);
        // 设置触摸外部消失
        popup.setOutsideTouchable(true);
        // 设置背景
        popup.setBackgroundDrawable(new ColorDrawable());
        // 显示在下方
        popup.showAsDropDown(targetPlatformView);

        // One listener serves all three choices and keeps the popup so it can dismiss it after a
        // pick.
        PlatformClickListener listener = new PlatformClickListener(popup);
        alipay.setOnClickListener(listener);
        wechat.setOnClickListener(listener);
        bank.setOnClickListener(listener);
    }

    class PlatformClickListener implements View.OnClickListener {
        private PopupWindow popupWindow;

        public PlatformClickListener(PopupWindow popup) {
            this.popupWindow = popup;
        }

        @Override
        public void onClick(View v) {
            // The type set here is what SubmitWithDrawalTask sends and what validateInput uses to
            // decide whether bank fields are required.
            switch (v.getId()) {
            case R.id.bank:
                withdrawalType = 0;
                setPlatformVisibility(View.VISIBLE);
                break;

            case R.id.zhifubao:
                withdrawalType = 1;
                setPlatformVisibility(View.GONE);
                break;

            case R.id.wechat:
                withdrawalType = 2;
                setPlatformVisibility(View.GONE);
                break;
            }
            // Dismisses on any click, including ids that match no case.
            popupWindow.dismiss();
        }
    }

    // 将结果保存到服务器端

    private void submitWithDrawal() {

        // Money and password are read untrimmed; account, branch and account name are trimmed.
        String money = withdrawalMoneyInput.getText().toString();
        String pwd = withdrawalPwdInput.getText().toString();
        String account = withdrawalAccountInput.getText().toString().toString()
                .trim();
        String bank = bankInput.getText().toString().trim();
        String accountName = accountNameInput.getText().toString().trim();
        if (isNetConnect()) {
            if (validateInput(money, pwd, account, bank, accountName)) {
                // The password is checked locally in validateInput and is not passed to the task;
                // the array order money, account, branch, name is the index order doInBackground
                // reads.
                new SubmitWithDrawalTask().execute(new String[] { money,
                        account, bank, accountName });
            }
        } else {
            showToast(R.string.network_unavaiable);
        }
    }

    /**
     * Posts the withdrawal record, then stores the account details back on the restaurant; the
     * result is true only when the record was added.
     */
    class SubmitWithDrawalTask extends AsyncTask {
        String errorMessage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ServiceDialogHelper.openDialog(context, "正在提现，请稍后...");
            // Disabled while the request runs so repeated taps do not submit twice; onPostExecute
            // re-enables it.
            withdrawalButton.setClickable(false);
        }

        @Override
        protected Object doInBackground(Object... params) {
            boolean result = false;
            try {
                // 发送提现请求
                String moneyInput = ((String[]) params)[0];
                double money = parseStringToDouble(moneyInput);
                // 支付宝|微信|银行卡帐户
                String account = ((String[]) params)[1];
                String bank = ((String[]) params)[2];
                String actName = ((String[]) params)[3];
                String bankDes = "";
                // 修改信息的帐号
                StringBuilder updateAccount = new StringBuilder();
                // Builds the same "type,account[,branch,name]" string that refreshViews parses, so
                // the next visit pre-fills the form.
                updateAccount.append(withdrawalType + "," + account);
                // 银行
                if (withdrawalType == 0) {
                    // bankDes stays empty unless the bank is chosen, e.g. "branch,name" for type
                    // 0.
                    bankDes = bank + "," + actName;
                    updateAccount.append("," + bankDes);
                }

                String res = ApiService.getService().addWithDrawalRecord(restaurantId,
                        userId, withdrawalType, bankDes, money, account,
                        getCurrentTime());
                // 如果添加成功
                if (res != null && CanOrderHelper.isRequestSuccess(res)) {
                    result = true;
                }

                // 修改餐厅信息中的收款帐号
                res = ApiService.getService().modifyReceiveAccount(restaurantId,
                        updateAccount.toString());
                if (res != null && CanOrderHelper.isRequestSuccess(res)) {
                    Log.e(tag, "修改餐厅信息成功");
                } else {
                    Log.e(tag, "修改餐厅信息失败");
                }

            } catch (Exception e) {
                errorMessage = e.getMessage();
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            ServiceDialogHelper.closeDialog();
            withdrawalButton.setClickable(true);
            // handle response
            if (isEmpty(errorMessage) && (boolean) result) {
                showToast("已提交审核");
                // The amount is read again from the input field and added to the pending total, so
                // the next validateInput counts it against the balance before the field is
                // cleared.
                withdrawingMoney += parseStringToDouble(withdrawalMoneyInput
                        .getText().toString());
                withdrawingView.setText(withdrawingMoney + "");
                withdrawalMoneyInput.setText("");
            } else {
                showToast("提现失败， 请确认输入的信息");
            }
        }

    }

    /**
     * Validate input data
     * 
     * @param money
     *            提现金额
     * @param pwd
     *            提现密码
     * @param account
     *            提现帐号
     * @param bank
     *            开户支行
     * @param accountName
     *            开户名
     * @return whether all data is valid
     */
    private boolean validateInput(String money, String pwd, String account,
            String bank, String accountName) {
        // Checks run in order and only the first failing one shows a toast. Worked case:
        // availableMoney 1000 and withdrawingMoney 300 leave 700, so 600 passes the amount checks,
        // 800 is rejected as too much, and 400 is rejected as under 500.
        boolean result = false;
        // A remaining balance below 500 blocks any withdrawal before the entered amount is even
        // read.
        if (availableMoney - withdrawingMoney < 500) {
            showToast("待提现金额不足500，无法提现");
        } else if (isEmpty(money)) {
            showToast("请输入提现金额");
        } else if (parseStringToDouble(money) < 500) {
            showToast("提现金额大于500才可提现");
        } else if (parseStringToDouble(money) > availableMoney - withdrawingMoney) {
            showToast("提现金额超过可提现金额");
        } else if (isEmpty(pwd)) {
            showToast("请输入密码");
        } else if (isEmpty(account)) {
            showToast("请输入账号");
        } else if (withdrawalType == 0 && isEmpty(bank)) {
            showToast("请输入开户支行");
        } else if (withdrawalType == 0 && isEmpty(accountName)) {
            showToast("请输入开户名");
        } else {
            // 密码是否正确
            String passwordInput = CryptoUtils.getUrlPassword(pwd);
            if (!passwordInput.equals(webPassword)) {
                // When no password is stored, any input fails the comparison and the user is told
                // to set one first.
                if (isEmpty(webPassword)) {
                    showToast("第一次使用请先设置密码");
                } else {
                    showToast("密码输入错误");
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * handle click event
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.withdrawal:
            submitWithDrawal();
            break;

        case R.id.target_platform:
            showPlatformPopup();
            break;

        case R.id.modify_password:
            // The type extra tells the password screen whether this is a first setup (0) or a
            // change (1).
            Intent intent = new Intent(this, ModifyWithDrawalPwdActivity.class);
            // 如果之前没有设置过密码
            if (isEmpty(webPassword)) {
                intent.putExtra("type", 0);
            } else {
                intent.putExtra("type", 1);
            }
            // Request code 0 is the code onActivityResult checks before accepting a new password.
            startActivityForResult(intent, 0);
            this.overridePendingTransition(R.anim.activity_right_in,
                    R.anim.activity_left_out);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 根据返回的结果码来区别
        switch (resultCode) {
        case Activity.RESULT_OK:
            if (requestCode == 0) {
                // 接受修改的密码
                String extra = data.getStringExtra("new_pwd");
                Log.e(tag, "设置新密码成功");
                // 本地重置密码
                webPassword = CryptoUtils.getUrlPassword(extra);
            }
            break;
        default:
            Log.e(tag, "result_cancle");
            // do nothing here, just return.
            return;
        }
    }
}
