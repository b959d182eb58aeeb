/*
 * Shows a restaurant's order report for a date range and switches between a summary of dine-in
 * versus takeout orders and a list of individual orders. onCreate fills in the dates, reads the
 * restaurant id from preferences and starts the summary query; the buttons, the date pickers and
 * the type popup start later queries or re-filter the loaded list. Background work hands its
 * results to the ResultHandler, which dismisses the loading dialog, swaps the adapter and toggles
 * the two layouts through the shared isOrderDetail flag. Detail orders collect in allOrders, and
 * the summary rows collect in allCount.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.FoodReportAdapter;
import service.jujutec.shangfankuai.adapter.OrderReportAdapter;
import service.jujutec.shangfankuai.bean.Analyze;
import service.jujutec.shangfankuai.daobean.CanOrder2;
import service.jujutec.shangfankuai.daobean.PayInfo;
import service.jujutec.shangfankuai.daobean.TakeAndInOrder;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.printer.DateUtils2;
import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.PopWindowFactory;
import service.jujutec.shangfankuai.reportstatistics.ReportTyte;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.task.AnalyzeTask;

/**
 * Acts as the click listener for every control wired in bindView and bindEvent, and as the
 * XListView listener, so pull-to-refresh and load-more arrive at onRefresh and onLoadMore.
 */
public class ReportTakeAndInActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener {
	
	//报表(起始日期)
	TextView search_from;
	//报表(结束日期)
	TextView search_to;
	//统计
	private Button tongji;
	//详情
	private Button xiangqing;
	//返回
	private ImageView bt_back;
	//查询
	private TextView search_btn;
	
	/**
	 * Captured when the activity is constructed and only used to seed the start-date picker, so
	 * that dialog opens on the construction date rather than on the chosen start date.
	 */
	private Calendar calendar = Calendar.getInstance();
	
	//订单列表
	private XListView cusRequest;		
	private OrderReportAdapter adapter;
	private FoodReportAdapter foodReportAdapter;
	
	/**
	 * Filled by loadOrders, which appends each parsed page and clears the list only when the
	 * active page is 0; message 0 and filterOrderType read it.
	 */
	private List<CanOrder2> allOrders = new ArrayList<CanOrder2>();
	private List<PayInfo> out_payinfo = new ArrayList<PayInfo>();
	
	private TakeAndInOrder inOrder;					//堂食单
	private TakeAndInOrder outOrder;					//外卖单

	private HashMap<String,Float> money;
	/**
	 * Message code the handler treats as a finished summary query, with the result list in
	 * msg.obj.
	 */
	private static final int HAS_LOAD_ORDERS = 10001;
	
	int countOne;
	int countTwo;
	int countThree;
	/**
	 * Reset to 1 before every search.
	 */
	int currentPage = 1;
    int countFour;
	int countFive;
	int countSix;
	
	/**
	 * Decides which layout switchLayout shows, which query the search button starts and whether
	 * load-more fetches anything; adapters read it only when they are built.
	 */
	private boolean isOrderDetail = false;						//是否选择订单详情
	private View order_type;
	String startDate;
	String startDay;
	String endDay;
	// 选择日期时月、日的两位数文字
	String pendingText;
	String pendingLabel;
	String endDate;		
	String restId;
	
	/**
	 * One worker thread, so paged detail requests from onLoadMore run one at a time in the order
	 * they were submitted.
	 */
	ExecutorService pool = Executors.newSingleThreadExecutor();
	
	/**
	 * Holds the dine-in row and the takeout row built by calculateSingle; the handler then appends
	 * a total row.
	 */
	private ArrayList<TakeAndInOrder> allCount;
	
	//订单分析统计界面
	private LinearLayout lly_ordersTongji;
	//订单分析详情界面
	private LinearLayout lly_ordersXiangqing;
	
