/*
 * Provides one staff form that serves three modes, chosen by the "from" extra: create, edit, or
 * view-only details, where save is hidden. Gender and department are picked from DropDownPopup
 * lists built on each tap. Birth and hire dates come from DatePickerDialogs handled by separate
 * listener classes, and the hire date starts as today. Save trims and URL-encodes the text fields,
 * refuses an empty name with a toast, and otherwise returns an intent carrying a "newstaff"
 * message before finishing. Department picks reach this activity's onItemClick, while gender picks
 * go to CreateStaffItemClickListener.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.zxing.view.DropDownPopup;
import service.jujutec.shangfankuai.zxing.view.PopupItems;

/*更多页面下所点击的新建员工页面*/
public class MoreCreateStaffActivity extends Activity implements
	android.view.View.OnClickListener ,PopupItems.ItemClickListener{

    private EditText nameEdit;//姓名
    TextView genderView;//性别
    TextView birthdayView;//出生日期
    private EditText jobNumberEdit;//工号
    TextView createDateView;//入职日期
    private TextView departmentView;//部门
    private EditText phoneEdit;//手机号码
    private EditText emailEdit;//电子邮箱
    private EditText idCardEdit;//身份证号
    private EditText addressEdit;//联系地址
    private EditText passwordEdit;//密码
    private Button saveButton;//保存按钮
    private Button backButton;
    private Button manageButton;
    private TextView titleView;
    /**
     * onCreate calls equals on this value, so the activity must be started with a "from" string
     * extra.
     */
    private String fromPage;//保存员工传递过来的信息，以说明页面从何而来
    /**
     * These hold the URL-encoded field values from the last save tap. Only encodedName is checked
     * before the form is returned.
     */
    private String encodedName;
    private String encodedJobNumber;
    private String encodedEmail;
    private String encodedIdCard;
    private String encodedAddress;
    private String encodedPassword;
    
    ArrayList<String> genders;
    private ArrayList<String> departments;
    private DropDownPopup popup;
    /**
     * Captured once when the activity is created. Both date pickers open on this date rather than
     * on a previously chosen one.
     */
    private Calendar calendar = Calendar.getInstance();
    /*格式化当前日期*/
    private void setCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy—MM-dd");
        String curretntDate = dateFormat.format(new Date(System.currentTimeMillis()));
        // Prefills the hire-date field so it shows today's date before the user picks one.
        createDateView.setText(curretntDate);
    }

    /*绑定布局文件中的控件*/
    private void findViews() {
        nameEdit = (EditText) findViewById(R.id.name);
        genderView = (TextView) findViewById(R.id.gender);
        birthdayView = (TextView) findViewById(R.id.birthday);
        jobNumberEdit = (EditText) findViewById(R.id.jobnumber);
        createDateView = (TextView) findViewById(R.id.createdate);
        departmentView = (TextView) findViewById(R.id.bumen);
        phoneEdit = (EditText) findViewById(R.id.phonenum);
        emailEdit = (EditText) findViewById(R.id.email);
        idCardEdit = (EditText) findViewById(R.id.id);
        addressEdit = (EditText) findViewById(R.id.address);
        passwordEdit = (EditText) findViewById(R.id.mima);
        saveButton = (Button) findViewById(R.id.baocun);
        backButton = (Button) findViewById(R.id.service_back);
        manageButton = (Button) findViewById(R.id.bumenmanager);
        titleView = (TextView) findViewById(R.id.toptv);
    }

    /*绑定控件的事件监听器*/
    private void setListeners() {
        createDateView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        departmentView.setOnClickListener(this);
        genderView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        manageButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.service_back://点击返回按钮
            finish();
            break;
        case R.id.gender://选择员工性别
    	// The list and popup are rebuilt on every tap, so each opening starts fresh and is shown
    	// under the gender field at that field's width.
    	genders = new ArrayList<String>();
    	genders.add("男");
    	genders.add("女");
    	popup = new DropDownPopup(this);
    	popup.refreshData(genders, 0);
    	popup.setWidth(genderView.getWidth());
    	popup.setOutsideTouchable(false);
    	popup.showAsDropDown(genderView);
    	// Gender selections go to their own listener, so onItemClick here only ever handles
    	// department positions.
    	popup.setItemListener(new CreateStaffItemClickListener(this));
    	break;
        case R.id.birthday://选择员工出生日期
    	new DatePickerDialog(this, new CreateStaffEndDateListener(this), 
	            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
	            calendar.get(Calendar.DAY_OF_MONTH)).show();
        	break;
       
        case R.id.bumen://选择员工部门
    	// departments stays null until this case runs. onItemClick indexes into it and is reached
    	// only through this popup.
    	departments = new ArrayList<String>();
    	departments.add("前台");
    	departments.add("后厨");
    	departments.add("外卖");
    	popup = new DropDownPopup(this);
    	popup.refreshData(departments, 0);
    	popup.setWidth(departmentView.getWidth());
    	popup.setOutsideTouchable(false);
    	popup.showAsDropDown(departmentView);
    	popup.setItemListener(this);
    	break;
        case R.id.bumenmanager://部门管理
    	startActivity(new Intent(MoreCreateStaffActivity.this, MoreBumenmangerActivity.class));
    	break;
        case R.id.createdate:
            new DatePickerDialog(this, new CreateStaffStartDateListener(this), 
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show();
            break;
        case R.id.baocun:
    	// Trimming comes before encoding, so a name made only of spaces becomes "" and triggers
    	// the empty-name toast. The single-argument encode uses the platform default charset.
    	encodedName = URLEncoder.encode(nameEdit.getText().toString().trim());
    	encodedJobNumber = URLEncoder.encode(jobNumberEdit.getText().toString().trim());
    	encodedEmail = URLEncoder.encode(emailEdit.getText().toString().trim());
    	encodedIdCard = URLEncoder.encode(idCardEdit.getText().toString().trim());
    	encodedAddress = URLEncoder.encode(addressEdit.getText().toString().trim());
    	encodedPassword = URLEncoder.encode(passwordEdit.getText().toString().trim());
    	if (encodedName == null || encodedName.equals("")) {
    	    ToastUtil.makeLongText(MoreCreateStaffActivity.this, "姓名不能为空");
    	    return;
    	}
    	Intent intent = new Intent();
    	intent.putExtra("newstaff", "传递成功，新建员工完成");
    	// resultCode is the field declared below, which stays 0. The caller gets the "newstaff"
    	// text in the intent.
    	setResult(resultCode, intent);
    	finish();
    	break;
        default:
            break;
        }
    }

    private int resultCode = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_create_staff);
        // Keeps the keyboard closed when the form opens, so the fields are visible before any
        // input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        fromPage = getIntent().getStringExtra("from");
        findViews();
        setCurrentDate();
        setListeners();
        // Any other "from" value leaves the layout's own title and keeps the save button.
        if (fromPage.equals("新建员工")) {//新建员工
    	titleView.setText("新建员工");
        } else if (fromPage.equals("修改信息")) {//修改员工
    	titleView.setText("修改信息");
        } else if (fromPage.equals("详细信息")) {//查看员工详细信息
	    titleView.setText("详细信息");
	    // Detail mode is view-only: without the save button the form can only be left, and the
	    // back button is relabeled to match.
	    saveButton.setVisibility(View.GONE);
	    backButton.setText("返回");
	}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.more_create_staff, menu);
        return true;
    }

    @Override
    public void onItemClick(int position) {
	if (position>=0 && position <= departments.size()) {
	    // Shows the picked entry of the department list that was built when the popup opened.
	    departmentView.setText(departments.get(position));
	}
    }

}
