/*
 * Shows a restaurant's tables in a pull-to-refresh grid and lets staff open, pick, move or settle
 * tables, or chase and return dishes, depending on the global table mode and the title passed in
 * the intent. On view creation it reads the user and restaurant ids from the "user" preferences.
 * If no restaurant id is stored, it first fetches one and saves it, then wires the buttons and
 * loads the list. Online, table lists come from a TableManageThread run on one shared
 * single-thread executor, whose reply reaches the handler under a request code. Offline, they are
 * read from the local table_manage SQLite table into tableList or emptyTables. The details dialog,
 * action menu and free-table dialog share fields such as selectedPos, and tableList is the same
 * object the grid's adapter shows.
 */
package service.jujutec.shangfankuai.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.pulltorefreshgridview.LoadingLayoutProxy;
import service.jujutec.shangfankuai.activity.pulltorefreshgridview.PullToRefreshGridView;
import service.jujutec.shangfankuai.adapter.TableAdapter;
import service.jujutec.shangfankuai.bean.CanOrderByTable;
import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.bean.TableManage;
import service.jujutec.shangfankuai.dao.DishesDao;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.database.LocalCacheDbHelper;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.task.TableManageThread;
import service.jujutec.shangfankuai.zxing.view.DropDownPopup;

/**
 * The listeners and tasks used below are separate classes built with this fragment, and most
 * fields are package-private, so code in this package can reach them.
 */
public class CompartmentFragment extends Fragment{
	
	private SharedPreferences prefs;
	/**
	 * Static and sized one, so every table request, cache update and sync from any instance of
	 * this fragment runs one at a time, in submission order, on the same worker thread.
	 */
	static ExecutorService executor = Executors.newFixedThreadPool(1);
	
	String userName, userId, restId;
	
	String orderId, customerId, tableNum; 
	boolean beforeSubmit, forConfirm;
	String orderType;
	
	
	
	/**
	 * Set from result_flag of the restaurant-info reply, and only when restId had to be fetched;
	 * otherwise it stays 0.
	 */
	private int restFlag;// 餐厅管理员标志 1是
	
	/**
	 * Only getLocalCache uses this field; the other local queries use their own local cursors.
	 */
	private Cursor cursor;
	String remark;
	
	private String dishesText;// 菜品
	
	// table
	String tableName;
	String tableNumber;
	String payOrderId;
	String newStatus;
	String targetTableType;
	String newTableType;
	
	HashMap<String, Object> extras;
	
	private RadioGroup filterGroup;
	RadioButton radio01, radio02, radio03, radio04;
	
	String selectedTableId;
	int resultFlag;
	/**
	 * Each getLocal… query overwrites this with every row it reads, so afterwards it holds the id
	 * of the last row, or is left unchanged when no row matched.
	 */
	String selectedId; 
	String personNums;
	/**
	 * Index into tableList that showHouseDialog reads for its data; it must point at a valid row
	 * before that dialog opens.
	 */
	int selectedPos;
	String tableId;
	String newTableName;
	TableAdapter tableAdapter;
	
	
	String newTableId, newPersonNums, queueNum;
	int tapCount;
	
	List<DishesBean> selectedDishes;// 选中的菜品
	/**
	 * After an offline load the adapter wraps this same list, so it is cleared and refilled in
	 * place rather than replaced.
	 */
	List<TableManage> tableList=new ArrayList<TableManage>();// 数据
	
	List<String> houseNames = new ArrayList<String>();
	List<String> statusNames = new ArrayList<String>();
	List<ResultFlag> resultList = new ArrayList<ResultFlag>();
	
	DropDownPopup houseSpinner;
	DropDownPopup statusSpinner;
	DropDownPopup spinnerPopup;
	ImageView houseUpButton;// 弹出下拉框的按钮
	ImageView statusUpButton;
	TextView statusText;
	TextView houseText;
	
	
	
	EditText searchEdit;
	GridView emptyTableGrid;
	PullToRefreshGridView tableGrid;
	
	private Button returnButton, dishButton;
	private Button openButton, transferButton, checkoutButton, urgeButton;
	public LocalCacheDbHelper dbHelper;
	
	private LinearLayout extraLayout, quickLayout, urgeLayout;
	
	List<TableManage> emptyTables = new ArrayList<TableManage>();  // 空闲桌数据
	TableAdapter emptyTableAdapter; // 空闲桌子的adapter
	Dialog emptyTableDialog; // 放空闲桌子的dialog
	Dialog tableDialog, houseDialog;
	
	EditText tableNameEdit; // 桌台详情对话框中的输入框
	EditText tableNumberEdit;
	EditText peopleEdit;
	
	String restName;
	String status;

	List<CanOrderByTable> orderList = new ArrayList<CanOrderByTable>();
	List<String> nameList = new ArrayList<String>();
	
	/**
	 * loadTables sets this to "1" in quick-checkout mode and "0" in assign mode before loading; in
	 * other modes it keeps its last value.
	 */
	String currentStatus ="";
	private Button backButton;
	String pageTitle;

