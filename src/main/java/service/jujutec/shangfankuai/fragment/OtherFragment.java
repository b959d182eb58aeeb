/*
 * Shows a restaurant's tables in a pull-to-refresh grid and lets staff open, pick or settle a
 * table, depending on the global application.tableMode and the intent title. Online, table lists
 * are requested through TableManageThread jobs queued on one static single-thread executor, and
 * their results go to the fragment's handler. Offline, the getLocal* methods read the SQLite
 * table_manage cache into tables, which getList sorts before a fresh TableAdapter is bound. Order
 * dishes arrive as a semicolon-joined string that loadOrderDishes builds and buildDishes parses
 * into DishesBean rows. The table-detail, table-option and free-table dialogs keep their views in
 * fields shared with the listener objects that receive this fragment. onCreateView must run first
 * because it creates dbHelper, and onViewCreated resolves restId before the first load.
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
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.task.TableManageThread;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.zxing.view.DropDownPopup;

/**
 * Most state lives in package-private fields, set by one method and read by another or by the
 * listener and runnable objects that are given this fragment. The main grid shows tables and the
 * free-table dialog shows dialogTables.
 */
public class OtherFragment extends Fragment {
	// Views
	PullToRefreshGridView tableGrid;
	EditText searchEdit;
	private RadioGroup statusGroup;
	
	RadioButton radioButton1,radioButton2,radioButton3,radioButton4;
	
	String title;
	private LinearLayout cuicaiTuicaiLayout;
	private Button cuicaiButton;
	private Button tuicaiButton;
	
	private LinearLayout extraLayout;
	private Button orderButton;
	private Button openTableButton;
	
	private LinearLayout quickSettleLayout;
	private Button transferButton;
	private Button checkoutButton;
	
	// Adapters
	TableAdapter tableAdapter;
	
	DropDownPopup popupWindow;
	// For prefs
	private SharedPreferences prefs;	
	/**
	 * Takes arg1 of the Message from fetchRestIds; it stays 0 when that call throws before setting
	 * it, because a new Message starts with arg1 0.
	 */
	private int restResultFlag;
	
	GridView emptyTableGrid;
	private Button backButton;
	TableAdapter dialogAdapter;
	EditText nameEdit;
	EditText numberEdit;
	EditText peopleEdit;
	TextView houseText;
	ImageView houseMoreImage;
	ImageView statusMoreImage;
	DropDownPopup houseSpinWindow;
	DropDownPopup statusSpinWindow;
	TextView statusText;
	
	// Lists
	List<TableManage> tables = new ArrayList<TableManage>();
	List<String> houseNames = new ArrayList<String>();
	List<String> statusNames = new ArrayList<String>();
	List<ResultFlag> items = new ArrayList<ResultFlag>();
	List<CanOrderByTable> extraList = new ArrayList<CanOrderByTable>();
	/**
	 * Rows for the free-table dialog, filled offline by getLocalListForDialog after
	 * showEmptyTableDialog clears it.
	 */
	List<TableManage> dialogTables = new ArrayList<TableManage>();
	Dialog houseDialog;
	Dialog tableDialog;
	
	/**
	 * Last result_flag parsed by updateOrder, reset to -1 at the start of each call.
	 */
	int updateResult;
	Dialog progressDialog;
	public LocalCacheDbHelper dbHelper;//本地数据库
	/**
	 * The what code that loadOrderDishes sends to handler once dishes is rebuilt; it starts at -1
	 * until a caller sets it.
	 */
	public int messageWhat = -1;
	String restId; 
	String orderId; 
	String customerId; 
	String tableType; 
	String tableNum; 
	String orderType; 
	String orderTableId;
	String targetTableId;
	String personCount;
	String payOrderId;
	boolean beforeSubmit;
	boolean forConfirm;
	String selectedTableId;
	String remark;
	
	private Cursor cursor;
	
	/**
	 * Semicolon-joined dish records built by loadOrderDishes, ending in the text null because
	 * building starts from a null value.
	 */
	private String dishesIds;
	/**
	 * Replaced with a new list on every buildDishes call, so callers read this field, not their
	 * own reference.
	 */
	List<DishesBean> dishes;
	String orderPersonNum;
	String userId;			//用户ID
	String username;			//登录帐号
	String tableName;
	String personNum;
	
	/**
	 * Index into tables of the table whose details showTableDetail displays; it must be within
	 * range when that dialog opens.
	 */
	int selectedIndex;
	/**
	 * Overwritten with the id of each row the getLocal* readers visit, so after a query it holds
	 * the id of the last row read, or stays unchanged when no row matched.
	 */
	String lastTableId;
	
