/*
 * Collects a new member card's details, checks them and sends them to the server in a background
 * task. onCreate reads the user id and restaurant id from the "user" preferences, then findView
 * fills in default texts and setListener attaches the click handlers. onClick opens date pickers
 * for birthday and validity, opens single-choice dialogs for card type and level, and on submit
 * turns the shown labels into numeric codes. It then passes twelve strings to CreateVipTask in a
 * fixed order. The task calls the member API off the UI thread and closes the screen only when the
 * response's result_flag is 0.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.printer.CryptoUtils;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.ui.TitleBar;

public class NewCreateVip extends Activity implements
		View.OnClickListener{

	//自定义头布局
	private TitleBar titleBar;
	//姓名输入框
	private EditText nameEdit;
	//手机号输入框
	private EditText phoneEdit;
	//性别切换
    private RadioGroup genderGroup;
    //生日
    private TextView birthdayView;
    //卡号
    private EditText cardNoEdit;
    //有效期
    private TextView validityView;
    //会员密码
    private EditText passwordEdit;
    //确认密码
    private EditText confirmPasswordEdit;
    //卡类型
    TextView cardTypeView;
    /**
     * Index into cardTypeNames, used for the label shown at start and as the preselected item in
     * the card-type dialog; 1 selects 折扣卡.
     */
    int cardTypeIndex = 1;// 默认折扣卡
    //卡等级
    TextView levelView;
    /**
     * Index into levelNames, used the same way; 0 selects 普通会员.
     */
    int levelIndex = 0;// 默认普通会员
    //折扣率
    private EditText discountEdit;
    //提交按钮
    private Button submitButton;
	
	/**
	 * Submit compares the shown label against these exact strings to get 储值卡→0, 折扣卡→1, 储惠卡→2, so a
	 * renamed entry here with no matching change in onClick sends an empty card type.
	 */
	String[] cardTypeNames = new String[] { "储值卡", "折扣卡", "储惠卡" };
	/**
	 * Mapped on submit by label text to 0..3 in this order; any label that matches none leaves the
	 * level empty.
	 */
	String[] levelNames = new String[] { "普通会员", "高级会员", "贵宾会员", "至尊会员" };
	//网络请求任务
	private CreateVipTask createTask;
	/**
	 * Read from preferences in onCreate and sent as parameters 9 and 10; null if the key was never
	 * stored.
	 */
	private String userId;
	private String restId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_create_vip);
		// Keys "userid" and "rest_id" in the private "user" preferences file supply the ids sent
		// with every new member.
		SharedPreferences sp = getSharedPreferences("user" , Activity.MODE_PRIVATE);
		userId = sp.getString("userid", null);
		restId = sp.getString("rest_id", null);
		// findView must run before setListener, because setListener attaches listeners to the
		// fields that findView assigns.
		findView();
		setListener();
	}
	
	/**
	 * 设置监听
	 */
	public  void setListener(){
		titleBar.tvBack.setOnClickListener(this);
		//性别切换监听
		genderGroup.setOnCheckedChangeListener(new GenderCheckListener(this));
		//显示出生日期对话框
		birthdayView.setOnClickListener(this);
		//有效期日期选择对话框
        validityView.setOnClickListener(this);
        //卡类型选择对话框
        cardTypeView.setOnClickListener(this);
        //卡等级选择对话框
        levelView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	/**
	 * 控件初始化
	 */
	public  void findView(){
		//初始化自定义TitleBar
		titleBar = (TitleBar) findViewById(R.id.tb_new_create_vip_title);
		titleBar.tvBack.setText("返回");
		titleBar.tvBack.setTextSize(20);
		titleBar.tvHome.setText("");
		titleBar.tvHome.setTextSize(20);
		titleBar.tvTitle.setText("新建会员");
		titleBar.tvTitle.setTextSize(20);
		//初始化姓名、手机号
		nameEdit = (EditText)findViewById(R.id.xingming);
		phoneEdit = (EditText) findViewById(R.id.shoujihao);
		//性别切换
		genderGroup = (RadioGroup) findViewById(R.id.xingbie);
		//生日日期选择
		birthdayView = (TextView) findViewById(R.id.shengri);
		// Matches the picker default in onClick (1980, 7, 8), because DatePickerDialog months are
		// zero-based and 7 is August.
		birthdayView.setText("1980-08-08");
		//卡号
		cardNoEdit = (EditText) findViewById(R.id.huiyuankahao);
		//有效期
		validityView = (TextView) findViewById(R.id.youxiaoqizhi);
		// Validity starts as today's date in yyyy-MM-dd form, though its picker opens one year
		// later.
		Date mydate = new Date(System.currentTimeMillis());
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        String newstr = myFmt.format(mydate);
        validityView.setText(newstr);
        //密码
        passwordEdit = (EditText) findViewById(R.id.mima);
        confirmPasswordEdit = (EditText) findViewById(R.id.querenmima);
        //卡类型
        cardTypeView = (TextView) findViewById(R.id.kaleixing);
        cardTypeView.setText(cardTypeNames[cardTypeIndex]);
        //卡等级
        levelView = (TextView) findViewById(R.id.kadengji);
        levelView.setText(levelNames[levelIndex]);
        //折扣率
        discountEdit = (EditText) findViewById(R.id.zhekou);
        // Allows a decimal rate such as 8.5; the text is sent as typed and never parsed here.
        discountEdit.setInputType(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_DECIMAL);// 设置输入带小数点的数字
        
		submitButton = (Button) findViewById(R.id.bt_new_create_vip);
	}

	public View getContentView() {
		return null;
	}

	public void initData() {
	}

	@Override
	public void onClick(View v) {
		switch ( v.getId() ) {
		// 头布局返回按钮
		case R.id.tv_layout_title_back:
			finish();
			break;
		// 出生日期
		case R.id.shengri:
			// Month 7 is zero-based, so the picker opens on 1980-08-08, the same date as the
			// default text.
			showDatePicker(birthdayView, 1980, 7, 8);
			break;
		// 有效期
        case R.id.youxiaoqizhi:
        	Calendar calendar = Calendar.getInstance();
            // Opens one year ahead on the same month and day. For example, on the 15th of the
            // fourth month of year Y it opens at year Y+1, month index 3, day 15; Calendar.MONTH
            // is zero-based like the picker's month.
            int defaultYear = calendar.get(Calendar.YEAR) + 1;
            int defaultMonth = calendar.get(Calendar.MONTH);
            int defaultDay = calendar.get(Calendar.DAY_OF_MONTH);
            showDatePicker(validityView, defaultYear, defaultMonth, defaultDay);
            break;
            //选择卡类型
        case R.id.kaleixing:
        	AlertDialog.Builder cardTypeDialogBuilder = new AlertDialog.Builder(this);
    		cardTypeDialogBuilder.setTitle("请选择卡类型");
    		// The checked item starts at cardTypeIndex, so the dialog first highlights the current
    		// default 折扣卡.
    		cardTypeDialogBuilder.setSingleChoiceItems(cardTypeNames, cardTypeIndex, new CardTypeSelectListener(this));
    		cardTypeDialogBuilder.setPositiveButton("确定", new CardTypeConfirmListener(this));
    		cardTypeDialogBuilder.show();
            break;
            //选择会员等级
        case R.id.kadengji:
        	AlertDialog.Builder levelDialogBuilder = new AlertDialog.Builder(this);
    		levelDialogBuilder.setTitle("请选择卡类型");
    		levelDialogBuilder.setSingleChoiceItems(levelNames, levelIndex, new LevelSelectListener(this));
    		levelDialogBuilder.setPositiveButton("确定", new LevelConfirmListener(this));
    		levelDialogBuilder.show();
            break;
            //添加新会员
        case R.id.bt_new_create_vip:
        	// validateInput shows its own toast on failure, so nothing more is needed when it
        	// returns false.
        	if ( validateInput() ) {
        		String name = nameEdit.getText().toString();
        	    String mobile = phoneEdit.getText().toString();
        	    
        	    //性别 1:男  0:女
        	    String sex = "";
        	    // Takes the first checked RadioButton child; text "男" gives "1" and any other
        	    // checked button gives "0". If none is checked, sex stays empty.
        	    for (int i = 0; i < genderGroup.getChildCount(); i++) {
        	        RadioButton tempGender = (RadioButton) genderGroup.getChildAt(i);
        	        if (tempGender.isChecked()) {
        	            sex = tempGender.getText().equals("男") ? "1" : "0";
        	            break;
        	        }
        	    }
        	    
        	    //生日 格式：yyyy-MM-dd
        	    String birthday = birthdayView.getText().toString();
        	    // 会员卡卡号
        	    String cardNo = cardNoEdit.getText().toString();
        	    //有效期
        	    String validityPeriod = validityView.getText().toString();
        	    // The confirm field is sent, which validateInput has already required to equal the
        	    // first password field.
        	    String passwod = confirmPasswordEdit.getText().toString();
        	    //卡类型（0：储值卡，1：折扣卡，2：储惠卡）
        	    String cardType = "";
        	    // If the label matches none of the three names, cardType stays "" and is sent
        	    // empty.
        	    if ( "储值卡".equals(cardTypeView.getText().toString()) ) {
					cardType = "0";
				} else if ( "折扣卡".equals(cardTypeView.getText().toString()) ) {
					cardType = "1";
				} else if ( "储惠卡".equals(cardTypeView.getText().toString()) ) {
					cardType = "2";
				}
        	    //VIP等级（0：普通会员，1：高级会员，2：贵宾，3：至尊）
        	    String vipLevel = "";
				if ("普通会员".equals(levelView.getText().toString())) {
				    vipLevel = "0";
				} else if ("高级会员".equals(levelView.getText().toString())) {
				    vipLevel = "1";
				} else if ("贵宾会员".equals(levelView.getText().toString())) {
				    vipLevel = "2";
				} else if ("至尊会员".equals(levelView.getText().toString())) {
				    vipLevel = "3";
				}
        	    
				String rate = discountEdit.getText().toString();
				
				createTask = new CreateVipTask();
        	    // The argument order must match the params indexes 0..11 read in
        	    // CreateVipTask.doInBackground.
        	    createTask.execute(cardNo, name, sex, cardType, rate, birthday, vipLevel, mobile, passwod, userId, restId, validityPeriod);
        	}
            break;
        default:
            break;
		}
	}
	/**
	 * 显示日期对话框
	 * @param view 显示日期的TextView
	 * @param year
	 * @param month
	 * @param day
	 */
    private void showDatePicker(TextView view, int year, int month, int day) {
    	// The target TextView goes to the listener, so one method serves both the birthday and
    	// validity fields.
    	DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickListener(this, view), year, month, day);
        datePicker.show();
    }
    /**
     * 验证输入
     */
    private boolean validateInput() {
    	// Requires name, birthday, card number, validity, password, confirm password and discount
    	// to be non-empty. It then checks the phone length and that the passwords match. Each
    	// failure shows one toast and returns false.
    	boolean flag = false;
    	if( !TextUtils.isEmpty(nameEdit.getText().toString()) &&
    			!TextUtils.isEmpty(birthdayView.getText().toString()) &&
    			!TextUtils.isEmpty(cardNoEdit.getText().toString())  &&
    			( !TextUtils.isEmpty(validityView.getText().toString()) & 
    					!TextUtils.isEmpty(passwordEdit.getText().toString()) ) &&
    			!TextUtils.isEmpty(confirmPasswordEdit.getText().toString()) &&
    			!TextUtils.isEmpty(discountEdit.getText().toString())) {
    		// Only the length is checked, so "1380013800" (10 characters) is rejected, but any 11
    		// characters pass, digits or not.
    		if (phoneEdit.getText().toString().length() != 11) {
                ToastUtil.makeShortText(this, "请输入正确的手机号");
            } else if (!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
                ToastUtil.makeShortText(NewCreateVip.this, "两次输入的密码不一致");
            } else {
            	flag = true;
            }
    	}else {
    		ToastUtil.makeShortText(this, "请完善信息");
    	}
    	
		return flag;
    }
    /**
	 * 添加新会员信息
	 *
	 */
	class CreateVipTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			// Positions mirror the execute call in onClick; reordering either side silently sends
			// fields under the wrong names.
			String cardNo = params[0];
			String name = params[1];
			String sex = params[2];
			String cardType = params[3];
			String rate = params[4];
			String birthday = params[5];
			String vipLevel = params[6];
			String mobile = params[7];
			String password = params[8];
			String userId = params[9];
			String restId = params[10];
			String cardValidityPeriod = params[11];
			String result = null;
			try {
				// The password is converted by CryptoUtils.getUrlPassword just before sending. It
				// is plain text up to here.
				result = ApiService.getService().addNewVipMember(cardNo, name, sex, cardType, rate, birthday, vipLevel, mobile, CryptoUtils.getUrlPassword(password), userId, restId, cardValidityPeriod);
				Log.d("Gee", "结果信息======"+result );
				// An empty reply is turned into null, the same as when the call throws, so
				// onPostExecute sees a single failure value.
				if ( result == null || result.equals("") ) {
					result = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Only result_flag 0 means the server stored the card.
			int flag = -1;
			try {
				// A null or malformed reply throws here and is caught, leaving flag at -1, so it
				// is reported as a failed add.
				flag = new JSONObject(result).getJSONObject("Response").getInt("result_flag");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if ( flag != 0 ) {
				ToastUtil.makeShortText(NewCreateVip.this, "会员添加失败");
				return;
			}
			ToastUtil.makeShortText(NewCreateVip.this, "会员添加成功");
			// The screen closes only on success, so after a failure the entered data stays for
			// another try.
			finish();
		}
		
	}
}
