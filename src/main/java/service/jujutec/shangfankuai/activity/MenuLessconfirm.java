/*
 * Shows a confirmation screen for taking dishes back from an order and, on confirm, starts a
 * background thread chosen by the order type. onCreate reads the order extras, fills the dish list
 * and starts a loading runnable. When Wi-Fi printing is switched on in the "user" preferences, it
 * also loads up to five printer addresses with their dish filters from the "wifi" preferences and
 * builds one kitchen ticket per configured printer. printAll later sends those tickets to the
 * printers in the same order. The five int-returning API wrappers each parse result_flag from the
 * server reply into the shared resultFlag field and return it, or -1.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.DishListAdapter;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.DateUtils2;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.ReceiptPrinter;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.WifiPrinter;

public class MenuLessconfirm extends Activity{

	private ImageView backButton;
	private Button nextButton;//确认选择
	
	String restId;
	String tableNum,orderId,orderCid;
	double total;
	/**
	 * orderType comes from the order_type extra and is -1 when that extra is absent; it picks the
	 * thread in CancelClickListener. resultFlag is overwritten by every API wrapper below.
	 */
	int orderType,resultFlag;
	
	String less;
	
	private WifiPrinter printService;
	/**
	 * These stay null when Wi-Fi printing is off, which makes prepareContents and printAll skip
	 * every printer.
	 */
	String printerIp1,printerIp2,printerIp3,printerIp4,printerIp5;
	/**
	 * The 全部 defaults survive only while Wi-Fi printing is off; otherwise each field takes the
	 * stored value or an empty string.
	 */
	private String  printDishes1="全部",printDishes2="全部",printDishes3="全部",printDishes4="全部",printDishes5="全部";
	SharedPreferences prefs;
	
	private DishListAdapter dishAdapter;//菜品列表适配器
	List<DishesBean> adapterDishes;//适配器中的菜品数据
	private List<DishesBean> dishes;
	List<DishesBean> dishes2;
	
	private Intent intent;
	StringBuffer dishBuffer;
	
	String dishOrderId;
	
	private ArrayList<Map<String, Object>> dishMaps;
	private ArrayList<Map<String, Object>> idMaps;
	private String dishesType,dishNames,createTime;
	ProgressDialog progressDialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_lessconfirm);
		
		ListView lv=(ListView) findViewById(R.id.Lvlist);

		intent=getIntent();
		// Both lists go to the adapter and to every ticket built in prepareContents.
		dishes=(List<DishesBean>) intent.getSerializableExtra("lists");
		dishes2=(List<DishesBean>) intent.getSerializableExtra("lists2");
		orderId=intent.getStringExtra("order_id");
		orderCid=intent.getStringExtra("order_cid");
		LogUtils.e("getOrderCid: "+orderCid);
		orderType=intent.getIntExtra("order_type",-1);
		restId=intent.getStringExtra("rest_id");
		tableNum=intent.getStringExtra("table_num");
		less=intent.getStringExtra("less");
		
		//菜品列表显示
		dishAdapter=new DishListAdapter(MenuLessconfirm.this, dishes,dishes2);
		lv.setAdapter(dishAdapter);
		adapterDishes=dishAdapter.getlist();
		
		// The loader runs on its own thread and may still be running while the rest of onCreate
		// executes.
		new Thread(new ConfirmLoadRunnable(MenuLessconfirm.this)).start();
		
		bindViews();
		bindListeners();
		
		ScrollView sview = (ScrollView)findViewById(R.id.sview);
		sview.smoothScrollTo(0, 50);
		
		printService = new WifiPrinter(MenuLessconfirm.this);
		// prefs first reads the is_wifi_print switch from the "user" file, then is reassigned to
		// the "wifi" file that holds the addresses.
		prefs=getSharedPreferences("user", MODE_PRIVATE);
		if(prefs.getBoolean("is_wifi_print", false)){
			prefs=getSharedPreferences("wifi", MODE_PRIVATE);
			printerIp1=prefs.getString("ip1", "");//WIFI打印机的ip地址
			printerIp2=prefs.getString("ip2", "");//WIFI打印机的ip地址
			printerIp3=prefs.getString("ip3", "");//WIFI打印机的ip地址
			printerIp4=prefs.getString("ip4", "");//WIFI打印机的ip地址
			printerIp5=prefs.getString("ip5", "");//WIFI打印机的ip地址
			printDishes1=prefs.getString("ip1dishes", "");
			printDishes2=prefs.getString("ip2dishes", "");
			printDishes3=prefs.getString("ip3dishes", "");
			printDishes4=prefs.getString("ip4dishes", "");
			printDishes5=prefs.getString("ip5dishes", "");
		}
		
		// Must run after the printer addresses are read; with none set, printContents stays empty.
		prepareContents();
		
	}

	/** 发送打印及传票 **/
	final void printAll(){
		// Index i walks printContents in step with prepareContents: both test the same five
		// addresses in the same order and advance only for a configured one. With only ip1 and ip3
		// set, ip3 uses entry 1. Each send is followed by a one-second sleep, so a call blocks its
		// thread for up to five seconds.
		int i=0;
		
		if(printerIp1!=null&&!printerIp1.equals("")){//判断有设置打印
			// An empty ticket is skipped, but i still advances, so later printers stay aligned
			// with their entries.
			if(!printContents.get(i).equals("")){//判断有点菜品收到打印菜品
				application.userId=printContents.get(i);
				// The first printer goes through the shared printService opened in onCreate; each
				// of the others gets a new WifiPrinter built with its address and content.
				printService.conn_print(printerIp1,printContents.get(i));	
				
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
			i++;
		}

		if(printerIp2!=null&&!printerIp2.equals("")){//判断有设置打印
			
			if(!printContents.get(i).equals("")){//判断有点菜品收到打印菜品
				application.userId=printContents.get(i);
				WifiPrinter printService2=new WifiPrinter(this, printerIp2, printContents.get(i));
				printService2.conn_print();	
				
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			i++;
		}

		if(printerIp3!=null&&!printerIp3.equals("")){//判断有设置打印
			
			if(!printContents.get(i).equals("")){//判断有点菜品收到打印菜品
				application.userId=printContents.get(i);
				WifiPrinter printService3=new WifiPrinter(this, printerIp3, printContents.get(i));
				printService3.conn_print();	
				
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			i++;
		}

		if(printerIp4!=null&&!printerIp4.equals("")){//判断有设置打印
			
			if(!printContents.get(i).equals("")){//判断有点菜品收到打印菜品
				application.userId=printContents.get(i);
				WifiPrinter printService4=new WifiPrinter(this, printerIp4, printContents.get(i));
				printService4.conn_print();	
				
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			i++;
		}

		if(printerIp5!=null&&!printerIp5.equals("")){//判断有设置打印
			
			if(!printContents.get(i).equals("")){//判断有点菜品收到打印菜品
				application.userId=printContents.get(i);
				WifiPrinter printService5=new WifiPrinter(this, printerIp5, printContents.get(i));
				printService5.conn_print();	
				
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			i++;
		}
	}

	/** 准备打印信息 **/
	private void prepareContents() {
		
		// Clearing lets a repeat call rebuild the list instead of appending a second set of
		// tickets.
		if(printContents!=null){
			printContents.clear();
		}
		if(printerIp1!=null&&!printerIp1.equals("")){
			// Each ticket is built from both dish lists, the current time and that printer's dish
			// filter, using the application-wide table number rather than the table_num extra.
			printContents.add(ReceiptPrinter.printHouChuNew(orderId, application.tableNum,dishes,dishes2,DateUtils2.getCurrentTime(),printDishes1));
		}
		if(printerIp2!=null&&!printerIp2.equals("")){
			printContents.add(ReceiptPrinter.printHouChuNew(orderId, application.tableNum,dishes,dishes2,DateUtils2.getCurrentTime(),printDishes2));
		}
		if(printerIp3!=null&&!printerIp3.equals("")){
			printContents.add(ReceiptPrinter.printHouChuNew(orderId, application.tableNum,dishes,dishes2,DateUtils2.getCurrentTime(),printDishes3));
		}
		if(printerIp4!=null&&!printerIp4.equals("")){
			printContents.add(ReceiptPrinter.printHouChuNew(orderId, application.tableNum,dishes,dishes2,DateUtils2.getCurrentTime(),printDishes4));
		}
		if(printerIp5!=null&&!printerIp5.equals("")){
			printContents.add(ReceiptPrinter.printHouChuNew(orderId, application.tableNum,dishes,dishes2,DateUtils2.getCurrentTime(),printDishes5));
			
		}
		
		
		Log.i("TAG", "设置打印信息："+printContents);
	}
	
	/** 绑定监听器 **/
	private void bindListeners() {
		// Relies on bindViews having run first, since both buttons are null before it.
		nextButton.setOnClickListener(new CancelClickListener());
		backButton.setOnClickListener(new MenuLessconfirmCloseListener(this));
	}

	/** 绑定界面布局 **/
	private void bindViews() {
		nextButton=(Button) findViewById(R.id.btn_next);
		backButton=(ImageView) findViewById(R.id.bt_back);
	}
	
	/**确认退菜监听器**/
	class CancelClickListener implements View.OnClickListener{
		final MenuLessconfirm activity = MenuLessconfirm.this;
		@Override
		public void onClick(View v) {
			progressDialog=new ProgressDialog(MenuLessconfirm.this);
			progressDialog.setMessage("正在退菜..");
			progressDialog.show();
			// Types 1 and 2 go to OrderSubmitThread and type 3 to OrderRefundThread. Any other
			// value, including the -1 default, starts no thread, while the dialog is still shown
			// and the button still disabled.
			if(orderType>0&&orderType<3){
				new OrderSubmitThread(this).start();
			}
			else if(orderType==3){
				new OrderRefundThread(this).start();
			}
			nextButton.setEnabled(false);//禁用提交按钮
		}
	}
	
	
	/**删除点菜单 **/	
	protected int deleteDishOrder(String orderCid) {
		// Reads Response.result_flag from the reply and also stores it in resultFlag. A null
		// reply, or any exception such as a missing key, yields -1. The wrappers below follow the
		// same pattern.
		ApiService apiService = ApiService.getService();
		try {
			String ret = apiService.deleteDishOrder(orderCid);
			if (ret != null) {
				resultFlag = new JSONObject(ret).getJSONObject("Response").getInt("result_flag");
				return resultFlag;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	
	/** 修改订单状态信息 **/
	protected int modPreOrderType(String resId,String orderId, String status) {
		ApiService apiService = ApiService.getService();
		try {			
			// The API takes the order id before the restaurant id.
			String ret = apiService.modPreOrderType(orderId, resId, status);
			LogUtils.LogMsg("修改订单状态的返回值" + ret);
			if (ret != null) {
				resultFlag = new JSONObject(ret).getJSONObject("Response").getInt("result_flag");
				return resultFlag;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/** 新建点菜单 **/
	protected int sendDishOrder(String restId, String orderId, String dishes, double price, double discount,
			double discounted, String tableNum, int orderType, String remark) {
		ApiService apiService = ApiService.getService();
		try {
			// The API takes orderType before tableNum, the reverse of this method's parameter
			// order.
			String ret = apiService.sendDishOrder(restId, orderId, dishes, price, discount, discounted,
					orderType, tableNum, remark);
			LogUtils.e("添加点菜单: "+ret);
			if (ret != null) {
				resultFlag = new JSONObject(ret).getJSONObject("Response").getInt("result_flag");
				return resultFlag;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**修改点菜单订单 **/ 
	protected int modDishOrder(String id, String resId, String orderId,
			String dishName, double price, double discount,
			double discounted, String orderType, String printType, String tableNum) {
		ApiService apiService = ApiService.getService();
		try {
			LogUtils.LogMsg("修改点菜单时的ordertype："+orderType);
			// orderType and printType are passed as strings here, unlike in sendDishOrder.
			String ret = apiService.modDishOrder(id, resId, orderId, dishName, price, discount, discounted, orderType, printType, tableNum);
			LogUtils.LogMsg("修改原有点菜单的菜品信息："+dishName);
			if (ret != null) {
				resultFlag = new JSONObject(ret).getJSONObject("Response").getInt("result_flag");
				return resultFlag;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	
	/** 修改订单状态信息 **/
	protected int modPreOrderType2(String orderId2,String orderCid2, String status) {
		ApiService apiService = ApiService.getService();
		try {			
			// The API receives orderCid2 first and orderId2 second, the reverse of this method's
			// parameter order.
			String ret = apiService.modPreOrderType2(orderCid2, orderId2, status);
			LogUtils.LogMsg("修改订单状态的返回值" + ret);
			if (ret != null) {
				resultFlag = new JSONObject(ret).getJSONObject("Response").getInt("result_flag");
				return resultFlag;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/** 获取点菜流水信息 **/
	protected void loadDishesByOrder(String orderId) {
		// Both lists are replaced on each call, so they hold only the latest reply; if parsing
		// fails midway, they keep the rows read so far.
		dishMaps = new ArrayList<Map<String,Object>>();
		idMaps = new ArrayList<Map<String,Object>>();
		ApiService apiService = ApiService.getService();
		try {
			String ret = apiService.getDishesByOrderId(orderId);
			if (ret != null) {
				JSONArray jsonArr = new JSONObject(ret).getJSONObject("Response").getJSONArray("can_dishesorder_list");
				for (int i = 0; i < jsonArr.length(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					JSONObject obj = jsonArr.getJSONObject(i);
					// dishesType and createTime are set before the type check, so after the loop
					// they hold the last row even when that row is type 3. dishOrderId and
					// dishNames hold the last row that is not type 3.
					dishesType = obj.getString("order_type");
					createTime = obj.getString("create_time");
					if(!dishesType.equals("3")){
						dishOrderId = obj.getString("id");
						// dishNames holds only the names of this row.
						dishNames = obj.getString("dishes");
						
						// Each kept row adds one map to idMaps and one to dishMaps at the same
						// index. For num, dishes "a;b;c" gives 3, "a;b;" gives 2 because split
						// drops trailing empty strings, and an empty string gives 1.
						Map<String, Object> idmap = new HashMap<String, Object>(); 
						idmap.put("id",dishOrderId);
						idMaps.add(idmap);
						
						// This counts the ';'-separated pieces of this row's dishes.
						map.put("num", dishNames.split(";").length);
						map.put("dishes_type", dishesType);
						map.put("create_time", createTime);
						
						dishMaps.add(map);
						
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Built during construction with this activity, before onCreate runs.
	 */
	Handler uiHandler=new RefundResultHandler(MenuLessconfirm.this);
	
	private String nullText = null;
	/** 返回需要打印的内容 **/
	private List<String> printContents = new ArrayList<String>();
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_lessconfirm, menu);
		return true;
	}

	/** 服务释放 **/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the shared printService, the one printAll uses for the first address.
		printService.close_print();//打印关闭
	}
	
}
