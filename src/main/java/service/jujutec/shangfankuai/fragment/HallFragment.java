/*
 * Shows a restaurant's tables in a pull-to-refresh grid and lets staff open, assign, move, check
 * out or change dishes on a table, depending on application.tableMode and the launching intent's
 * "title" extra. When the fragment becomes visible, initData either queues a TableManageThread on
 * the one-thread executor, with results coming back through handler under a "what" code, or, with
 * no network, fills tableList from the local SQLite table_manage cache, sorts it and binds a
 * TableAdapter. The many package-visible fields are shared state that separate listener, handler
 * and runnable classes read and write through the fragment passed to them. restaurantId is settled
 * in onViewCreated before any request uses it.
 */
package service.jujutec.shangfankuai.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import java.util.Map;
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
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.dao.DishesDao;
import service.jujutec.shangfankuai.database.LocalCacheDbHelper;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.task.TableManageThread;
import service.jujutec.shangfankuai.zxing.view.DropDownPopup;

public class HallFragment extends Fragment {
	/**
	 * Read from the launching intent's "for_confirm" extra, false when absent.
	 */
	boolean forConfirm;
	public LocalCacheDbHelper dbHelper;
	private Cursor cursor;
	DropDownPopup houseSpinnerPopup;
	DropDownPopup statusSpinnerPopup;
	Dialog emptyTableDialog;
	String targetTableId;
	String tableType;
	PullToRefreshGridView tableGrid;
	boolean beforSubmit;
	String newTableType;
	String newStatus;
	String orderTableId;
	String orderType;
	/**
	 * Backing list of the main grid; initData clears it, the local-cache loaders append to it, and
	 * getList reorders it in place so an adapter holding this same list object sees the new order.
	 */
	List<TableManage> tableList = new ArrayList<TableManage>();
	TableAdapter tableAdapter;
	EditText searchEdit;
	List<String> houseList = new ArrayList<String>();
	List<String> statusList = new ArrayList<String>();
	String tableId;
	String tableNum;
	String personNums;
	String orderId;
	String customerId;
	String tablePeople;
	String lastTableId;
	Dialog tableDialog;
	Dialog tableDialogView;
	TextView houseText;
	ImageView houseArrow;
	ImageView statusArrow;
	TextView statusText;
	EditText tableNumberEdit;
	EditText tableNameEdit;
	DropDownPopup houseSpinner;
	private SharedPreferences prefs;
	private RadioGroup radioGroup;
	private LinearLayout extraLayoutBar;
	private LinearLayout kuaijieLayout;
	private LinearLayout extraLayout;
	private Button checkoutButton;
	private Button tiaozhuoButton;
	private Button diancaiButton;
	private Button kaitaiButton;
	private Button backButton;
	String tableName;
	/**
	 * Static, so every instance of this fragment shares one worker thread, and table fetches,
	 * cache updates and syncs run one at a time in the order they were submitted.
	 */
	static ExecutorService executor=Executors.newFixedThreadPool(1);
	RadioButton radio01;
	RadioButton radio02;
	RadioButton radio03;
	RadioButton radio04;
	String username;
	String userId;
	String restaurantId;
	String title;
	String selectedTableId;
	String newTableId;
	String newTableName;
	String newPersonNums;
	String personNum;
	String payOrderId;
	private String dishesText;
	GridView emptyTableGrid;
	TableAdapter emptyTableAdapter;
	List<DishesBean>selectedDishes;
	int itemIndex;
	/**
	 * Last result_flag read by updateOrder; -1 means no reply was parsed.
	 */
	int resultFlag;
	HashMap<String, Object> dataMap;
	List<ResultFlag> cacheItems=new ArrayList<ResultFlag>();
	List<CanOrderByTable> orderItems=new ArrayList<CanOrderByTable>();
	List<TableManage> emptyTableList=new ArrayList<TableManage>();
	/**
	 * Index into tableList of the table whose details showTableDialog displays; it must be in
	 * range when that dialog opens.
	 */
	int selectedIndex;
	private int restManageFlag;
	private Button cuicaiButton;
	private Button tuicaiButton;
	/**
	 * Table-status filter sent with the initData request: "1" in quick-checkout mode and "0" in
	 * table-assignment mode.
	 */
	String actionType="";
	String selectedTableStatus;
	/**
	 * Grid position of the chosen table, -1 when none; loadDishesByOrder sends it as the message
	 * code to handler.
	 */
	public int selectedPosition=-1;
	
