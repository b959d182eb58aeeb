/*
 * Shows a form for creating or editing one employee record received through the launching Intent,
 * checks the input and sends it to the server on a single background thread. onCreate finds the
 * views, fills them from the Intent extra and the saved restaurant id, then attaches click
 * handling; the title text decides between the create path (upload) and the edit path (update).
 * For a new employee the bind step must run first: CheckUserTask logs in with the entered phone
 * and password, then BindEmailRunnable resolves the user id and assigns a role, storing userId in
 * the activity where the later upload reads it. Background work reports back by sending integer
 * codes to the handler: 2 for a saved employee, 3 for a bound role, 0 for a failure.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.NewEmployee;
import service.jujutec.shangfankuai.dao.StaffDao;
import service.jujutec.shangfankuai.printer.CryptoUtils;
import service.jujutec.shangfankuai.printer.PopWindowFactory;
import service.jujutec.shangfankuai.printer.Validator;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.OrderDataParser;
import service.jujutec.shangfankuai.ui.TitleBar;
import service.jujutec.shangfankuai.request.ToastUtil;

/**
 * Acts as the click listener for every view wired in bindClickListeners; the RadioGroup and
 * AdapterView callbacks are implemented but left empty.
 */
public class NewEmployeeActivity extends Activity implements AdapterView.OnItemSelectedListener,
        View.OnClickListener,RadioGroup.OnCheckedChangeListener{

    EditText nameEdit;//员工名
    EditText pwdEdit;//密码
    EditText jobNumberEdit;//工号
    TextView sexView;//性别
    EditText phoneEdit;//手机号
    EditText emailEdit;//邮箱
    TextView timeView;//雇佣时间
    EditText idNoEdit;//身份证
    EditText addressEdit;//家庭住址
    TextView birthdayView;//出生年月
    TextView branchView;//所在部门
    TextView rankView;//员工等级

    Button ensureButton;
    Button emailBandButton;
    TitleBar titleBar;
    NewEmployee employee;//传入的员工对象
    /**
     * branchId and sexId hold the chosen position in branchNames and sexNames as a decimal string,
     * e.g. sexId "1" is shown as sexNames[1].
     */
    String branchId,sexId;
    private String restId;//餐厅id
    public static final String[] branchNames = {"餐厅部", "财务部","总经理办公室","膳食部",
        "采购部", "工程部","销售部", "收银部"};
    public static final String[] rankNames = {"普通员工", "管理员","经理"};
    public static final String[] sexNames = {"男", "女"};
    PopupWindow branchPopup;
    PopupWindow rankPopup;
    /**
     * Rank id as text taken from the loaded record ("0" when it has none, else its own value);
     * both "0" and "3" display rankNames[0], and onCheckResult turns it into the server role code.
     */
    String rankId;
    PopupWindow sexPopup;
    /**
     * Raw reply of the last login check, written on the AsyncTask worker thread and later handed
     * to BindEmailRunnable as its token.
     */
    String loginResult;//登陆过程返回的结果
    /**
     * Server user id, set by UpdateEmployeeRunnable's constructor or by BindEmailRunnable, and
     * read when an upload or update request runs.
     */
    String userId;//获取的user_id
    CheckUserTask checkUserTask;
    /**
     * Created in initViews and shut down in onDestroy; after shutdown, tasks already queued still
     * run but new submissions are rejected.
     */
    ExecutorService executor;
    /**
     * Each picker listener gets this activity; one instance per popup is reused across every
     * opening of that popup.
     */
    private View.OnClickListener branchPickListener = new EmployeeFirstOptionListener(this);
    private View.OnClickListener rankPickListener = new EmployeeSecondOptionListener(this);
    private View.OnClickListener sexPickListener = new EmployeeThirdOptionListener(this);
    private StaffDao requestHelper = new StaffDao();


    private LinearLayout staffLayout,permissionLayout;//职员信息区域、权限区域
    private TextView staffTab,competenceTab,nullHintView;//职员信息标签，权限标签，提示不存在的权限
    private boolean busy = false;//忙标志位
    private LinearLayout compileLayout;//职员信息的可编辑区域

    /**
     * Receives the result codes 0, 2 and 3 from the worker runnables; it is built on the main
     * thread, so work posted to it runs there.
     */
    Handler handler = new EmployeeHandler(this);//处理上传或更新员工信息的结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before loadEmployeeData, which writes into those views, and before
        // bindClickListeners, which attaches listeners to them.
        setContentView(R.layout.activity_new_employee);
        initViews();
        loadEmployeeData();
        bindClickListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued uploads or binds still finish; onCheckResult checks isShutdown so it does not
        // submit to a stopped executor.
        executor.shutdown();
    }

    /**
     * Returns the Intent's employee filled from the form, or null after one toast when a required
     * field is empty, the phone fails Validator.isMobileNO or the ID number fails
     * Validator.isIDCard, checked in that order. Email and address may be empty; branch, rank and
     * sex come from the ids held by the activity, not from the labels.
     */
    private NewEmployee buildEmployee(){
        String name = nameEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();
        String no = jobNumberEdit.getText().toString();
        String sex = sexId;
        String birthday = birthdayView.getText().toString();
        String phone = phoneEdit.getText().toString();
        String email = emailEdit.getText().toString();
        String time = timeView.getText().toString();
        String idNo = idNoEdit.getText().toString();
        String address = addressEdit.getText().toString();
      if (name.equals("")
              ||pwd.equals("")
              ||no.equals("")
              ||birthday.equals("")
              ||phone.equals("")
              ||time.equals("")
              ||idNo.equals("")){
          ToastUtil.makeShortText(this,"请补全信息");
      }else {
          if(!Validator.isMobileNO(phone)) {
              ToastUtil.makeShortText(this,"请输入正确的手机号码");
          }else{
              if(Validator.isIDCard(idNo)){
                  // Writes into the same instance taken from the Intent in loadEmployeeData
                  // instead of building a new object.
                  employee.setName(name);
                  employee.setPassword(pwd);
                  employee.setNo(no);
                  employee.setSex(sex);
                  employee.setBirthday(birthday);
                  employee.setBranch(branchId);
                  employee.setRank(rankId);
                  employee.setSex(sexId);
                  employee.setPhoneNumber(phone);
                  employee.setEmail(email);
                  employee.setTime(time);
                  employee.setIdNo(idNo);
                  employee.setAddress(address);
                  return employee;
              }else {
                  ToastUtil.makeShortText(this,"请输入正确的身份证号");
              }
          }
      }
        return null;
    }

    /**显示日期选择器
     *
     */
    private void showDatePicker(TextView view){
        // The dialog opens on today's date; Calendar.MONTH is zero-based, which is what
        // DatePickerDialog expects.
        Calendar cal_now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this,
                new EmployeeDateSetListener(this, view),
                cal_now.get(Calendar.YEAR),
                cal_now.get(Calendar.MONTH),
                cal_now.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }
    /**为需要响应事件的控件绑定监听器
     *
     */
    private void bindClickListeners() {
        emailBandButton.setOnClickListener(this);
        ensureButton.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        timeView.setOnClickListener(this);
        branchView.setOnClickListener(this);
        sexView.setOnClickListener(this);
        rankView.setOnClickListener(this);
        staffTab.setOnClickListener(this);
        competenceTab.setOnClickListener(this);
    }
    /**初始化View
     *
     */
    private void initViews() {
        branchView = (TextView) findViewById(R.id.sp_new_employee_branch);
        rankView = (TextView) findViewById(R.id.sp_new_employee_rank);
        permissionLayout = (LinearLayout) findViewById(R.id.ll_employee_permission);
        staffLayout = (LinearLayout) findViewById(R.id.ll_employee_staff);

        titleBar = (TitleBar) findViewById(R.id.tb_employee_title);
        compileLayout = (LinearLayout) findViewById(R.id.ll_employee_compile);
        nameEdit = (EditText) findViewById(R.id.et_new_employee_name);
        pwdEdit = (EditText) findViewById(R.id.et_new_employee_pwd);
        jobNumberEdit = (EditText) findViewById(R.id.et_new_employee_jobNumber);
        sexView = (TextView) findViewById(R.id.sp_new_employee_sex);
        birthdayView = (TextView) findViewById(R.id.et_new_employee_birthday);
        phoneEdit = (EditText) findViewById(R.id.et_new_employee_phoneNumber);
        emailEdit = (EditText) findViewById(R.id.et_new_employee_email);
        timeView = (TextView) findViewById(R.id.et_new_employee_time);
        staffTab = (TextView) findViewById(R.id.tv_employee_staff);
        competenceTab = (TextView) findViewById(R.id.tv_employee_competence);
        nullHintView = (TextView) findViewById(R.id.tv_newem_null);

        idNoEdit = (EditText) findViewById(R.id.et_new_employee_idNo);
        addressEdit = (EditText) findViewById(R.id.et_new_employee_address);

        ensureButton = (Button) findViewById(R.id.bt_new_employee_ensure);
        emailBandButton = (Button) findViewById(R.id.bt_new_employee_emailBand);
        // A single worker thread runs uploads, updates and BindEmailRunnable one after another.
        executor = Executors.newSingleThreadExecutor();
    }

    /**加载用于显示的员工信息
     *
     */
    private void loadEmployeeData() {
        //获取传入的修改员工侧数据
        Intent intent = getIntent();
        // restId is null when no "rest_id" was saved; the value is copied into each upload and
        // update runnable when it is built.
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        restId = sp.getString("rest_id", null);
        String title = intent.getStringExtra("title");
        titleBar.Setting(this,title);
        // The title extra is required and selects the mode: "新建员工" means creation with the bind
        // button active; any other title means editing, where the email field is locked, the
        // editable area shown and the staff tab marked selected.
        if(title.equals("新建员工")){
            emailBandButton.setText("绑定");
        }else{
            emailBandButton.setText("已绑定");
            emailEdit.setEnabled(false);
            compileLayout.setVisibility(View.VISIBLE);
            nullHintView.setVisibility(View.GONE);
            staffTab.setBackgroundResource(R.drawable.shape_em_left_checked);
            staffTab.setTextColor(Color.parseColor("#ffffff"));
        }
     // The employee extra is required as well; this object is kept in employee and later filled in
     // place by buildEmployee.
     NewEmployee em=(NewEmployee) intent.getSerializableExtra("employee");
        nameEdit.setText(em.getName());

        idNoEdit.setText(em.getIdNo());
        jobNumberEdit.setText(em.getNo());
        phoneEdit.setText(em.getPhoneNumber());
        birthdayView.setText(em.getBirthday());

        String timeStr = em.getTime();
       // Only the text before the first space is shown, so a date followed by a time keeps just
       // the date.
       String[] strings = timeStr.split(" ");
        timeView.setText(strings[0]);
        String rank = em.getRank();
        String sex = em.getSex();
       // An empty rank means ordinary staff with rankId "0"; "3" also shows rankNames[0] but keeps
       // "3"; any other text is stored as rankId without setting the label.
       if(rank.equals("")){
           rankView.setText(rankNames[0]);
           rankId="0";
       }else{
           if(rank.equals("1")){
               rankView.setText(rankNames[1]);
           }else if(rank.equals("2")){
               rankView.setText(rankNames[2]);
           }else if(rank.equals("3")){
               rankView.setText(rankNames[0]);
           }
           rankId=rank;
       }
       // A non-empty sex is used as an index into sexNames, so it must be "0" or "1".
       if(sex.equals("")){
           sexView.setText(sexNames[0]);
           sexId = "0";
       }else{
           sexView.setText(sexNames[Integer.parseInt(sex)]);
           sexId = sex;
       }

        // Branch is not read from the record; it always starts at branchNames[0] with id "0".
        branchView.setText(branchNames[0]);
        branchId = "0";
        pwdEdit.setText(em.getPassword());
        addressEdit.setText(em.getAddress());

        employee = em;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_new_employee_birthday:
                showDatePicker(birthdayView);
                break;

            case R.id.et_new_employee_time:
                showDatePicker(timeView);
                break;

            // Saving needs a non-null result from buildEmployee. New employees also need the bind
            // step done, detected by the button no longer reading "绑定", and are uploaded; edits
            // are updated. Both go to the single executor, so an upload queued after
            // BindEmailRunnable sees the userId it stored.
            case R.id.bt_new_employee_ensure:
                String title = titleBar.getTitle();
                NewEmployee employee = buildEmployee();
                if(null!=employee){
                    if(title.equals("新建员工")){
                        if(emailBandButton.getText().equals("绑定")){
                            ToastUtil.makeShortText(this,"请先绑定手机号");
                        }else{
                            if (employee!=null)
                                executor.execute(new UploadEmployeeRunnable(employee));
                        }
                    }else {
                        if (employee!=null)
                            executor.execute(new UpdateEmployeeRunnable(employee));
                    }

                }
                break;

            // Each click builds a new popup half as wide as the field and drops it below the field
            // shifted right by a third of its width, e.g. a 300px field gives a 150px list at x
            // offset 100.
            case R.id.sp_new_employee_sex:
                sexPopup = PopWindowFactory.createPopWindowTongYong(this, sexNames, sexPickListener,
                        sexView.getWidth() / 2, null,
                        "#252525", "16");
                sexPopup.showAsDropDown(v,  sexView.getWidth() / 3, 5);
                break;

            case R.id.sp_new_employee_branch:
                branchPopup = PopWindowFactory.createPopWindowTongYong(this, branchNames, branchPickListener,
                        branchView.getWidth() / 2, null,
                        "#252525", "16");
                branchPopup.showAsDropDown(v,  branchView.getWidth() / 3, 5);
                break;

            case R.id.sp_new_employee_rank:
                rankPopup = PopWindowFactory.createPopWindowTongYong(this, rankNames, rankPickListener,
                        rankView.getWidth() / 2, null,
                        "#252525", "16");
                rankPopup.showAsDropDown(v,  rankView.getWidth() / 3, 5);
                break;

            // Checks run in order: phone present, phone format, password present; only when all
            // three pass does CheckUserTask log in with them.
            case R.id.bt_new_employee_emailBand:
                String phoneNumber = phoneEdit.getText().toString();//登录帐号为手机号
                String pwd = pwdEdit.getText().toString();
                if(phoneNumber.equals("")){
                    Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
                }else{
                    if(!Validator.isMobileNO(phoneNumber)){
                        Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                    }else{
                        if(pwd.equals("")) {
                            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                        }else{
                            checkUserTask = new CheckUserTask();
                            checkUserTask.execute(new String[]{phoneNumber, pwd});
                        }

                    }
                }

                break;

            // The staff tab shows the staff area and the save button; the permission tab below
            // hides both, so saving is only possible from the staff tab.
            case R.id.tv_employee_staff:
                staffTab.setBackgroundResource(R.drawable.shape_em_left_checked);
                competenceTab.setBackgroundResource(R.drawable.shape_em_right_check);
                staffTab.setTextColor(Color.parseColor("#ffffff"));
                competenceTab.setTextColor(Color.parseColor("#ff7c7c"));
                permissionLayout.setVisibility(View.GONE);
                ensureButton.setVisibility(View.VISIBLE);
                staffLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_employee_competence:
                staffTab.setBackgroundResource(R.drawable.shape_em_left_check);
                competenceTab.setBackgroundResource(R.drawable.shape_em_right_checked);
                staffTab.setTextColor(Color.parseColor("#ff7c7c"));
                competenceTab.setTextColor(Color.parseColor("#ffffff"));
                permissionLayout.setVisibility(View.VISIBLE);
                ensureButton.setVisibility(View.GONE);
                staffLayout.setVisibility(View.GONE);
                break;

            // Back and home both just close the screen without saving.
            case R.id.tv_layout_title_back:
                finish();
                break;

            case R.id.tv_layout_title_home:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Raw AsyncTask: doInBackground casts its params back to String[] and runs queryLogin off the
     * main thread, and onPostExecute hands the "0"/"1" result to onCheckResult on the main thread.
     */
    class CheckUserTask extends AsyncTask{

        /**
         * Returns "0" only when the reply is non-null and its result_flag is "0"; a null reply,
         * another flag or any exception gives "1". The password goes through
         * CryptoUtils.getUrlPassword before sending, and the raw reply is kept in loginResult for
         * the bind step.
         */
        protected String queryLogin(String... params) {//登录
            String result;
            String userName = params[0];
            String password = params[1];
            try {
               loginResult = ApiService.getService().logIn(userName, CryptoUtils.getUrlPassword(password));
                if (loginResult == null) {
                    result = "1";
                } else {
                    Map<String, String> map_result = OrderDataParser.getResponseFlagandMessage(loginResult);
                    if (map_result.get("result_flag").equals("0")) {
                        result = map_result.get("result_flag");
                    } else {
                        result = "1";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "1";
            }
            return result;
        }

        /**
         * On success the bind button is disabled and relabelled, which is the state the save path
         * checks, before the role is bound in the background.
         */
        protected void onCheckResult(String result) {
            if(result.equals("0")){
                emailBandButton.setEnabled(false);
                emailBandButton.setText("已绑定");
                ToastUtil.makeShortText(getApplicationContext(),"已绑定");
                String roleCode = null;
                // Local rank ids are converted to server role codes: "0" or "3"→"3", "1"→"1",
                // "2"→"2".
                if(rankId.equals("0")||rankId.equals("3")){
                    roleCode="3";
                }else  if(rankId.equals("1")){
                    roleCode="1";
                }else if(rankId.equals("2")){
                    roleCode="2";
                }
                // A reply that arrives after the screen is gone binds nothing.
                if (executor.isShutdown()) {
                    return;
                }
                // Runs after any upload or update already waiting on the same worker thread.
                executor.execute(new BindEmailRunnable(loginResult,roleCode));
            }else{
                ToastUtil.makeShortText(getApplicationContext(),"用户不存在");
            }
        }
        @Override
        protected Object doInBackground(Object[] params) {
            return queryLogin((String[])params);
        }
        @Override
        protected void onPostExecute(Object o) {
            onCheckResult((String)o);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }

    /**上传新员工信息的线程
     *
     */
    class UploadEmployeeRunnable implements Runnable {
        /**
         * Defaults are rank code 2 and sex code 1, kept for any value the constructor does not
         * match, e.g. rank "3" leaves rankCode at 2.
         */
        NewEmployee em ;
        int rankCode = 2;
        int sexCode = 1;
        String restId ;
        /**
         * Codes and restId are fixed when the runnable is built on the main thread; userId is read
         * later, when run executes.
         */
        public UploadEmployeeRunnable(NewEmployee employee){
            em = employee;
            String rank = em.getRank();
            if(rank.equals("0")){
                rankCode = 3;
            }else if(rank.equals("1")){
                rankCode = 1;
            }else if(rank.equals("2")){
                rankCode = 2;
            }
            String sex = em.getSex();
            if(sex.equals("0")){
                sexCode = 0;
            }else if(sex.equals("1")){
                sexCode = 1;
            }
            restId = NewEmployeeActivity.this.restId;
        }
        @Override
        public void run() {
            // userId is passed twice and is the value BindEmailRunnable stored earlier on this
            // same worker thread.
            try {
                String result = ApiService.getService()
                        .UploadEmployee(restId,
                                em.getName(),
                                rankCode,
                                em.getNo(), em.getTime(), sexCode, em.getIdNo(), userId, userId, em.getPhoneNumber());
                if(result!=null&&!result.equals("")){
                    String result_flag = OrderDataParser.getResponseFlagandMessage(result).get("result_flag");
                    // The handler gets 2 on success and 0 on a failed flag or an empty response.
                    // If an exception is thrown, 0 is sent as well.
                    if(result_flag.equals("0"))
                        handler.sendEmptyMessage(2);
                    else
                        handler.sendEmptyMessage(0);
                }else{
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(0);
            }
        }
    }

    class UpdateEmployeeRunnable implements Runnable {
        NewEmployee em ;
        int rankCode = 2;
        int sexCode = 1;
        String restId ;
        /**
         * Here rank "3" maps to code 3, like "0". The constructor also overwrites the activity's
         * userId with the record's user id before the request runs.
         */
        public UpdateEmployeeRunnable(NewEmployee employee){
            em = employee;
            String rank = em.getRank();
            if(rank.equals("0")||rank.equals("3")){
                rankCode = 3;
            }else if(rank.equals("1")){
                rankCode = 1;
            }else if(rank.equals("2")){
                rankCode = 2;
            }
            String sex = em.getSex();
            if(sex.equals("0")){
                sexCode = 0;
            }else if(sex.equals("1")){
                sexCode = 1;
            }
            restId = NewEmployeeActivity.this.restId;
            userId = em.getUser_id();
            Log.d("zsj", "user_id = " + userId);
        }
        @Override
        public void run() {
            try {
                // The record's id goes last to select the existing employee; codes match the
                // upload: 2 on flag "0", otherwise 0.
                String result = ApiService.getService()
                        .UpDateEmployee(restId, em.getName(), rankCode, em.getNo(),
                                em.getTime(), sexCode, em.getIdNo(),
                                userId, userId, em.getPhoneNumber(),em.getId());
                if(result!=null&&!result.equals("")){
                    String result_flag = OrderDataParser.getResponseFlagandMessage(result).get("result_flag");
                    if(result_flag.equals("0"))
                        handler.sendEmptyMessage(2);
                    else{
                        handler.sendEmptyMessage(0);
                    }
                }else {
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(0);
            }
        }
    }


    /**
     * Runs on the executor: turns the login reply into a user id, stores it in the activity's
     * userId, then assigns roleCode in restaurant restId using the name currently in the form.
     */
    class BindEmailRunnable implements  Runnable{
        String loginToken;
        String roleCode;
        public  BindEmailRunnable(String loginToken,String code){
            this.loginToken = loginToken;
            this.roleCode = code;
        }
        @Override
        public void run() {
            try{
                // An empty user id ends the task without sending any message; a JSONException from
                // OrderDataParser.login is printed and likewise sends nothing.
                userId=OrderDataParser.login(loginToken);
                if(!userId.equals("")){
                    String res=null;
                    try{
                        // nameEdit is read here from the worker thread, so the name is whatever
                        // the field holds when the task runs.
                        res=ApiService.getService().AlertUser(userId,restId,roleCode,nameEdit.getText().toString());
                        System.out.println("jsss"+res);
                        if(res!=null&&!res.equals("")){
                            String result_flag=OrderDataParser.getResponseFlagandMessage(res).get("result_flag");
                            if(result_flag.equals("0")){
                                // 3 signals a successful role binding, 0 a failed flag or an empty
                                // response. An exception sends 0 and enables the bind button again.
                                handler.sendEmptyMessage(3);
                            }else{
                                handler.sendEmptyMessage(0);
                            }

                        }else{
                            handler.sendEmptyMessage(0);
                        }

                    }catch(Exception e1){
                        e1.printStackTrace();
                        // The button reset touches views, so it is posted to the main thread
                        // through the handler before the failure code is sent.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                emailBandButton.setEnabled(true);
                                emailBandButton.setText("绑定");
                            }
                        });
                        handler.sendEmptyMessage(0);
                    }
                }

            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

}