	/**
	 * Receives the replies of TableManageThread requests and the success message of
	 * loadOrderDishes.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new CompartmentHandler(this);
	
	 /**
	  * What code loadOrderDishes sends when it succeeds; it is -1 until a caller sets it, so set
	  * it before starting that call.
	  */
	 public int messageWhat = -1;
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Created here, before onViewCreated runs, so every local query below can use it.
		dbHelper = new LocalCacheDbHelper(getActivity());
		return inflater.inflate(R.layout.fragment_container, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Any of these can be null if never saved; a null or empty restId triggers the blocking
		// fetch below.
		prefs = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
		userName = prefs.getString("username", null);
		userId = prefs.getString("userid", null);
		restId = prefs.getString("rest_id", null);
		
		orderId = getActivity().getIntent().getStringExtra("order_id");
    	customerId = getActivity().getIntent().getStringExtra("customer_id");
    	tableNum = getActivity().getIntent().getStringExtra("table_num"); 
    	beforeSubmit = getActivity().getIntent().getBooleanExtra("befor_submit", false);
		forConfirm = getActivity().getIntent().getBooleanExtra("for_confirm", false);
    	orderType = getActivity().getIntent().getStringExtra("order_type");
    	
		
		if(TextUtils.isEmpty(restId)) {
			// restId为空时，从服务器取得餐厅id并保存；请求在工作线程上运行，本线程等待其结束
			final Message[] reply = { new Message() };
			Thread query = new Thread() {
				public void run() {
					reply[0] = fetchRestInfo(userId);
				}
			};
			query.start();
			try {
				query.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// If the wait was interrupted, reply[0] may still be the blank initial Message, whose
			// arg1 is 0 and whose obj is null.
			Message msg = reply[0];
			restFlag = msg.arg1;
			SharedPreferences.Editor edit = prefs.edit();
			
			String rest = (String) msg.obj;
			// restIds can hold several ids separated by commas; only the first is kept, e.g.
			// "12,40" gives "12". When the fetch failed, obj is null and restId stays empty, and
			// later requests go out with that value.
			if(!TextUtils.isEmpty(rest)){
				restId = rest.split(",")[0];
				edit.putString("rest_id", restId);
				edit.commit();
			}
		}
		tableGrid = (PullToRefreshGridView) view.findViewById(R.id.my_l_gift);
		searchEdit = (EditText) view.findViewById(R.id.table_edit_search);
		// (true, false) selects the pull-down labels at the top of the grid; (false, true) below
		// selects the bottom ones, which all say there is no more to load.
		LoadingLayoutProxy startLabels = tableGrid.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示 
        startLabels.setRefreshingLabel("正在刷新...");// 刷新时 
        startLabels.setReleaseLabel("松手刷新");// 下来达到一定距离时，显示的提示 
        
        LoadingLayoutProxy endLabels = tableGrid.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("沒有更多了");// 刚下拉时，显示的提示 
        endLabels.setRefreshingLabel("沒有更多了...");// 刷新时 
        endLabels.setReleaseLabel("沒有更多了");// 下来达到一定距离时，显示的提示 
		
        
        tableGrid.setOnRefreshListener(new PullRefreshListener(this));
        
		
		
		
		
		filterGroup = (RadioGroup)  view.findViewById(R.id.radioGroup2);
		radio01 = (RadioButton) view.findViewById(R.id.radio01);
		radio02 = (RadioButton) view.findViewById(R.id.radio02);
		radio03 = (RadioButton) view.findViewById(R.id.radio03);
		radio04 = (RadioButton) view.findViewById(R.id.radio04);
		
		pageTitle = getActivity().getIntent().getStringExtra("title");
		extraLayout = (LinearLayout) view.findViewById(R.id.fragment_extra_layout);
		dishButton = (Button) view.findViewById(R.id.fragment_diancai);
		openButton = (Button) view. findViewById(R.id.fragment_kaitai);
		
		quickLayout = (LinearLayout) view.findViewById(R.id.fragment_kuaijie_layout);
		transferButton = (Button) view.findViewById(R.id.fragment_tiaozhuo);
		
		checkoutButton = (Button) view.findViewById(R.id.fragment_jiezhang);
		
		urgeLayout = (LinearLayout) view.findViewById(R.id.fragment_cuicai_tuicai_layout);
		urgeButton = (Button) view.findViewById(R.id.fragment_cuicai);
		returnButton = (Button) view.findViewById(R.id.fragment_tuicai);
		
		
		
		
		// The layout depends on application.tableMode and the intent title; in both special branches the
		// filter row is hidden and its radios made unclickable, so the filter cannot change the
		// list shown.
		if(application.tableMode.equals("分配桌台")) {
			
			extraLayout.setVisibility(View.VISIBLE);
			filterGroup.setVisibility(View.GONE);
			filterGroup.setClickable(false);
			if(pageTitle.equals("开台")) {
				dishButton.setVisibility(View.GONE);
				openButton.setText("下一步");
			} else if(pageTitle.equals("选择桌台")){
				openButton.setVisibility(View.GONE);
			}
			
			radio01.setClickable(false);
			radio02.setClickable(false);
			radio03.setClickable(false);
			radio04.setClickable(false);
			
		}  else if(application.tableMode.equals("快速结账")) {
			quickLayout.setVisibility(View.VISIBLE);
			filterGroup.setVisibility(View.GONE);
			filterGroup.setClickable(false);
			
			radio01.setClickable(false);
			radio02.setClickable(false);
			radio03.setClickable(false);
			radio04.setClickable(false);
			
			if(pageTitle.equals("催菜、退菜")) {
				quickLayout.setVisibility(View.GONE);
				extraLayout.setVisibility(View.GONE);
				urgeLayout.setVisibility(View.VISIBLE);
			} else if(pageTitle.equals("调桌")) {
				checkoutButton.setVisibility(View.GONE);
				transferButton.setText("下一步");
			} else if(pageTitle.equals("结账")){
				transferButton.setVisibility(View.GONE);
				checkoutButton.setText("下一步");
			}
		}
		
		// Each listener is given this fragment, so a click acts on the fields as they are at click
		// time, e.g. selectedPos.
		urgeButton.setOnClickListener(new PrintBillClickListener(this));
		returnButton.setOnClickListener(new CancelBillClickListener(this));
		dishButton.setOnClickListener(new OpenOrderClickListener(this));
		openButton.setOnClickListener(new BookClickListener2(this));
		transferButton.setOnClickListener(new ReleaseTableClickListener(this));
		checkoutButton.setOnClickListener(new PayClickListener(this));
		
		// RadioGroup上选择item之后的筛选
		filterGroup.setOnCheckedChangeListener(new CompartmentTypeChangeListener(this));
		
		// Loads now only if the page is already the visible one; otherwise setUserVisibleHint
		// triggers the load when the page is shown.
		if(getUserVisibleHint()) {
			loadTables();
		}
		
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// isVisible() is false before the view exists, so a hint that arrives before the view is
		// built does nothing, and onViewCreated covers that case. Each later return to this page
		// reloads the list.
		if(isVisibleToUser && isVisible()) {
			loadTables();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	/**
	 * 加载桌台列表，有网络时请求服务器，否则读取本地数据库
	 **/
	private void loadTables() {
		// Online, the grid is filled later, when the handler gets the reply. Offline, it is filled
		// here synchronously from the local database.
		if(NetworkUtil.isNetworkAvailable(getActivity())) {
			if(application.tableMode.equals("快速结账")) {
				tableList.clear();
				ServiceDialogHelper.openDialog(getActivity(), "正在获取占用桌台...");
				currentStatus="1";
				// The result comes back to handler under this what code; currentStatus is set first so code
				// handling the result can tell which list was asked for.
				TableManageThread tableManageThread = new TableManageThread(handler, 10011,"0","1",restId);
				executor.execute(tableManageThread);
				
			} else if(application.tableMode.equals("分配桌台")) {
				tableList.clear();
				currentStatus="0";
				// Both titles send the same request under code 10009 and differ only in progress
				// text; any other title just clears the list and sends nothing.
				if(pageTitle.equals("开台")) {
					ServiceDialogHelper.openDialog(getActivity(), "正在获取空闲桌台...");
					TableManageThread tableManageThread = new TableManageThread(handler, 10009,"0","0",restId);
					executor.execute(tableManageThread);
				} else if(pageTitle.equals("选择桌台")){
					ServiceDialogHelper.openDialog(getActivity(), "正在获取桌台，请稍后...");
					TableManageThread tableManageThread = new TableManageThread(handler, 10009,"0","0",restId);
					executor.execute(tableManageThread);
				}
			} else {
				tableList.clear();
				ServiceDialogHelper.openDialog(getActivity(), "正在更新列表，请稍后...");
				TableManageThread tableManageThread = new TableManageThread(handler, 10001,"0","",restId);
				executor.execute(tableManageThread);
				
				// In this unfiltered mode every filter radio is unchecked, so no filter looks
				// active on the fresh full list.
				radio01.setChecked(false);
				radio02.setChecked(false);
				radio03.setChecked(false);
				radio04.setChecked(false);
			}
		} else {
			// 没有网络直接抓本地数据库
			tableList.clear();
			// Only the two named modes with their named titles read anything, so in any other case
			// the grid shows an empty list while offline.
			if(application.tableMode.equals("分配桌台")) {
				if(pageTitle.equals("开台")) {
					getLocalListByStatus(restId,"0");
				} else if(pageTitle.equals("选择桌台")){
					getLocalList(restId,"0","1");
				}
			} else if(application.tableMode.equals("快速结账")) {
				currentStatus="1";
				getLocalListByStatus(restId,"1");
			}
			// Sorts tableList in place before a new adapter wraps it and the item click handler is
			// attached.
			getList();
			tableAdapter = new TableAdapter(getActivity(), tableList);
			tableGrid.setAdapter(tableAdapter);
			setTableItemClick();
		}
		//调用全文检索
		searchEdit.removeTextChangedListener(searchWatcher);
		searchEdit.addTextChangedListener(searchWatcher);
		searchEdit.setOnEditorActionListener(new CompartmentSearchEditorListener(this));
	}
	
	
	
	/**
	 * 调用全文检索的代码
	 */
	private TextWatcher searchWatcher = new SearchTextWatcher(this);
	
	
	/**
	 * 显示选中的房间类型
	 **/
	
	void showHouseName(int pos) {
		// houseText and houseUpButton are set by showHouseDialog, so call this only after that
		// dialog is built; pos indexes houseNames.
		if(pos < 0 || pos > houseNames.size()) return;
		String name = houseNames.get(pos);
		houseText.setText(name);
		houseUpButton.setBackgroundResource(R.drawable.cf_dr_do);
	}
	
	public void getLocalCache(String name, String id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Matches name as a substring of either table_id or table_name within restaurant id, e.g.
		// "8" matches ids "8" and "18". Rows are appended without clearing tableList, so the
		// caller clears it first to avoid duplicates.
		cursor = db.rawQuery("select * from table_manage where res_id=? and (table_id like ? or table_name like ?) ", new String[]{id,"%"+name+"%","%"+name+"%"});
		
		if(cursor.moveToFirst()){
			do {
				TableManage tableBean = new TableManage();// 创建对象
				tableBean.setId(cursor.getString(cursor.getColumnIndex("id")));
				tableBean.setTable_id(cursor.getString(cursor.getColumnIndex("table_id"))); 
				tableBean.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
				tableBean.setTable_type(cursor.getString(cursor.getColumnIndex("table_type")));
				tableBean.setTable_name(cursor.getString(cursor.getColumnIndex("table_name")));
				tableBean.setPerson_nums(cursor.getString(cursor.getColumnIndex("person_nums")));
				tableBean.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
				tableBean.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
				tableBean.setCreate_id(cursor.getString(cursor.getColumnIndex("create_id")));
				tableBean.setOperator_id(cursor.getString(cursor.getColumnIndex("operator_id")));
				tableBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				tableList.add(tableBean);
			} while(cursor.moveToNext());
		}
		cursor.close();
	}
	
	public int getLocalCacheNoList(String name){
		int no = -1;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Returns how many rows have table_id equal to name, 0 when none, and sets selectedId from
		// them; only the count and selectedId leave this method.
		Cursor cursor = db.rawQuery("select * from table_manage where table_id = ?;", new String[]{String.valueOf(name)});
		no = cursor.getCount();
		if(cursor.moveToFirst()){
			do {
				TableManage tableBean = new TableManage();// 创建对象
				tableBean.setId(cursor.getString(cursor.getColumnIndex("id")));
				selectedId = tableBean.getId(); 
				tableBean.setTable_id(cursor.getString(cursor.getColumnIndex("table_id"))); 
				tableBean.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
				tableBean.setTable_type(cursor.getString(cursor.getColumnIndex("table_type")));
				tableBean.setTable_name(cursor.getString(cursor.getColumnIndex("table_name")));
				tableBean.setPerson_nums(cursor.getString(cursor.getColumnIndex("person_nums")));
				tableBean.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
				tableBean.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
				tableBean.setCreate_id(cursor.getString(cursor.getColumnIndex("create_id")));
				tableBean.setOperator_id(cursor.getString(cursor.getColumnIndex("operator_id")));
				tableBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			} while(cursor.moveToNext());
		}
		cursor.close();
		return no;
	}
	
	public int getLocalList(String name){
		int no = -1;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The parameter is matched against res_id. Every table_type 0 row of that restaurant is
		// appended to tableList, and the row count is returned.
		Cursor cursor = db.rawQuery("select * from table_manage where res_id = ? AND table_type = 0;", new String[]{String.valueOf(name)});
		no = cursor.getCount();
		if(cursor.moveToFirst()){
			do {
				TableManage tableBean = new TableManage();// 创建对象
				tableBean.setId(cursor.getString(cursor.getColumnIndex("id")));
				selectedId = tableBean.getId(); 
				tableBean.setTable_id(cursor.getString(cursor.getColumnIndex("table_id"))); 
				tableBean.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
				tableBean.setTable_type(cursor.getString(cursor.getColumnIndex("table_type")));
				tableBean.setTable_name(cursor.getString(cursor.getColumnIndex("table_name")));
				tableBean.setPerson_nums(cursor.getString(cursor.getColumnIndex("person_nums")));
				tableBean.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
				tableBean.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
				tableBean.setCreate_id(cursor.getString(cursor.getColumnIndex("create_id")));
				tableBean.setOperator_id(cursor.getString(cursor.getColumnIndex("operator_id")));
				tableBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				tableList.add(tableBean);
			} while(cursor.moveToNext());
		}
		cursor.close();
		return no;
	}
	
	public int getLocalList(String name, String state1, String state2){
		int no = -1;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Like the one-argument form, but keeps only rows whose status equals either value;
		// offline table selection passes "0" and "1" to show both.
		Cursor cursor = db.rawQuery("select * from table_manage where res_id = ? AND table_type = 0 AND (status = ? or status = ?);", new String[]{String.valueOf(name), String.valueOf(state1), String.valueOf(state2)});
		no = cursor.getCount();
		if(cursor.moveToFirst()){
			do {
				TableManage tableBean = new TableManage();// 创建对象
				tableBean.setId(cursor.getString(cursor.getColumnIndex("id")));
				selectedId = tableBean.getId(); 
				tableBean.setTable_id(cursor.getString(cursor.getColumnIndex("table_id"))); 
				tableBean.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
				tableBean.setTable_type(cursor.getString(cursor.getColumnIndex("table_type")));
				tableBean.setTable_name(cursor.getString(cursor.getColumnIndex("table_name")));
				tableBean.setPerson_nums(cursor.getString(cursor.getColumnIndex("person_nums")));
				tableBean.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
				tableBean.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
				tableBean.setCreate_id(cursor.getString(cursor.getColumnIndex("create_id")));
				tableBean.setOperator_id(cursor.getString(cursor.getColumnIndex("operator_id")));
				tableBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				tableList.add(tableBean);
			} while(cursor.moveToNext());
		}
		cursor.close();
		return no;
	}
	
	public int getLocalListByStatus(String name, String status){
		int no = -1;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Appends rows of one status to tableList; offline, "0" is used when opening a table and
		// "1" for quick checkout.
		Cursor cursor = db.rawQuery("select * from table_manage where res_id = ? AND status = ? AND  table_type = 0;", new String[]{String.valueOf(name), String.valueOf(status)});
		no = cursor.getCount();
		if(cursor.moveToFirst()){
			do {
				TableManage tableBean = new TableManage();// 创建对象
				tableBean.setId(cursor.getString(cursor.getColumnIndex("id")));
				selectedId = tableBean.getId(); 
				tableBean.setTable_id(cursor.getString(cursor.getColumnIndex("table_id"))); 
				tableBean.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
				tableBean.setTable_type(cursor.getString(cursor.getColumnIndex("table_type")));
				tableBean.setTable_name(cursor.getString(cursor.getColumnIndex("table_name")));
				tableBean.setPerson_nums(cursor.getString(cursor.getColumnIndex("person_nums")));
				tableBean.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
				tableBean.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
				tableBean.setCreate_id(cursor.getString(cursor.getColumnIndex("create_id")));
				tableBean.setOperator_id(cursor.getString(cursor.getColumnIndex("operator_id")));
				tableBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				tableList.add(tableBean);
			} while(cursor.moveToNext());
		}
		cursor.close();
		return no;
	}
	
	public int getLocalListForDialog(String name, String status){
		int no = -1;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Same query as getLocalListByStatus, but fills emptyTables, so the free-table dialog's
		// list stays apart from the main grid's list; the caller clears emptyTables first.
		Cursor cursor = db.rawQuery("select * from table_manage where res_id = ? AND status = ? AND  table_type = 0;", new String[]{String.valueOf(name), String.valueOf(status)});
		no = cursor.getCount();
		if(cursor.moveToFirst()){
			do {
				TableManage tableBean = new TableManage();// 创建对象
				tableBean.setId(cursor.getString(cursor.getColumnIndex("id")));
				selectedId = tableBean.getId(); 
				tableBean.setTable_id(cursor.getString(cursor.getColumnIndex("table_id"))); 
				tableBean.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
				tableBean.setTable_type(cursor.getString(cursor.getColumnIndex("table_type")));
				tableBean.setTable_name(cursor.getString(cursor.getColumnIndex("table_name")));
				tableBean.setPerson_nums(cursor.getString(cursor.getColumnIndex("person_nums")));
				tableBean.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
				tableBean.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
				tableBean.setCreate_id(cursor.getString(cursor.getColumnIndex("create_id")));
				tableBean.setOperator_id(cursor.getString(cursor.getColumnIndex("operator_id")));
				tableBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				emptyTables.add(tableBean);
			} while(cursor.moveToNext());
		}
		cursor.close();
		return no;
	}
	
	  public List<TableManage> getList() {

	    // Relies on TableManage's natural ordering, so TableManage must implement Comparable or
	    // Arrays.sort throws ClassCastException. The same list object is refilled, so an adapter
	    // already holding it sees the new order once notified.
	    TableManage[] members = new TableManage[tableList.size()];
	    for (int i = 0; i < tableList.size(); i++)
	      members[i] = tableList.get(i);
	    Arrays.sort(members);
	    tableList.clear();
	    for(int j = 0; j < members.length; j ++) {
	    tableList.add(members[j]); 
	    }
	    return tableList;
	  }
	  
	  private List<DishesBean> parseDishes(List<DishesBean> lst, String ds) {
		// ds is the text built by loadOrderDishes: records separated by ';', with comma-separated
		// fields id, count, name and price. The text ends in the literal "null", which the
		// substring up to its first occurrence removes. E.g. "5,2,Tea,3.5;null" becomes
		// "5,2,Tea,3.5;", and split drops the trailing empty piece, giving one dish with id 5,
		// count 2 and price 3.5.
		selectedDishes = new ArrayList<DishesBean>();
		
		// A null ds, which loadOrderDishes produces when the reply lists no records, leaves
		// selectedDishes as a new empty list.
		if (ds != null) {
			int i = ds.indexOf("null");
			Log.i("disheselect2", dishesText + "");
			String selectedText = ds.substring(0, i);
			Log.i("indexOf", i + "");
			String[] dishStr = selectedText.split(";");
			for (int j = 0; j < dishStr.length; j++) {
				String[] dishFields = dishStr[j].split(",");
				DishesBean dishesBean = new DishesBean();
				// restId and the numeric fields go through parseInt or parseFloat, so a
				// non-numeric value throws; loadOrderDishes catches that, and then sends no
				// message.
				List<DishesBean> dishes = new DishesDao()
						.getDishesByIdOrName(getActivity(), dishFields[0], -1,
								Integer.parseInt(restId));
				dishesBean.setId(Integer.parseInt(dishFields[0]));
				dishesBean.setNum(Integer.parseInt(dishFields[1]));
				dishesBean.setName(dishFields[2]);
				dishesBean.setPrice(Float.parseFloat(dishFields[3]));
				dishesBean.setRes_id(Integer.parseInt(restId));
				dishesBean.setDish_icon("");
				// The icon, discount price, big type and type id come from the first local dish
				// matching the id, when the local dishes table for this restaurant holds one.
				if (!dishes.isEmpty()) {
					dishesBean.setDish_icon(dishes.get(0).getDish_icon());
					dishesBean.setDiscount_price(dishes.get(0)
							.getDiscount_price());
					dishesBean.setDish_btype(dishes.get(0).getDish_btype());
					dishesBean.setTypeid(dishes.get(0).getTypeid());
				}
				selectedDishes.add(dishesBean);
			}
		}
		return selectedDishes;
	}
	 
	  
	  /**
		 * 显示选中桌台的详情
		 */
		void showHouseDialog(int position) {
			
			// Row data comes from selectedPos, not from position. Position only decides the
			// buttons: 0 gives a read-only view with confirm and cancel hidden, while any other
			// value attaches the spinner, save and cancel listeners. Every input field and both
			// plus and minus images are disabled either way.
			houseDialog = new Dialog(getActivity());
			houseDialog.setCanceledOnTouchOutside(true);
			houseDialog.setOnDismissListener(new DialogDismissListener(this));
			houseDialog.show();
			Window window = houseDialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setContentView(R.layout.tabledialog_tail_item);
			tableNameEdit = (EditText) window.findViewById(R.id.table_name);
			tableNumberEdit = (EditText) window.findViewById(R.id.table_number);
			peopleEdit = (EditText) window.findViewById(R.id.table_peoplenumber);
			houseText = (TextView) window.findViewById(R.id.table_house);
			houseUpButton = (ImageView) window.findViewById(R.id.morehouse);
			statusUpButton = (ImageView) window.findViewById(R.id.morestatus);
			statusText = (TextView) window.findViewById(R.id.table_status);
			ImageView addImage = (ImageView) window.findViewById(R.id.add);
			ImageView subImage = (ImageView) window.findViewById(R.id.reduce);
			addImage.setOnClickListener(new PersonCountIncreaseListener(this));
			subImage.setOnClickListener(new PersonCountDecreaseListener(this));
			TextView titleText = (TextView) window.findViewById(R.id.button_cancel);
			TextView messageText = (TextView) window.findViewById(R.id.button_sure);
			tableNameEdit.setText(tableList.get(selectedPos).getTable_name());
			tableNumberEdit.setText(tableList.get(selectedPos).getTable_id());
			personNums = tableList.get(selectedPos).getPerson_nums();
			peopleEdit.setText(personNums);
			tableNameEdit.setEnabled(false);
			tableNumberEdit.setEnabled(false);
			peopleEdit.setEnabled(false);
			addImage.setEnabled(false);
			subImage.setEnabled(false);
			String table_type = tableList.get(selectedPos).getTable_type();
			// Type codes 0, 1 and 2 map to private room, hall and other, and status codes 0, 1 and
			// 2 below map to free, occupied and disabled; any other code leaves the layout's
			// default text.
			if(table_type.equals("0")){
				houseText.setText("包间");
			} else if(table_type.equals("1")){
				houseText.setText("大厅");
			} else if(table_type.equals("2")){
				houseText.setText("其他");
			}
			String s = tableList.get(selectedPos).getStatus();
			if(s.equals("0")){
				statusText.setText("空闲");
			} else if(s.equals("1")){
				statusText.setText("占用");
			} else if(s.equals("2")){
				statusText.setText("停用");
			}
			if(position == 0){
				messageText.setVisibility(View.GONE);
				titleText.setVisibility(View.GONE);
			} else {
				houseUpButton.setOnClickListener(new ExpandClickListener(this));
				statusUpButton.setOnClickListener(new CollapseClickListener(this));
				messageText.setOnClickListener(new SaveClickListener(this));
				titleText.setOnClickListener(new DialogCancelClickListener(this));
			}
		}
	
	/**
	 * 在线程池中请求桌台数据
	 **/
	void requestTableOp(int intMode, String mode){
		// Passes "0" as the third constructor argument and mode as the fourth; the reply reaches
		// handler under intMode.
		TableManageThread tableManageThread = new TableManageThread(handler, intMode,"0",mode,restId);
		executor.execute(tableManageThread);
	}
	private void requestTableOpWithStatus(int intMode, String mode, String status){
		// Same as requestTableOp, except that the caller supplies the third argument instead of
		// "0".
		TableManageThread tableManageThread = new TableManageThread(handler, intMode,status,mode,restId);
		executor.execute(tableManageThread);
	}
	
	/**
	 * 显示桌台操作菜单
	 */
	void showTableActionDialog(String id, String state) {
		// Menu entries come from the list_name string array. For state "1" only entries 0 and 3
		// are listed, so list position 1 then stands for array entry 3; MenuItemClickListener is
		// given state as well.
		tableDialog = new Dialog(getActivity());
		tableDialog.setCanceledOnTouchOutside(true);
		tableDialog.setOnDismissListener(new ItemDialogDismissListener(this));
		tableDialog.show();
		Window window = tableDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(R.layout.dialog_table);
		ListView lv1 = (ListView) window.findViewById(R.id.listView1);
		TextView tabledialog_table = (TextView) window.findViewById(R.id.table_id);
		tabledialog_table.setText(id + "号桌");
		String[] list01 = getResources().getStringArray(R.array.list_name);
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map;
		for(int i = 0; i < list01.length; i ++) {
			map = new HashMap<String, Object>();
			if(state.equals("1")){
				if(i == 0 || i == 3) {
					map.put("name", list01[i]);
					list.add(map);
				}
			} else {
				map.put("name", list01[i]);
				list.add(map);
			}
			
		}
		SimpleAdapter listAdapter = new SimpleAdapter(getActivity(),list,R.layout.dialog_item,new String[]{"name"},new int[]{R.id.text});
		lv1.setAdapter(listAdapter);
		lv1.setOnItemClickListener(new MenuItemClickListener(this,state));
	}

	final void updateCachedTable(final String id, final String tableId, final String tableType, final String tableName,
			final String personNums, final String status){
		// Queued on the one-thread executor behind any pending table requests, so this cache write
		// runs only after they finish.
		executor.execute(new UpdateTableTask(this, id, tableId, tableType, tableName, personNums, status));
	}

	
	final void updateCachedStatus(final String id, final String status){
		// Also queued behind earlier work on the shared executor, so it runs in submission order
		// with the fetches and updates.
		executor.execute(new DeleteTableTask(this, id, status));
	}

	final void showHouseSpinner() {
		Log.e("", "showSpinWindow");
		// houseSpinner and houseText must already be set, or this throws NullPointerException. The
		// popup is sized to the label's width and anchored below it.
		houseSpinner.setWidth(houseText.getWidth());
		houseSpinner.setOutsideTouchable(false);
		houseSpinner.showAsDropDown(houseText);
	}
	
	final void showStatusName(int pos) {
		// Same as showHouseName, but for statusNames and the status label, which showHouseDialog
		// must have built first.
		if(pos < 0 || pos > statusNames.size()) return;
		String name = statusNames.get(pos);
		statusText.setText(name);
		statusUpButton.setBackgroundResource(R.drawable.cf_dr_do);
	}
	
	final void showStatusSpinner() {
		Log.e("", "showSpinWindow");
		statusSpinner.setWidth(statusText.getWidth());
		statusSpinner.setOutsideTouchable(false);
		statusSpinner.showAsDropDown(statusText);
	}

	final void syncTableCache(){
		// Runs on the shared executor, so the sync starts only after every task queued earlier.
		executor.execute(new TableSyncTask(this));
	}
	
	
	/**
	 * 显示空闲桌台对话框
	 */
	  final void showEmptyTableDialog(){
		  
		// Uses the CustomProgressDialog style and is stretched below to the full display size.
		emptyTableDialog = new Dialog(getActivity(),
				R.style.CustomProgressDialog);
		emptyTableDialog.setCanceledOnTouchOutside(true);
		emptyTableDialog.setOnDismissListener(new ChangeDialogDismissListener(this));
		emptyTableDialog.show();
		
		Window dialogWindow = emptyTableDialog.getWindow();
		dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialogWindow.setContentView(R.layout.empy_table_dialog);
		
		Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用    
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框窗口的参数值    
		// The dialog window's attributes are set to full screen size so it fills the display.
		p.height = (int) d.getHeight();   // 高度设置为屏幕高度    
		p.width = (int) d.getWidth();    // 宽度设置为屏幕宽度 
		dialogWindow.setAttributes(p);     // 设置生效

		emptyTableGrid = (GridView) dialogWindow.findViewById(R.id.empty_table);
		emptyTableGrid.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		
		Button dialogCancel = (Button) dialogWindow.findViewById(R.id.dialog_cancel);
		Button dialogOK = (Button) dialogWindow.findViewById(R.id.dialog_sure);
		
		// Online, the grid stays empty until free tables arrive through handler under code 10021.
		// Offline, status 0 rows are read now, and if there are none the dialog closes at once
		// with a toast.
		if(NetworkUtil.isNetworkAvailable(getActivity())) {
			requestTableOpWithStatus(10021, "0","");
		} else {
			
			// Cleared first, because getLocalListForDialog appends and the dialog may have been
			// opened before.
			emptyTables.clear();
			getLocalListForDialog(restId, "0");
			
			emptyTableAdapter = new TableAdapter(getActivity(), emptyTables);
			emptyTableGrid.setAdapter(emptyTableAdapter);
			if(emptyTables.size()==0){
				emptyTableDialog.dismiss();
				ToastUtil.makeLongText(getActivity(), "没有空闲桌台");
			}
		}
		
		// 返回
		backButton = (Button) dialogWindow.findViewById(R.id.tiao_zuo_back);
		backButton.setOnClickListener(new ChangeDialogCloseListener(this));
		// 每个桌子的点击动作
		  emptyTableGrid.setOnItemClickListener(new TableSelectListener(this));
		  // 调桌确认
		  dialogOK.setOnClickListener(new ChangeTableClickListener(this));
		  // 调桌取消
		  dialogCancel.setOnClickListener(new ChangeDialogCancelListener(this));
	  }
	
	  final void setTableItemClick(){
		// Attached after each offline load; clicks use positions in tableList as it stands at
		// click time.
		tableGrid
				.setOnItemClickListener(new CompartmentItemClickListener(this));
	}

	
	protected int updateOrderStatus(String orderId, String status,String userId) {
		// Sends the order update on the calling thread. Only when result_flag is 0 does it ask the
		// server to set the table status for restId to the same status value, using the field
		// this.userId rather than the userId argument.
		ApiService service = ApiService.getService();
		resultFlag = -1;
		try {
			String ret = service.UpdateOrder(orderId,status,userId);
			Log.v("ret", ret);
			if(ret!=null){
				JSONObject jsonObject = new JSONObject(ret);
				JSONObject response = jsonObject.getJSONObject("Response");
				resultFlag = response.getInt("result_flag");
				if(resultFlag == 0) {
					//更新桌台状态
					service.modTableStatus(restId,status, this.userId, 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// resultFlag is reset first, so when the request throws or returns null this returns -1.
		return resultFlag;
	}
	
	protected void loadOrderDishes(String orderId) {
		// Runs the request on the calling thread and reports success only through handler, with
		// what code messageWhat.
		ApiService service = ApiService.getService();
		try {
			String ret = service.getDishesByOrderId(orderId);
			if(ret != null){
				JSONObject jsonObject = new JSONObject(ret);
				JSONObject response = jsonObject.getJSONObject("Response");
				JSONArray canDishesOrder = response.getJSONArray("can_dishesorder_list");
				
				// Reset on each call; the first concatenation turns this null into the text
				// "null". Records a then b thus give "b;a;null", and parseDishes cuts at that
				// trailing marker.
				dishesText = null;
				for(int i = 0; i < canDishesOrder.length(); i ++){
					JSONObject canDishesOrderObject = canDishesOrder.getJSONObject(i);
					// Each entry is put in front of the text gathered so far, so records end up in
					// reverse response order.
					dishesText = canDishesOrderObject.getString("dishes") + ";" + dishesText;
				}
				parseDishes(selectedDishes, dishesText);
				// Sent only when the reply was non-null and parsed without an exception;
				// selectedDishes then holds the parsed dishes for the handler.
				Message msg = handler.obtainMessage(messageWhat);
				handler.sendMessage(msg);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected Message fetchRestInfo(String userId) {
		// The returned Message is never sent: arg1 carries result_flag and obj the restIds string.
		// On a null reply or any exception, arg1 stays 0 and obj null, which onViewCreated treats
		// as no restaurant id.
		Message msg = new Message();
		ApiService service = ApiService.getService();
		try {
			String ret = service.isRestManage(userId);
			Log.v("ret", ret);
			if(ret!=null){
				JSONObject jsonObject = new JSONObject(ret);
				JSONObject response = jsonObject.getJSONObject("Response");
				msg.arg1 = response.getInt("result_flag");
				
				msg.obj = response.getString("restIds");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}

}
