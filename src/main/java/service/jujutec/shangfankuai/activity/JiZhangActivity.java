/*
 * Shows a shop's bills for one month in a paged, pull-to-refresh list and lets the user add, edit
 * and delete bills through dialogs. Every bill request goes through startRequest, which records
 * requestType, shows a progress dialog and starts a worker thread. That thread posts a Message to
 * RequestHandler, which closes the dialog and then fills the list, shows a failure toast, or,
 * after a successful write, reloads page 1. The month filter is kept in startTime and endTime, set
 * at start-up and by the date picker. selectedBean carries one bill from the list click to the
 * detail dialog, the edit dialog and the update or delete thread, while employee names load
 * separately, 99 per page, into a map shared with the list adapter.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.AccountAdapter;
import service.jujutec.shangfankuai.bean.JiZhangBean;
import service.jujutec.shangfankuai.bean.NewEmployee;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.helper.PopupUtil;
import service.jujutec.shangfankuai.helper.ProgressDialogUtil;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.MeiTuanQuanParser;
import service.jujutec.shangfankuai.view.CustomDialog;
import service.jujutec.shangfankuai.view.DatePickerDialog2;

public class JiZhangActivity extends Activity implements OnClickListener,
		XListView.IXListViewListener, DatePickerDialog2.DatePickerListener{

	Context context = JiZhangActivity.this;
	
	/**
	 * Read once when the activity is created and sent with every bill request.
	 */
	private String shopId = application.shopId;
	/**
	 * Page of bills asked for next; onRefresh, search and a successful write reset it to 1,
	 * onLoadMore raises it, and a failed load-more lowers it again.
	 */
	private int pageIndex=1;
	/**
	 * Rows per page; the handler turns load-more off when a page brings fewer rows than this, e.g.
	 * 5 of 12.
	 */
	private int pageSize=12;
	private TextView createButton, searchButton;
	private TextView timeButton;
	TextView employeeButton, typeButton;
	private ImageView closeIcon;
	XListView listView;
	
	List<JiZhangBean> accountList = new ArrayList<JiZhangBean>();
	AccountAdapter accountAdapter;
	
	/**
	 * A bill's item_id is its index in this array, so the detail and edit views show
	 * itemNames[item_id] and SaveClickListener turns the chosen name back into that index.
	 */
	String[] itemNames = {"水费", "电费", "煤气", "房租", "工资","税费","物料采购","网费","电话费","其他"};
	/**
	 * Same names with an "all" entry first, so each position here is one more than in itemNames;
	 * used only for the type filter popup.
	 */
	private String[] itemNamesWithAll = {"全部项目", "水费", "电费", "煤气", "房租", "工资","税费","物料采购","网费","电话费","其他"};
	String accountType;
	String sortOrderValue = "";
	/**
	 * Sent as the third query argument by the create and update threads.
	 */
	String queryTypeValue = application.userId;
	/**
	 * Sent by the load thread as the user range; initData sets them to 0 and 999.
	 */
	int minUserId, maxUserId;
	int allUsersId = 999;
	
	List<NewEmployee> employees = new ArrayList<NewEmployee>();
	/**
	 * Maps numeric user id to name; the same map is handed to AccountAdapter, so names added later
	 * by EmployeeLoadTask show in rows once the list redraws.
	 */
	HashMap<Integer, String> employeeNames = new HashMap<Integer, String>();
	/**
	 * Backs the employee filter popup; initData puts the all-employees entry first, before any
	 * names are appended.
	 */
	private List<String> employeeNameList = new ArrayList<String>();
	
	/**
	 * True only while a load-more request is in flight, so a failure knows to give its page back.
	 */
	boolean isLoadingMore;
	/**
	 * Keeps the employee popup closed until the last employee page has arrived.
	 */
	private boolean employeesLoading;
	private boolean hasMoreEmployees=true;
	/**
	 * Last type passed to startRequest or set before opening the edit dialog; createEditView reads
	 * 5 as edit mode.
	 */
	int requestType;
	private int employeePage=1;
	PopupWindow popupWindow;
	/**
	 * Created on the main thread, so messages sent from the worker threads are handled on the main
	 * thread, where views may be changed.
	 */
	private Handler handler = new RequestHandler(this);
	
	//账单相关
	CustomDialog createDialog;
	View dialogView;
	DatePickerDialog2 datePicker;
	/**
	 * Tells positiveListener which value the shared date picker sets: 16 is the month filter, 7 is
	 * the date in the edit dialog.
	 */
	int pickerType;
	/**
	 * Bill currently viewed, edited or deleted; set by a list click and replaced by
	 * SaveClickListener before a write thread is started with it.
	 */
	JiZhangBean selectedBean;
	TextView inputTimeView, selectItemView;
	int retryCount;
	
	/**
	 * Month filter range as text, from year-month-01 00:00:00 to the month's last day at 23:59:59.
	 */
	private String startTime;
	private String endTime;
	CustomDialog dialog;
	String operatorName;
	
	
	/**
	 * 获取一个月的天数
	 * */
	private int getDaysInMonth(int year, int month) {
		// Any month outside 1 to 12 falls to default and gives 0.
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			return 31;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		case 2:
			// Leap years are those divisible by 4 but not by 100, or divisible by 400; a year
			// divisible by 100 but not by 400 gets 28.
			if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
				return 29;
			else
				return 28;
		default:
			break;
		}

		return 0;
	}

	class DetailUpdateListener implements OnClickListener{
		/**
		 * requestType must be 5 before createEditView runs, because that is how the view picks
		 * edit mode and fills its fields from selectedBean.
		 */
		public void onClick(View v) {
			dialog.closeMyDialog();
			requestType=5;
			createDialog = new CustomDialog(JiZhangActivity.this, createEditView(selectedBean));
			createDialog.setWith(0.9);
			createDialog.setHeight(0.6);
			createDialog.showMyCustomDialog();
		}
	}
	
	class DetailDeleteListener implements OnClickListener{
		public void onClick(View v) {
			dialog.closeMyDialog();
			// Deletes selectedBean, the bill whose detail dialog was just closed.
			startRequest(6);
		}
	}
	
	class DetailCancelListener implements OnClickListener{
		public void onClick(View v) {
			dialog.closeMyDialog();
		}
	}
	
	private View createDetailView(JiZhangBean bean){
		 View view = LayoutInflater.from(JiZhangActivity.this).inflate(R.layout.dialog_show_jizhang_layout, null);
		 TextView accountItem = (TextView)view.findViewById(R.id.show_jizhang_item_name);
		 TextView accountEmployee = (TextView)view.findViewById(R.id.show_jizhang_employee);
		 TextView accountTime = (TextView)view.findViewById(R.id.show_jizhang_date);
		 TextView accountMoney = (TextView)view.findViewById(R.id.show_jizhang_money);
		 TextView accountRemark= (TextView)view.findViewById(R.id.show_jizhang_remark);
		 
		 Button updateBtn = (Button)view.findViewById(R.id.detail_update);
		 Button deleteBtn = (Button)view.findViewById(R.id.detail_delete);
		 Button cancelBtn = (Button)view.findViewById(R.id.detail_cancle);
		 
		 // item_id is used as an array index, so it must lie within 0 to 9.
		 accountItem.setText(itemNames[bean.getItem_id()]);
		 accountMoney.setText(bean.getMoney()+"");
		 accountRemark.setText(bean.getRemark());
		 accountTime.setText(bean.getDate());
		 // If the employee pages have not yet brought this user id, the map returns null and the
		 // name stays empty.
		 accountEmployee.setText(employeeNames.get(bean.getUser_id()));
		 
		 updateBtn.setOnClickListener(new DetailUpdateListener());
		 deleteBtn.setOnClickListener(new DetailDeleteListener());
		 cancelBtn.setOnClickListener(new DetailCancelListener());
		 return view;
	}
	
	
	/**
	 * 根据类型，发起请求，获取,创建,更新,删除账单信息
	 * */
	private void startRequest(int type){
		// Stored before the thread starts so other code sees the current mode; RequestHandler
		// closes the progress dialog shown here when the reply message arrives.
		requestType=type;
		ProgressDialogUtil.showProgressDialog(context, "正在加载，请稍后...");
		// Type 3 loads a page, 4 creates, 5 updates and 6 deletes; 5 and 6 take selectedBean at
		// this point, so later changes to the field don't reach the running thread.
		switch (type) {
		case 3:
			LoadAccountsThread loadAccountsThread = new LoadAccountsThread(type);
			loadAccountsThread.start();
			break;
		case 4:
			CreateAccountThread createAccountThread = new CreateAccountThread(type);
			createAccountThread.start();
			break;
		case 5:
			UpdateAccountThread updateAccountThread = new UpdateAccountThread(type, selectedBean);
			updateAccountThread.start();
			break;
		case 6:
			DeleteAccountThread deleteAccountThread = new DeleteAccountThread(type, selectedBean);
			deleteAccountThread.start();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 加载账单信息的线程
	 * */
	class LoadAccountsThread extends Thread{
		private int type;
		
		public LoadAccountsThread(int type) {
			this.type=type;
		}
		
		@Override
		public void run() {
			super.run();
			try {
				// Sends the current filters (user range, accountType, operatorName, month range,
				// page and sort order) and passes type 3 on, so the reply code matches the
				// request.
				String result = ApiService
						.getService()
						.getAccount(shopId, "0", minUserId + "",
								maxUserId, accountType,
								operatorName, startTime, endTime,
								pageIndex,
								pageSize, type,sortOrderValue);
				Message msg = handler.obtainMessage();
				if(result != null){
					Map <String, String> flagandMessage = MeiTuanQuanParser.getResponseFlagandMessage(result);
					// result_flag 0 means success and the bills are parsed from the same response;
					// 3 goes on as code 16 with the server's own message; any other flag, or a
					// null result, becomes code 2 with a fixed failure text.
					if(flagandMessage.get("result_flag").equals("0")){
						msg.what = type;
						msg.obj = MeiTuanQuanParser.getJiZhangBNean(result);
					}else if(flagandMessage.get("result_flag").equals("3")){
						msg.what=16;
						msg.obj = flagandMessage.get("message");
					}else{
						msg.what = 2;
						msg.obj = "获取账单信息失败！";
					}
				}else{
					msg.what = 2;
					msg.obj = "获取账单信息失败！";
				}
				msg.sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, including a missing result_flag, still sends a message, so the
				// handler closes the progress dialog.
				handler.obtainMessage(2, "获取账单信息失败！").sendToTarget();
			} 
		}
	}
	
	/**
	 * 创建账单信息的线程
	 * */
	class CreateAccountThread extends Thread{
		private int type;
		
		public CreateAccountThread(int type) {
			this.type=type;
		}
		
		@Override
		public void run() {
			super.run();
			try {
				String result = ApiService
						.getService()
						.getAccount(shopId, "0", queryTypeValue,
								allUsersId, accountType,
								operatorName, "", "",
								pageIndex,
								pageSize, type,sortOrderValue);
				Message msg = handler.obtainMessage();
				if(result != null){
					Map <String, String> flagandMessage = MeiTuanQuanParser.getResponseFlagandMessage(result);
					if(flagandMessage.get("result_flag").equals("0")){
						msg.what = 1;
						// The new bill's id from the response goes into arg1; a non-numeric id
						// throws and ends in the failure message below.
						int id = Integer.parseInt(flagandMessage.get("id"));
						msg.arg1=id;
						msg.obj = "新帐单创建成功！";
					}else{
						msg.what = 2;
						msg.obj = "新帐单创建失败！";
					}
				}else{
					msg.what = 2;
					msg.obj = "新帐单创建失败！";
				}
				msg.sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
				handler.obtainMessage(2, "新帐单创建失败！").sendToTarget();
			} 
		}
	}
	
	/**
	 * 更新账单信息的线程
	 * */
	class UpdateAccountThread extends Thread{
		private int type;
		private JiZhangBean bean;
		
		public UpdateAccountThread(int type, JiZhangBean bean) {
			this.type=type;
			this.bean=bean;
		}
		
		@Override
		public void run() {
			super.run();
			try {
				String result = ApiService
						.getService()
						.getAccount(shopId, String.valueOf(bean.getId()), queryTypeValue,
								allUsersId, accountType,
								operatorName, "", "",
								pageIndex,
								pageSize, type,sortOrderValue);
				Message msg = handler.obtainMessage();
				if(result != null){
					Map <String, String> flagandMessage = MeiTuanQuanParser.getResponseFlagandMessage(result);
					if(flagandMessage.get("result_flag").equals("0")){
						msg.what = 1;
						msg.obj = "修改帐单成功！";
					}else{
						msg.what = 2;
						msg.obj = "修改帐单失败！";
					}
				}else{
					msg.what = 2;
					msg.obj = "修改帐单失败！";
				}
				msg.sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
				handler.obtainMessage(2, "修改帐单失败！").sendToTarget();
			} 
		}
	}
	
	/**
	 * 删除账单信息的线程
	 * */
	class DeleteAccountThread extends Thread{
		private int type;
		private JiZhangBean bean;
		
		public DeleteAccountThread(int type, JiZhangBean bean) {
			this.type=type;
			this.bean=bean;
		}
		
		@Override
		public void run() {
			super.run();
			try {
				String result = ApiService
						.getService()
						.getAccount(shopId, String.valueOf(bean.getId()), "0",
								allUsersId, accountType,
								operatorName, "", "",
								pageIndex,
								pageSize, type,sortOrderValue);
				Message msg = handler.obtainMessage();
				if(result != null){
					Map <String, String> flagandMessage = MeiTuanQuanParser.getResponseFlagandMessage(result);
					if(flagandMessage.get("result_flag").equals("0")){
						msg.what = 1;
						msg.obj = "删除帐单成功！";
					}else{
						msg.what = 2;
						msg.obj = "删除帐单失败！";
					}
				}else{
					msg.what = 2;
					msg.obj = "删除帐单失败！";
				}
				msg.sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
				handler.obtainMessage(2, "删除帐单失败！").sendToTarget();
			} 
		}
	}
	
	
	
	class RequestHandler extends Handler {
		private Context context ;
		
		public RequestHandler(Context context) {
			this.context = context;
		}

		/**
		 * 处理返回结果
		 * */
		@Override
		public void handleMessage(Message msg) {
			// Every reply closes the progress dialog first, since each startRequest opened one.
			ProgressDialogUtil.closeProgressDialog();
			switch (msg.what) {
			case 3:
				isLoadingMore=false;
				// Code 3 comes only from LoadAccountsThread, with the parsed list in obj.
				List<JiZhangBean>accountsTemp = (List<JiZhangBean>)msg.obj;
				// Page 1 replaces the list; later pages are appended to it.
				if (pageIndex == 1) {
					accountList.clear();
				}
				accountList.addAll(accountsTemp);
				accountAdapter.notifyDataSetChanged();
				
				// The size check below overrides this one: a page of 12 keeps load-more on, a page
				// of 5 turns it off, and an empty page turns it off either way.
				if(accountsTemp.isEmpty()){
					listView.setPullLoadEnable(false);
				}else{
					listView.setPullLoadEnable(true);
				}
				
				if(accountsTemp.size()<pageSize){
					listView.setPullLoadEnable(false);
				}
				
				listView.stopLoadMore();
				listView.stopRefresh();
				break;
			case 2:
			case 16:
				// A failed load also ends the pull-to-refresh or load-more it came from. A failed
				// load-more gives its page back, so the next one asks for that page again.
				if (isLoadingMore) {
					pageIndex--;
					isLoadingMore = false;
				}
				listView.stopLoadMore();
				listView.stopRefresh();
				ToastUtil.makeShortText(context,""+msg.obj);
				break;
			case 1:
				ToastUtil.makeShortText(context, msg.obj+"");
				// The list is reloaded from page 1, which replaces it, so pages loaded before are
				// not appended again.
				pageIndex = 1;
				startRequest(3);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 显示popupWindow
	 * */
	private void showPopup(List<String> items, TextView tv) {
		// The popup is as wide as its anchor view and opens below it; PopupItemListener gets both
		// the anchor and the items.
		popupWindow = PopupUtil.createPopupWindow(JiZhangActivity.this, items, new PopupItemListener(JiZhangActivity.this,tv, items));
		popupWindow.setWidth(tv.getWidth());
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.showAsDropDown(tv);
	}
	
	/**
	 * 创建增加或者修改账单的视图
	 * isEdit为true表示修改
	 * */
	View createEditView(final JiZhangBean bean) {
		// Edit mode comes from requestType, not from the bean, so callers set 4 or 5 first; on
		// create, the empty bean passed in is never read.
		final boolean isEdit = requestType == 5 ? true : false;
		View view = LayoutInflater.from(JiZhangActivity.this).inflate(R.layout.dialog_create_jizhang_layout, null);
		TextView titleTextView = (TextView) view.findViewById(R.id.tittle_jizhang);
		
		if(isEdit){
			titleTextView.setText("修改账单");
		}
		
		ImageView closeIcon = (ImageView) view.findViewById(R.id.close_icon_create_jizhng);
		// Kept in fields because SaveClickListener and positiveListener read these views after
		// this method has returned.
		selectItemView = (TextView) view.findViewById(R.id.select_protect_create_jizhng);
		if(isEdit){
			selectItemView.setText(itemNames[bean.getItem_id()]);
		}
		inputTimeView = (TextView) view.findViewById(R.id.input_time_create_jizhng);
		if(isEdit){
			inputTimeView.setText(bean.getDate());
			inputTimeView.setTextColor(context.getResources().getColor(		R.color.black));
		}
		
		final EditText inputMoneyView = (EditText) view.findViewById(R.id.input_money_create_jizhng);
		if(isEdit){
			inputMoneyView.setText(bean.getMoney()+"");
		}
		final EditText inputRemarkView = (EditText) view.findViewById(R.id.input_remark_create_jizhng);
		if(isEdit){
			inputRemarkView.setText(bean.getRemark());
		}
		Button saveBtn = (Button) view.findViewById(R.id.save_create_jizhng);

		closeIcon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				createDialog.closeMyDialog();
			}
		});

		selectItemView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showPopup(Arrays.asList(itemNames), selectItemView);
			}
		});

		inputTimeView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 7 makes positiveListener write the picked date into inputTimeView instead of
				// changing the month filter.
				pickerType = 7;
				datePicker = new DatePickerDialog2(context);
				datePicker.setTimePickerDialogInterfaceListener(JiZhangActivity.this);
				datePicker.showDatePickerDialog2();
			}
		});

		// The money and remark views are passed in, while the item and date are read from fields
		// when Save is pressed.
		saveBtn.setOnClickListener(new SaveClickListener(inputMoneyView, inputRemarkView,isEdit));

		return view;
	}
	
	/**
	 * 保存帐单信息按钮监听事件
	 * */
	class SaveClickListener implements OnClickListener{
		private String item;
		private String time;
		private String remark;
		private EditText moneyText;
		private EditText remarkText;
		private boolean isEdit;
		
		public SaveClickListener(EditText moneyView, EditText remarkText, boolean isEdit) {
			this.moneyText = moneyView;
			this.remarkText = remarkText;
			this.isEdit = isEdit;
		}
		
		public void onClick(View v) {
			// The item text is whatever the item view shows, either picked from the popup or
			// filled in for an edit.
			item = selectItemView.getText().toString();
			time  = inputTimeView.getText().toString();
			remark  = remarkText.getText().toString();
			String moneyStr  = moneyText.getText().toString();
			
			int item_id = 0;
			float money  = 0.0f;
			try {
				// An empty or non-numeric amount, e.g. "12,5", ends the click here with nothing
				// sent.
				money = Float.parseFloat(moneyStr);
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
				return;
			}
			
			// If no name matches, item_id stays 0, the first item; the names are distinct, so at
			// most one index matches.
			for(int i=0; i<itemNames.length; i++){
				if(itemNames[i].equals(item)){
					item_id = i;
				}
			}
			JiZhangBean bean = new JiZhangBean();
			bean.setItem_id(item_id);
			bean.setDate(time);
			bean.setRemark(remark);
			bean.setMoney(money);
			
			
			// A new bill becomes selectedBean with no id; an edited one first takes the id of the
			// bill being edited, so the update thread sends that id.
			if(!isEdit){
				selectedBean = bean;
				startRequest(4);
			}else{
				bean.setId(selectedBean.getId());
				selectedBean = bean;
				startRequest(5);
			}
		}
	}
	
	/**
	 * 加载数据
	 * */
	private void initData() {
		// Employee names are requested first and load asynchronously, then the default month is
		// set and page 1 of bills is loaded; both replies are handled on the main thread.
		isLoadingMore = false;
		employeeNameList.add("全部员工");
		loadEmployees();
		maxUserId = 999;
		minUserId =0;
		
		initDefaultDates();
		startRequest(3);
	}
	
	/**
	 * 加载员工信息
	 * */
	private void loadEmployees() {
		employeeTask = new EmployeeLoadTask();
		// Set before execute so the employee button won't open a half-filled popup.
		employeesLoading=true;
		employeeTask.execute(new String[] { application.shopId, String.valueOf(pageIndex) });
	}
	
	/**
	 * 异步加载员工信息，每页满99条时继续加载下一页
	 * */
	class EmployeeLoadTask extends AsyncTask<String, Void, List<NewEmployee>> {
		@Override
		protected List<NewEmployee> doInBackground(String... params) {
			String shopId = params[0];
			int pageIndex = Integer.parseInt(params[1]);
			List<NewEmployee> employees = new ArrayList<NewEmployee>();

			try {
				// The page asked for comes from the employeePage field, 99 names per request; a
				// null or empty response, or an exception, gives an empty list.
				String result = ApiService.getService().searchEmployee(shopId, employeePage, 99);
				if(result != null && !result.equals("")) {
					employees.addAll(MeiTuanQuanParser.getNewEmployees(result, 0));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return employees;
		}

		@Override
		protected void onPostExecute(List<NewEmployee> result) {
			super.onPostExecute(result);
			// Runs on the main thread, so the shared map and name list are only changed there.
			employees.addAll(result);
			for (int i = 0; i <result.size() ; i++) {
				// user_id is text and is parsed to an int key; a non-numeric id throws here.
				employeeNames.put(Integer.parseInt(result.get(i).getUser_id()), result.get(i).getName());
				employeeNameList.add(result.get(i).getName());			
			}
			
			// Exactly 99 names means there may be more, so the next page is fetched; a shorter
			// page, including an empty one after a failure, ends loading. With exactly 99
			// employees, one extra empty page is fetched.
			if(result.size()==99){
				employeePage++;
				loadEmployees();
			}else{
				employeesLoading=false;
				hasMoreEmployees=false;
			}
		}
	}

	EmployeeLoadTask employeeTask;

	/*
	 * 监听事件绑定
	 */
	private void bindListeners() {
		// All top-bar clicks go to this activity's onClick, and XListView pull events go to
		// onRefresh and onLoadMore.
		typeButton.setOnClickListener(this);
		timeButton.setOnClickListener(this);
		employeeButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		createButton.setOnClickListener(this);
		closeIcon.setOnClickListener(this);
		listView.setXListViewListener(this);
	}

	/**
	 * 初始化控件
	 * */
	private void initViews() {
		typeButton=(TextView)findViewById(R.id.btn_select_type);
		timeButton=(TextView)findViewById(R.id.btn_select_time);
		employeeButton= (TextView) findViewById(R.id.btn_select_employee);
		searchButton=(TextView)findViewById(R.id.search_zhangdan);
		
		createButton = (TextView) findViewById(R.id.create_zhangdan);
		
		listView = (XListView) findViewById(R.id.jizhang_listview);
		closeIcon = (ImageView) findViewById(R.id.close_icon);
		
		// The adapter gets accountList and employeeNames themselves, so the handler changes the
		// list in place and then calls notifyDataSetChanged.
		accountAdapter=new AccountAdapter(context, accountList, employeeNames);
		listView.setAdapter(accountAdapter);
		listView.setOnItemClickListener(new ListItemClickListener());
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
	}
	
	class ListItemClickListener implements OnItemClickListener{
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 列表第一项为下拉刷新头部
			int index = position-1;
			// selectedBean keeps this row for the detail dialog's update and delete buttons.
			selectedBean = accountList.get(index);
			dialog = new CustomDialog(JiZhangActivity.this, createDetailView(selectedBean));
	        dialog.setWith(0.8);
			dialog.setHeight(0.45);
			dialog.showMyCustomDialog();
		}
	}
	
	/**
	 * 初始化默认日期
	 * */
	private void initDefaultDates(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// E.g. a current date of year-04-15 sets the button to year-04, startTime to year-04-01
		// 00:00:00 and endTime to year-04-30 23:59:59.
		String dateStr = sdf.format(new Date(System.currentTimeMillis()));

		timeButton.setText(dateStr.subSequence(0, dateStr.lastIndexOf("-")));
		String[] dateArr = dateStr.split("-");

		startTime=dateArr[0]+"-"+dateArr[1]+"-01 00:00:00";
		endTime=dateArr[0]+"-"+dateArr[1]+"-"+getDaysInMonth(Integer.parseInt(dateArr[0]), 
				Integer.parseInt(dateArr[1]))+" 23:59:59";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jizhang);
		
		if(!NetworkUtil.isNetworkAvailable(context)){
			ToastUtil.makeShortText(context, "您未连接网络，无法使用记账功能，2秒后自动退出！");
			try {
				Thread.sleep(2000);
				JiZhangActivity.this.finish();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// initViews must run first, because bindListeners and initData use the views it finds, and
		// initDefaultDates writes timeButton.
		initViews();
		bindListeners();
		initData();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_icon:
			JiZhangActivity.this.finish();
			break;
			
		case R.id.create_zhangdan:
			// requestType 4 makes createEditView build an empty form for adding a bill.
			requestType=4;
			createDialog = new CustomDialog(JiZhangActivity.this, createEditView(new JiZhangBean()));
			createDialog.setWith(0.9);
			createDialog.setHeight(0.6);
			createDialog.showMyCustomDialog();
			break;
		case R.id.btn_select_type:
			List<String> typeList = Arrays.asList(itemNamesWithAll);
			showPopup(typeList, typeButton);
			break;
			
		case R.id.btn_select_employee:
			if (employeesLoading) {
				ToastUtil.makeShortText(context, "数据初始化,请稍后！");
			} else {
				showPopup(employeeNameList, employeeButton);
			}
			break;
			
		case R.id.btn_select_time:
			// 16 makes positiveListener treat the picked date as a new month filter.
			pickerType = 16;
			datePicker = new DatePickerDialog2(context);
			datePicker.setTimePickerDialogInterfaceListener(this);
			datePicker.showDatePickerDialog2();
			break;
			
		case R.id.search_zhangdan:
			isLoadingMore=false;
			// A search always starts again at page 1, so the handler replaces the list rather than
			// appending to it.
			pageIndex=1;
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			
			// Both strings begin with a yyyy-MM-dd date and only that part is parsed, so the check
			// compares days.
			long time_start = getSecondsFromDate(startTime);
			long time_end = getSecondsFromDate(endTime);

			if (time_start > time_end) {
				ToastUtil.makeShortText(context, "起始时间不能大于截止时间！");
			}else{
				startRequest(3);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request; if the request fails, the handler lowers it again
		// because isLoadingMore is set.
		pageIndex++;
		isLoadingMore = true;
		startRequest(3);
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		isLoadingMore=false;
		startRequest(3);
	}

	public void positiveListener() {
		String year = String.valueOf(datePicker.getYear());
		String month = String.valueOf(datePicker.getMonth());
		String day = String.valueOf(datePicker.getDay());
		
		// String.valueOf adds no leading zero, so month 3 gives "3", not "03".
		String dateStr = String.valueOf(year) + "-" + month + "-"+ day;
		String dateStrYM = String.valueOf(year) + "-" + month;

		switch (pickerType) {
		case 16:
			timeButton.setText(dateStrYM);
			// The range runs from day 1 at 00:00:00 to the month's last day at 23:59:59; e.g.
			// month 2 of a leap year ends on the 29th. The range is only stored here, and the list
			// reloads when search is pressed.
			startTime = String.valueOf(year) + "-" + month + "-"+ "01 00:00:00";
			endTime = String.valueOf(year) + "-" + month + "-"+ getDaysInMonth(Integer.parseInt(year), Integer.parseInt(month)) +" 23:59:59";
			break;

		case 7:
			inputTimeView.setText(dateStr);
			inputTimeView.setTextColor(context.getResources().getColor(R.color.black));
			break;
		default:
			break;
		}
	}

	@Override
	public void negativeListener() {
		
	}
	
	//时间转化为秒数
	public long getSecondsFromDate(String date){
		// Null or blank input gives 0, as does text that doesn't begin with a yyyy-MM-dd date.
		if(date==null||date.trim().equals("")) return 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long result = 0;
		try {
			// DateFormat.parse(String) may stop before the end of the text, so a trailing time
			// such as " 23:59:59" is ignored; the result is that day's midnight in the default
			// time zone, in seconds.
			result = sdf.parse(date).getTime()/1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
}
