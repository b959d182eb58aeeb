/*
 * Lets a logged-in merchant change the login password. onCreate reads username and userid from the
 * "user" SharedPreferences and binds the views. onClick checks the network, the login and the
 * inputs, then shows a non-cancelable progress dialog and starts ModPassThread.
 * buildModifyPasswordRequest encodes the old and new passwords, calls ApiService.modify and
 * returns the reply's Response object, or null.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.printer.CryptoUtils;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;

/**
 * 商家修改密码Activity
 *
 */
public class ModPass extends Activity implements View.OnClickListener {
    Activity activity = this;
    /**
     * Created only after every input check in onClick passes.
     */
    ProgressDialog progressDialog;
    private EditText originPassEdit, newPassEdit, confirmPassEdit;
    private Button submitButton;
    private Button backButton;
    public static String TAG = "ModPass";
    /**
     * Read once in onCreate; a null username or userId makes onClick ask the user to log in.
     */
    private SharedPreferences userPrefs;
    private String userId, username;
    private Intent intent;
    private View topLayout;

    /**
     * 接受修改密码返回给的消息.
     */
    Handler handler = new ModPassHandler(this);


    /**
     * Sends the change request itself. It returns the Response object whatever its result_flag, or
     * null when the reply is null or cannot be parsed.
     */
    protected JSONObject buildModifyPasswordRequest()
    {
        ApiService api = ApiService.getService();

        String oldCryPwd, pass, confirmPass;

        // The confirm field is not read here, because onClick has already checked that it equals
        // the new password.
        pass = originPassEdit.getText().toString();
        confirmPass = newPassEdit.getText().toString();

        // Both passwords go through getUrlPassword before sending. pass is reused to hold the
        // encoded new password.
        oldCryPwd = CryptoUtils.getUrlPassword(pass);
        pass = CryptoUtils.getUrlPassword(confirmPass);

        try {
            String ret = api.modify(username, oldCryPwd, pass);
            if (ret != null) {
                JSONObject jObj = new JSONObject(ret);
                JSONObject response = jObj.getJSONObject("Response");

                // A non-zero result_flag is logged with the server message, but the Response is
                // still returned, so the caller must check result_flag.
                int result = response.getInt("result_flag");
                if(result != 0)
                {   String info = response.getString("message");
                    Log.e(TAG, "修改密码失败：result_flag="+result+"\nmessage="+info);
                }

                return response;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void bindViews()
    {
        // Must run after setContentView.
        originPassEdit = (EditText) findViewById(R.id.orginPass);
        newPassEdit = (EditText) findViewById(R.id.newPass);
        confirmPassEdit = (EditText) findViewById(R.id.newPass2);
        submitButton = (Button) findViewById(R.id.account_sub);

        backButton = (Button) findViewById(R.id.btn_back);
        topLayout = findViewById(R.id.top_layout);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        String originPass, newPass, confirmPass;
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.account_sub:
                /*****
                 * 检查网络是否可用，如不可，提示用户连接网络
                 */
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    ToastUtil.makeLongText(ModPass.this, "请先连接网络");
                    break;   //网络不可用，退出方法
                }

                // Both values come from SharedPreferences in onCreate.
                if(username != null && userId != null)
                {

                    originPass = originPassEdit.getText().toString().trim();
                    // At least 6 characters after trimming. For example, "  abc12 " trims to 5
                    // characters and is rejected.
                    if (originPass.length() < 6) {
                        android.widget.Toast.makeText(ModPass.this, "密码输入格式不正确！",
                                android.widget.Toast.LENGTH_SHORT).show();
                        break;
                    }
                    newPass = newPassEdit.getText().toString().trim();
                    if (newPass.length() < 6) {
                        android.widget.Toast.makeText(ModPass.this, "密码输入格式不正确！",
                                android.widget.Toast.LENGTH_SHORT).show();
                        break;
                    }

                    confirmPass = confirmPassEdit.getText().toString().trim();
                    // Only the new and confirm fields are compared; the old password is checked
                    // only for length.
                    if (!newPass.equals(confirmPass))
                    {
                        ToastUtil.makeLongText(activity, "两次输入密码不相同");
                        break;
                    }
                    // An indeterminate dialog that the user cannot cancel.
                    progressDialog = ProgressDialog.show(activity, "修改中", "正在修改密码，请稍候...", true,
                            false);
                    // Started only after the dialog is shown.
                    new ModPassThread(this).start();

                }
                else
                    Toast.makeText(activity, "请先登录", Toast.LENGTH_LONG).show();

                break;
            default:
                break;
        }

    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account_manage);
        AppManager.getAppManager().addActivity(this);
        intent = getIntent();
        // The title bar is shown only when the "title" extra is true; the default of false leaves
        // the layout's own visibility.
        boolean showTitle = intent.getBooleanExtra("title", false);
        bindViews();
        if (showTitle)
        {
            topLayout.setVisibility(View.VISIBLE);
        }

        backButton.setOnClickListener(this);
        userPrefs = getSharedPreferences("user", MODE_PRIVATE);
        username = userPrefs.getString("username", null);
        userId = userPrefs.getString("userid", null);
        submitButton.setOnClickListener(this);
    }

}