	/**
	 * Rebuilds selectedDishes from a dish string whose entries are separated by ";" and each hold
	 * "id,num,name,price". The string must contain "null", since everything from its first
	 * occurrence on is cut off; restaurantId must parse as an int. The dishes argument is not read.
	 */
	private List<DishesBean>parseSelectedDishes(List<DishesBean>dishes,String sbDishes){
		selectedDishes=new ArrayList<DishesBean>();
		if(sbDishes!=null){
			// Worked example: loadDishesByOrder turns items "1,2,Rice,3.5" then "4,1,Tea,2" into
			// "4,1,Tea,2;1,2,Rice,3.5;null", so cutting at "null" leaves
			// "4,1,Tea,2;1,2,Rice,3.5;".
			int indexOf=sbDishes.indexOf("null");
			Log.i("disheselect2",dishesText+"");
			 String selectedText=sbDishes.substring(0, indexOf);
			Log.i("indexOf",indexOf+""); 
			 // split drops the trailing empty entry left after the last ";", so the example yields
			 // exactly two dish entries.
			 String[] dishStr=selectedText.split(";");
			 for (int i=0;i<dishStr.length;i++) {
				 // Each entry needs at least four comma-separated fields; fields 0 and 1 must
				 // parse as int and field 3 as float.
				 String[] dishes_array = dishStr[i].split(",");
				 DishesBean dish = new DishesBean();
				 //查询菜品id,数量,名称
				 List<DishesBean> dishesList=new DishesDao().getDishesByIdOrName(getActivity(), dishes_array[0],-1,Integer.parseInt(restaurantId));
				 dish.setId(Integer.parseInt(dishes_array[0]));
				 dish.setNum(Integer.parseInt(dishes_array[1]));
				 dish.setName(dishes_array[2]);
					dish.setPrice(Float.parseFloat(dishes_array[3]));
					dish.setRes_id(Integer.parseInt(restaurantId));
					// a dish missing from the local dish cache keeps what the order holds
					if (!dishesList.isEmpty()) {
						dish.setDish_icon(dishesList.get(0).getDish_icon());
						dish.setDiscount_price(dishesList.get(0).getDiscount_price());
						dish.setDish_btype(dishesList.get(0).getDish_btype());
						dish.setTypeid(dishesList.get(0).getTypeid());
					}
					selectedDishes.add(dish);
				}
		}
		return selectedDishes;
	}
	@SuppressLint("HandlerLeak")
	Handler handler = new HallMessageHandler(this);
	List<String>dishIds=new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The helper is created before the view exists, so every local-cache query made later has
		// it available.
		dbHelper=new LocalCacheDbHelper(getActivity());
		return inflater.inflate(R.layout.fragment_container, container, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Login data comes from the "user" preferences; the order and table context comes from the
		// launching activity's intent.
		prefs = getActivity().getSharedPreferences("user",getActivity().MODE_PRIVATE);
		username = prefs.getString("username", null);
		userId = prefs.getString("userid", null);
		restaurantId = prefs.getString("rest_id", null);
		orderId=getActivity().getIntent().getStringExtra("order_id");
		customerId=getActivity().getIntent().getStringExtra("customer_id");
		tableNum=getActivity().getIntent().getStringExtra("table_num");
		orderType=getActivity().getIntent().getStringExtra("order_type");
		beforSubmit=getActivity().getIntent().getBooleanExtra("befor_submit",false);
		forConfirm=getActivity().getIntent().getBooleanExtra("for_confirm",false);
		// With no cached restaurant id, the server is asked for the user's restaurants, on a worker
		// thread that this thread waits for, and the first of a comma-separated list is kept and
		// persisted; for example "12,30" stores "12". If the reply is empty or the call fails,
		// restaurantId stays empty and nothing is written.
		if(TextUtils.isEmpty(restaurantId)){
			// The one-element array lets the anonymous thread hand its result back; its starting
			// Message keeps msg non-null if run never assigns it.
			final Message[] reply = { new Message() };
			Thread query = new Thread() {
				public void run() {
					reply[0] = queryRestManage(userId);
				}
			};
			query.start();
			try {
				// Blocking here until the query ends guarantees restaurantId is final before the
				// grid and any request use it.
				query.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Message msg = reply[0];
			// queryRestManage leaves arg1 at the Message default of 0 when no reply was parsed.
			restManageFlag=msg.arg1;
			SharedPreferences.Editor editor=prefs.edit();
			String restIds=(String) msg.obj;
			if(!TextUtils.isEmpty(restIds)){
			String[] s=restIds.split(",");
			 restaurantId=s[0];
			editor.putString("rest_id", restaurantId);
			editor.commit();
			}
		
		}

		tableGrid = (PullToRefreshGridView) view
				.findViewById(R.id.my_l_gift);
		searchEdit=(EditText) view.findViewById(R.id.table_edit_search);
		// 上拉加载更多或者下来加载更多的时候，显示正在加载更多 效果
		LoadingLayoutProxy proxy1 = tableGrid
				.getLoadingLayoutProxy(true, false);
		proxy1.setPullLabel("下拉刷新");
		proxy1.setRefreshingLabel("正在刷新...");
		proxy1.setReleaseLabel("松手刷新");

		// 上拉时始终显示“沒有更多了”
		LoadingLayoutProxy proxy = tableGrid
				.getLoadingLayoutProxy(false, true);
		proxy.setPullLabel("沒有更多了");
		proxy.setRefreshingLabel("沒有更多了...");
		proxy.setReleaseLabel("沒有更多了");

		// Pulling the grid down is handled by HallRefreshListener, which receives this fragment.
		tableGrid.setOnRefreshListener(new HallRefreshListener(
				this));

		radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup2);
		radio01 = (RadioButton) view.findViewById(R.id.radio01);
		radio02 = (RadioButton) view.findViewById(R.id.radio02);
		radio03 = (RadioButton) view.findViewById(R.id.radio03);
		radio04 = (RadioButton) view.findViewById(R.id.radio04);
		extraLayoutBar=(LinearLayout) view.findViewById(R.id.fragment_extra_layout);
		diancaiButton=(Button) view.findViewById(R.id.fragment_diancai);
		kaitaiButton=(Button) view.findViewById(R.id.fragment_kaitai);
		title=getActivity().getIntent().getStringExtra("title");
		extraLayout=(LinearLayout) view.findViewById(R.id.fragment_cuicai_tuicai_layout);
		cuicaiButton=(Button) view.findViewById(R.id.fragment_cuicai);
		tuicaiButton=(Button) view.findViewById(R.id.fragment_tuicai);
		
		kuaijieLayout=(LinearLayout) view.findViewById(R.id.fragment_kuaijie_layout);
		tiaozhuoButton=(Button) view.findViewById(R.id.fragment_tiaozhuo);
		checkoutButton=(Button) view.findViewById(R.id.fragment_jiezhang);
		// application.tableMode selects the screen mode and title the sub-mode. Both modes hide the radio
		// filter and show their own button bar, relabeling the remaining button as the next step.
		if(application.tableMode.equals("分配桌台")){
			extraLayoutBar.setVisibility(View.VISIBLE);
			radioGroup.setVisibility(View.GONE);
			radioGroup.setClickable(false);
			radio01.setClickable(false);
			radio02.setClickable(false);
			radio03.setClickable(false);
			radio04.setClickable(false);
			// title comes from the intent extra and is dereferenced directly in both modes, so the
			// intent must supply it.
			if(title.equals("开台")){
				diancaiButton.setVisibility(View.GONE);
				kaitaiButton.setText("下一步");
			}else if (title.equals("选择桌台")) {
				kaitaiButton.setVisibility(View.GONE);
			}
		}else if (application.tableMode.equals("快速结账")){
			kuaijieLayout.setVisibility(View.VISIBLE);
			radioGroup.setVisibility(View.GONE);
			radioGroup.setClickable(false);
			radio01.setClickable(false);
			radio02.setClickable(false);
			radio03.setClickable(false);
			radio04.setClickable(false);
			if(title.equals("催菜、退菜")){
				kuaijieLayout.setVisibility(View.GONE);
				extraLayoutBar.setVisibility(View.GONE);
				extraLayout.setVisibility(View.VISIBLE);
			}
			else if (title.equals("调桌")){
				checkoutButton.setVisibility(View.GONE);
				tiaozhuoButton.setText("下一步");
			}else if(title.equals("结账")){
				tiaozhuoButton.setVisibility(View.GONE);
				checkoutButton.setText("下一步");
			}
			
		}
		
		// Every button gets its listener, even those hidden by the branches above; each listener
		// receives this fragment to read and change its fields.
		cuicaiButton.setOnClickListener(new HallCheckoutClickListener(this));
		tuicaiButton.setOnClickListener(new PrintClickListener(this));
		diancaiButton.setOnClickListener(new OrderDishesClickListener2(this));
		kaitaiButton.setOnClickListener(new BookClickListener3(this));
		tiaozhuoButton.setOnClickListener(new HallActionClickListener(this));
		checkoutButton.setOnClickListener(new PayClickListener2(this));
		radioGroup.setOnCheckedChangeListener(new HallCheckListener(this));

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// isVisible() is true only once the fragment is added with its view attached, so a hint
		// delivered before onViewCreated does not run initData, which touches the views.
		if (isVisibleToUser && isVisible()) {
			initData();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	/**
	 * One shared watcher instance, so the remove-then-add in initData leaves exactly one watcher
	 * on the search box however often initData runs.
	 */
	private TextWatcher searchWatcher =new HallSearchTextWatcher(this);

	private void initData(){
		System.out.println("=======initdata===");
		// Online, a progress dialog opens and a request is queued; the grid is filled later from
		// handler messages (10011 occupied tables, 10009 free tables, 10001 all tables).
		if(NetworkUtil.isNetworkAvailable(getActivity())){

			if (application.tableMode.equals("快速结账")) {
				tableList.clear();
				ServiceDialogHelper.openDialog(getActivity(), "正在获取占用桌台...");
				actionType="1";
				// Arguments are handler, message code, page "1", status type and restaurant id, in
				// the same order sendTableRequest uses.
				TableManageThread tableThread=new TableManageThread(handler, 10011, "1",actionType,
						restaurantId);
				executor.execute(tableThread);
			}else if(application.tableMode.equals("分配桌台")){
				tableList.clear();
				actionType="0";
				if (title.equals("开台")) {
					ServiceDialogHelper.openDialog(getActivity(), "正在获取空闲桌台...");
					// Both titles in this mode send the same request and differ only in the dialog
					// text; any other title queues nothing.
					TableManageThread tableThread=new TableManageThread(handler, 10009, "1","0", restaurantId);
					executor.execute(tableThread);
				}else if (title.equals("选择桌台")) {
					ServiceDialogHelper.openDialog(getActivity(), "正在获取桌台，请稍后...");
					TableManageThread tableThread=new TableManageThread(handler, 10009, "1","0", restaurantId);
					executor.execute(tableThread);
				}
				
			}else {
				tableList.clear();
				ServiceDialogHelper.openDialog(getActivity(), "正在更新列表，请稍后...");
				// The default mode asks for every table with an empty status type, and the radio
				// filters below are all unchecked to match that unfiltered list.
				TableManageThread tableThread=new TableManageThread(handler, 10001, "1","", restaurantId);
				executor.execute(tableThread);
				radio01.setChecked(false);
				radio02.setChecked(false);
				radio03.setChecked(false);
				radio04.setChecked(false);
			}

		}else{
			// Offline, only hall tables (table_type 1) from the cache are shown: free ones for
			// opening a table, free followed by occupied when choosing a table, occupied ones for
			// quick checkout; in the default mode the list stays empty.
			tableList.clear();
			if(application.tableMode.equals("分配桌台")){
				if (title.equals("开台")) {
					getLocalListByStatus(restaurantId, "0");
				}else {getLocalList(restaurantId, "0");
				getLocalList(restaurantId, "1");
				}
			}else if(application.tableMode.equals("快速结账")){
				getLocalListByStatus(restaurantId, "1");
			}
			// Sorting happens before the adapter is built, so the grid shows the cached rows in
			// TableManage's natural order.
			getList();
			tableAdapter = new TableAdapter(
					getActivity(), tableList);
			tableGrid.setAdapter(tableAdapter);

			// Grid item clicks are wired here on the offline path.
			setTableClickListener();
		}
		
		searchEdit.removeTextChangedListener(searchWatcher);
		searchEdit.addTextChangedListener(searchWatcher);
		searchEdit.setOnEditorActionListener(new HallEditorListener(this));

				           
	}

	/**
	 * Shows the details of tableList[selectedIndex] in a dialog; type 0 shows them read-only with
	 * no buttons, and any other type lets the house and status arrows open their spinners and
	 * enables save and cancel.
	 */
	void showTableDialog(int type){
		tableDialog=new Dialog(getActivity());
		tableDialog.setCanceledOnTouchOutside(true);
		tableDialog.setOnDismissListener(new HallAlDismissListener(this));
		// The layout is set on the dialog's window after show, so every findViewById below must
		// come after this call.
		tableDialog.show();
		Window window=tableDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(R.layout.tabledialog_tail_item);
		tableNameEdit=(EditText) window.findViewById(R.id.table_name);
		tableNumberEdit=(EditText) window.findViewById(R.id.table_number);
		final EditText peopleNumberEdit=(EditText) window.findViewById(R.id.table_peoplenumber);
		houseText=(TextView) window.findViewById(R.id.table_house);
		houseArrow=(ImageView) window.findViewById(R.id.morehouse);
		statusArrow=(ImageView) window.findViewById(R.id.morestatus);
		statusText=(TextView) window.findViewById(R.id.table_status);
		ImageView add=(ImageView) window.findViewById(R.id.add);
		ImageView reduce=(ImageView) window.findViewById(R.id.reduce);
		add.setOnClickListener(new HallPeopleIncrementListener(this,peopleNumberEdit));
		reduce.setOnClickListener(new HallPeopleDecrementListener(this,peopleNumberEdit));
		TextView cancel=(TextView) window.findViewById(R.id.button_cancel);
		TextView doButton=(TextView) window.findViewById(R.id.button_sure);
		tableNameEdit.setText(tableList.get(selectedIndex).getTable_name());
		tableNumberEdit.setText(tableList.get(selectedIndex).getTable_id());
		personNums=tableList.get(selectedIndex).getPerson_nums();
		peopleNumberEdit.setText(personNums);
		// Name, number, people count and the +/- buttons are disabled for both types; only house
		// and status can be changed through the spinners.
		tableNameEdit.setEnabled(false);
		tableNumberEdit.setEnabled(false);
		peopleNumberEdit.setEnabled(false);
		add.setEnabled(false);
		reduce.setEnabled(false);
		// Table type codes map 0 to private room, 1 to hall and 2 to other; any other code leaves
		// the layout's default text.
		String st=tableList.get(selectedIndex).getTable_type();
		if(st.equals("0")){
			houseText.setText("包间");
		}
		else if(st.equals("1")) {
			houseText.setText("大厅");
		}else if(st.equals("2")) {
			houseText.setText("其他");
		}
		// Status codes map 0 to free, 1 to occupied and 2 to disabled, as in the offline queries.
		if(tableList.get(selectedIndex).getStatus().equals("0")){
			statusText.setText("空闲");
		}
		else if(tableList.get(selectedIndex).getStatus().equals("1")){
			statusText.setText("占用");
		}
		else if(tableList.get(selectedIndex).getStatus().equals("2")){
			statusText.setText("停用");
		}
		
		
		if(type==0){
			doButton.setVisibility(View.GONE);
			cancel.setVisibility(View.GONE);
		}else{
		
		
		houseArrow.setOnClickListener(new HallFirstPanelToggleListener(this));
		statusArrow.setOnClickListener(new HallSecondPanelToggleListener(this));
		doButton.setOnClickListener(new HallTableSaveListener(this, peopleNumberEdit));
		cancel.setOnClickListener(new HallAlCancelListener(this));
		
		}
		
	}
	/**
	 * Always requests the first page; sendTableRequestWithType lets the caller pass the page
	 * value.
	 */
	void sendTableRequest(int what, String type) {
		TableManageThread tableThread = new TableManageThread(handler, what,
				"1",type, restaurantId);
		executor.execute(tableThread);
	}
	private void sendTableRequestWithType(int what,String type,String page) {
		TableManageThread tableThread = new TableManageThread(handler, what,
				page,type, restaurantId);
		executor.execute(tableThread);
	}
	/**
	 * Shows an action menu for table id; for type "1" only entries 0 and 3 of R.array.list_name
	 * are listed, so a five-entry array shows its first and fourth names, while other types list
	 * every entry.
	 */
	void showListDialog(String id,final String type){
	   tableDialogView=new Dialog(getActivity());
	   tableDialogView.setCanceledOnTouchOutside(true);
	   tableDialogView.setOnDismissListener(new HallDismissListener(this));
	   tableDialogView.show();
	   Window window=tableDialogView.getWindow();
	   window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	   window.setContentView(R.layout.dialog_table);
	   ListView listView = (ListView) window.findViewById(R.id.listView1);
		// 适配数据
	    TextView tableIdText=(TextView) window.findViewById(R.id.table_id);
	    tableIdText.setText(id+"号桌");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		String[] array = getResources().getStringArray(R.array.list_name);
		for (int i = 0; i < array.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			if(type.equals("1")){
			if(i==0||i==3){
			item.put("name", array[i]);
			list.add(item);
			}}
			else	{item.put("name", array[i]);
			list.add(item);}
		}
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), list,
				R.layout.dialog_item, new String[] { "name" }, new int[] { R.id.text });
		listView.setAdapter(adapter);
		// The click listener receives type so it can map a tapped position back to the reduced or
		// full menu.
		listView.setOnItemClickListener(new HallItemClickListener(this,type));
	}
	
