/*
 * Lets the user view and change one account name kept in the "officialAccount" preferences file.
 * On open, the saved value is loaded into the edit field. Save trims the input, rejects empty
 * input with a toast, and writes the result back under "account".
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import service.jujutec.shangfankuai.R;

public class OfficialAccounActivity extends Activity implements View.OnClickListener {
    ImageView backButton;
    EditText accountEdit;
    TextView saveView;
    SharedPreferences prefs;

    private void bindViews() {
        saveView = (TextView) findViewById(R.id.tv_save);
        backButton = (ImageView) findViewById(R.id.bt_back);
        accountEdit = (EditText) findViewById(R.id.et_official_account_public_account);
        // prefs is assigned here, and saveAccount depends on it, so bindViews must run before any
        // click can reach save; onCreate keeps that order.
        prefs = getSharedPreferences("officialAccount", MODE_PRIVATE);
        String savedAccount = prefs.getString("account", "");
        prefs.getString("password", "");
        accountEdit.setText(savedAccount);
    }

    private void bindListeners() {
        saveView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void saveAccount() {
        String account = accountEdit.getText().toString().trim();
        // Input made only of spaces trims to empty and is rejected, leaving the stored value
        // unchanged.
        if (account.equals("")) {
            Toast.makeText(OfficialAccounActivity.this, "账号为空", Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("account", account);
        // commit writes synchronously on the UI thread, so the toast appears after the write has
        // finished.
        editor.commit();
        Toast.makeText(OfficialAccounActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_save:
                saveAccount();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_account);
        bindViews();
        bindListeners();
    }

}
