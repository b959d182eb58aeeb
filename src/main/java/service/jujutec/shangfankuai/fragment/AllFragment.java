/*
 * Shows a restaurant's tables in a pull-to-refresh grid and drives dialogs for viewing or editing
 * a table, choosing an action on it, and picking a free table to move to. onViewCreated reads the
 * user and restaurant ids from the "user" preferences and the request from the host activity's
 * intent. It then picks a button bar and a status filter from application.tableMode and the title.
 * With a network, it queues TableManageThread tasks on a one-thread executor together with the
 * shared handler; without one, it fills tableList or emptyTableList from the local table_manage
 * cache and binds a TableAdapter. Order helpers call ApiService and read the "Response" object of
 * its JSON reply.
 */
package service.jujutec.shangfankuai.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.Toast;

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
import service.jujutec.shangfankuai.daobean.CanOrder2;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.database.LocalCacheDbHelper;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.OrderDishesActivity;
import service.jujutec.shangfankuai.tablemanager.task.TableManageThread;
import service.jujutec.shangfankuai.zxing.view.DropDownPopup;

/**
 * The listener, watcher and handler classes used here are all built with this fragment, and the
 * package-private fields below can be reached from them, so those fields are shared state across
 * the screen.
 */
public class AllFragment extends Fragment {

	/**
	 * Main grid. On the offline path, onViewCreated gives it a TableAdapter over tableList; on the
	 * online path that method binds no adapter.
	 */
	PullToRefreshGridView tableGrid;
	List<String> houseNames = new ArrayList<String>();
	List<String> statusNames = new ArrayList<String>();
	List<String> statusNames2 = new ArrayList<String>();
	DropDownPopup secondStatusPopup; 
	DropDownPopup housePopup;
	DropDownPopup statusPopup;
	/**
	 * Rows for the main grid. getLocalCache, getLocalList and both getLocalListByStatus overloads
	 * append to it without clearing, so callers clear it first, as onViewCreated does. getList
	 * sorts it in place.
	 */
	List<TableManage> tableList = new ArrayList<TableManage>();
	/**
	 * Free tables for the move dialog. Only getLocalListForDialog fills it, and
	 * showEmptyTableDialog clears it first.
	 */
	List<TableManage> emptyTableList = new ArrayList<TableManage>();
	List<ResultFlag> settingList = new ArrayList<ResultFlag>();
	private Cursor cursor;
	List<CanOrderByTable> extraList = new ArrayList<CanOrderByTable>();
	private String tableNumberText;
	private String dishesOrderString;
	/**
	 * Replaced with a new list on every parseSelectedDishes call rather than added to.
	 */
	List<DishesBean> dishesList;
	
	String personNumbers;// 用餐人数
	TableAdapter tableAdapter;
	TableAdapter tableListAdapter;// 适配器
	public LocalCacheDbHelper dbHelper;
	String title;
	EditText tableNameEdit;
	EditText tableNumberEdit;
	EditText peopleNumberEdit;
	TextView houseText;
	ImageView houseMoreIcon;
	ImageView statusMoreIcon;
	TextView statusText;
	/**
	 * Set by getLocalCacheNoList, getLocalList, getLocalListByStatus and getLocalListForDialog to
	 * the id column of the last row each reads. It is left unchanged when a query returns no rows.
	 */
	String lastTableId;
	String newTableName;
	String newPersonNums;
	String newTableType;
	String newStatus;
	String selectedTableId;
	String targetTableId;
	String orderRemark;
	String personNum;
	String payOrderId;
	GridView emptyTableGrid;
	private Button tiaoZuoBackButton;
	String restName;
	/**
	 * Set to -1 at the start of each updateOrder call, then to the server's result_flag. It stays
	 * -1 when the reply is null or fails to parse.
	 */
	int resultFlag;
	EditText searchEdit;
	String tableNum;
	String queueNum;
	String customerId;
	private Button orderDishButton;
	private Button openTableButton;
	private LinearLayout extraLayout;
	String orderId;
	String selectedTableStatus;
	private Button checkoutButton;
	private Button transferTableButton;
	private LinearLayout quickSettleLayout;
	private Button urgeButton;
	private Button returnDishButton;
	private LinearLayout urgeLayout;
	Dialog tableDialog;
	Dialog tailDialog;
	Dialog emptyTableDialog;
	private SharedPreferences prefs;
	String username;
	String userId;
	String restId;
	private RadioGroup filterGroup;
	RadioButton radioFirst, radioSecond, radioThird, radioFourth;
	/**
	 * The result_flag from queryRestManage, set only when no restaurant id was stored.
	 */
	private int manageFlag;
	/**
	 * Index into tableList of the table the dialogs act on. showTableDetailDialog reads that
	 * element, so it must be a valid index before the dialog opens.
	 */
	int selectedPosition;
	TextWatcher textWatcher = new TextChangeListener(this);
	String targetTableType;
	String orderTableId;
	private ArrayList<CanOrder2> selectedOrders;
	/**
	 * The order that openOrderDishes forwards; when it is null, a failure toast is shown instead.
	 */
	CanOrder2 currentOrder;
	int tapCount;
	String orderType;
	boolean beforeSubmit;
	boolean forConfirm;
	HashMap<String, Object> extraParams;
	/**
	 * Static, so every instance shares one worker thread. Queued table requests run one after
	 * another in submission order, and a slow request delays the next.
	 */
	static ExecutorService executor = Executors.newFixedThreadPool(1);// 线程池
	static final String TAG = "zsj" + AllFragment.class.getClass().getName();
	/**
	 * Status code of the active filter. onViewCreated sets "0" for the free-table modes and "1"
	 * for the checkout mode, and leaves it empty when all tables are loaded.
	 */
	String currentFilter = "";

