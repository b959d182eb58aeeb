/*
 * Shows the restaurant's tables in a pull-to-refresh grid, filtered by two radio groups and a
 * search box. onCreate reads the user preferences, marks the first launch, and looks up a
 * restaurant id if none is stored. initViews then opens a loading dialog and starts a
 * TableManageThread with code 10001 and empty filters, whose results go to TablesHandler. Later
 * filter changes go through loadTables. getLocalCache appends rows from the local table_manage
 * table into tableList, and SaveTablesRunnable jobs run on a single shared thread.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.pulltorefreshgridview.PullToRefreshGridView;
import service.jujutec.shangfankuai.adapter.TableAdapter;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.bean.TableManage;
import service.jujutec.shangfankuai.database.LocalCacheDbHelper;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.task.TableManageThread;

public class TablesActivity extends Activity implements View.OnClickListener {

	/**
	 * Static pool of one thread: SaveTablesRunnable jobs from any instance run in the order they
	 * are submitted, one at a time.
	 */
	private static ExecutorService threadPool = Executors.newFixedThreadPool(1);
	private TextView newTableButton;
	
	private SharedPreferences userPrefs;
	private String username;
	private String userId;
	String restId;
	private int restFlag;
	private boolean flagFirst;
	private boolean firstLogin;
	private RadioGroup modeGroup;
	RadioButton modeAllRadio;
	RadioButton modeFreeRadio;
	RadioButton modeBusyRadio;
	RadioButton modeCleanRadio;
	private RadioGroup statusGroup;
	RadioButton statusAllRadio;
	RadioButton statusFreeRadio;
	RadioButton statusBusyRadio;
	RadioButton statusCleanRadio;
	private Button backButton;
	PullToRefreshGridView gridView;
	EditText searchEdit;
	private TextView titleView;
	TableAdapter tableAdapter;
	/**
	 * getLocalCache only appends to this list; rows already in it stay.
	 */
	List<TableManage> tableList = new ArrayList<TableManage>();
	private List<ResultFlag> roomList = new ArrayList<ResultFlag>();
	String keyword="";
	String statusFilter="";
	@SuppressLint("HandlerLeak")
	Handler handler = new TablesHandler(this);
	TextWatcher searchWatcher = new SearchTextWatcher2(this);
	/**
	 * Holds the last query text built by getLocalCache.
	 */
	private String sql;
	LocalCacheDbHelper dbHelper;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tables);
		AppManager.getAppManager().addActivity(this);
		dbHelper = new LocalCacheDbHelper(this);
		// 默认隐藏软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		userPrefs = this.getSharedPreferences("user", MODE_PRIVATE);
		username = userPrefs.getString("username", null);
		userId = userPrefs.getString("userid", null);
		restId = userPrefs.getString("rest_id", null);
		// "flag" defaults to true, so the first launch stores StartTime 0 and flag false; later
		// launches skip this block.
		flagFirst = userPrefs.getBoolean("flag", true);
		firstLogin = userPrefs.getBoolean("firstlog", false);
		
		if(flagFirst){
			SharedPreferences.Editor userEditor = userPrefs.edit();
			userEditor.putInt("StartTime", 0);
			userEditor.putBoolean("flag", false);
			userEditor.commit();
		}
		
		// Same lookup as TableManagerActivity, but called directly on this thread, so onCreate
		// waits for the network reply before initViews.
		if(TextUtils.isEmpty(restId)){
			Message queryRestInfo = queryRestInfo(userId);
			restFlag = queryRestInfo.arg1;
			SharedPreferences.Editor userEditor = userPrefs.edit();
			String restlist = (String) queryRestInfo.obj;
			// Only the first id in the comma list is kept, e.g. "7,9" gives "7"; an empty or
			// failed reply leaves restId empty and writes nothing.
			if(!TextUtils.isEmpty(restlist)){
				String[] restids = restlist.split(",");
				restId = restids[0];
				userEditor.putString("rest_id", restId);
				userEditor.commit();
			}
		}
		
		initViews();
	}
	
	/***
	 * view 初始化
	 */
	private void initViews() {
		// The title extra must be present, because the equals calls below dereference it.
		String title = getIntent().getStringExtra("title");
		gridView = (PullToRefreshGridView) findViewById(R.id.table_grid);
		searchEdit = (EditText) findViewById(R.id.table_edit_search);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		
		modeGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		modeAllRadio = (RadioButton) findViewById(R.id.radio1);
		modeFreeRadio = (RadioButton) findViewById(R.id.radio2);
		modeBusyRadio = (RadioButton) findViewById(R.id.radio3);
		modeCleanRadio = (RadioButton) findViewById(R.id.radio4);
		
		statusGroup = (RadioGroup) findViewById(R.id.radioGroup2);
		statusAllRadio = (RadioButton) findViewById(R.id.radio01);
		statusFreeRadio = (RadioButton) findViewById(R.id.radio02);
		statusBusyRadio = (RadioButton) findViewById(R.id.radio03);
		statusCleanRadio = (RadioButton) findViewById(R.id.radio04);
		
		backButton = (Button) findViewById(R.id.service_back);
		newTableButton = (TextView) findViewById(R.id.new_table);
		titleView = (TextView) findViewById(R.id.table_title);
		
		newTableButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		// Any other title leaves the layout's own heading.
		if (title.equals("桌台管理")) {
			titleView.setText("桌台管理");
		} else if (title.equals("选择桌台")) {
			// 隐藏右上角按钮
			titleView.setText("选择桌台");
			newTableButton.setVisibility(View.GONE);
		}
		
		((RadioButton) modeGroup.getChildAt(0)).setChecked(true);
		
		// The loading dialog opens before the first load thread starts.
		loadingDialogShow();
		
		// The first load uses code 10001, empty type and status, and the restId resolved in
		// onCreate. The listeners are attached only after this and after the setChecked above, so
		// that initial check does not start a second load.
		new TableManageThread(handler, 10001, "", "", restId).start();
		
		//桌台模式RadioButton被选中的监听
		modeGroup.setOnCheckedChangeListener(new TableTypeCheckedListener(this));
		statusGroup.setOnCheckedChangeListener(new TableAreaCheckedListener(this));
	}
	
	/**
	 * Takes status before type but passes type before status to the thread, which is the order the
	 * first load in initViews also uses.
	 */
	final void loadTables(int code, String tableStatus, String tableType) {
		new TableManageThread(handler, code, tableType, tableStatus, restId).start();
	}
	
	
	
	final void loadingDialogShow() {
		ServiceDialogHelper.openDialog(this, "正在更新列表，请稍后...");
	}

	/**
	 * 线程池执行
	 */
	final void loadTablesAsync() {
		// Queues a SaveTablesRunnable on the shared single thread and returns at once.
		threadPool.execute(new SaveTablesRunnable(this));
	}
	
	/**
	 * 用户查询餐厅列表
	 * @param userid
	 * @return
	 */
	protected Message queryRestInfo(String userid) {
		// Same contract as in TableManagerActivity: arg1 holds result_flag and obj holds restIds,
		// and both stay empty when an exception is caught.
		Message msg = new Message();
		String restlist = "";
		ApiService api = ApiService.getService();
		try {
			String result = api.isRestManage(userid);
			Log.v("ret", result);
			if(result != null){
				JSONObject data = new JSONObject(result);
				data = data.getJSONObject("Response");
				int result_flag = data.getInt("result_flag");
				restlist = data.getString("restIds");
				msg.arg1 = result_flag;
				msg.obj = restlist;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}
	
	/**
	 * The first argument is matched against table_id, the second against status and the third
	 * against table_type. An empty second argument drops both later filters, e.g. ("5", "", "x")
	 * runs only the table_id query.
	 */
	public void getLocalCache(String status, String type, String dtype){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String[] args;
		if (type.equals("")) {
			sql = "select * from table_manage where table_id = ?;";
			args = new String[] { status };
		} else if (dtype.equals("")) {
			sql = "select * from table_manage where table_id = ? AND status = ?;";
			args = new String[] { status, type };
		} else {
			sql = "select * from table_manage where table_id = ? AND status = ? AND table_type = ?;";
			args = new String[] { status, type, dtype };
		}
		Cursor cursor = db.rawQuery(sql, args);
		// With no matching rows moveToFirst is false, so nothing is added, and the cursor is still
		// closed below.
		if(cursor.moveToFirst()){
			do{
				TableManage table = new TableManage();
				table.setId(cursor.getString(cursor.getColumnIndex("id")));
				table.setTable_id(cursor.getString(cursor.getColumnIndex("table_id")));
				table.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
				table.setTable_type(cursor.getString(cursor.getColumnIndex("table_type")));
				table.setTable_name(cursor.getString(cursor.getColumnIndex("table_name")));
				table.setPerson_nums(cursor.getString(cursor.getColumnIndex("person_nums")));
				table.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
				table.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
				table.setCreate_id(cursor.getString(cursor.getColumnIndex("create_id")));
				table.setOperator_id(cursor.getString(cursor.getColumnIndex("operator_id")));
				table.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				tableList.add(table);
			}while(cursor.moveToNext());
		}
		cursor.close();
	}

	@Override
	public void onClick(View v) {
	
		
	}

}
