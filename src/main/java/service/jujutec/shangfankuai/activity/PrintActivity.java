/*
 * Configures up to five network printers for the activity's screen. Each slot has an IP address
 * and a comma-separated set of dish categories, and all slots share one paper width. onCreate
 * starts PrintMenuLoader on a worker thread, binds the views and then fills them from the "wifi"
 * SharedPreferences. DishTypeHandler turns the loaded categories into checkbox items, which a
 * slot's setting button hands to DishSelectDialog. back(dish, flag) takes a chosen category string
 * for a slot and broadcasts it, and Save writes every slot back to preferences. A
 * WifiCommunication instance sends raw byte commands and GBK text to a printer for conn_print,
 * print_houchu and printTestPage.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zj.wfsdk.PrintPic;
import com.zj.wfsdk.WifiCommunication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.base.BroadcastRegistrar;
import service.jujutec.shangfankuai.base.PrinterInfo;
import service.jujutec.shangfankuai.base.PrinterPrefs;
import service.jujutec.shangfankuai.bean.CanMenuType;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.ui.DishSelectDialog;

public class PrintActivity extends Activity implements View.OnClickListener {
	// 控件
	ImageView backIcon;
	Button setting1Button, setting2Button, setting3Button, setting4Button,
			setting5Button, saveButton;
	RadioGroup printSizeGroup;
	RadioButton fiftyEightRadio, eightyRadio;
	EditText ipEdit1, ipEdit2, ipEdit3, ipEdit4, ipEdit5;
	TextView ipLabel, dishesText1, dishesText2, dishesText3, dishesText4,
			dishesText5;

	// iP地址
	String ipAddress1, ipAddress2, ipAddress3, ipAddress4, ipAddress5;

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	/**
	 * Set in onCreate and returned by getInstace; it stays null until the first onCreate runs.
	 */
	public static PrintActivity instance = null;

	/**
	 * Created in onCreate with messageHandler, so any messages it posts go to
	 * PrintActivityHandler; it is closed in onDestroy and at the end of printTestPage.
	 */
	private WifiCommunication wifiComm = null;
	ReceiveThread receiveThread = null;

	// 设置菜单
	private ArrayList<HashMap<String, Object>> dishItems = new ArrayList<HashMap<String, Object>>();

	/**
	 * Raw "printforwifi" preference value; loadSettings maps "58" to the 58 mm radio and every
	 * other value to 80 mm.
	 */
	private String printModeValue;
	private String dishNames1 = "全部";
	private String dishNames2 = "全部";
	private String dishNames3 = "全部";
	private String dishNames4 = "全部";
	private String dishNames5 = "全部";

	String paperWidth;
	/**
	 * Per-slot category ids as a comma-separated string, or "全部" for all categories; loadSettings
	 * replaces these initial values with the stored ones, or "" if none are stored.
	 */
	private String dishIds1 = "全部";
	private String dishIds2 = "全部";
	private String dishIds3 = "全部";
	private String dishIds4 = "全部";
	private String dishIds5 = "全部";
	/**
	 * Receives the WifiCommunication callbacks and the MSG_READ bytes posted by ReceiveThread.
	 */
	private final Handler messageHandler = new PrintActivityHandler(this);

	public static PrintActivity getInstace() {
		return instance;
	}

	private boolean is58mm = false;
	private boolean is80mm = false;
	// 查询商品类别
	List<CanMenuType> dishTypes;
	// 选择商品
	private DishSelectDialog dishDialog;
	/**
	 * Fills dishTypeNames from dishTypes when message 2 arrives, so dishTypes must already be set
	 * by then.
	 */
	Handler dishTypeHandler = new DishTypeHandler();
	/**
	 * Always starts with "全部" once filled, followed by each category name in dishTypes order.
	 */
	private List<String> dishTypeNames = new ArrayList<String>();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_netprinter);
		// context and the connectivity fields are assigned here but not read anywhere in this
		// class.
		context = this;
		new Thread(new PrintMenuLoader(this)).start();
		// bindViews must run before loadSettings, which writes into the views it binds;
		// setListeners also needs the bound buttons.
		bindViews();
		setListeners();
		connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		activeNetwork = connectivityManager.getActiveNetworkInfo();

		instance = this;

		wifiComm = new WifiCommunication(messageHandler);

		// Runs after bindViews, so the stored preference strings overwrite whatever
		// showPrinterInfo put into the IP fields and category labels.
		loadSettings();
		BroadcastRegistrar.regist(this, "com.zsj.wifiprint");

	}

	@Override
	protected void onDestroy() {
		// Closes the printer connection before the activity is torn down, then drops the receiver
		// registered in onCreate.
		wifiComm.close();
		super.onDestroy();
		BroadcastRegistrar.unregist(this);
	}

	// 加载已保存的打印机设置
	private void loadSettings() {
		prefs = this.getSharedPreferences("wifi", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		printModeValue = prefs.getString("printforwifi", "");
		// A missing or unknown value falls through to the last branch, which selects 80 mm and
		// saves "80" so later loads hit the "80" branch.
		if (printModeValue.equals("58")) {
			is58mm = true;
			eightyRadio.setChecked(false);
			fiftyEightRadio.setChecked(true);
		} else if (printModeValue.equals("80")) {
			is80mm = true;
			eightyRadio.setChecked(true);
			fiftyEightRadio.setChecked(false);
		} else {
			is80mm = true;
			eightyRadio.setChecked(true);
			fiftyEightRadio.setChecked(false);
			prefsEditor.putString("printforwifi", "80");
			prefsEditor.commit();
		}

		// Missing keys read as "", so fresh installs show empty IP fields and empty category
		// labels rather than "全部".
		ipAddress1 = prefs.getString("ip1", "");
		ipAddress2 = prefs.getString("ip2", "");
		ipAddress3 = prefs.getString("ip3", "");
		ipAddress4 = prefs.getString("ip4", "");
		ipAddress5 = prefs.getString("ip5", "");
		dishIds1 = prefs.getString("ip1id", "");
		dishIds2 = prefs.getString("ip2id", "");
		dishIds3 = prefs.getString("ip3id", "");
		dishIds4 = prefs.getString("ip4id", "");
		dishIds5 = prefs.getString("ip5id", "");

		dishNames1 = prefs.getString("ip1dishes", "");
		dishNames2 = prefs.getString("ip2dishes", "");
		dishNames3 = prefs.getString("ip3dishes", "");
		dishNames4 = prefs.getString("ip4dishes", "");
		dishNames5 = prefs.getString("ip5dishes", "");
		ipEdit1.setText(ipAddress1);
		ipEdit2.setText(ipAddress2);
		ipEdit3.setText(ipAddress3);
		ipEdit4.setText(ipAddress4);
		ipEdit5.setText(ipAddress5);
		dishesText1.setText(dishNames1);
		dishesText2.setText(dishNames2);
		dishesText3.setText(dishNames3);
		dishesText4.setText(dishNames4);
		dishesText5.setText(dishNames5);

	}

	// 根据 类别名称列表 获取 类别ID列表
	private String dishNamesToIds(String dishNames) {
		String dishIds = "";
		List<String> dishId = new ArrayList<String>();
		// Any occurrence of "全部" in the input returns "全部" unchanged. Otherwise each
		// comma-separated name is matched against the loaded types, for example "Hot,Cold" with
		// ids 3 and 7 gives "3,7". Names with no match are dropped, and "" gives "".
		if (!dishNames.contains("全部")) {
			String[] dishName = dishNames.split(",");
			ArrayList<String> list = new ArrayList<String>();

			for (int i = 0; i < dishName.length; i++) {

				// Ids are appended in the order of the names, not the order of dishTypes; a name
				// that matches two types adds both ids.
				for (int j = 0; j < dishTypes.size(); j++) {
					if (dishName[i].equals(dishTypes.get(j).getBtype_name())) {
						list.add(dishTypes.get(j).getId());
					}
				}

			}

			for (int k = 0; k < list.size(); k++) {
				if (k == 0) {
					dishIds = list.get(k);
				} else {
					dishIds = dishIds + "," + list.get(k);
				}
			}
			Log.i("TAG", dishIds);
		} else {
			dishIds = "全部";
		}
		return dishIds;
	}

	// 显示当前打印机设置
	private void showPrinterInfo(PrinterInfo printer, EditText label,
			TextView type) {
		// A null PrinterInfo leaves both views untouched.
		if (printer != null) {
			label.setText(printer.getIp());
			type.setText(printer.getType());
		}
	}

	// 绑定控件
	private void bindViews() {
		backIcon = (ImageView) findViewById(R.id.iv_printActivity_back);
		setting1Button = (Button) findViewById(R.id.bt_printActivity_setting1);
		setting2Button = (Button) findViewById(R.id.bt_printActivity_setting2);
		setting3Button = (Button) findViewById(R.id.bt_printActivity_setting3);
		setting4Button = (Button) findViewById(R.id.bt_printActivity_setting4);
		setting5Button = (Button) findViewById(R.id.bt_printActivity_setting5);
		saveButton = (Button) findViewById(R.id.bt_printActivity_save);
		printSizeGroup = (RadioGroup) findViewById(R.id.rg_printActivity_group);
		eightyRadio = (RadioButton) findViewById(R.id.rb_printActivity_eighty);
		fiftyEightRadio = (RadioButton) findViewById(R.id.rb_printActivity_fifty_eighth);
		ipEdit1 = (EditText) findViewById(R.id.et_printActivity_ip1);
		ipEdit2 = (EditText) findViewById(R.id.et_printActivity_ip2);
		ipEdit3 = (EditText) findViewById(R.id.et_printActivity_ip3);
		ipEdit4 = (EditText) findViewById(R.id.et_printActivity_ip4);
		ipEdit5 = (EditText) findViewById(R.id.et_printActivity_ip5);
		ipLabel = (TextView) findViewById(R.id.tv_printActivity_ip);
		dishesText1 = (TextView) findViewById(R.id.tv_printActivity_t1);
		dishesText2 = (TextView) findViewById(R.id.tv_printActivity_t2);
		dishesText3 = (TextView) findViewById(R.id.tv_printActivity_t3);
		dishesText4 = (TextView) findViewById(R.id.tv_printActivity_t4);
		dishesText5 = (TextView) findViewById(R.id.tv_printActivity_t5);

		PrinterInfo printer1 = PrinterPrefs.getPrinterInfo(this, "printer1");
		PrinterInfo printer2 = PrinterPrefs.getPrinterInfo(this, "printer2");
		PrinterInfo printer3 = PrinterPrefs.getPrinterInfo(this, "printer3");
		PrinterInfo printer4 = PrinterPrefs.getPrinterInfo(this, "printer4");
		PrinterInfo printer5 = PrinterPrefs.getPrinterInfo(this, "printer5");

		showPrinterInfo(printer1, ipEdit1, dishesText1);
		showPrinterInfo(printer2, ipEdit2, dishesText2);
		showPrinterInfo(printer3, ipEdit3, dishesText3);
		showPrinterInfo(printer4, ipEdit4, dishesText4);
		showPrinterInfo(printer5, ipEdit5, dishesText5);
	}

	// 注册按钮事件监听
	private void setListeners() {
		saveButton.setOnClickListener(this);
		setting1Button.setOnClickListener(this);
		setting2Button.setOnClickListener(this);
		setting3Button.setOnClickListener(this);
		setting4Button.setOnClickListener(this);
		setting5Button.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		printSizeGroup.setOnCheckedChangeListener(new PrintRadioListener(this));
	}

	// 读取输入到IP输入框中的IP
	private void readIpInputs() {
		// Refreshes the ipAddress fields from the edit boxes; onClick calls this before handling
		// any button.
		ipAddress1 = ipEdit1.getText().toString().trim();
		ipAddress2 = ipEdit2.getText().toString().trim();
		ipAddress3 = ipEdit3.getText().toString().trim();
		ipAddress4 = ipEdit4.getText().toString().trim();
		ipAddress5 = ipEdit5.getText().toString().trim();

	}

	// 打印测试页
	final void printTestPage() {
		String str = "";

		// cmd is reused for all three commands; the first send passes all four bytes, and its last
		// byte is still zero at that point.
		byte[] cmd = new byte[4];

		cmd[0] = 0x10;
		cmd[1] = 0x04;
		cmd[2] = 0x04;

		wifiComm.sndByte(cmd);

		cmd[0] = 0x1b;
		cmd[1] = 0x42;
		cmd[2] = 0x04;
		cmd[3] = 0x01;

		wifiComm.sndByte(cmd);
		// The strLang resource picks the text branch; values other than "en" or "ch" print only
		// the logo and the final command.
		String language = getString(R.string.strLang);
		printLogoImage();

		// 选择字体大小
		byte[] fontCmd = new byte[3];
		// fontCmd[2] starts at 0. OR-ing 0x10 sets one bit for the heading, and AND-ing 0xef
		// clears only that bit again before the body text.
		fontCmd[0] = 0x1B;
		fontCmd[1] = 0x21;

		if (language.compareTo("en") == 0)// English
		{
			// 选择字体大小
			fontCmd[2] |= 0x10;
			wifiComm.sndByte(fontCmd);
			str = "Congratulations! \n\n";
			wifiComm.sendMsg(str, "GBK");

			fontCmd[2] &= 0xef;
			wifiComm.sndByte(fontCmd);
			// The 50 ms pause separates the font change from the following text; an interrupt only
			// logs and printing continues.
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			str = "  You have sucessfully created communications between your device and our WIFI printer.\n\n"
					+ "  our company is a high-tech enterprise which specializes in R&D,manufacturing,marketing of "
					+ "thermal printers and barcode scanners.\n\n";
			wifiComm.sendMsg(str, "GBK");

		} else if (language.compareTo("ch") == 0)// 中文
		{
			// 选择字体大小
			fontCmd[2] |= 0x10;
			wifiComm.sndByte(fontCmd);
			str = "恭喜您! \n\n";
			wifiComm.sendMsg(str, "GBK");

			fontCmd[2] &= 0xef;
			wifiComm.sndByte(fontCmd);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			StringBuffer sb = new StringBuffer();
			sb.append("  您已经成功的连接上了我们的WIFI打印机！\n\n  " + "上饭快智能云餐饮管理系统,您身边的云餐饮管理专家.\n\n");
			wifiComm.sendMsg(sb.toString(), "GBK");

		}

		// 走纸并切刀
		cmd[0] = 0x1D;
		cmd[1] = 0x56;
		cmd[2] = 0x42;
		cmd[3] = 0x5A;

		wifiComm.sndByte(cmd);
		wifiComm.close();
	}

	/**
	 * Shared across all instances. conn_print sets it to 1 and nothing in this class clears it, so
	 * only the first call while it is 0 opens a socket.
	 */
	static int connecting = 0;

	Context context;
	boolean networkAvailable;
	ConnectivityManager connectivityManager;
	NetworkInfo activeNetwork = null;

	public void conn_print(String ip_add) {
		if (connecting == 0) {
			connecting = 1;
			Log.d("wifi调试", "点击\"连接\"");
			// The address is passed to initSocket together with port 9100.
			wifiComm.initSocket(ip_add, 9100);
		}
	}

	public void print_houchu(String houchu_ip, String houchu_str) {
		// An empty string sends nothing at all, not even the leading command bytes.
		if (houchu_str.length() > 0) {
			byte[] cmd = new byte[3];
			cmd[0] = 0x10;
			cmd[1] = 0x04;
			cmd[2] = 0x04;
			wifiComm.sndByte(cmd);

			StringBuffer sb = new StringBuffer();
			sb.append(houchu_str);
			// Text is encoded as GBK so Chinese characters reach the printer as two-byte codes.
			wifiComm.sendMsg(sb.toString(), "gbk");

			cmd = new byte[3];
			cmd[0] = 0x0A;
			cmd[1] = 0x0D;
			wifiComm.sndByte(cmd);
		}
	}

	/**
	 * The what code ReceiveThread uses when it posts each received byte to messageHandler.
	 */
	private static final int MSG_READ = 6;

	class ReceiveThread extends Thread {

		@Override
		public void run() {
			try {
				Message msg = new Message();
				// Polls revByte every 20 ms and posts each value other than -1 as an Integer in
				// msg.obj. The loop ends only when an interrupt arrives during the sleep.
				while (true) {
					// 读取数据
					int r = wifiComm.revByte();
					if (r != -1) {
						msg = messageHandler.obtainMessage(MSG_READ);
						msg.obj = r;
						messageHandler.sendMessage(msg);
					}
					Thread.sleep(20);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				Log.d("wifi调试", "退出线程");
			}
		}
	}

	private void printLogoImage() {
		// 打印logo图片
		byte[] senddata = null;
		byte[] sendPicData_1 = new byte[8];

		// 获取图片的点阵数据
		int step = 5;
		int length;

		PrintPic pg = new PrintPic();

		pg.initCanvas(384);

		pg.initPaint();

		pg.drawImage(0, 0, "/mnt/sdcard/icon.bmp");

		senddata = pg.printDraw();
		// Sized for one full 5-row chunk and reused for every chunk.
		byte[] sendPicData_a = new byte[pg.getWidth() / 8 * 5];

		length = pg.getLength();
		// A length of 0 means no image data, so nothing is sent, not even the header.
		if (length != 0) {
			sendPicData_1[0] = 29;
			sendPicData_1[1] = 118;
			sendPicData_1[2] = 48;
			sendPicData_1[3] = 0;
			// Bytes 4 to 7 carry the width in bytes and the row count split low/high. For example,
			// 300 rows gives 300 % 256 = 44 and 300 / 256 = 1.
			sendPicData_1[4] = (byte) (pg.getWidth() / 8);
			sendPicData_1[5] = 0;
			sendPicData_1[6] = (byte) (pg.getLength() % 256);
			sendPicData_1[7] = (byte) (pg.getLength() / 256);

			wifiComm.sndByte(sendPicData_1);
			// 发一次图片

			int j = 0;
			// The loop runs length/5 + 1 times. With 12 rows it sends 5, 5, then 12 % 5 = 2 rows.
			// With 10 rows the last pass copies 0 rows and sends a zero-filled buffer.
			for (int i = 0; i < pg.getLength() / step + 1; i++) {
				// 一次送5行点阵数据
				int sendnumber;
				if (i < pg.getLength() / step) {
					sendnumber = 5;
				} else {
					sendnumber = pg.getLength() % 5;
				}

				// j keeps its position across chunks, so each chunk continues reading senddata
				// where the previous one stopped.
				for (int j2 = 0; j2 < sendnumber * (pg.getWidth() / 8); j2++) {
					sendPicData_a[j2] = senddata[j++];
				}
				wifiComm.sndByte(sendPicData_a);
				try {
					// Sends are spaced 60 ms apart; an interrupt only logs and the next chunk is
					// still sent.
					Thread.sleep(60);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// Zeroing the whole buffer after each send makes a short final chunk go out padded
				// with zeros rather than stale rows.
				for (int i2 = 0; i2 < pg.getWidth() / 8 * 5; i2++) {
					sendPicData_a[i2] = 0;
				}

			}
		}
	}

	public void back(String dish, int flag) {
		// flag selects slot 1 to 5 and any other value does nothing. Each case updates that slot's
		// label, name and id string, then broadcasts "com.zsj.wifiprint" with the names and the
		// slot index. These are the same action and extras this activity registers for in
		// onCreate.
		switch (flag) {

		case 1:
			dishesText1.setText(dish);
			dishIds1 = dishNamesToIds(dish);
			dishNames1 = dish;
			Log.i("TAG", dishNames1 + "设置");
			Intent intent = new Intent("com.zsj.wifiprint");
			intent.putExtra("dishes", dish);
			intent.putExtra("index", 1);
			sendBroadcast(intent, null);
			break;
		case 2:
			dishesText2.setText(dish);
			dishIds2 = dishNamesToIds(dish);

			dishNames2 = dish;
			Intent intent2 = new Intent("com.zsj.wifiprint");
			intent2.putExtra("dishes", dish);
			intent2.putExtra("index", 2);
			sendBroadcast(intent2, null);
			break;
		case 3:
			dishesText3.setText(dish);
			dishIds3 = dishNamesToIds(dish);
			dishNames3 = dish;
			Intent intent3 = new Intent("com.zsj.wifiprint");
			intent3.putExtra("dishes", dish);
			intent3.putExtra("index", 3);
			sendBroadcast(intent3, null);

			break;
		case 4:
			dishesText4.setText(dish);
			dishIds4 = dishNamesToIds(dish);
			dishNames4 = dish;
			Intent intent4 = new Intent("com.zsj.wifiprint");
			intent4.putExtra("dishes", dish);
			intent4.putExtra("index", 4);
			sendBroadcast(intent4, null);
			break;
		case 5:
			dishesText5.setText(dish);
			dishIds5 = dishNamesToIds(dish);
			dishNames5 = dish;
			Intent intent5 = new Intent("com.zsj.wifiprint");
			intent5.putExtra("dishes", dish);
			intent5.putExtra("index", 5);
			sendBroadcast(intent5, null);
			break;

		}
	}

	// 创建商品列表
	private void buildDishItems() {
		// Assigns a new list, so a dialog built earlier keeps its old list and is not affected.
		dishItems = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < dishTypeNames.size(); i++) {
			HashMap<String, Object> each = new HashMap<String, Object>();
			each.put("item_text", dishTypeNames.get(i));
			// Every item starts unchecked; createDishedList is what marks items from a slot's
			// saved selection.
			each.put("item_check", false);
			dishItems.add(each);
		}
	}

	public void starActivity(int menu_type) {
		Intent menutype = new Intent(this, MenuClassificationActivity.class);
		// menu_type is used as the request code, so onActivityResult can tell which slot asked.
		startActivityForResult(menutype, menu_type);
	}

	class DishTypeHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// 获取全部分类
				Log.i("TAG", dishTypes.toString());
				dishTypeNames.clear();
				dishTypeNames.add("全部");
				for (int i = 0; i < dishTypes.size(); i++) {
					dishTypeNames.add(dishTypes.get(i).getBtype_name());
				}

				buildDishItems();
				break;

			default:
				break;
			}
		}
	}

	public void createDishedList(String dish) {

		// The list is cleared even when the empty branch then replaces it with a fresh list
		// through buildDishItems.
		dishItems.clear();

		if (TextUtils.isEmpty(dish)) {
			buildDishItems();
		} else {
			// An item is checked when its name exactly equals one of the comma-separated names.
			// For example, "全部" checks only the first item, and an unknown name checks nothing.
			String[] dishName = dish.split(",");
			for (int i = 0; i < dishTypeNames.size(); i++) {
				HashMap<String, Object> each = new HashMap<String, Object>();
				each.put("item_text", dishTypeNames.get(i));
				each.put("item_check", false);
				for (int k = 0; k < dishName.length; k++) {
					if (dishTypeNames.get(i).equals(dishName[k])) {
						each.put("item_check", true);
					}
				}
				dishItems.add(each);
			}

		}
	}

	@Override
	public void onClick(View view) {
		readIpInputs();

		switch (view.getId()) {
		case R.id.bt_printActivity_save:
			// paperWidth is read here but not assigned in this class, so Save relies on it being
			// set before the click; any value other than "58mm" saves "80".
			if (paperWidth.equals("58mm")) {
				prefsEditor.putString("printforwifi", "58");
			} else {
				prefsEditor.putString("printforwifi", "80");
			}
			// The IP fields are re-read from the edit boxes even though readIpInputs already
			// trimmed them into ipAddress1 to 5.
			prefsEditor.putString("ip1", ipEdit1.getText().toString().trim());
			prefsEditor.putString("ip2", ipEdit2.getText().toString().trim());
			prefsEditor.putString("ip3", ipEdit3.getText().toString().trim());
			prefsEditor.putString("ip4", ipEdit4.getText().toString().trim());
			prefsEditor.putString("ip5", ipEdit5.getText().toString().trim());
			prefsEditor.putString("ip1id", dishIds1);

			prefsEditor.putString("ip2id", dishIds2);
			prefsEditor.putString("ip3id", dishIds3);
			prefsEditor.putString("ip4id", dishIds4);
			prefsEditor.putString("ip5id", dishIds5);

			// Names are saved from the labels while ids come from the dishIds fields; back() keeps
			// the two in step for each slot.
			prefsEditor.putString("ip1dishes", dishesText1.getText().toString());
			prefsEditor.putString("ip2dishes", dishesText2.getText().toString());
			prefsEditor.putString("ip3dishes", dishesText3.getText().toString());
			prefsEditor.putString("ip4dishes", dishesText4.getText().toString());
			prefsEditor.putString("ip5dishes", dishesText5.getText().toString());

			prefsEditor.commit();
			ToastUtil.makeLongText(PrintActivity.this, "保存设置成功");
			break;
		case R.id.bt_printActivity_setting1:

			// Rebuilds dishItems from the slot's current label so the dialog opens with that
			// slot's categories checked; the number passed to the dialog is the slot index.
			createDishedList(dishesText1.getText().toString());

			dishDialog = new DishSelectDialog(PrintActivity.this, dishItems, 1,
					dishesText1.getText().toString());

			dishDialog.show();
			break;
		case R.id.bt_printActivity_setting2:
			createDishedList(dishesText2.getText().toString());
			dishDialog = new DishSelectDialog(PrintActivity.this, dishItems, 2,
					dishesText2.getText().toString());

			dishDialog.show();

			break;

		case R.id.bt_printActivity_setting3:
			createDishedList(dishesText3.getText().toString());
			dishDialog = new DishSelectDialog(PrintActivity.this, dishItems, 3,
					dishesText3.getText().toString());
			dishDialog.show();

			break;
		case R.id.bt_printActivity_setting4:
			createDishedList(dishesText4.getText().toString());
			dishDialog = new DishSelectDialog(PrintActivity.this, dishItems, 4,
					dishesText4.getText().toString());

			dishDialog.show();

			break;
		case R.id.bt_printActivity_setting5:
			createDishedList(dishesText5.getText().toString());
			dishDialog = new DishSelectDialog(PrintActivity.this, dishItems, 5,
					dishesText5.getText().toString());

			dishDialog.show();

			break;

		case R.id.iv_printActivity_back:
			finish();
			break;

		default:
			break;
		}
	}
}