	public ApiService restService = ApiService.getService();
	/**
	 * 当前已选择的tab
	 */
	public int selectedTab = -1;

	/**
	 * Given to every TableManageThread created here, and it receives the message loadDishesByOrder
	 * sends with what equal to selectedTab.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new AllFragmentHandler(this);

	/**
	 * 已点菜品
	 * 
	 * @param keyword
	 * @return
	 */
	private List<DishesBean> parseSelectedDishes(List<DishesBean> dishes,
			String keyword) {// 解析菜品
		// Entries in keyword are separated by ';', and the last character is always dropped,
		// because the string built by loadDishesByOrder ends in ';'. Each entry needs at least
		// five comma fields: id, count, name, price and one more, since the log reads index 4. For
		// example, "12,2,Rice,3.5,x;" is cut to "12,2,Rice,3.5,x" and gives one dish with id 12,
		// count 2 and price 3.5. A null or empty keyword (an order with no dishes yet) returns an
		// empty list. The result is also kept in the dishesList field.
		dishesList = new ArrayList<DishesBean>();
		if (keyword != null && !keyword.equals("")) {
			int indexOf = keyword.length() - 1;// 结尾
			int j;
			String str;
			Log.i("disheselect2", new StringBuilder(String
					.valueOf(dishesOrderString)).toString());
			// Only the final character is dropped, which relies on the trailing ';'. Without one,
			// the last field of the last entry loses its last character.
			str = keyword.substring(0, indexOf);
			Log.i("indexOf", new StringBuilder(String.valueOf(indexOf))
					.toString());
			String[] arrString = str.split(";");
			for (j = 0; j < arrString.length; j++) {
				String[] dishesString = arrString[j].split(",");
				DishesBean dishesBean = new DishesBean();
				Log.i(TAG, "菜品：" + j + dishesString[0] + dishesString[1]
						+ dishesString[2] + dishesString[3] + dishesString[4]);
				// Icon, discount price and both category fields are copied from the first local
				// match for the id, when the local dish cache holds one. The restId must parse as
				// an integer.
				List<DishesBean> dishesBeanTemp = new DishesDao()
						.getDishesByIdOrName(getActivity(), dishesString[0], -1,
								Integer.parseInt(restId));// 查询到的所有菜品信息
				/**
				 * 加载真实数据
				 */
				dishesBean.setId(Integer.parseInt(dishesString[0]));
				dishesBean.setNum(Integer.parseInt(dishesString[1]));
				dishesBean.setName(dishesString[2]);
				dishesBean.setPrice(Float.parseFloat(dishesString[3]));
				dishesBean.setRes_id(Integer.parseInt(restId));
				// A dish id missing from the local cache still yields a dish, with only id, count,
				// name, price and restaurant id set.
				if (!dishesBeanTemp.isEmpty()) {
					dishesBean.setDish_icon(dishesBeanTemp.get(0).getDish_icon());
					dishesBean.setDiscount_price(dishesBeanTemp.get(0)
							.getDiscount_price());
					dishesBean.setDish_btype(dishesBeanTemp.get(0).getDish_btype());// 大类
					dishesBean.setTypeid(dishesBeanTemp.get(0).getTypeid());// 小类
				}
				dishesList.add(dishesBean);
			}
		}
		return dishesList;
	}