	String personNums;
	String tableStatus;
	String selectedTableStatus;
	
	/**
	 * Static, so every instance of this fragment shares one worker, and network requests and cache
	 * updates run one at a time in the order they were queued.
	 */
	static ExecutorService executor = Executors.newFixedThreadPool(1);
	@SuppressLint("HandlerLeak")
	Handler handler = new OtherFragmentHandler(this);
	TextWatcher searchWatcher = new SearchTextWatcher2(this);
	String restName;
	String queueNum;
	int tapCount;
	HashMap<String, String> itemMap;
	/**
	 * Status code for the current list, set to "0" or "1" by refreshTableView in the two
	 * restricted modes.
	 */
	String statusFilter = "";
	List<String> tagList = new ArrayList<String>();
	String targetTableType;
	
	/**
	 * The dishes parameter is not read; the result is always written to this.dishes and returned.
	 * dishIds is expected to contain the text null, as loadOrderDishes produces; otherwise indexOf
	 * gives -1 and substring throws.
	 */
	private List<DishesBean> buildDishes(List<DishesBean> dishes,String dishIds){
		this.dishes=new ArrayList<DishesBean>();
		if(dishIds!=null){
			// 拼接串以初始值 null 结尾，截去该部分
			int indexOf = dishIds.indexOf("null");
			
			Log.i("disheselect2", dishesIds+"");
			// Example: "7,1,Tea,2;5,2,Rice,3.5;null" becomes "7,1,Tea,2;5,2,Rice,3.5;", and split
			// then drops the trailing empty entry, leaving two records.
			dishIds = dishIds.substring(0,indexOf);
			Log.i("indexOf", indexOf+"");
			String[] dishidsTrims = dishIds.split(";");
			// Each record is read by position as id, count, name, price; a record with fewer than
			// four fields or non-numeric id, count or price throws, and that exception leaves this
			// method.
			for (int i = 0; i < dishidsTrims.length; i++) {
				String[] dishidssTrims = dishidsTrims[i].split(",");
				DishesBean dishesBean=new DishesBean();
				DishesDao dishDao=new DishesDao();
				// Discount price, big type and type id are copied from get(0) of this lookup, when
				// the id has a local row for restId.
				List<DishesBean> isListDishes = dishDao.getDishesByIdOrName(getActivity(),dishidssTrims[0], -1, Integer.parseInt(restId));
				// Values from the record itself take effect even when the local lookup found
				// nothing; only the discount price, big type and type id depend on the lookup.
				dishesBean.setId(Integer.parseInt(dishidssTrims[0]));
				dishesBean.setNum(Integer.parseInt(dishidssTrims[1]));
				dishesBean.setName(dishidssTrims[2]);
				dishesBean.setPrice(Float.parseFloat(dishidssTrims[3]));
				dishesBean.setRes_id(Integer.parseInt(restId));
				dishesBean.setDish_icon("");
				if (!isListDishes.isEmpty()) {
					dishesBean.setDiscount_price(isListDishes.get(0).getDiscount_price());
					dishesBean.setDish_btype(isListDishes.get(0).getDish_btype());
					dishesBean.setTypeid(isListDishes.get(0).getTypeid());
				}
				this.dishes.add(dishesBean);
				
			}
			
		}
		// With dishIds null the result is an empty list, which is what an order with no dishes
		// produces.
		return this.dishes;
		
	}
	
	
	