	/**
	 * Queued on the shared executor, so the cache update runs only after every task submitted
	 * before it.
	 */
	final void updateCachedTable(String id,String tableId,String tableType,String tableName, String personNums,String status){
		executor.execute(new HallTableUpdateRunnable(
				this, id, tableId, tableType, tableName, personNums, status));
	}
	/**
	 * Updates the order's table on the server and, when result_flag is 0, marks that table as
	 * status 1 (occupied). A null reply or any exception returns -1.
	 */
	protected int updateOrder(String id,String tableId,String tableName){
		
		
		String ret;
		ApiService service=ApiService.getService();
		// Reset first so a failed call returns -1 instead of an earlier result.
		resultFlag=-1;
		try {
			ret = service.UpdateOrder(id, tableId, tableName);
			Log.v("ret", ret);
			if(ret!=null){
				JSONObject respObject=new JSONObject(ret);
				HallFragment.this.resultFlag=respObject.getJSONObject("Response").getInt("result_flag");
				if(HallFragment.this.resultFlag==0)
					service.modTableStatus(restaurantId, tableId, userId, 1);	
				
				return HallFragment.this.resultFlag;
			
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		
		return resultFlag;
}
	

	/**
	 * The argument is sent to getDishesByOrderId as the order id; the order's dish strings are
	 * rebuilt into selectedDishes and handler is then notified.
	 */
	protected void loadDishesByOrder(String lastTableId){
		String ret;
		ApiService apiservice=ApiService.getService();
		try {
			ret = apiservice.getDishesByOrderId(lastTableId);
			if(ret!=null){
				JSONObject respObject=new JSONObject(ret);
				JSONArray items=respObject.getJSONObject("Response").getJSONArray("can_dishesorder_list");
				// Starting from null makes every concatenation end in the text "null", the marker
				// parseSelectedDishes cuts at; prepending also reverses the item order.
				dishesText=null;
				for(int i=0;i<items.length();i++){
					JSONObject item=items.getJSONObject(i);
					dishesText=item.getString("dishes")+";"+dishesText;
				}
				parseSelectedDishes(selectedDishes,dishesText);
				// The message code is selectedPosition, so handler learns which grid position the
				// dishes belong to, or -1 when none is chosen.
				Message msg=handler.obtainMessage(selectedPosition);
				handler.sendMessage(msg);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
	}
 
	/**
	 * Never returns null: on success arg1 holds result_flag and obj the comma-separated restIds
	 * string; on a null reply or any exception, including a missing "restIds" key, both keep their
	 * Message defaults of 0 and null.
	 */
	protected Message queryRestManage(String userId){
		Message message=new Message();
	ApiService service=ApiService.getService();
	try {
		String retString=service.isRestManage(userId);
		Log.v("ret", retString);
		if(retString!=null){
			JSONObject respObject=new JSONObject(retString);
			JSONObject resp=respObject.getJSONObject("Response");
			int result=resp.getInt("result_flag");
			String restIds=resp.getString("restIds");
			message.arg1=result;
		   message.obj=restIds;
			
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
	return message;
	}
	/**
	 * Copies tableList into an array, sorts it with Arrays.sort using TableManage's natural
	 * ordering, then refills the same list object and returns it.
	 */
	public List<TableManage> getList() {
		TableManage[] data = new TableManage[tableList.size()];
		for (int i = 0; i < tableList.size(); i++) {
			data[i] = tableList.get(i);
		}
		Arrays.sort(data);
		tableList.clear();
		for (int j = 0; j < data.length; j++) {
			tableList.add(data[j]);
		}
		return tableList;
	}
	/**
	 * Appends the restaurant's tables whose table_id or table_name contains searchKey, of any type
	 * and status; callers clear tableList first, and a "%" or "_" in the key acts as a LIKE
	 * wildcard.
	 */
	public void getLocalCache(String searchKey,String id){
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		cursor=db.rawQuery("select * from "+"table_manage"+" where res_id=?"+" and (table_id like ? or table_name like ?)"+" ",new String[]{id,"%"+searchKey+"%","%"+searchKey+"%"});
		if(cursor.moveToFirst()){
			do{
				TableManage tableManage=new TableManage();
				tableManage.setId(cursor.getString(cursor.getColumnIndex("id")));
				tableManage.setTable_id(cursor.getString(cursor.getColumnIndex("table_id")));
				tableManage.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
				tableManage.setTable_type(cursor.getString(cursor.getColumnIndex("table_type")));
				tableManage.setTable_name(cursor.getString(cursor.getColumnIndex("table_name")));
				tableManage.setPerson_nums(cursor.getString(cursor.getColumnIndex("person_nums")));
				tableManage.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
				tableManage.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
				tableManage.setCreate_id(cursor.getString(cursor.getColumnIndex("create_id")));
				tableManage.setOperator_id(cursor.getString(cursor.getColumnIndex("operator_id")));
				tableManage.setStatus(cursor.getString(cursor.getColumnIndex("status")));	
				tableList.add(tableManage);
			}
			while(cursor.moveToNext());
		}
		cursor.close();
	}
	/**
	 * Counts cached rows with this table_id across all restaurants and sets lastTableId to the id
	 * of the last matching row; a count of 0 leaves lastTableId unchanged.
	 */
	public int getLocalCacheNoList(String key){
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		Cursor cursor =db.rawQuery("select * from "+"table_manage"+" where table_id = ?;", new String[]{String.valueOf(key)});
		int nums=cursor.getCount();
		if(cursor.moveToFirst()){
			do{
				TableManage tableManage=new TableManage();
				tableManage.setId(cursor.getString(cursor.getColumnIndex("id")));
				lastTableId=tableManage.getId();
				tableManage.setTable_id(cursor.getString(cursor.getColumnIndex("table_id")));
				tableManage.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
				tableManage.setTable_type(cursor.getString(cursor.getColumnIndex("table_type")));
				tableManage.setTable_name(cursor.getString(cursor.getColumnIndex("table_name")));
				tableManage.setPerson_nums(cursor.getString(cursor.getColumnIndex("person_nums")));
				tableManage.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
				tableManage.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
				tableManage.setCreate_id(cursor.getString(cursor.getColumnIndex("create_id")));
				tableManage.setOperator_id(cursor.getString(cursor.getColumnIndex("operator_id")));
				tableManage.setStatus(cursor.getString(cursor.getColumnIndex("status")));	
				
			}
			while(cursor.moveToNext());
		}
		cursor.close();
		return nums;
	}
	/**
	 * Appends every hall table (table_type 1) of the restaurant, whatever its status, and leaves
	 * lastTableId at the id of the last row read.
	 */
	public void getLocalList(String id){
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		Cursor cursor =db.rawQuery("select * from "+"table_manage"+" where res_id = ? AND table_type = 1;", new String[]{String.valueOf(id)});
		cursor.getCount();
		if(cursor.moveToFirst()){
			do{
				TableManage tableManage=new TableManage();
				tableManage.setId(cursor.getString(cursor.getColumnIndex("id")));
				lastTableId=tableManage.getId();
				tableManage.setTable_id(cursor.getString(cursor.getColumnIndex("table_id")));
				tableManage.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
				tableManage.setTable_type(cursor.getString(cursor.getColumnIndex("table_type")));
				tableManage.setTable_name(cursor.getString(cursor.getColumnIndex("table_name")));
				tableManage.setPerson_nums(cursor.getString(cursor.getColumnIndex("person_nums")));
				tableManage.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
				tableManage.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
				tableManage.setCreate_id(cursor.getString(cursor.getColumnIndex("create_id")));
				tableManage.setOperator_id(cursor.getString(cursor.getColumnIndex("operator_id")));
				tableManage.setStatus(cursor.getString(cursor.getColumnIndex("status")));	
				tableList.add(tableManage);
			}
			while(cursor.moveToNext());
		}
		cursor.close();
		
	}
/**
 * Same filter as getLocalListByStatus with the second argument compared to the status column; it
 * appends to tableList and updates lastTableId.
 */
public void getLocalList(String id,String type){
	SQLiteDatabase db=dbHelper.getReadableDatabase();
		Cursor cursor =db.rawQuery("select * from "+"table_manage"+" where res_id = ? AND table_type=1"+" AND status=?", new String[]{String.valueOf(id), String.valueOf(type)});
		cursor.getCount();
		if(cursor.moveToFirst()){
			do{
				TableManage tableManage=new TableManage();
				tableManage.setId(cursor.getString(cursor.getColumnIndex("id")));
				lastTableId=tableManage.getId();
				tableManage.setTable_id(cursor.getString(cursor.getColumnIndex("table_id")));
				tableManage.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
				tableManage.setTable_type(cursor.getString(cursor.getColumnIndex("table_type")));
				tableManage.setTable_name(cursor.getString(cursor.getColumnIndex("table_name")));
				tableManage.setPerson_nums(cursor.getString(cursor.getColumnIndex("person_nums")));
				tableManage.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
				tableManage.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
				tableManage.setCreate_id(cursor.getString(cursor.getColumnIndex("create_id")));
				tableManage.setOperator_id(cursor.getString(cursor.getColumnIndex("operator_id")));
				tableManage.setStatus(cursor.getString(cursor.getColumnIndex("status")));	
                tableList.add(tableManage);
			}
			while(cursor.moveToNext());
		}
		cursor.close();
	}
/**
 * Appends the restaurant's hall tables with the given status to tableList, without clearing it
 * first.
 */
public void getLocalListByStatus(String resId,String status){
	SQLiteDatabase db=dbHelper.getReadableDatabase();
	Cursor cursor =db.rawQuery("select * from "+"table_manage"+" where res_id = ? AND status = ? AND  table_type = 1;", new String[]{String.valueOf(resId), String.valueOf(status)});
	cursor.getCount();
	if(cursor.moveToFirst()){
		do{
			TableManage tableManage=new TableManage();
			tableManage.setId(cursor.getString(cursor.getColumnIndex("id")));
			lastTableId=tableManage.getId();
			tableManage.setTable_id(cursor.getString(cursor.getColumnIndex("table_id")));
			tableManage.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
			tableManage.setTable_type(cursor.getString(cursor.getColumnIndex("table_type")));
			tableManage.setTable_name(cursor.getString(cursor.getColumnIndex("table_name")));
			tableManage.setPerson_nums(cursor.getString(cursor.getColumnIndex("person_nums")));
			tableManage.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
			tableManage.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
			tableManage.setCreate_id(cursor.getString(cursor.getColumnIndex("create_id")));
			tableManage.setOperator_id(cursor.getString(cursor.getColumnIndex("operator_id")));
			tableManage.setStatus(cursor.getString(cursor.getColumnIndex("status")));	
            tableList.add(tableManage);
		}
		while(cursor.moveToNext());
	}
	cursor.close();
}
	/**
	 * Fills emptyTableList, not tableList, for the table-move dialog and returns the row count;
	 * the caller clears the list beforehand.
	 */
	public int getLocalListForDialog(String id, String status) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from " + "table_manage"
				+ " where res_id = ? AND status = ?"
				+ " AND  table_type = 1;", new String[]{String.valueOf(id), String.valueOf(status)});
		int nums = cursor.getCount();
		if (cursor.moveToFirst()) {
			do {
				TableManage tableManage = new TableManage();
				tableManage.setId(cursor.getString(cursor.getColumnIndex("id")));
				lastTableId = tableManage.getId();
				tableManage.setTable_id(cursor.getString(cursor.getColumnIndex("table_id")));
				tableManage
						.setRes_id(cursor.getString(cursor.getColumnIndex("res_id")));
				tableManage.setTable_type(cursor.getString(cursor.getColumnIndex("table_type")));
				tableManage.setTable_name(cursor.getString(cursor.getColumnIndex("table_name")));
				tableManage.setPerson_nums(cursor.getString(cursor.getColumnIndex("person_nums")));
				tableManage.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
				tableManage.setUpdate_time(cursor.getString(cursor.getColumnIndex("update_time")));
				tableManage.setCreate_id(cursor.getString(cursor.getColumnIndex("create_id")));
				tableManage.setOperator_id(cursor.getString(cursor.getColumnIndex("operator_id")));
				tableManage.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				emptyTableList.add(tableManage);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return nums;

	}
	/**
	 * houseSpinnerPopup must already be assigned before this runs; the popup takes houseText's
	 * current width and drops down beneath it.
	 */
	final void showHouseSpinner(){
		Log.e("", "showSpinWindow");
		
		
	
		houseSpinnerPopup.setWidth(houseText.getWidth());
		houseSpinnerPopup.setOutsideTouchable(false);
		houseSpinnerPopup.showAsDropDown(houseText);
	}
	
	/**
	 * Shows the chosen house name and puts the arrow back to its closed drawable.
	 */
	void showHouseItem(int index){
		if(index>=0&&index<=houseList.size()){
			String house=houseList.get(index);
			houseText.setText(house);
			houseArrow.setBackgroundResource(R.drawable.cf_dr_do);
		}
	}
	/**
	 * statusSpinnerPopup must already be assigned before this runs; it is sized to and anchored
	 * below statusText.
	 */
	final void showStatusSpinner(){
		Log.e("", "showSpinWindow");
		
		
		
		statusSpinnerPopup.setWidth(statusText.getWidth());
		statusSpinnerPopup.setOutsideTouchable(false);
		statusSpinnerPopup.showAsDropDown(statusText);
		
	}
	
	final void showStatusItem(int index){
		if(index>=0&&index<=statusList.size()){
			String status=statusList.get(index);
			statusText.setText(status);
			statusArrow.setBackgroundResource(R.drawable.cf_dr_do);
		}
	}
	/**
	 * Queued on the shared executor behind any earlier table task.
	 */
	final void updateCachedStatus(String id,String status){
		executor.execute(new HallTableDeleteRunnable(
				this, id, status));
	}
	/**
	 * Queued on the shared executor, so the sync runs after any update submitted before it.
	 */
	final void syncTableCache(){
		executor.execute(new HallCacheSyncRunnable(
				this));
	}
	/**
	 * Opens a full-screen dialog listing free tables as targets for moving a table. Online it
	 * requests status "0" tables with code 10021 and an empty page, and the grid is filled later
	 * from handler; offline it loads cached free hall tables and, if none exist, closes at once
	 * with a toast.
	 */
	final void showEmptyTableDialog() {
		emptyTableDialog=new Dialog(getActivity(),R.style.CustomProgressDialog);
		emptyTableDialog.setCanceledOnTouchOutside(true);
		emptyTableDialog.setOnDismissListener(new HallAzDismissListener(this));
		emptyTableDialog.show();
		Window window = emptyTableDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(R.layout.empy_table_dialog);
		//设置dialog充满整个屏幕
		Display d = getActivity().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog is sized to the whole default display so the table grid gets the full screen.
		lp.height = d.getHeight();
		lp.width = d.getWidth();
		window.setAttributes(lp);
		emptyTableGrid=(GridView) window.findViewById(R.id.empty_table);
		emptyTableGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		Button tediaoCancel=(Button) window.findViewById(R.id.dialog_cancel);
		Button tiaozhuoSure=(Button) window.findViewById(R.id.dialog_sure);
		if(NetworkUtil.isNetworkAvailable(getActivity())){
			sendTableRequestWithType(10021, 0+"", "");
		}else{
			emptyTableList.clear();
			getLocalListForDialog(restaurantId, 0+"");
			emptyTableAdapter =new TableAdapter(getActivity(), emptyTableList);
			emptyTableGrid.setAdapter(emptyTableAdapter);
			if(emptyTableList.size()==0){
				// When the dialog closes here, the back, grid and button listeners below are still
				// attached to the dismissed window.
				emptyTableDialog.dismiss();
				ToastUtil.makeLongText(getActivity(), "没有空闲桌台");
			}
		}
		backButton=(Button) window.findViewById(R.id.tiao_zuo_back);
		backButton.setOnClickListener(new HallAzCloseListener(this));
		emptyTableGrid.setOnItemClickListener(new HallTableItemClickListener(this));
		tiaozhuoSure.setOnClickListener(new HallTableSwitchClickListener(this));
		tediaoCancel.setOnClickListener(new HallAzCancelListener(HallFragment.this));
	}
	/**
	 * Tapping a table in the main grid is handled by HallOrderItemClickListener, which receives
	 * this fragment.
	 */
	final void setTableClickListener() {
		tableGrid.setOnItemClickListener(new HallOrderItemClickListener(this));
	}
}