	/**
	 * Rebuilt on each click of the order-type area; each item handler dismisses it before acting.
	 */
	PopupWindow promotion_choose;
	/**
	 * Each popup item keeps its own click counter and uses its parity as a toggle. An odd count
	 * (including the first click) shows the detail layout, and an even count shows the summary
	 * layout. Either way the list is re-filtered to the chosen takeout_type.
	 */
	private View.OnClickListener itemOnClick2 = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The view id is used directly as the takeout_type filter, with 2 showing all orders,
			// which lines up with the order of the three labels passed to the popup.
			switch (v.getId()) {
			case 0:
				promotion_choose.dismiss();
				countTwo ++;
				if((countTwo & 1) != 0){
					isOrderDetail = true;
					lly_ordersTongji.setVisibility(View.GONE);
					lly_ordersXiangqing.setVisibility(View.VISIBLE);
					filterOrderType(0);
					
					//说明是为第一次点击
				} else {
					isOrderDetail = false;
					lly_ordersTongji.setVisibility(View.VISIBLE);
					lly_ordersXiangqing.setVisibility(View.GONE);
					filterOrderType(0);
					
					
				}
				
				break;
			case 1:
				promotion_choose.dismiss();
				countFour ++;
				if((countFour & 1) != 0){
					isOrderDetail = true;
					lly_ordersTongji.setVisibility(View.GONE);
					lly_ordersXiangqing.setVisibility(View.VISIBLE);
					filterOrderType(1);
				} else {
					isOrderDetail = false;
					lly_ordersTongji.setVisibility(View.VISIBLE);
					lly_ordersXiangqing.setVisibility(View.GONE);
					filterOrderType(1);
				}
				break;
			case 2:
				promotion_choose.dismiss();
				countSix ++;
				if((countSix & 1) != 0){
					isOrderDetail = true;
					lly_ordersTongji.setVisibility(View.GONE);
					lly_ordersXiangqing.setVisibility(View.VISIBLE);
					filterOrderType(2);
					
					//说明是为第一次点击
				} else {
					isOrderDetail = false;
					lly_ordersTongji.setVisibility(View.VISIBLE);
					lly_ordersXiangqing.setVisibility(View.GONE);
					filterOrderType(2);
				}
			// Case 2 has no break and falls into default, which only breaks.
			default:
				break;
			}
			
		}	
	};
	/**当前的List集合**/
	private List<CanOrder2> shareAll;
	
	/**根据是否为订单详情切换统计界面和详情界面**/
	private void switchLayout() {
		if (!isOrderDetail) {
			lly_ordersTongji.setVisibility(View.VISIBLE);
			lly_ordersXiangqing.setVisibility(View.GONE);
		} else {
			lly_ordersTongji.setVisibility(View.GONE);
			lly_ordersXiangqing.setVisibility(View.VISIBLE);
		}
	}
	
	/**当前查询的订单类型, 2为全部**/
	void filterOrderType(int currentType) {
		// shareAll must already be non-null; the order-type click creates it just before the popup
		// that calls this method appears.
		shareAll.clear();
		if(currentType == 2){
			// For type 2 shareAll becomes the same list object as allOrders rather than a filtered
			// copy, so changes made through one show up in the other.
			shareAll = allOrders;
		}else{
			for (int i = 0; i < allOrders.size(); i++) {
				if(allOrders.get(i).getTakeout_type() == currentType){
					shareAll.add(allOrders.get(i));
				}
			}
		}
		// A new adapter is built on every call because isOrderDetail is read only at construction,
		// so callers set the flag first, as the popup handler does.
		adapter = new OrderReportAdapter(shareAll,this,isOrderDetail,money1);
		cusRequest.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	private List<Analyze> currentOrders;
	/**当前订单**/
	private Analyze currentOrder; 
	private LoadingDialog dialog;
	private SharedPreferences preferences;
	/**对外卖单和堂食单进行统计**/
	private void calculateSingle(Message msg) {
		// Takes a fresh copy of the List<Analyze> carried in msg.obj; the handler has already
		// checked that its text form contains "date".
		currentOrders = new ArrayList<Analyze>();
		currentOrders.clear();
		currentOrders.addAll((List<Analyze>)msg.obj);
		
		//堂食总计
		int dineInNum = 0;
		int takeoutNum = 0;
		//堂食总额
		double dineInMoney = 0.0D;
		double takeoutMoney = 0.0D;
		
		for (int i = 0; i < currentOrders.size(); i++) {
			currentOrder = currentOrders.get(i);
			// Each Analyze field must hold a numeric string; parseInt and parseDouble throw
			// otherwise, and nothing here catches it.
			int tangshi = Integer.parseInt(currentOrder.getOrder_num_total()) - Integer.parseInt(currentOrder.getOrder_num_takeout());
			dineInNum = dineInNum + tangshi;
			
			// Dine-in amounts are derived as total minus takeout, because each Analyze row carries
			// only those two figures.
			double dangqiantangshi = Double.parseDouble(currentOrder.getTotal_price())-Double.parseDouble(currentOrder.getTakeout_total_price());
			dineInMoney = dineInMoney + dangqiantangshi; 
			
			double takeoutPrice = Double.parseDouble(currentOrder.getTakeout_total_price());
			Log.e("ddddddd", takeoutPrice+"");
			
			int waimai = Integer.parseInt(currentOrder.getOrder_num_takeout());
			takeoutNum = takeoutNum + waimai;
			
			double dangqianwaimai = Double.parseDouble(currentOrder.getTakeout_total_price());
			takeoutMoney = takeoutMoney + dangqianwaimai;
		}
		//进行数据统计------对数据进行详细的统计
		allCount = new ArrayList<TakeAndInOrder>();
		
		inOrder = new TakeAndInOrder();
		inOrder.setOrdertype("堂食");	
		inOrder.setOrdernum(dineInNum + "");
		if(dineInNum == 0){
			inOrder.setOrdernumper("0%");
			inOrder.setPriceper("0%");
		}else{
			// Dine-in percentages round up and takeout percentages round down, so the two always
			// add up to 100. For example, 1 dine-in and 2 takeout orders give ceil(33.33) = 34.0%
			// and floor(66.67) = 66.0%.
			double dangqianper = Math.ceil(((double)dineInNum/(double)(takeoutNum + dineInNum))*100);
			inOrder.setOrdernumper(dangqianper+"%");
			double dangqianpippp = Math.ceil((dineInMoney/(dineInMoney+takeoutMoney))*100);
			inOrder.setPriceper(dangqianpippp+"%");
		}
		inOrder.setPrice(dineInMoney+"");
		outOrder = new TakeAndInOrder();
		outOrder = new TakeAndInOrder();
		outOrder.setOrdertype("外卖");
		outOrder.setOrdernum(takeoutNum + "");
		if(takeoutNum == 0){
			outOrder.setOrdernumper("0%");
		}else {
			double dangqianper = Math.floor(((double)takeoutNum/(double)(takeoutNum + dineInNum))*100);
			outOrder.setOrdernumper(dangqianper+"%");
		}
		// The takeout amount share gets its own zero check, separate from the order count, so a
		// zero amount shows 0% even when takeout orders exist.
		if(takeoutMoney == 0){
			outOrder.setPriceper("0%");
		}else{
			double dangqianper = Math.floor((takeoutMoney/(dineInMoney+takeoutMoney))*100);
			outOrder.setPriceper(dangqianper+"%");
		}
		outOrder.setPrice(takeoutMoney+"");
		// Row order matters to the adapter: dine-in first, then takeout, and the handler adds the
		// total last.
		allCount.add(inOrder);
		allCount.add(outOrder);
	}

	//init List集合得数据
	private List<Float> money1 = new ArrayList<Float>();
	private List<ReportTyte> tyte = new ArrayList<ReportTyte>();
		
	private void bindEvent() {

		search_from.setOnClickListener(this);
		search_to.setOnClickListener(this);
		
		//统计和详情(头部)
		tongji.setOnClickListener(this);
		xiangqing.setOnClickListener(this);
		
		search_btn.setOnClickListener(this);
		bt_back.setOnClickListener(this);
		
	}
	
	private void bindView() {
				
		//起始日期
		search_from = (TextView) findViewById(R.id.search_from);
		//结束日期
		search_to = (TextView) findViewById(R.id.search_to);
		
		//统计和详情(上面)
		tongji = (Button) findViewById(R.id.tongji);
		xiangqing = (Button) findViewById(R.id.xiangqing);
		
		//返回按钮
		bt_back = (ImageView) findViewById(R.id.bt_back);
		
		//查询按钮
		search_btn = (TextView) findViewById(R.id.search_btn);
		
		//订单列表
		cusRequest = (XListView) findViewById(R.id.cusrequest);
		// Enabling both pull gestures routes them to onRefresh and onLoadMore through the listener
		// set on the next line.
		cusRequest.setPullLoadEnable(true);
		cusRequest.setPullRefreshEnable(true);
		cusRequest.setXListViewListener(this);
		
		//统计页面
		lly_ordersTongji = (LinearLayout) findViewById(R.id.order_tongji);
		//详情页面
		lly_ordersXiangqing = (LinearLayout) findViewById(R.id.order_xiangqing);
		
		// Tapping this area opens the popup that picks dine-in, takeout or all; its items are
		// handled by itemOnClick2.
		order_type = findViewById(R.id.order_type_layout);
		order_type.setOnClickListener(this);
	} 
	
	protected void loadOrders(String mRestId,String mUserId,int mLimit,int mActivePage,boolean orderbytime,String startTime,String endTime,String order_type,String keywords,boolean flag) {
		
		ApiService service = ApiService.getService();
		
		// Page 0 means a fresh query, so earlier results are dropped; any other page appends to
		// what is already loaded.
		if(mActivePage == 0){
			allOrders.clear();
		}
		
		try {
			// mActivePage is used only for the clearing decision above and is not passed to the
			// request.
			String ret = service.getManageRestOrderBy(mRestId, mUserId, mLimit, orderbytime, startTime, endTime, order_type,keywords);
			Log.v("ret",ret);
			
			// A null response leaves allOrders as it was.
			if(ret != null){
				// The response must have the form {"Response":{"can_order_list":[...]}}; a missing
				// key throws and lands in the catch below.
				JSONObject obj = new JSONObject(ret);
				JSONObject response = obj.getJSONObject("Response");
				JSONArray array = response.getJSONArray("can_order_list");				
				for(int i = 0 ; i < array.length() ; i++){
					CanOrder2 order = new CanOrder2();
					JSONObject item = array.getJSONObject(i);
					order.setOrder_id(item.getString("id"));
					order.setRes_id(item.getString("res_id"));
					order.setUser_id(item.getString("user_id"));
					order.setRes_name(item.getString("res_name"));
					order.setOrder_time(item.getString("order_time"));
					order.setCheck_time(item.getString("check_time"));
					order.setUpdatetime(item.getString("update_time"));
					// person_num and pay_money arrive as strings and are parsed here, while status
					// and takeout_type are read as JSON ints.
					order.setPerson_num(Integer.parseInt(item.getString("person_num")));					//Integer
					order.setTable_type(item.getString("table_type"));
					order.setTelephone(item.getString("telephone"));
					order.setContact(item.getString("contact"));
					order.setRemark(item.getString("remark"));
					order.setOrder_type(item.getString("order_type"));
					order.setCheck_type(item.getString("check_type"));
					order.setTable_type(item.getString("table_type"));
					order.setTable_num(item.getString("table_num"));
					order.setQueue_num(item.getString("queue_num"));
					order.setStatus(item.getInt("status"));
					
					//外卖类型
					order.setTakeout_type(item.getInt("takeout_type"));
					
					// A missing or non-numeric field stops the rest of the array, but orders
					// already added stay in allOrders.
					order.setMoney(Float.parseFloat(item.getString("pay_money")));
					allOrders.add(order);
					
				}
				// When flag is true, adapter must already have been created, because it is
				// notified here, on the main thread.
				if(flag){
					handler.post(new Runnable() {
						public void run() {
							adapter.notifyDataSetChanged();
							onLoadOver();
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// onLoadOver is posted on every exit when flag is true, including failures, so the
			// list's refresh and load-more indicators stop even if parsing threw.
			if(flag){
				handler.post(new Runnable() {
					public void run() {
						onLoadOver();
					}
				});
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:				//返回按钮
			finish();
			break;
		case R.id.search_from:			//起始日期
			// The start picker opens on the activity's construction date.
			DatePickerDialog startDate1 = new DatePickerDialog(this, new OnStartDateSelectListener(),
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			startDate1.show();
			break;
		case R.id.search_to:			//结束日期
			// The end picker opens on today's date, using a fresh Calendar each time.
			final Calendar calendar1 = Calendar.getInstance();
			DatePickerDialog endDate1 = new DatePickerDialog(this, new OnEndDateSelectListener(),
					calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH),
					calendar1.get(Calendar.DAY_OF_MONTH));
			endDate1.show();
			break;
		case R.id.search_btn:			//查询
			// compareDates returns a positive value when the start is after the end, and that
			// blocks the query.
			if(compareDates(startDate, endDate) > 0){
				ToastUtil.makeLongText(this, "起始时间不能大于结束时间！");
			} else {
				// Binding an adapter over the empty tyte list blanks the list while the new query
				// runs.
				foodReportAdapter = new FoodReportAdapter(this, tyte, true);
				cusRequest.setAdapter(foodReportAdapter);
				if(NetworkUtil.isNetworkAvailable(ReportTakeAndInActivity.this)){
					currentPage = 1;
					dialog = LoadingDialog.createDialog(this);
					dialog.setMessage("正在加载请稍后...");
					dialog.show();
					if (!isOrderDetail) {	
						// The summary query reports back to handler with HAS_LOAD_ORDERS, which
						// the handler treats as a summary result.
						new AnalyzeTask(handler, 10000, restId, startDate, endDate).start();
						ToastUtil.makeLongText(ReportTakeAndInActivity.this, "查询订单统计");
					} else {
						ToastUtil.makeLongText(ReportTakeAndInActivity.this, "查询订单详情");
						// The detail query runs on its own thread instead of the single-thread
						// pool used by onLoadMore.
						new TakeAndInQueryThread(this).start();
					}
				} else {
					ToastUtil.makeLongText(ReportTakeAndInActivity.this, "请检查网络连接");
				}
			}
			break;
		case R.id.tongji:				//统计按钮
			
			//初始化ListView的数据
			foodReportAdapter = new FoodReportAdapter(this, tyte, true);
			cusRequest.setAdapter(foodReportAdapter);
			
			if(NetworkUtil.isNetworkAvailable(ReportTakeAndInActivity.this)){
				dialog = LoadingDialog.createDialog(this);
				dialog.setMessage("正在加载请稍后...");
				dialog.show();
				new AnalyzeTask(handler, 10000, restId, startDate, endDate).start();
			} else {
				ToastUtil.makeLongText(ReportTakeAndInActivity.this, "请检查网络连接");
			}
			// This toast appears whether or not the network check passed.
			ToastUtil.makeLongText(ReportTakeAndInActivity.this, "订单统计");
			break;
		case R.id.xiangqing:			//详情按钮
		
			//init订单详情ListView
			foodReportAdapter = new FoodReportAdapter(this, tyte, true);
			cusRequest.setAdapter(foodReportAdapter);
			
			if(NetworkUtil.isNetworkAvailable(ReportTakeAndInActivity.this)){
				dialog = LoadingDialog.createDialog(this);
				dialog.setMessage("正在加载请稍后...");
				dialog.show();
				// The detail reload result is expected back as handler message 0 or 1; both end in
				// the detail layout.
				new TakeAndInReloadThread(this).start();
			} else {
				ToastUtil.makeLongText(ReportTakeAndInActivity.this, "请检查网络连接");
			}
			break;
		case R.id.order_type_layout:
			
			// A fresh list for each popup, so filterOrderType never clears a list left over from
			// an earlier filter.
			shareAll  = new ArrayList<CanOrder2>();
			
			promotion_choose = PopWindowFactory.createFoodPopWindow(this, new String[]{"堂  食","外  卖","全  部"}, itemOnClick2, v.getWidth());
			promotion_choose.showAsDropDown(v, 10, 10);
			
		// Falls through into default, which only breaks.
		default:
			break;
		}
		
	}

	/**
	 * Created at field initialisation on the thread that constructs the activity, so its messages
	 * run on that thread's Looper, the UI thread.
	 */
	class ResultHandler extends Handler {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:												//查询订单详情
				// dialog is always created and shown before a query starts, so dismissing it here
				// needs no null check.
				dialog.dismiss();
				if(allOrders.size() == 0){
					ToastUtil.makeShortText(ReportTakeAndInActivity.this, "没有找到相关记录...");
					isOrderDetail = true;
					switchLayout();
				} else {
					isOrderDetail = true;
					switchLayout();
					adapter = new OrderReportAdapter(allOrders, ReportTakeAndInActivity.this, isOrderDetail, money1);
					cusRequest.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				break;
			case 1:
				// Re-sends the result as message 0, so the detail display runs on a later turn of
				// the message loop.
				Message message = new Message();
				message.what = 0;
				handler.sendMessage(message);
				break;
			case HAS_LOAD_ORDERS:														//查询统计信息
				dialog.dismiss();
				// The result is treated as empty unless the text form of msg.obj contains "date";
				// only then is it cast to List<Analyze>.
				if(!msg.obj.toString().contains("date")){
					ToastUtil.makeShortText(ReportTakeAndInActivity.this, "没有找到相关记录...");
					break;
				}
				//遍历所有订单
				calculateSingle(msg);
				// calculateSingle adds the dine-in and takeout rows before this check.
				if(allCount.size() != 0){
					isOrderDetail = false;
					switchLayout();
				} else {
					ToastUtil.makeLongText(ReportTakeAndInActivity.this, "当前时间段无订单");
					break;
				}
				//统计总和
				TakeAndInOrder order = new TakeAndInOrder();
				int sum = 0 ;
				double per = 0;
				double allprice = 0.0;
				double allperper = 0.0;
				//总计订单数
				for (int i = 0; i < allCount.size(); i++) {
					// Totals are rebuilt from the formatted strings: the trailing '%' is cut off
					// before summing, so 34.0% and 66.0% give 100.0%.
					sum = sum + Integer.valueOf(allCount.get(i).getOrdernum());
					//去掉百分号
					String orderNumPercent = allCount.get(i).getOrdernumper();
					String substring = orderNumPercent.substring(0, orderNumPercent.length()-1);
					per = per + Double.valueOf(substring);
					
					allprice = allprice +Double.valueOf(allCount.get(i).getPrice());
					String substring2 = allCount.get(i).getPriceper().substring(0, allCount.get(i).getPriceper().length()-1);
					allperper = allperper +Double.valueOf(substring2);
				}
				order.setOrdertype("总计");
				order.setOrdernum(sum+"");
				// The sums are doubles, so the total row shows values like "100.0%" and "12.5"
				// rather than integers.
				order.setOrdernumper(per+"%");
				order.setPrice(allprice+"");
				order.setPriceper(allperper+"%");
				//总计------end
				allCount.add(order);
				// The adapter gets allCount, which now holds three rows, with isOrderDetail false
				// so the summary layout is used.
				adapter = new OrderReportAdapter(allCount, ReportTakeAndInActivity.this, isOrderDetail, money1);
				cusRequest.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				LogUtils.printContent(ReportTakeAndInActivity.this,"执行页面更新");
				break;
			default:
				break;
			}
		}
	}

	class OnStartDateSelectListener implements DatePickerDialog.OnDateSetListener {

		@Override
		public void onDateSet(DatePicker view,int year,
				int monthOfYear, int dayOfMonth) {
			// monthOfYear is 0-based, so month index 2 is shown and stored as 3; the stored text
			// has no zero padding, and compareDates still parses it because the fields are
			// separated by '-'.
			String start = year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日";
			String now = year + "-" + (monthOfYear + 1)+ "-" + dayOfMonth;
			Log.v("start", "start:"+start);
			search_from.setText(start);
			startDate = now;
		}
	}

	class OnEndDateSelectListener implements DatePickerDialog.OnDateSetListener {

		@Override
		public void onDateSet(DatePicker view,int year,
				int monthOfYear, int dayOfMonth) {
			String start = year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日";
			String end = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
			search_to.setText(start);
			endDate = end;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The views must be bound before bindEvent attaches listeners to them.
		setContentView(R.layout.activity_take_and_in_report);
		
		bindView();
		bindEvent();
		
		//使用SimpleDateFormat对时间进行格式化
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		//获取当前时间
		Date curDate = new Date(System.currentTimeMillis());
		String str = sdf.format(curDate);
		String str1 = sdf1.format(curDate);
		search_from.setText(str);
		search_to.setText(str);
		
		//自动永远都是当前时间
		String date = str1;				//开始时间
		String date2 = str1;			//结束时间
		startDate = date;
		endDate = date2;
		
		//总金额 init方法
		money = new HashMap<String,Float>();
		Calendar calendar = Calendar.getInstance();
		// Moves this local calendar to the first day of the current month; DateUtils2 then derives
		// the displayed start text and the start key from it, while the end stays today.
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.getActualMinimum(Calendar.DAY_OF_MONTH));		
		String start2 = DateUtils2.getStartNextDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		search_from.setText(start2);
		startDate = DateUtils2.getStartDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

		preferences = getSharedPreferences("user", MODE_PRIVATE);
		// restId is null if no "rest_id" was stored and is passed to every query as is.
		restId = preferences.getString("rest_id", null);
		
		if(NetworkUtil.isNetworkAvailable(ReportTakeAndInActivity.this)){
			dialog = LoadingDialog.createDialog(this);
			dialog.setMessage("正在加载请稍后...");
			dialog.show();
			//进行总数的统计
			new AnalyzeTask(handler, 10000, restId, startDate, endDate).start();
		} else {
			ToastUtil.makeLongText(ReportTakeAndInActivity.this, "请检查网络连接");
		}
		
	}
	
	/**
	 * Initialised during construction, before onCreate runs, so the AnalyzeTask started there
	 * already has a handler.
	 */
	Handler handler = new ResultHandler();
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.take_and_in_report, menu);
		return true;
	}
	private void onLoadOver() {
		cusRequest.stopRefresh();
		cusRequest.stopLoadMore();
	}

	private static int compareDates(String a, String b) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Both dates must be non-null; with the yyyy-MM-dd pattern the Date comparison gives
			// negative, zero or positive.
			return f.parse(a).compareTo(f.parse(b));
		} catch (ParseException e) {
			// If either date cannot be parsed, the method falls back to plain string order, which
			// only matches date order for strings of equal length and layout.
			return a.compareTo(b);
		}
	}

	@Override
	public void onLoadMore() {
		if (isOrderDetail) {									//当处于订单详情界面的时候执行
			// Detail pages are queued on the single-thread pool and are expected to stop the
			// indicators through loadOrders' posted onLoadOver.
			pool.execute(new TakeAndInPagedQueryTask(this));
		} else {
			// In summary mode there is nothing to page, so the load-more indicator is stopped
			// right away.
			onLoadOver();
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh never fetches in either mode; it only stops the indicators, and in
		// summary mode it also shows a toast.
		if (isOrderDetail) {
			onLoadOver();
		} else {
			ToastUtil.makeLongText(ReportTakeAndInActivity.this, "没有更多数据");
			onLoadOver();
		}
		
	}
}