	/**
	 * dataType 0 opens a read-only view with the save and cancel buttons hidden; any other value
	 * also wires the type and status dropdowns and the save and cancel handlers. In both cases the
	 * name, number and people fields and the plus and minus images are disabled.
	 */
	void showTableDetail(int dataType){
		tableDialog = new Dialog(getActivity());
		tableDialog.setCanceledOnTouchOutside(true);
		tableDialog.setOnDismissListener(new StatusDialogDismissListener(this));
		tableDialog.show();
		Window window = tableDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
		window.setContentView(R.layout.tabledialog_tail_item);
		
		nameEdit = (EditText) window.findViewById(R.id.table_name);
		numberEdit = (EditText) window.findViewById(R.id.table_number);
		peopleEdit = (EditText) window.findViewById(R.id.table_peoplenumber);
		houseText = (TextView) window.findViewById(R.id.table_house);
		houseMoreImage = (ImageView) window.findViewById(R.id.morehouse);
		statusMoreImage = (ImageView) window.findViewById(R.id.morestatus);
		statusText = (TextView) window.findViewById(R.id.table_status);
		ImageView addImage = (ImageView) window.findViewById(R.id.add);
		ImageView reduceImage = (ImageView) window.findViewById(R.id.reduce);
		addImage.setOnClickListener(new PersonNumIncreaseListener(this));
		reduceImage.setOnClickListener(new PersonNumDecreaseListener(this));
		
        TextView cancelView = (TextView) window.findViewById(R.id.button_cancel);
        TextView sureView = (TextView) window.findViewById(R.id.button_sure);
        
        // The dialog shows the row at selectedIndex in tables, so that list must not change
        // between the click and this call.
        nameEdit.setText(tables.get(selectedIndex).getTable_name());
        numberEdit.setText(tables.get(selectedIndex).getTable_id());
        // personNums is kept in a field as the starting value for the people count.
        personNums = tables.get(selectedIndex).getPerson_nums();
        peopleEdit.setText(personNums);
        nameEdit.setEnabled(false);
        numberEdit.setEnabled(false);
        peopleEdit.setEnabled(false);
        addImage.setEnabled(false);
        reduceImage.setEnabled(false);
        
        // Type codes 0, 1 and 2 and status codes 0, 1 and 2 each map to one label; any other code
        // leaves the text view as the layout set it.
        String tableType = tables.get(selectedIndex).getTable_type();
        if(tableType.equals("0")){
        	houseText.setText("包间");
        }else if(tableType.equals("1")){
        	houseText.setText("大厅");
        }else if(tableType.equals("2")){
        	houseText.setText("其他");
        }
        if(tables.get(selectedIndex).getStatus().equals("0")){
        	statusText.setText("空闲");
        }else if(tables.get(selectedIndex).getStatus().equals("1")){
        	statusText.setText("占用");
        }else if(tables.get(selectedIndex).getStatus().equals("2")){
        	statusText.setText("停用");
        }
        
        if(dataType==0){
        	sureView.setVisibility(View.GONE);
        	cancelView.setVisibility(View.GONE);
        }else{
        	
        	// The dropdown triggers are attached only in edit mode; they use houseText and
        	// statusText, which this method has just assigned.
        	houseMoreImage.setOnClickListener(new TableTypeExpandListener(this));
    		statusMoreImage.setOnClickListener(new TableStatusExpandListener(this));
    		sureView.setOnClickListener(new TableSaveClickListener(this));
        	cancelView.setOnClickListener(new CancelDialogClickListener(this));
        }
	}
	// for request table list
	void requestTableStatus(int requestCode, String token) {
		// The local named executor shadows the static field, which is why the queueing call goes
		// through this.executor. The fourth constructor slot is the one refreshTableView fills
		// with a status code.
		TableManageThread executor = new TableManageThread(handler, requestCode, "2",
				token, restId);
		this.executor.execute(executor);
	}
	/**
	 * Same as requestTableStatus, but the caller picks the third constructor slot instead of the
	 * fixed "2"; showEmptyTableDialog passes an empty string there and "0" as token.
	 */
	private void requestTableList(int requestCode, String token, String pageSize) {
		TableManageThread executor = new TableManageThread(handler, requestCode, pageSize,
				token, restId);
		this.executor.execute(executor);
	}
	// 菜单
	void showTableOptions(String tableId, String tableNum) {
		// The dialog title is tableId followed by a fixed suffix, and its rows come from the
		// list_name string array.
		houseDialog = new Dialog(getActivity());
		houseDialog.setCanceledOnTouchOutside(true);
		houseDialog.setOnDismissListener(new TableTypeDialogDismissListener(this));
		houseDialog.show();
		Window window = houseDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  
		window.setContentView(R.layout.dialog_table);
		ListView listView = (ListView) window.findViewById(R.id.listView1);
		TextView title = (TextView) window.findViewById(R.id.table_id);
		title.setText(tableId + "号桌");
		String[] names = getResources().getStringArray(R.array.list_name);
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < names.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			// When tableNum is "1", only array entries 0 and 3 are listed; for example, with five
			// names the list shows two rows instead of five, so list positions no longer match
			// array indexes, and the click listener is given tableNum for that reason.
			if(tableNum.equals("1")){
				if(i==0||i==3)
				{
					map.put("name", names[i]);
					list.add(map);
				}
			}else{
				map.put("name", names[i]);
				list.add(map);
			}
		}
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), list,
				R.layout.dialog_item, new String[] { "name" },
				new int[] { R.id.text });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TableMenuItemClickListener(this,tableNum));
	}
	
	// for update table
	final void updateCachedTable(String id, String tableId, String tableType,
			String tableName, String personNums, String status) {
		// Runs on the shared single-thread executor, so it starts only after every request already
		// queued.
		Runnable r = new TableUpdateRunnable2(this,id,tableId,tableType,tableName,personNums,status);
		executor.execute(r);
	}
	
	/**
	 * Needs houseSpinWindow and houseText set beforehand; the popup takes the text view's width so
	 * it lines up under it.
	 */
	final void showHouseSpinner() {
		Log.e("", "showSpinWindow");
		houseSpinWindow.setWidth(houseText.getWidth());
		houseSpinWindow.setOutsideTouchable(false);
		houseSpinWindow.showAsDropDown(houseText);
	}
	
	/**
	 * Copies the chosen name from houseNames into houseText and resets the arrow image beside it.
	 */
	void selectHouse(int position) {
		if(position>=0&&position<=houseNames.size())
		{
			String house = houseNames.get(position);
			houseText.setText(house);
			houseMoreImage.setBackgroundResource(R.drawable.cf_dr_do);
		}
	}
	
	/**
	 * Queued on the same executor as the list requests, behind any pending job.
	 */
	final void updateCachedStatus(String id, String status) {
		Runnable r = new TableDeleteRunnable(this,id,status);
		executor.execute(r);
	}
	
	/**
	 * Needs statusSpinWindow and statusText set beforehand, as with showHouseSpinner.
	 */
	final void showStatusSpinner() {
		Log.e("", "showSpinWindow");
		statusSpinWindow.setWidth(statusText.getWidth());
		statusSpinWindow.setOutsideTouchable(false);
		statusSpinWindow.showAsDropDown(statusText);
	}
	
	/**
	 * Copies the chosen name from statusNames into statusText and resets the arrow image beside
	 * it.
	 */
	final void selectStatus(int position) {
		if(position>=0&&position<=statusNames.size())
		{
			String status = statusNames.get(position);
			statusText.setText(status);
			statusMoreImage.setBackgroundResource(R.drawable.cf_dr_do);
		}
	}
	
	/**
	 * Queued behind all pending executor jobs, like the other cache updates.
	 */
	final void syncTableCache() {
		executor.execute(new CacheSyncRunnable(this));
	}
	
	/**
	 * 更新订单，成功后将桌台设为占用
	 */
	protected int updateOrder(String orderId,String tableId,String personNum) {
		ApiService service = ApiService.getService();
		String result;
		// Returns -1 when the reply is null or any step throws; otherwise the returned value is
		// result_flag from the Response object.
		updateResult = -1;
		try {
			result = service.UpdateOrder( orderId,tableId,personNum);
			Log.v("ret", result);
			if (result != null) {        
			    JSONObject jsonObject = new JSONObject(result);
			    JSONObject infoObject = jsonObject.getJSONObject("Response");
			    updateResult = infoObject.getInt("result_flag");
			    //changeToOccupied
			    if(updateResult==0){
			    	// A flag of 0 also sets the table's status to 1 on the server; the result of
			    	// that second call is not checked and does not change the return value.
			    	service.modTableStatus(restId, tableId, userId,1);
			    }
			    return updateResult;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updateResult;
	}
	/**
	 * 获得餐厅id
	 * @param userId
	 */
	protected Message fetchRestIds(String userId) {
		// On a null reply or any exception the returned Message is left blank, with arg1 0 and obj
		// null, which onViewCreated treats as no restaurant id.
		Message m = new Message();
		ApiService service = ApiService.getService();
		String result;
		try {
			result = service.isRestManage(userId);
			Log.v("ret", result);
			if (result != null) {        
			    JSONObject jsonObject = new JSONObject(result);
			    JSONObject infoObject = jsonObject.getJSONObject("Response");    
			    int resultFlag = infoObject.getInt("result_flag");
			    String restIds = infoObject.getString("restIds");
			    // obj holds restIds as a comma-separated string; onViewCreated keeps only its
			    // first entry.
			    m.arg1 = resultFlag;
			    m.obj = restIds;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return m;
	}
	/**
	 * 根据订单获得菜品列表
	 */
	protected void loadOrderDishes(String orderId) {
		// Runs the network call on the calling thread and reports back only through handler, by
		// sending messageWhat after dishes is rebuilt. An exception is swallowed and no message is
		// sent.
		ApiService service = ApiService.getService();
		String result;
		try {
			result = service.getDishesByOrderId(orderId);
			if (result != null) {       				
			    JSONObject jsonObject = new JSONObject(result);
			    JSONObject infoObject = jsonObject.getJSONObject("Response");  
			    JSONArray list = infoObject.getJSONArray("can_dishesorder_list");
			    // Starting from null makes the first concatenation append the text null, which
			    // buildDishes cuts off.
			    dishesIds = null;
			    for (int i = 0; i < list.length(); i++) {					
					JSONObject dishesNode = list.getJSONObject(i);
					String dish_id = dishesNode.getString("dishes");
					String dishQ= dish_id+";";								
					// Each record is put in front of the earlier ones, so the string holds the
					// records in reverse of the server order; with "5,2,Rice,3.5" then "7,1,Tea,2"
					// it becomes "7,1,Tea,2;5,2,Rice,3.5;null".
					dishesIds =  dishQ+dishesIds;
				}	
			    // With an empty list dishesIds stays null and buildDishes leaves dishes empty; the
			    // message is still sent.
			    buildDishes(dishes, dishesIds);
			    Message m = handler.obtainMessage(messageWhat);
				handler.sendMessage(m);
				return;
			} 
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * The listener is given this fragment, so a click reads whatever tables holds at that moment.
	 */
	final void bindTableClick(){
		tableGrid.setOnItemClickListener(new TableItemClickListener2(this));
	}
	/**
	 * Sorts tables in place with TableManage's natural order, which Arrays.sort requires it to
	 * define, and returns the same list object, so adapters already holding tables see the new
	 * order.
	 */
	public List<TableManage> getList(){
		TableManage[] array = new TableManage[tables.size()];  
		for(int i = 0; i < tables.size();i++){
			array[i] = tables.get(i);
		}
		Arrays.sort(array); 
		// The list is cleared and refilled rather than replaced, so every holder of the reference
		// keeps seeing it.
		tables.clear();
		for(int i = 0; i < array.length; i ++){
			tables.add(array[i]);
		}
		return tables;
	}
	/**
	 * Appends rows to tables without clearing it, so callers clear first. The keyword is wrapped
	 * in % so it matches anywhere in the id or the name. The cursor stays in the field and is closed after reading.
	 */
	public void getLocalCache(String keyword,String res_id){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		cursor = db.rawQuery("select * from table_manage where res_id=? and (table_id like ? or table_name like ?) ",new String[]{res_id,"%"+keyword+"%","%"+keyword+"%"});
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
				tables.add(table);
			}while(cursor.moveToNext());
		}	
		cursor.close();
	}
	/**
	 * Matches table_id in every restaurant, since there is no res_id filter, and discards the rows
	 * it builds. Its only effects are the returned row count and lastTableId, which ends as the id
	 * of the last match; for two matches it returns 2.
	 */
	public int getLocalCacheNoList(String tableId){
		SQLiteDatabase db = dbHelper.getReadableDatabase();						
        Cursor cursor = db.rawQuery("select * from table_manage where table_id = ?;", new String[]{String.valueOf(tableId)}); 
        int tag = cursor.getCount();
		if(cursor.moveToFirst()){
			do{		
			    TableManage table = new TableManage(); 
			    table.setId(cursor.getString(cursor.getColumnIndex("id")));
			    lastTableId = table.getId();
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
			}while(cursor.moveToNext());
		}
		cursor.close();
		return tag;
	}
	/**
	 * Appends, without clearing, each cached row of this restaurant whose table_type is 2.
	 */
	public void getLocalList(String res_id){
		SQLiteDatabase db = dbHelper.getReadableDatabase();						
        Cursor cursor = db.rawQuery("select * from table_manage where res_id = ? AND table_type = 2;", new String[]{String.valueOf(res_id)}); 
        cursor.getCount();
		if(cursor.moveToFirst()){
			do{		
			    TableManage table = new TableManage(); 
			    table.setId(cursor.getString(cursor.getColumnIndex("id")));
			    lastTableId = table.getId();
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
                tables.add(table);

			}while(cursor.moveToNext());
		}
		cursor.close();
	}
	/**
	 * Like getLocalList(res_id), but keeps only rows whose status equals either argument; offline
	 * table selection passes "0" and "1".
	 */
	public void getLocalList(String res_id,String status,String status2){
		SQLiteDatabase db = dbHelper.getReadableDatabase();						
        Cursor cursor = db.rawQuery("select * from table_manage where res_id = ? AND table_type = 2 AND (status = ? or status = ?);",
        		new String[]{String.valueOf(res_id), String.valueOf(status), String.valueOf(status2)}); 
        cursor.getCount();
		if(cursor.moveToFirst()){
			do{		
			    TableManage table = new TableManage(); 
			    table.setId(cursor.getString(cursor.getColumnIndex("id")));
			    lastTableId = table.getId();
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
                tables.add(table);

			}while(cursor.moveToNext());
		}
		cursor.close();
	}
	/**
	 * Appends rows of table_type 2 with exactly this status; offline it serves opening a table
	 * with "0" and quick settlement with "1".
	 */
	public void getLocalListByStatus(String res_id,String status){
		SQLiteDatabase db = dbHelper.getReadableDatabase();						
        Cursor cursor = db.rawQuery("select * from table_manage where res_id = ? AND status = ? AND  table_type = 2;",
        		new String[]{String.valueOf(res_id), String.valueOf(status)}); 
        cursor.getCount();
		if(cursor.moveToFirst()){
			do{		
			    TableManage table = new TableManage(); 
			    table.setId(cursor.getString(cursor.getColumnIndex("id")));
			    lastTableId = table.getId();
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
                tables.add(table);

			}while(cursor.moveToNext());
		}
		cursor.close();
	}
	/**
	 * Same query as getLocalListForDialog's status variant of getLocalListByStatus, but appends to
	 * dialogTables instead of tables and returns the number of matching rows.
	 */
	public int getLocalListForDialog(String res_id,String status){
		SQLiteDatabase db = dbHelper.getReadableDatabase();						
        Cursor cursor = db.rawQuery("select * from table_manage where res_id = ? AND status = ? AND  table_type = 2;",
        		new String[]{String.valueOf(res_id), String.valueOf(status)}); 
        int length = cursor.getCount();
		if(cursor.moveToFirst()){
			do{		
			    TableManage table = new TableManage(); 
			    table.setId(cursor.getString(cursor.getColumnIndex("id")));
			    lastTableId = table.getId();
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
                dialogTables.add(table);

			}while(cursor.moveToNext());
		}
		cursor.close();
		return length;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// dbHelper exists only from here on, so none of the getLocal* readers can run before the
		// view is created.
		dbHelper = new LocalCacheDbHelper(getActivity());
        return inflater.inflate(R.layout.fragment_container, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// SharedPreferences
		prefs = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
		username = prefs.getString("username", null);
		userId = prefs.getString("userid", null);
		restId = prefs.getString("rest_id", null);
		orderId = getActivity().getIntent().getStringExtra("order_id");
		customerId = getActivity().getIntent().getStringExtra("customer_id");
		tableNum = getActivity().getIntent().getStringExtra("table_num");
		orderType = getActivity().getIntent().getStringExtra("order_type");
		beforeSubmit = getActivity().getIntent().getBooleanExtra("befor_submit", false);
		forConfirm = getActivity().getIntent().getBooleanExtra("for_confirm", false);
		
		// This runs fetchRestIds, and so the network call, on a worker thread that onViewCreated
		// waits for whenever no rest_id is stored yet.
		if (TextUtils.isEmpty(restId)) {
			// The one-element array lets the anonymous thread hand its result back, since a local
			// it captures must be final.
			final Message[] reply = { new Message() };
			Thread query = new Thread() {
				public void run() {
					reply[0] = fetchRestIds(userId);
				}
			};
			query.start();
			try {
				query.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// If the join is interrupted, reply[0] may still be the blank Message from its
			// initialiser, which the steps below treat as no id found.
			Message message = reply[0];
			restResultFlag = message.arg1;
			SharedPreferences.Editor editor = prefs.edit();
			// obj is null after a failed fetch; TextUtils.isEmpty treats null as empty, so restId
			// then stays unset and nothing is stored.
			String restIds = (String) message.obj;
			if(!TextUtils.isEmpty(restIds)) {
				// Only the first id is kept and stored under rest_id, so later launches skip the
				// lookup; for "12,34" restId becomes "12".
				restId = restIds.split(",")[0];
				editor.putString("rest_id", restId);
				editor.commit();
			}	
		
		}
		
		tableGrid = (PullToRefreshGridView) view.findViewById(R.id.my_l_gift);
		searchEdit = (EditText) view.findViewById(R.id.table_edit_search);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener2(this));
		
		
		// The start proxy sets the labels shown when pulling from the top, which triggers a
		// refresh.
		LoadingLayoutProxy startLabels = tableGrid
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新...");// 刷新时
		startLabels.setReleaseLabel("松手刷新");// 下来达到一定距离时，显示的提示
		
		// The end proxy shows the same no-more text in all three states, so pulling from the
		// bottom offers no further page.
		LoadingLayoutProxy endLabels = tableGrid
				.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("沒有更多了");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("沒有更多了...");// 刷新时
		endLabels.setReleaseLabel("沒有更多了");// 上拉达到一定距离时，显示的提示
		tableGrid.setOnRefreshListener(new OtherFragmentRefreshListener(this));
		statusGroup = (RadioGroup) view.findViewById(R.id.radioGroup2);
		radioButton1= (RadioButton) view.findViewById(R.id.radio01);
		radioButton2= (RadioButton) view.findViewById(R.id.radio02);
		radioButton3= (RadioButton) view.findViewById(R.id.radio03);
		radioButton4= (RadioButton) view.findViewById(R.id.radio04);
		
		title = getActivity().getIntent().getStringExtra("title");
		
		// extra
		cuicaiTuicaiLayout = (LinearLayout) view.findViewById(R.id.fragment_cuicai_tuicai_layout);
		cuicaiButton = (Button) view.findViewById(R.id.fragment_cuicai);
		tuicaiButton = (Button) view.findViewById(R.id.fragment_tuicai);
		
		extraLayout = (LinearLayout) view.findViewById(R.id.fragment_extra_layout);
		orderButton = (Button) view.findViewById(R.id.fragment_diancai);
		openTableButton = (Button) view.findViewById(R.id.fragment_kaitai);
		
		quickSettleLayout = (LinearLayout) view.findViewById(R.id.fragment_kuaijie_layout);
		transferButton = (Button) view.findViewById(R.id.fragment_tiaozhuo);
		checkoutButton = (Button) view.findViewById(R.id.fragment_jiezhang);
		
		// application.tableMode selects the mode. In "分配桌台" and "快速结账" the status filter is hidden and made
		// unclickable, because the list is already limited to free or occupied tables. title must
		// be non-null in both modes.
		if(application.tableMode.equals("分配桌台")){
			extraLayout.setVisibility(View.VISIBLE);
			statusGroup.setVisibility(View.GONE);
			statusGroup.setClickable(false);
			radioButton1.setClickable(false);
			radioButton2.setClickable(false);
			radioButton3.setClickable(false);
			radioButton4.setClickable(false);
			// title is read from the intent; a title other than the ones matched leaves both
			// buttons visible.
			if(title.equals("开台")){
				orderButton.setVisibility(View.GONE);
				openTableButton.setText("下一步");
			}else if(title.equals("选择桌台")){
				openTableButton.setVisibility(View.GONE);
			}
		}else if(application.tableMode.equals("快速结账")){
			quickSettleLayout.setVisibility(View.VISIBLE);
			statusGroup.setVisibility(View.GONE);
			statusGroup.setClickable(false);
			radioButton1.setClickable(false);
			radioButton2.setClickable(false);
			radioButton3.setClickable(false);
			radioButton4.setClickable(false);
			// This branch hides quickSettleLayout again, right after the mode branch made it
			// visible.
			if(title.equals("催菜、退菜")){
				quickSettleLayout.setVisibility(View.GONE);
				extraLayout.setVisibility(View.GONE);
				cuicaiTuicaiLayout.setVisibility(View.VISIBLE);
			}else if(title.equals("调桌")){
				checkoutButton.setVisibility(View.GONE);
				transferButton.setText("下一步");
			}else if(title.equals("结账")){
				transferButton.setVisibility(View.GONE);
				checkoutButton.setText("下一步");
			}
		}
		
		// Every button gets a listener in every mode; hidden buttons keep theirs but cannot be
		// tapped.
		cuicaiButton.setOnClickListener(new BillClickListener(this));
		tuicaiButton.setOnClickListener(new SettleClickListener(this));
		orderButton.setOnClickListener(new OpenOrderClickListener2(this));
		openTableButton.setOnClickListener(new BookClickListener4(this));
		transferButton.setOnClickListener(new RefreshOrderClickListener(this));
		checkoutButton.setOnClickListener(new CheckoutClickListener(this));
		
		// The listener is set after the buttons are cleared of clicks in the restricted modes,
		// where the group is hidden.
		statusGroup.setOnCheckedChangeListener(new StatusFilterCheckedListener(this));
	}
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// isVisible() is false until the fragment is added and its view is shown, so a hint that
		// arrives before onViewCreated loads nothing; a later visible hint reloads each time.
		if(isVisibleToUser&&isVisible()){
			refreshTableView();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	private void refreshTableView() {
		// Online, every branch clears tables first and shows a progress dialog before queueing a
		// request, except a 分配桌台 title matching neither case, which only clears the list.
		if(NetworkUtil.isNetworkAvailable(getActivity())){
				if(application.tableMode.equals("分配桌台")){
					tables.clear();
					statusFilter = "0";
					if(title.equals("开台")){
						ServiceDialogHelper.openDialog(getActivity(), "正在获取空闲桌台...");
						// Request code 10001 with status "0" asks for free tables; the handler
						// receives the result under that code.
						TableManageThread executor = new TableManageThread(handler, 10001, "2", "0", restId);
						this.executor.execute(executor);
					}else if(title.equals("选择桌台")){
						ServiceDialogHelper.openDialog(getActivity(), "正在获取桌台，请稍后...");
						TableManageThread executor = new TableManageThread(handler, 10001, "2", "0", restId);
						this.executor.execute(executor);
					}
				}else if(application.tableMode.equals("快速结账")){
					tables.clear();
					ServiceDialogHelper.openDialog(getActivity(), "正在获取占用桌台...");
					statusFilter = "1";
					// Quick settlement uses its own request code, 10011, with status "1", so its
					// results can be told apart from the 10001 list loads.
					TableManageThread executor = new TableManageThread(handler, 10011, "2", "1", restId);
					this.executor.execute(executor);
				}else{
					tables.clear();
					ServiceDialogHelper.openDialog(getActivity(), "正在更新列表，请稍后...");
					// The empty status slot requests tables of every status.
					TableManageThread executor = new TableManageThread(handler, 10001, "2", "", restId);
					this.executor.execute(executor);
					LogUtils.printContent(getActivity(), "zouzheliyaya");
					// All four filter buttons are unchecked so the full list is shown without an
					// active filter.
					radioButton1.setChecked(false);
					radioButton2.setChecked(false);
					radioButton3.setChecked(false);
					radioButton4.setChecked(false);
				}
		}else{
			// Offline, the list is filled from the local cache instead. With any other mode,
			// nothing is loaded and the grid stays empty after the clear.
			tables.clear();
			if(application.tableMode.equals("分配桌台")){
				if(title.equals("开台")){
					getLocalListByStatus(restId,"0");
				}else{
					getLocalList(restId,"0", "1");
				}
			}else if(application.tableMode.equals("快速结账")){
				getLocalListByStatus(restId,"1");
			}
			// Sorting runs on whatever the cache reads appended, and an empty list simply gives an
			// empty grid.
			getList();
			// A new adapter is created on each offline refresh and the click listener is attached
			// again afterwards.
			tableAdapter = new TableAdapter(getActivity(), tables);
			tableGrid.setAdapter(tableAdapter);
			bindTableClick();
		}
	}
	
	/**
	 * Shows a full-screen dialog of free tables. Online they are requested under code 10021;
	 * offline they are read from the cache at once.
	 */
	final void showEmptyTableDialog() {
		progressDialog = new 
				Dialog(getActivity(), R.style.CustomProgressDialog);
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.setOnDismissListener(new ThirdDialogDismissListener(this));
		progressDialog.show();
		Window window = progressDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  
		window.setContentView(R.layout.empy_table_dialog);
		
		Display d = getActivity().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
		// The dialog is sized to the full display. It uses the dialog window's own attribute object,
		// with its height and width overwritten.
		android.view.WindowManager.LayoutParams p = window.getAttributes(); 
		p.height = d.getHeight();
		p.width =  d.getWidth();
		window.setAttributes(p);     //设置生效
		// emptyTableGrid and its buttons are looked up after setContentView; before it those views
		// do not exist.
		emptyTableGrid = (GridView) window.findViewById(R.id.empty_table);
		emptyTableGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		Button button1= (Button) window.findViewById(R.id.dialog_cancel);
		Button button2= (Button) window.findViewById(R.id.dialog_sure);
		
		if(NetworkUtil.isNetworkAvailable(getActivity())){
			// Here "0" goes to the status slot and the empty string to the third slot, unlike the
			// fixed "2" used by the other list requests.
			requestTableList(10021, "0", "");
		}else{
			// Cleared first because getLocalListForDialog only appends, so reopening the dialog
			// does not duplicate rows.
			dialogTables.clear();
			getLocalListForDialog(restId, "0");
			dialogAdapter = new TableAdapter(getActivity(), dialogTables);
			emptyTableGrid.setAdapter(dialogAdapter);
			// When the cache holds no free table the dialog closes at once and a toast reports it;
			// the listeners below are still attached to the dismissed dialog's views.
			if(dialogTables.size()==0)
			{
				progressDialog.dismiss();
				ToastUtil.makeLongText(getActivity(), "没有空闲桌台");
			}
		}
		
		
		
		// The back button is a separate view from the two dialog buttons and gets its own
		// listener.
		backButton = (Button) window.findViewById(R.id.tiao_zuo_back);
		backButton.setOnClickListener(new ThirdDialogCancelListener(this));
		emptyTableGrid.setOnItemClickListener(new TableSelectItemListener(this));
		button2.setOnClickListener(new SwitchTableClickListener(this));
		button1.setOnClickListener(new ThirdDialogConfirmListener(this));
	}
	 
}
