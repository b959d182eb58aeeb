/*
 * Runs a printer management screen. It creates one shared BluetoothPrinter, gives each control row
 * its own listener object, and keeps five printer slots and a font-size choice in the "user"
 * SharedPreferences under printerN, printerN plus "name", and printertext. onCreate must keep its
 * order: initPrinterViews looks up the slot labels, initDialog creates deviceListView, and only
 * then are the adapters, handlers and list click listener attached. The device dialog is filled
 * from bonded devices when it is shown. The font-size dialog is rebuilt from items on each call,
 * and a status thread runs until onBackPressed stops it and drops pending handler messages.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.RemarkDialogAdapter;
import service.jujutec.shangfankuai.printer.BluetoothPrinter;
import service.jujutec.shangfankuai.printer.ImageUtil;

public class PrinterActivity extends Activity{
 	private Button backButton;  //退出button
    private TableRow disconnectRow; //断开连接行
    private TableRow checkRow; //检测蓝牙行
    private TableRow openCloseRow;//开启行
    TextView controlText;//控制字样
    private TableRow matchesRow; //已配对的行
    /**
     * Static, so one instance outlives and is shared by every PrinterActivity; onCreate builds it
     * only while it is null, binding it to that first instance's messageHandler.
     */
    public static BluetoothPrinter printerManager = null; //声明此对象用来管理设备
    ArrayAdapter<String> deviceAdapter = null; //声明一个适配器
    ArrayAdapter<String> matchedAdapter = null; //定义已经配对的
    /**
     * Created at field initialisation, before onCreate; onBackPressed drops its pending messages.
     */
    public Handler uiHandler  = new PrinterScanHandler(this);
    Handler messageHandler; //信息 处理
    Set<BluetoothDevice> bondedDevices; //已经配对的设备
    ViewGroup deviceListParent; //父视图
    private TextView hintText;//提示字样
    private LinearLayout editTextLayout;
    private ImageView testImage; //测试图片
    private  String imagePath = ""; //图片路径
    private Bitmap imageBitmap = null;  //图片
    
    //选择打印机菜单
    private  TableRow printText ; //打印文字
	private  TableRow print1 ;    //打印机1
	private  TableRow print2 ;  //打印机2
	private  TableRow print3 ;   //打印机3
	private  TableRow print4 ;   //打印机4
	private  TableRow print5 ;  //打印机5
	private  TextView text1 ;     //打印一
	private  TextView text2 ;     //第二
	private  TextView text3 ;    //第三
	private  TextView text4;     //第四
	private  TextView text5 ;   //第五
	 SharedPreferences preferences; 
    
    
    private ImageView open_blue_iv;  //开启蓝牙按钮 
    private ImageView check_blue_iv; //检测按钮
    private ImageView scanf_blue_iv; //扫描蓝牙设备
    private ImageView close_junction_iv;//关闭连接
    private ImageView font_size_iv;//打印字体
    private ImageView print_1_iv;//打印机一
    private ImageView print_2_iv; //打印机二
    private ImageView print_3_iv; //打印机三
    private ImageView print_4_iv; //打印机四
    private ImageView print_5_iv;// 打印机五
    
    
    Dialog deviceDialog; // 设备管理对话框
    Dialog fontSizeDialog;//打印字体对话框
    ListView deviceListView; //设备列表视图
    TextView statusText; 
    Thread scanThread; 
    /**
     * Starts true; onBackPressed sets it false at the same time as it interrupts scanThread.
     */
    boolean threadRunning = true;
    StringBuffer logBuffer;
    Thread printThread = null;   //声明一个线程
    
    /**
     * Read only by showDeviceDialog; when true and the channel id is "23", the dialog lists
     * matchedAdapter instead of bonded devices.
     */
    boolean useBluetooth; //是否用蓝牙
    
    final void showDeviceDialog()
    {
	       // If the device is closed, this call only opens it and shows no dialog, so a second
	       // call is needed to see the list.
	       if(!printerManager.IsOpen())
	       {
	        printerManager.OpenDevice();     //开启设备
	       }else    //打开
	       {
	    	   String app_channel = getResources().getString(R.string.app_channel_id);
	        if(useBluetooth == true && "23".equals(app_channel)){
	        	// Removing before adding keeps exactly one cancel entry and always puts it last,
	        	// however often the dialog is shown.
	        	matchedAdapter.remove("取消打印机");//存在此item就先删除
	         	matchedAdapter.add("取消打印机");
	        	deviceListView.setAdapter(matchedAdapter);
	        }else{
	        deviceListView.setAdapter(deviceAdapter);
	        // Clearing before refilling stops repeated calls from piling up duplicate entries.
	        deviceAdapter.clear();
	        bondedDevices =printerManager.GetBondedDevice();   //getBondedDevice() 返回此适配器的一组相关联的设备
	        //如果有蓝牙设备
	        if(bondedDevices.size()>0)
	        {
	         for(BluetoothDevice device:bondedDevices)
	         {
	          // Each entry is the device name, a newline, then its address.
	          deviceAdapter.add(device.getName()+"\n"+device.getAddress());
	         }
	         // The cancel entry is added only when at least one device is bonded; with none, the
	         // list holds just the no-match message.
	         deviceAdapter.add("取消打印机");
	        }else{
	        	String str=getResources().getString(R.string.str_nomatched);
	        	deviceAdapter.add(str);
	        }
	        }
	        deviceDialog.show();
	        
	       }
	   }
    
	 //移除保存的打印机
   final void removePrinter(String p)
	   {
			// Deletes only the address key; the printerN name key stays, unlike clearPrinter,
			// which blanks both.
			SharedPreferences.Editor editor = getSharedPreferences("user",Context.MODE_APPEND).edit();
			editor.remove("printer"+p);
			editor.commit();
	   }
	
	 //显示打印机名称
   final void setPrinterText(String p,String printername)
	   {
			// p must be "1" to "5"; any other value changes no label. A null name shows the bare
			// slot label, otherwise the name is appended directly with no separator.
			if (p.equals("1")) {
				if (printername == null) {
					text1.setText("第一台打印机");
				}else{
					text1.setText("第一台打印机"+printername);
				}
				
			}
			else if (p.equals("2")) {
				if (printername == null) {
					text2.setText("第二台打印机");
				}else{
					text2.setText("第二台打印机"+printername);
				}
			}
			else if (p.equals("3")) {
				if (printername == null) {
					text3.setText("第三台打印机");
				}else{
					text3.setText("第三台打印机"+printername);
				}
			}
			else if (p.equals("4")) {
				if (printername == null) {
					text4.setText("第四台打印机");
				}else{
					text4.setText("第四台打印机"+printername);
				}
			}
			else if (p.equals("5")) {
				if (printername == null) {
					text5.setText("第五台打印机");
				}else{
					text5.setText("第五台打印机"+printername);
				}
			}
		   }

	 //保存打印机及其名称
   final void savePrinter(String p,String printer,String printername)
	   {
			SharedPreferences preferences = getSharedPreferences("user",Context.MODE_APPEND);
			SharedPreferences.Editor editor = preferences.edit();
			// For example, p = "2" writes printer2 (address) and printer2name (display name).
			editor.putString("printer"+p, printer);
			editor.putString("printer"+p+"name", printername);
			// commit writes synchronously, so the log line below already reads the new value.
			editor.commit();
			Log.e("pf", preferences.getString("printer"+p, null));
	   }
	private List<String> itemNames=new java.util.ArrayList<String>();

	/**
	 * Scales both axes by the same width factor, so h is unused and the height keeps the aspect
	 * ratio.
	 */
	public static Bitmap resizeImage(Bitmap bitmap, int w, int h) // 选择图片调节大小格式
	{
		// 按宽度等比缩放位图
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// The float cast avoids integer division: for a 768x1024 bitmap and w = 384, 384/768 is 0
		// as ints but 0.5 as float, which gives a 384x512 result.
		float scaleWidth = ((float) w / width);
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleWidth);
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		return resizeBmp;
	}
	
	 /**
	  * Rows for the font-size list, each holding item_text and an item_check flag; filled in
	  * onCreate and handed to RemarkDialogAdapter.
	  */
	 List<HashMap<String, Object>> items;  //list
	    //清空保存的打印机及其名称
	    final void clearPrinter(String p)
		   {
				SharedPreferences preferences = getSharedPreferences("user",Context.MODE_APPEND);
				SharedPreferences.Editor editor = preferences.edit();
				// Writes empty strings instead of removing the keys, so initPrinterViews appends
				// nothing to this slot's label.
				editor.putString("printer"+p, "");
				editor.putString("printer"+p+"name", "");
				editor.commit();
			 Log.e("pf", preferences.getString("printer"+p, null));
		   }
	    public void initDialog() //初始化对话框
	 	{
	 	 // Only builds the device dialog; showDeviceDialog fills and shows it. It must run before
	 	 // deviceListView is used, which onCreate does right after.
	 	 deviceDialog = new Dialog(this,R.style.NobackDialog);
	 	 LayoutInflater inflater = LayoutInflater.from(this);
	 	 View view = inflater.inflate(R.layout.dialog_add_printer, null);
	 	 scanLayout = (LinearLayout) view.findViewById(R.id.layoutscan);
	 	 // The scan area starts hidden.
	 	 scanLayout.setVisibility(View.GONE);
	 	
	 	 ViewGroup.LayoutParams params=new ViewGroup.LayoutParams   //类型
	             (ViewGroup.LayoutParams.WRAP_CONTENT,         //宽
	               ViewGroup.LayoutParams.WRAP_CONTENT);       //高
	 	 deviceListView=(ListView)view.findViewById(R.id.lv_device);    //设备列表
	 	 deviceDialog.addContentView(view,params);   //添加内容视图
	 	 
	 	}
	  /**
	   * Needs setContentView to have run, since it looks up the rows; each of the six rows gets a
	   * new listener built with this activity.
	   */
	  public void initPrintButton() {
		printText = (TableRow) findViewById(R.id.printText);
		printText.setOnClickListener(new PrinterActionListener(this));
		print1 = (TableRow) findViewById(R.id.print1);
		print1.setOnClickListener(new PrinterTypeOneListener(this));
		print2 = (TableRow) findViewById(R.id.print2);
		print2.setOnClickListener(new PrinterTypeTwoListener(this));
		print3 = (TableRow) findViewById(R.id.print3);
		print3.setOnClickListener(new PrinterTypeThreeListener(this));
		print4 = (TableRow) findViewById(R.id.print4);
		print4.setOnClickListener(new PrinterTypeFourListener(this));
		print5 = (TableRow) findViewById(R.id.print5);
		print5.setOnClickListener(new PrinterTypeFiveListener(this));
	}

    private ListView popupListView;
	private Button popupOkButton; //按钮
	private Button popupCancelButton; //取消按钮
	RemarkDialogAdapter popupAdapter; //适配器
    /**
     * 弹出字体大小调节功能对话框
    */
	final void showFontSizeDialog(){
        // A new Dialog is built on each call, so the adapter and listeners are bound again to the
        // current items list every time.
        fontSizeDialog = new Dialog(this);
        fontSizeDialog.setOnDismissListener(new PrinterDialogDismissListener(this));
        fontSizeDialog.show();
        fontSizeDialog.setCanceledOnTouchOutside(true);  //设置在窗口外触摸
        Window dialogWindow = fontSizeDialog.getWindow(); //拿出这个窗口
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setContentView(R.layout.orderdishes_popwindow_lstview); //布局
		WindowManager.LayoutParams wl = dialogWindow.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;  //屏的宽度
		int height = dm.heightPixels;  //高
		// 80% by 70% of the screen, truncated: a 1080x1920 display gives 864 by 1344 pixels.
		wl.width = (int) (width*0.8);
		wl.height = (int) (height*0.7);
		wl.alpha = 1.0f;
		dialogWindow.setAttributes(wl);
		popupListView = (ListView)dialogWindow.findViewById(R.id.pop_lstview);
		popupOkButton = (Button)dialogWindow.findViewById(R.id.pop_btn_ok); //确定按钮
		popupCancelButton = (Button)dialogWindow.findViewById(R.id.pop_btn_cancle);//取消按钮
		popupAdapter = new RemarkDialogAdapter(PrinterActivity.this, items); //适配器
		popupListView.setAdapter(popupAdapter);//设置适配器
		//配置打印字体和每一项的事件
		popupListView.setOnItemClickListener(new PrinterItemCheckListener(this));  //项点击事件
		popupOkButton.setOnClickListener(new PrinterSaveListener(this));  //确定按钮的点击事件
		popupCancelButton.setOnClickListener(new PrinterClearListener(this));//取消按钮的点击事件
     }
   final void removeFontSize() {
		//获取sharedPreferences对象
		 preferences = getSharedPreferences("user",Context.MODE_APPEND);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove("printertext");
		editor.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_printer);
		// Order sets the list positions: index 0 is the large font, index 1 the small font.
		itemNames.add("大字体");
		itemNames.add("小字体");
		//每一项对应的值，下面listview的值
		items = new ArrayList<HashMap<String, Object>>();
		 for(int i=0; i< itemNames.size(); i++){
			HashMap<String, Object> map = new HashMap<String, Object>(); 
			map.put("item_text", itemNames.get(i)); //该键所对应的数据
			// Every option starts unchecked.
			map.put("item_check", false); //该键所对应的数据
			items.add(map);
		 }
		editTextLayout = (LinearLayout) View.inflate(this, R.layout.edittext, null);//引入文件所布局
		testImage = (ImageView) findViewById(R.id.iv_test);
		this.hintText = (TextView)findViewById(R.id.tv_text); 
		hintText.setText("      温馨提示：需要先勾选需要开启的打印，前台蓝牙打印机需要先开启手机蓝牙和蓝牙打印机设备，iOS的蓝牙打印机必须是支持iOS系统的设备，扫描到打印机之后选择配置即可；后厨打印机需要输入打印机IP，并且打印机IP需要和手机IP在同一局域网内环境下才可以成功使用。");
		initPrinterViews();
		initDialog(); //初始化对话框
		// Depends on initDialog having just created deviceListView.
		deviceListParent = (ViewGroup)deviceListView.getParent(); //视图
		// editTextLayout is inflated and then emptied of its children.
		editTextLayout.removeAllViews();
		
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new PrinterExitListener(this));
		
		// Built before printerManager so that a newly created BluetoothPrinter receives this
		// handler.
		messageHandler = new PrinterConnectHandler(this);
	    
		disconnectRow = (TableRow) findViewById(R.id.bt_disconnect);//断开链接
		
		disconnectRow.setOnClickListener(new PrinterDisconnectListener(this));
		if(printerManager==null)
		 printerManager = new BluetoothPrinter(this,messageHandler);
		checkRow = (TableRow) findViewById(R.id.bt_check); //检测蓝牙
		
		checkRow.setOnClickListener(new PrinterDeviceCheckListener(this));
		//初始化对应的值
		openCloseRow = (TableRow) findViewById(R.id.bt_openclose);
		controlText = (TextView) findViewById(R.id.controlbutton);
		// An already open device flips the label to the close text; otherwise the layout's default
		// label stays.
		if(printerManager.IsOpen())
    	{
	        controlText.setText(getResources().getString(R.string.str_close));//执行关闭命令
    	}
		openCloseRow.setOnClickListener(new PrinterToggleListener(this));
		 //初始化设备列表
		deviceAdapter=new ArrayAdapter<String>(this,R.layout.device_name);
		      
		matchesRow = (TableRow)findViewById(R.id.bt_matches); //已配对
		matchesRow.setOnClickListener(new PrinterBondedListener(this));
		matchedAdapter=new ArrayAdapter<String>(this,R.layout.device_name);  //初始化适配器
		
		findViewById(R.id.bt_scan).setOnClickListener(new PrinterScanListener(this));   //扫描更多打印机
		 // The receiver is set on the shared manager, so each new activity instance replaces the
		 // previous one's receiver.
		 printerManager.setOnReceive(new PrinterDiscoveryReceiver(this)); //定义广播
		 deviceListView.setOnItemClickListener(new PrinterListItemClickListener(this));  //连接打印机
		 
        statusText = (TextView) findViewById(R.id.tv_status);
        // Started on every creation and stopped only in onBackPressed.
        scanThread = new PrinterStatusThread(this);
        scanThread.start();
        initPrintButton();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent){
   		super.onActivityResult(requestCode, resultCode, intent);
   		// Only request code 1 with RESULT_OK is handled; every other result is ignored.
   		if(requestCode == 1 && resultCode == RESULT_OK){
   			if(intent!=null){
   				Uri uri = intent.getData();
   				// Resolves the picked URI to a file path through the MediaStore DATA column of the
   				// first row.
   				String[] filePathColumn = {MediaStore.Images.Media.DATA};
   				Cursor cursor = getContentResolver().query(uri,filePathColumn,null,null,null);
   				cursor.moveToFirst();
   				int index =cursor.getColumnIndex(filePathColumn[0]);
   				imagePath = cursor.getString(index);
   				testImage.setImageURI(uri);
   				imageBitmap = BitmapFactory.decodeFile(imagePath);
   				// Images taller than 384 px are shown scaled to 384 px wide with height by ratio;
   				// shorter ones keep the URI image set above. imageBitmap keeps the full-size
   				// decode in both cases.
   				if(imageBitmap!=null && imageBitmap.getHeight()>384){
   					imageBitmap = BitmapFactory.decodeFile(imagePath);
   					//缩小
   					testImage.setImageBitmap(resizeImage(imageBitmap, 384, 384));
   				}
   				// Closed only after the path has been read, since cursor.getString needs it open.
   				cursor.close();
   			}
   		}
   	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onBackPressed() //重写onBackPressed,定义自己的处理流程
    {
    	// Stops both worker threads before leaving, so neither outlives the screen.
    	if (printThread != null) {
    		printThread.interrupt();
    		printThread =null;
    	}
    	if (scanThread != null) {
    		threadRunning = false;
        	scanThread.interrupt();
        	scanThread =null;
    	}
    	//向主线程的消息队列中删除所有的消息及消息的回调
        messageHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        finish();
    }
    @Override
    protected void onPause() {
    	super.onPause();
    }
    
	TextView fontSizeText;
	LinearLayout scanLayout; 
	
   //获得存储的数据
	private void initPrinterViews() {
		// Same "user" file that savePrinter and clearPrinter write.
		SharedPreferences preferences = getSharedPreferences("user",Context.MODE_PRIVATE);
		// The "" defaults make an unsaved slot append nothing to its label.
		String t1 = preferences.getString("printer1", "");
		String t2 = preferences.getString("printer2", ""); 
		String t3 = preferences.getString("printer3", "");
		String t4 = preferences.getString("printer4", "");		
		String t5 = preferences.getString("printer5", "");
		// Shows "字体" until a font size has been saved under printertext.
		String p = preferences.getString("printertext", "字体");
		 fontSizeText =  (TextView) findViewById(R.id.text_size);
		text1 =  (TextView) findViewById(R.id.tvprint1);
		text2 =  (TextView) findViewById(R.id.tvprint2);
	    text3 =  (TextView) findViewById(R.id.tvprint3);
		text4 =  (TextView) findViewById(R.id.tvprint4);
		text5 =  (TextView) findViewById(R.id.tvprint5);
		
		fontSizeText.setText(p);
		// Appends the stored address to the label text the layout already provides; the "" turns
		// the CharSequence concatenation into a String.
		text1.setText(text1.getText()+""+t1);
		text2.setText(text2.getText()+""+t2);
		text3.setText(text3.getText()+""+t3);
		text4.setText(text4.getText()+""+t4);
		text5.setText(text5.getText()+""+t5);
		
		open_blue_iv = (ImageView) findViewById(R.id.open_blue_iv);
		check_blue_iv = (ImageView) findViewById(R.id.check_blue_iv);
		scanf_blue_iv = (ImageView) findViewById(R.id.scanf_blue_iv);
		close_junction_iv = (ImageView) findViewById(R.id.close_junction_iv);
		font_size_iv = (ImageView) findViewById(R.id.font_size_iv);
		print_1_iv = (ImageView) findViewById(R.id.print_1_iv);
		print_2_iv = (ImageView) findViewById(R.id.print_2_iv);
		print_3_iv = (ImageView) findViewById(R.id.print_3_iv);
		print_4_iv = (ImageView) findViewById(R.id.print_4_iv);
		print_5_iv = (ImageView) findViewById(R.id.print_5_iv);
		// Every icon is passed to ImageUtil.resizeImage with 32 by 32.
		int w = 32;
		int h = 32;
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.check_bluetooth);
		Bitmap realBitmap = ImageUtil.resizeImage(bitmap, w, h);
		check_blue_iv.setImageBitmap(realBitmap);
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.open_bluetooth);
		realBitmap = ImageUtil.resizeImage(bitmap, w, h);
		open_blue_iv.setImageBitmap(realBitmap);
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.scanning_device);
		realBitmap = ImageUtil.resizeImage(bitmap, w, h);
		scanf_blue_iv.setImageBitmap(realBitmap);
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.close_junction);
		realBitmap = ImageUtil.resizeImage(bitmap, w, h);
		close_junction_iv.setImageBitmap(realBitmap);
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.font_size);
		realBitmap = ImageUtil.resizeImage(bitmap, w, h);
		font_size_iv.setImageBitmap(realBitmap);
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.printer);
		// One printer bitmap is decoded once and shared by all five printer icons.
		realBitmap = ImageUtil.resizeImage(bitmap, w, h);
		print_1_iv.setImageBitmap(realBitmap);
		print_2_iv.setImageBitmap(realBitmap);
		print_3_iv.setImageBitmap(realBitmap);
		print_4_iv.setImageBitmap(realBitmap);
		print_5_iv.setImageBitmap(realBitmap);

	}
}