	/**
	 * Opens the detail dialog for tableList[selectedPosition]. Type 0 shows it read-only, with no
	 * save or cancel; any other type makes it editable and wires up the house and status
	 * drop-downs and the save button.
	 */
	void showTableDetailDialog(int type) {
		tailDialog = new Dialog(getActivity());
		tailDialog.setCanceledOnTouchOutside(true);
		tailDialog.setOnDismissListener(new DialogDismissListener2(this));
		tailDialog.show();

		Window window = tailDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT| 0x00000000));

		window.setContentView(R.layout.tabledialog_tail_item);

		tableNameEdit = (EditText) window.findViewById(R.id.table_name);
		tableNumberEdit = (EditText) window.findViewById(R.id.table_number);
		peopleNumberEdit = (EditText) window.findViewById(R.id.table_peoplenumber);
		houseText = (TextView) window.findViewById(R.id.table_house);
		houseMoreIcon = (ImageView) window.findViewById(R.id.morehouse);
		statusMoreIcon = (ImageView) window.findViewById(R.id.morestatus);
		statusText = (TextView) window.findViewById(R.id.table_status);
		ImageView add = (ImageView) window.findViewById(R.id.add);
		ImageView reduce = (ImageView) window.findViewById(R.id.reduce);

		add.setOnClickListener(new PersonCountIncreaseListener2(this));
		reduce.setOnClickListener(new PersonCountDecreaseListener2(this));
		TextView cancel = (TextView) window.findViewById(R.id.button_cancel);
		TextView sure = (TextView) window.findViewById(R.id.button_sure);

		tableNameEdit.setText(tableList.get(selectedPosition).getTable_name());//table_name
		tableNumberEdit.setText(tableList.get(selectedPosition).getTable_id());
		// Snapshot of the table id as displayed when the dialog opens; later edits to the field do
		// not change it.
		tableNumberText = tableNumberEdit.getText().toString();
		personNumbers = tableList.get(selectedPosition).getPerson_nums();
		peopleNumberEdit.setText(personNumbers);
		
		if (type == 0) {
			tableNameEdit.setEnabled(false);
			tableNumberEdit.setEnabled(false);
			peopleNumberEdit.setEnabled(false);
			add.setEnabled(false);
			reduce.setEnabled(false);
		}
		
		// Table type codes map to labels: 0 is private room, 1 is hall and 2 is other. Any other
		// code keeps the layout's text, and a null type throws here.
		String houseStr = tableList.get(selectedPosition).getTable_type();
		if (houseStr.equals("0")) {
			houseText.setText("包间");
		} else if (houseStr.equals("1")) {
			houseText.setText("大厅");
		} else if (houseStr.equals("2")) {
			houseText.setText("其他");
		}
		
		// Status codes map to labels: 0 is free, 1 is occupied and 2 is disabled. Other codes keep
		// the layout's text.
		if(tableList.get(selectedPosition).getStatus().equals("0")){
			statusText.setText("空闲");
		}else if (tableList.get(selectedPosition).getStatus().equals("1")) {
			statusText.setText("占用");
			
		}else if (tableList.get(selectedPosition).getStatus().equals("2")) {
			statusText.setText("停用");
		}

		// In read-only mode the drop-down icons get no listener, so the house and status cannot be
		// changed either.
		if (type == 0) {// 不可编辑
			sure.setVisibility(View.GONE);
			cancel.setVisibility(View.GONE);
		} else {
			houseMoreIcon.setOnClickListener(new PanelUpClickListener(this));
			statusMoreIcon.setOnClickListener(new TableStatusPanelClickListener(this));
			sure.setOnClickListener(new TableEditSaveClickListener(this));
			cancel.setOnClickListener(new DialogCancelClickListener2(this));
		}
	}

	/**
	 * 网络请求操作
	 * 
	 * @param requestCode
	 * @param status
	 */
	void requestTableTask(int requestCode, String status) {
		// Queues one task and returns at once. The task gets the handler, the request code, an
		// empty string, the status filter and restId. This file uses codes 10009, 10021 and 10029
		// here, and 10001 directly in onViewCreated.
		TableManageThread task = new TableManageThread(handler, requestCode,
				"", status, restId);
		executor.execute(task);
	}

	/**
	 * Lists the table actions in a dialog titled with the id followed by 号桌 (table number). Status
	 * "2", the disabled code, swaps in the list_name2 string array; every other status uses
	 * list_name.
	 */
	void showTableActionDialog(String id, String status) {
		tableDialog = new Dialog(getActivity());
		tableDialog.setCanceledOnTouchOutside(true);
		tableDialog.setOnDismissListener(new AllFragmentDismissListener(this));
		tableDialog.show();

		Window window = tableDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT| 0x00000000));

		window.setContentView(R.layout.dialog_table);

		ListView listView = (ListView) window.findViewById(R.id.listView1);

		TextView tableId = (TextView) window.findViewById(R.id.table_id);
		tableId.setText(id + "号桌");

		Resources res = getResources();
		String list_name[] = res.getStringArray(R.array.list_name);
		if (status.equals("2")) {
			list_name = res.getStringArray(R.array.list_name2);
		}

		// 生成动态数组，加入数据
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();

		// Each array entry becomes a one-key map, so SimpleAdapter can bind "name" to R.id.text in
		// dialog_item.
		for (int i = 0; i < list_name.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", list_name[i]); // 用于ItemText
			listItem.add(map);

		}
		Log.i("zsj", "ALLFRAGMENT"+status);
		// 生成适配器item和动态数组对应的元素
		SimpleAdapter listItemAdapter = new SimpleAdapter(getActivity(),
				listItem,// 数据源
				R.layout.dialog_item,
				new String[] { "name" },
				new int[] { R.id.text });

		listView.setAdapter(listItemAdapter);

		listView.setOnItemClickListener(new TableItemClickListener3(this));
	}

	// 设置位置
	void selectHouse(int position) {
		// Shows houseNames[position] in houseText and switches the drop-down icon back to
		// cf_dr_do. A negative position does nothing.
		if (position >= 0 && position <= houseNames.size()) {
			String houseString = houseNames.get(position);
			houseText.setText(houseString);
			houseMoreIcon.setBackgroundResource(R.drawable.cf_dr_do);
		}

	}

	/**
	 * 显示空桌子窗口
	 */
	final void showEmptyTableDialog() {

		// Full-screen picker of free tables, used as the target when a table is moved.
		emptyTableDialog = new Dialog(getActivity(), R.style.CustomProgressDialog);
		emptyTableDialog.setCanceledOnTouchOutside(true);

		emptyTableDialog.setOnDismissListener(new PopupDismissListener(this));
		emptyTableDialog.show();
		Window window = emptyTableDialog.getWindow();
		window.setContentView(R.layout.empy_table_dialog);

		Display display = getActivity().getWindowManager().getDefaultDisplay();

		// The dialog window's attributes are resized to the full display so it covers the screen.
		WindowManager.LayoutParams lp = window.getAttributes();
		int displayHeight = display.getHeight();
		int displayWidth = display.getWidth();

		lp.height = displayHeight;
		lp.width = displayWidth;

		window.setAttributes(lp);

		emptyTableGrid = (GridView) window.findViewById(R.id.empty_table);
		emptyTableGrid.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT
				| 0x00000000));// 设置按下的时候的颜色背景
		Button cancel = (Button) window.findViewById(R.id.dialog_cancel);
		Button sure = (Button) window.findViewById(R.id.dialog_sure);
		// 网络是否可用
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			requestTableTask(10021, "0");//0,空闲
		} else {// 取出本地缓存桌台数据
			emptyTableList.clear();
			getLocalListForDialog(restId, "0");
			tableAdapter = new TableAdapter(getActivity(), emptyTableList);
			emptyTableGrid.setAdapter(tableAdapter);
			// With no cached free table, the dialog closes and a long toast says there is no free
			// table. The listeners below are still attached to the closed dialog's views.
			if (emptyTableList.size() == 0) {
				emptyTableDialog.dismiss();
				ToastUtil.makeLongText(getActivity(), "没有空闲桌台");
			}
		}
		tiaoZuoBackButton = (Button) window.findViewById(R.id.tiao_zuo_back);
		tiaoZuoBackButton.setOnClickListener(new PopupCloseClickListener(this));
		emptyTableGrid.setOnItemClickListener(new TableChangeItemListener(this));// 更改后的桌台

		sure.setOnClickListener(new TableSwitchClickListener(this));
		cancel.setOnClickListener(new PopupCancelClickListener(this));
	}

	/**
	 * 状态选择
	 * 
	 * @param position
	 */
	final void selectStatus(int position) {
		// Works like selectHouse, but writes statusNames[position] to statusText.
		if (position >= 0 && position <= statusNames.size()) {
			String statusString = statusNames.get(position);
			statusText.setText(statusString);
			statusMoreIcon.setBackgroundResource(R.drawable.cf_dr_do);
		}

	}

	/**
	 * 显示位置选择框
	 */
	final void showHousePopup() {
		Log.e("", "showSpinWindow");

		// Sizes the popup to the house label's width before anchoring it under the label.
		// housePopup must already be non-null.
		housePopup.setWidth(houseText.getWidth());
		housePopup.setOutsideTouchable(false);
		housePopup.showAsDropDown(houseText);
	}

	/**
	 * 状态选择
	 * 
	 * @param position
	 */
	final void selectAltStatus(int position) {
		// Reads from statusNames2 instead of statusNames, but writes to the same statusText and
		// icon.
		if (position >= 0 && position <= statusNames2.size()) {
			String statusString = statusNames2.get(position);
			statusText.setText(statusString);
			statusMoreIcon.setBackgroundResource(R.drawable.cf_dr_do);
		}

	}

	/**
	 * 显示状态选择框
	 */
	final void showStatusPopup() {
		Log.e("", "showSpinWindow");
		// Both status popups anchor under statusText: this method uses statusPopup, and
		// showAltStatusPopup uses secondStatusPopup.
		statusPopup.setWidth(statusText.getWidth());
		statusPopup.setOutsideTouchable(false);
		statusPopup.showAsDropDown(statusText);
	}

	/**
	 * 显示状态选择框
	 */
	final void showAltStatusPopup() {
		Log.e("", "showSpinWindow");
		secondStatusPopup.setWidth(statusText.getWidth());
		secondStatusPopup.setOutsideTouchable(false);
		secondStatusPopup.showAsDropDown(statusText);
	}

	/**
	 * 选择餐位
	 */
	final void setGridItemListener() {
		// Called last in onViewCreated, after the data setup for the grid.
		tableGrid.setOnItemClickListener(new GridItemClickListener(this));
	}

	/**
	 * 点菜：有已点订单时打开加菜页面，否则提示失败
	 */
	final void openOrderDishes() {
		// currentOrder is the only order source here; when it is null, nothing is launched.
		if (currentOrder == null)
		{
			Toast.makeText(getActivity(), "查询已点菜品失败，请重试",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(getActivity(), OrderDishesActivity.class);
			intent.putExtra("order_id", currentOrder.getOrder_id());
			intent.putExtra("order_type", currentOrder.getOrder_type());
			// Appending "" turns a null tableNum or queueNum into the text "null".
			intent.putExtra("table_num", tableNum + "");
			intent.putExtra("queue_num", queueNum + "");
			intent.putExtra("customer_id", customerId);
			intent.putExtra("rest_name", restName);
			// The isadd value "add" marks the launch as adding dishes to the existing order.
			// old_price carries that order's current money.
			intent.putExtra("isadd", "add");// 加菜操作
			intent.putExtra("old_price", currentOrder.getMoney() + "");
			startActivity(intent);
			// The host activity is finished after the launch, so going back does not return to
			// this table screen.
			getActivity().finish();

		}

	}

	/**
	 * 修改订单
	 * 
	 * @param orderId
	 * @param tableNum
	 * @param orderType
	 * @param tableType
	 * @param checkType
	 */
	protected int updateOrder(String orderId, String tableNum,
			String orderType, String tableType, String checkType,
			String contact) {
		ApiService apiService = ApiService.getService();
		// Reset first, so a failure leaves -1 rather than the previous call's flag.
		resultFlag = -1;
		try {
			String str = apiService.UpdateOrder(orderId, tableNum, orderType,
					tableType, checkType, contact, restId, userId);
			Log.v("ret", str);
			if (str != null) {
				JSONObject jsonReturnObj = new JSONObject(str);
				JSONObject responseObj = jsonReturnObj
						.getJSONObject("Response");
				// Only Response.result_flag is read. A missing Response or result_flag throws,
				// which is caught, and the method returns -1.
				resultFlag = responseObj.getInt("result_flag");
				return resultFlag;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultFlag;
	}

	/**
	 * 根据订单号获取已点菜品
	 * 
	 * @param orderId
	 */
	protected void loadDishesByOrder(String orderId) {
		ApiService apiService = ApiService.getService();
		try {
			String str = apiService.getDishesByOrderId(orderId);
			if (str != null) {
				JSONObject jsonReturnObj = new JSONObject(str);
				JSONObject responseObj = jsonReturnObj
						.getJSONObject("Response");
				JSONArray dishesOrders = responseObj
						.getJSONArray("can_dishesorder_list");
				// Each order's dishes string is placed in front of what has been built so far,
				// followed by a ';'. So orders "a" then "b" give "b;a;", and parseSelectedDishes
				// cuts off the trailing ';'.
				dishesOrderString = "";
				for (int i = 0; i < dishesOrders.length(); i++) {
					JSONObject dishesOrderObj = dishesOrders.getJSONObject(i);
					dishesOrderString = dishesOrderObj.getString("dishes")
							+ ";" + dishesOrderString;
				}
				// The parse result is kept in dishesList. The handler is then told with what equal
				// to selectedTab, which is -1 until a tab is chosen.
				parseSelectedDishes(dishesList, dishesOrderString);
				Message msg = handler.obtainMessage(selectedTab);
				handler.sendMessage(msg);
			}

		} catch (Exception e) {
			// Any failure, including a malformed dish entry, is only logged, and no message
			// reaches the handler.
			e.printStackTrace();
		}
	}

	/**
	 * 查询用户的餐厅管理权限及餐厅编号
	 * 
	 * @param userNumber
	 * @return
	 */
	protected Message queryRestManage(String userNumber) {
		// A fresh Message is returned in every case. On a null reply or an error, arg1 stays 0 and
		// obj stays null, which onViewCreated treats as no restaurant ids.
		Message res = new Message();

		ApiService apiService = ApiService.getService();
		try {
			String str = apiService.isRestManage(userNumber);
			Log.v("ret", str);

			if (str != null) {
				JSONObject jsonReturnObj = new JSONObject(str);
				JSONObject responseObj = jsonReturnObj
						.getJSONObject("Response");
				int resultFlag = responseObj.getInt("result_flag");
				// restIds is a comma-separated list; onViewCreated keeps only its first id.
				String restIds = responseObj.getString("restIds");

				res.arg1 = resultFlag;
				res.obj = restIds;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;

	}

	public List<TableManage> getList() {
		// Copies the rows into an array, sorts it by TableManage's natural order, and refills the
		// same list, so adapters holding tableList see the sorted rows. Arrays.sort throws
		// ClassCastException unless TableManage is Comparable.
		TableManage[] array = new TableManage[tableList.size()];
		for (int i = 0; i < tableList.size(); i++) {
			array[i] = tableList.get(i);
		}
		Arrays.sort(array);
		tableList.clear();
		for (int j = 0; j < array.length; j++) {
			tableList.add(array[j]);
		}
		return tableList;
	}

	/**
	 * Matches the key as a substring of table_id or table_name and appends the rows to tableList
	 * without clearing it. The cursor is kept in a field and closed after reading.
	 */
	public void getLocalCache(String key, String restId) {
		TableManage tableTemp;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The key is bound as an argument inside % wildcards, so it matches anywhere in the text:
		// key "3" finds table ids 3, 13 and 30 alike.
		cursor = db
				.rawQuery(
						"select * from table_manage where res_id=? and (table_id like ? or table_name like ?) ",
						new String[] { restId, "%" + key + "%",
								"%" + key + "%" });
		if (cursor.moveToFirst()) {// moveToFirst() 功能： 转移到 cursor 的第一行 .
			do {
				tableTemp = new TableManage();

				tableTemp.setId(cursor.getString(cursor.getColumnIndex("id")));
				tableTemp.setTable_id(cursor.getString(cursor
						.getColumnIndex("table_id")));
				tableTemp.setRes_id(cursor.getString(cursor
						.getColumnIndex("res_id")));
				tableTemp.setTable_type(cursor.getString(cursor
						.getColumnIndex("table_type")));
				tableTemp.setTable_name(cursor.getString(cursor
						.getColumnIndex("table_name")));
				tableTemp.setPerson_nums(cursor.getString(cursor
						.getColumnIndex("person_nums")));
				tableTemp.setCreate_time(cursor.getString(cursor
						.getColumnIndex("create_time")));
				tableTemp.setUpdate_time(cursor.getString(cursor
						.getColumnIndex("update_time")));
				tableTemp.setCreate_id(cursor.getString(cursor
						.getColumnIndex("create_id")));
				tableTemp.setOperator_id(cursor.getString(cursor
						.getColumnIndex("operator_id")));
				tableTemp.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));
				tableList.add(tableTemp);

			} while (cursor.moveToNext());
		}
		cursor.close();

	}

	/**
	 * Counts the cached rows of the current restId whose table_id equals the argument, so a result
	 * above 0 means that table id is already cached. Each row is read only to set lastTableId;
	 * nothing is added to tableList.
	 */
	public int getLocalCacheNoList(String userId) {
		TableManage tableTemp;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select * from table_manage where res_id = ? AND table_id = ?;",
				new String[] { String.valueOf(restId), String.valueOf(userId) });
		int cacheSize=cursor.getCount();
		if (cursor.moveToFirst()) {// moveToFirst() 功能： 转移到 cursor 的第一行 .
			do {
				tableTemp = new TableManage();

				tableTemp.setId(cursor.getString(cursor.getColumnIndex("id")));
				this.lastTableId = tableTemp.getId();
				tableTemp.setTable_id(cursor.getString(cursor
						.getColumnIndex("table_id")));
				tableTemp.setRes_id(cursor.getString(cursor
						.getColumnIndex("res_id")));
				tableTemp.setTable_type(cursor.getString(cursor
						.getColumnIndex("table_type")));
				tableTemp.setTable_name(cursor.getString(cursor
						.getColumnIndex("table_name")));
				tableTemp.setPerson_nums(cursor.getString(cursor
						.getColumnIndex("person_nums")));
				tableTemp.setCreate_time(cursor.getString(cursor
						.getColumnIndex("create_time")));
				tableTemp.setUpdate_time(cursor.getString(cursor
						.getColumnIndex("update_time")));
				tableTemp.setCreate_id(cursor.getString(cursor
						.getColumnIndex("create_id")));
				tableTemp.setOperator_id(cursor.getString(cursor
						.getColumnIndex("operator_id")));
				tableTemp.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));

			} while (cursor.moveToNext());
		}
		cursor.close();
		return cacheSize;

	}

	/**
	 * 获取本地缓存的桌台数据
	 */
	public int getLocalList(String restIdTemp) {
		// Appends every cached table of the given restaurant to tableList and returns how many
		// rows matched. onViewCreated clears tableList before calling it.
		TableManage tableTemp;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from table_manage where res_id = ?;",
				new String[] { String.valueOf(restIdTemp) });
		// The count is taken before reading, so it equals the number of rows appended.
		int cacheSize=cursor.getCount();
		if (cursor.moveToFirst()) {// moveToFirst() 功能： 转移到 cursor 的第一行 .
			do {
				tableTemp = new TableManage();

				tableTemp.setId(cursor.getString(cursor.getColumnIndex("id")));
				this.lastTableId = tableTemp.getId();
				tableTemp.setTable_id(cursor.getString(cursor
						.getColumnIndex("table_id")));
				tableTemp.setRes_id(cursor.getString(cursor
						.getColumnIndex("res_id")));
				tableTemp.setTable_type(cursor.getString(cursor
						.getColumnIndex("table_type")));
				tableTemp.setTable_name(cursor.getString(cursor
						.getColumnIndex("table_name")));
				tableTemp.setPerson_nums(cursor.getString(cursor
						.getColumnIndex("person_nums")));
				tableTemp.setCreate_time(cursor.getString(cursor
						.getColumnIndex("create_time")));
				tableTemp.setUpdate_time(cursor.getString(cursor
						.getColumnIndex("update_time")));
				tableTemp.setCreate_id(cursor.getString(cursor
						.getColumnIndex("create_id")));
				tableTemp.setOperator_id(cursor.getString(cursor
						.getColumnIndex("operator_id")));
				tableTemp.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));
				tableList.add(tableTemp);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return cacheSize;

	}

	// 按状态获取
	public int getLocalListByStatus(String restIdTemp, String status) {
		// Same as getLocalList, but only rows whose status equals the given code, such as "0" for
		// free and "1" for occupied, as onViewCreated uses them.
		TableManage tableTemp;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select * from table_manage where res_id = ? AND status = ?;",
				new String[] { String.valueOf(restIdTemp), String.valueOf(status) });
		int cacheSize=cursor.getCount();
		if (cursor.moveToFirst()) {// moveToFirst() 功能： 转移到 cursor 的第一行 .
			do {
				tableTemp = new TableManage();

				tableTemp.setId(cursor.getString(cursor.getColumnIndex("id")));
				this.lastTableId = tableTemp.getId();
				tableTemp.setTable_id(cursor.getString(cursor
						.getColumnIndex("table_id")));
				tableTemp.setRes_id(cursor.getString(cursor
						.getColumnIndex("res_id")));
				tableTemp.setTable_type(cursor.getString(cursor
						.getColumnIndex("table_type")));
				tableTemp.setTable_name(cursor.getString(cursor
						.getColumnIndex("table_name")));
				tableTemp.setPerson_nums(cursor.getString(cursor
						.getColumnIndex("person_nums")));
				tableTemp.setCreate_time(cursor.getString(cursor
						.getColumnIndex("create_time")));
				tableTemp.setUpdate_time(cursor.getString(cursor
						.getColumnIndex("update_time")));
				tableTemp.setCreate_id(cursor.getString(cursor
						.getColumnIndex("create_id")));
				tableTemp.setOperator_id(cursor.getString(cursor
						.getColumnIndex("operator_id")));
				tableTemp.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));
				tableList.add(tableTemp);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return cacheSize;

	}


	// 按两种状态获取
	public int getLocalListByStatus(String restIdTemp, String status,String othorStatus) {
		// Matches either status. For example, "0" with "1" for the 选择桌台 title shows free and
		// occupied tables together.
		TableManage tableTemp;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select * from table_manage where res_id = ? AND (status = ? or status = ?);",
				new String[] { String.valueOf(restIdTemp), String.valueOf(status),
						String.valueOf(othorStatus) });
		int cacheSize=cursor.getCount();
		if (cursor.moveToFirst()) {// moveToFirst() 功能： 转移到 cursor 的第一行 .
			do {
				tableTemp = new TableManage();

				tableTemp.setId(cursor.getString(cursor.getColumnIndex("id")));
				this.lastTableId = tableTemp.getId();
				tableTemp.setTable_id(cursor.getString(cursor
						.getColumnIndex("table_id")));
				tableTemp.setRes_id(cursor.getString(cursor
						.getColumnIndex("res_id")));
				tableTemp.setTable_type(cursor.getString(cursor
						.getColumnIndex("table_type")));
				tableTemp.setTable_name(cursor.getString(cursor
						.getColumnIndex("table_name")));
				tableTemp.setPerson_nums(cursor.getString(cursor
						.getColumnIndex("person_nums")));
				tableTemp.setCreate_time(cursor.getString(cursor
						.getColumnIndex("create_time")));
				tableTemp.setUpdate_time(cursor.getString(cursor
						.getColumnIndex("update_time")));
				tableTemp.setCreate_id(cursor.getString(cursor
						.getColumnIndex("create_id")));
				tableTemp.setOperator_id(cursor.getString(cursor
						.getColumnIndex("operator_id")));
				tableTemp.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));
				tableList.add(tableTemp);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return cacheSize;

	}
	/**
	 * Runs the same query as the one-status getLocalListByStatus, but puts the rows into
	 * emptyTableList for the move dialog instead of tableList.
	 */
	public int getLocalListForDialog(String restIdTemp, String status) {
		TableManage tableTemp;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select * from table_manage where res_id = ? AND status = ?;",
				new String[] { String.valueOf(restIdTemp), String.valueOf(status) });
		int cacheSize=cursor.getCount();
		if (cursor.moveToFirst()) {// moveToFirst() 功能： 转移到 cursor 的第一行 .
			do {
				tableTemp = new TableManage();

				tableTemp.setId(cursor.getString(cursor.getColumnIndex("id")));
				this.lastTableId = tableTemp.getId();
				tableTemp.setTable_id(cursor.getString(cursor
						.getColumnIndex("table_id")));
				tableTemp.setRes_id(cursor.getString(cursor
						.getColumnIndex("res_id")));
				tableTemp.setTable_type(cursor.getString(cursor
						.getColumnIndex("table_type")));
				tableTemp.setTable_name(cursor.getString(cursor
						.getColumnIndex("table_name")));
				tableTemp.setPerson_nums(cursor.getString(cursor
						.getColumnIndex("person_nums")));
				tableTemp.setCreate_time(cursor.getString(cursor
						.getColumnIndex("create_time")));
				tableTemp.setUpdate_time(cursor.getString(cursor
						.getColumnIndex("update_time")));
				tableTemp.setCreate_id(cursor.getString(cursor
						.getColumnIndex("create_id")));
				tableTemp.setOperator_id(cursor.getString(cursor
						.getColumnIndex("operator_id")));
				tableTemp.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));
				emptyTableList.add(tableTemp);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return cacheSize;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// dbHelper is created here, before onViewCreated, which reads the cache when there is no
		// network.
		dbHelper = new LocalCacheDbHelper(getActivity());
		setUserVisibleHint(false);
		return inflater.inflate(R.layout.fragment_container, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		prefs = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
		// These can be null when the preferences lack them. When restId is empty, it is fetched
		// from the server below.
		username = prefs.getString("username",null);
		userId = prefs.getString("userid",null);
		restId = prefs.getString("rest_id",null);
		// title chooses the buttons and requests below and is compared with equals, so it must be
		// present whenever tableMode is 分配桌台 or 快速结账.
		title = getActivity().getIntent().getStringExtra("title");
		orderId = getActivity().getIntent().getStringExtra("order_id");
		customerId = getActivity().getIntent().getStringExtra("customer_id");
		tableNum = getActivity().getIntent().getStringExtra("table_num");
		orderType = getActivity().getIntent().getStringExtra("order_type");
		// Read under the key befor_submit, spelled exactly as written.
		beforeSubmit = getActivity().getIntent().getBooleanExtra("befor_submit",
				false);
		forConfirm = getActivity().getIntent().getBooleanExtra("for_confirm",
				false);
		tableGrid = (PullToRefreshGridView) view.findViewById(R.id.my_l_gift);
		searchEdit = (EditText) view.findViewById(R.id.table_edit_search);
		// 筛选状态
		filterGroup = (RadioGroup) view.findViewById(R.id.radioGroup2);

		radioFirst = (RadioButton) view.findViewById(R.id.radio01);
		radioSecond = (RadioButton) view.findViewById(R.id.radio02);
		radioThird = (RadioButton) view.findViewById(R.id.radio03);
		radioFourth = (RadioButton) view.findViewById(R.id.radio04);

		/**
		 * 下面是分配桌台页面 开台 点菜
		 */
		extraLayout = (LinearLayout) view
				.findViewById(R.id.fragment_extra_layout);
		orderDishButton = (Button) view.findViewById(R.id.fragment_diancai);
		openTableButton = (Button) view.findViewById(R.id.fragment_kaitai);

		/**
		 * 下面是结账页面 结账
		 */
		quickSettleLayout = (LinearLayout) view
				.findViewById(R.id.fragment_kuaijie_layout);
		transferTableButton = (Button) view.findViewById(R.id.fragment_tiaozhuo);
		checkoutButton = (Button) view.findViewById(R.id.fragment_jiezhang);
		selectedOrders = new ArrayList<CanOrder2>();

		/**
		 * 下面是催菜退菜页面
		 */
		urgeLayout = (LinearLayout) view
				.findViewById(R.id.fragment_cuicai_tuicai_layout);
		urgeButton = (Button) view.findViewById(R.id.fragment_cuicai);
		returnDishButton = (Button) view.findViewById(R.id.fragment_tuicai);

		// application.tableMode selects the screen mode and therefore which bottom button bar is
		// shown. In these two modes the status filter is hidden and made unclickable, so the
		// status chosen below fixes the list.
		if (application.tableMode.equals("分配桌台")) {
			extraLayout.setVisibility(View.VISIBLE);
			filterGroup.setVisibility(View.GONE);
			// The 开台 (open table) title hides the order-dish button and relabels the open-table
			// button as 下一步 (next); the 选择桌台 title hides the open-table button instead.
			if (title.equals("开台")) {
				orderDishButton.setVisibility(View.GONE);
				openTableButton.setText("下一步");
			} else if (title.equals("选择桌台")) {
				openTableButton.setVisibility(View.GONE);
			}

			filterGroup.setClickable(false);
			radioFirst.setClickable(false);
			radioSecond.setClickable(false);
			radioThird.setClickable(false);
			radioFourth.setClickable(false);
		} else if (application.tableMode.equals("快速结账")) {
			quickSettleLayout.setVisibility(View.VISIBLE);
			filterGroup.setVisibility(View.GONE);
			filterGroup.setClickable(false);
			radioFirst.setClickable(false);
			radioSecond.setClickable(false);
			radioThird.setClickable(false);
			radioFourth.setClickable(false);

			// 催菜、退菜 swaps in the urge and return bar. 调桌 keeps only the transfer button, as next,
			// and 结账 keeps only the checkout button, as next.
			if (title.equals("催菜、退菜")) {
				quickSettleLayout.setVisibility(View.GONE);
				extraLayout.setVisibility(View.GONE);
				urgeLayout.setVisibility(View.VISIBLE);
			} else if (title.equals("调桌")) {
				checkoutButton.setVisibility(View.GONE);
				transferTableButton.setText("下一步");
			} else if (title.equals("结账")) {
				transferTableButton.setVisibility(View.GONE);
				checkoutButton.setText("下一步");
			}
		}

		urgeButton.setOnClickListener(new ReminderClickListener(this));
		returnDishButton.setOnClickListener(new MenuClickListener(this));

		orderDishButton.setOnClickListener(new OrderDishesClickListener(this));
		openTableButton.setOnClickListener(new BookClickListener(this));
		transferTableButton.setOnClickListener(new TableActionClickListener(this));
		checkoutButton.setOnClickListener(new OrderPayClickListener(this));

		// 没有餐厅编号时从服务器查询

		if (TextUtils.isEmpty(restId)) {
			// Runs only when no restaurant id is stored. The first id in the comma list becomes
			// current and is saved, so "5,8" stores "5". If the query fails, res.obj is null and
			// restId stays empty. The query runs on a worker thread while this thread waits.
			final Message[] reply = { new Message() };
			Thread query = new Thread() {
				public void run() {
					reply[0] = queryRestManage(userId);
				}
			};
			query.start();
			try {
				query.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Message res = reply[0];
			manageFlag = res.arg1;
			SharedPreferences.Editor editor = prefs.edit();
			String restIds = (String) res.obj;
			if (!TextUtils.isEmpty(restIds)) {
				restId = restIds.split(",")[0];
				editor.putString("rest_id", restId);
				editor.commit();
			}
		}

		// 请求数据：如果是从开台进入的：请求所有可用的桌台；如果是结账进入的：请求使用中的桌台
		// 网络是否可用
		if (NetworkUtil.isNetworkAvailable(getActivity())) {

			// With a network, each mode opens the shared progress dialog and queues a request.
			// This method binds no adapter on this path.
			if (application.tableMode.equals("分配桌台")) {
				ServiceDialogHelper.openDialog(getActivity(), "正在获取桌台，请稍后...");
				if (title.equals("开台")) {// 0,开台
					requestTableTask(10009, "0");
				} else if (title.equals("选择桌台")) {
					requestTableTask(10029, "0");
				}
				currentFilter = "0";
				radioFirst.setChecked(true);
			} else if (application.tableMode.equals("桌台分配")) {
				ServiceDialogHelper.openDialog(getActivity(), "正在获取桌台，请稍后...");
				requestTableTask(10009, "0");// 开台时获取桌台 0,空闲
				currentFilter = "0";
				radioFirst.setChecked(true);
			} else if (application.tableMode.equals("快速结账")) {
				ServiceDialogHelper.openDialog(getActivity(), "正在获取桌台，请稍后...");
				requestTableTask(10009, "1");// 结账时只取占用的桌台 1,占用
				currentFilter = "1";
				radioSecond.setChecked(true);

			} else {
				// Any other mode clears tableList and requests every table with code 10001 and an
				// empty status.
				tableList.clear();
				ServiceDialogHelper.openDialog(getActivity(), "正在更新，请稍后...");
				TableManageThread task = new TableManageThread(handler,
						10001, "", "",
						restId);
				executor.execute(task);// 加载所有桌台
			}

		} else {// 没有网络时取本地数据

			// Without a network, each branch clears tableList, loads from the cache by status, and
			// then the list is sorted and bound.
			if (application.tableMode.equals("分配桌台")) {
				tableList.clear();
				if (title.equals("开台")) {// 0待占用,1已占用
					getLocalListByStatus(restId, "0");
				} else if (title.equals("选择桌台")) {
					// Offline, 选择桌台 includes occupied tables ("0" or "1"), while online it
					// requests code 10029 with "0" only.
					getLocalListByStatus(restId, "0","1");
				}
				currentFilter = "0";
				radioFirst.setChecked(true);
			} else if (application.tableMode.equals("桌台分配")) {
				tableList.clear();
				getLocalListByStatus(restId, "0");// 0,空闲
				currentFilter = "0";
				radioFirst.setChecked(true);
			} else if (application.tableMode.equals("快速结账")) {
				tableList.clear();
				getLocalListByStatus(restId, "1");// 结账时只取占用的桌台 1,占用
				currentFilter = "1";
				radioSecond.setChecked(true);

			} else {
				tableList.clear();
				getLocalList(restId);
			}
			// Sorted before binding, so the adapter gets the final order.
			getList();
			tableListAdapter = new TableAdapter(getActivity(), tableList);// 数据适配器
																			// 将桌台信息填充给girdview
			tableGrid.setAdapter(tableListAdapter);
		}

		// The watcher is the TextChangeListener built with this fragment when the fields were
		// initialised.
		searchEdit.addTextChangedListener(textWatcher);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

		// The arguments (true, false) select the labels shown when pulling from the start, and
		// (false, true) select those for the end. The end labels all read 没有更多了 (no more).
		LoadingLayoutProxy startLabels = tableGrid.getLoadingLayoutProxy(true,
				false);
		startLabels.setPullLabel("下拉刷新");
		startLabels.setRefreshingLabel("正在刷新...");
		startLabels.setReleaseLabel("松手刷新");
		LoadingLayoutProxy endLabels = tableGrid.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("沒有更多了");
		endLabels.setRefreshingLabel("沒有更多了...");
		endLabels.setReleaseLabel("沒有更多了");

		tableGrid.setOnRefreshListener(new AllFragmentRefreshListener(this));

		// The filter listener is attached after the initial radio button has been checked above.
		filterGroup
				.setOnCheckedChangeListener(new AllFragmentStatusCheckListener(
						this));

		setGridItemListener();
	}

}
