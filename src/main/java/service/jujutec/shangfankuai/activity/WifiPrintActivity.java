/*
 * A dialog-sized screen for choosing a network printer's IP address. It shows the device's own
 * IPv4 address and preloads the address saved under "print_ip_address" in the "user" preferences.
 * The test button opens a socket to the entered address on port 9100 through a WifiCommunication,
 * whose events go to a WifiPrintHandler. Confirm saves the address, and cancel clears the box and
 * closes the screen. printTestPage and print_houchu write raw command bytes and GBK-encoded text
 * over that connection. ReceiveThread polls for incoming bytes and passes them to the same
 * handler.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zj.wfsdk.PrintPic;
import com.zj.wfsdk.WifiCommunication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.request.ToastUtil;

public class WifiPrintActivity extends Activity implements View.OnClickListener {
	Button cancelButton, sureButton, testButton;
	EditText ipAddressEdit;
	TextView ipAddressText;
	ConnectivityManager connectivityManager;
	NetworkInfo activeNetworkInfo = null;
	/**
	 * Static, so the flag is shared by every instance in the process. It is not reset anywhere in
	 * this class.
	 */
	static int connecting = 0;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	String ipString;
	boolean printerConnected;
	ReceiveThread receiveThread = null;

	/**
	 * wifi打印通信类
	 */
	private WifiCommunication wifiCommunication = null;

	private void bindListeners() {
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		testButton.setOnClickListener(this);
	}

	private void bindViews() {
		cancelButton = (Button) findViewById(R.id.print_cancle_btn);
		sureButton = (Button) findViewById(R.id.print_sure_btn);
		testButton = (Button) findViewById(R.id.print_test_btn);
		ipAddressText = (TextView) findViewById(R.id.ip_address_tv);

		ipAddressEdit = (EditText) findViewById(R.id.ip_address_edit);
	}

	/**
	 * Returns the first IPv4 address that is not loopback, across all interfaces, in enumeration
	 * order.
	 */
	private InetAddress getDeviceAddress() throws UnknownHostException {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address;
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		// Reached when no such address exists or enumeration threw SocketException.
		return InetAddress.getLocalHost();
	}

	final void printTestPage() {
		byte[] send = new byte[4];

		send[0] = 0x10;
		send[1] = 0x04;
		send[2] = 0x04;
		wifiCommunication.sndByte(send);

		send[0] = 0x1B;
		send[1] = 0x42;
		// send[2] still holds 0x04 from the first command, so OR-ing 0x04 leaves it 0x04. send[3]
		// goes from 0 to 0x01.
		send[2] |= 0x04;
		send[3] |= 0x01;
		wifiCommunication.sndByte(send);

		String lang = getString(R.string.strLang);
		printLogoImage();

		// 设置打印模式
		byte[] fontMode = new byte[3];
		fontMode[0] = 0x1B;
		fontMode[1] = 0x21;
		// lang comes from the strLang string resource. Any value other than "en" or "ch" prints
		// only the logo and then cuts.
		if (lang.compareTo("en") == 0) {// English
			fontMode[2] |= 0x10;
			wifiCommunication.sndByte(fontMode);

			String test = "Congratulations! \n\n";
			wifiCommunication.sendMsg(test, "GBK");
			// 0xEF has every bit set except 0x10, so this clears just the bit set above and
			// restores the earlier mode byte.
			fontMode[2] &= 0xEF;
			wifiCommunication.sndByte(fontMode);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			test = "  You have sucessfully created communications between "
					+ "your device and our WIFI printer.\n\n"
					+ "  our company is a high-tech enterprise which specializes"
					+ " in R&D,manufacturing,marketing of thermal printers and "
					+ "barcode scanners.\n\n";

			wifiCommunication.sendMsg(test, "GBK");
		} else if (lang.compareTo("ch") == 0) {// 中文

			fontMode[2] |= 0x10;
			wifiCommunication.sndByte(fontMode);

			String test = "恭喜您! \n\n";
			wifiCommunication.sendMsg(test, "GBK");
			fontMode[2] &= 0xEF;
			wifiCommunication.sndByte(fontMode);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			StringBuffer buffer = new StringBuffer();
			buffer.append("  您已经成功的连接上了我们的WIFI打印机！\n\n"
					+ "  上饭快智能云餐饮管理系统,您身边的云餐饮管理专家.\n\n");

			wifiCommunication.sendMsg(buffer.toString(), "GBK");
		}
		// 切纸
		send[0] = 0x1D;
		send[1] = 0x56;
		send[2] = 0x42;
		send[3] = 0x5A;
		wifiCommunication.sndByte(send);
		// The connection is closed after the test page, so another print needs a new connection.
		wifiCommunication.close();
	}

	private void printLogoImage() {
		PrintPic pg = new PrintPic();
		pg.initCanvas(384);
		pg.initPaint();
		pg.drawImage(0, 0, "/mnt/sdcard/icon.bmp");
		byte[] imageData = null;
		imageData = pg.printDraw();
		// Holds five rows. With the 384-dot canvas, each row is 384/8 = 48 bytes, so the buffer is
		// 240 bytes.
		byte[] rowBuffer = new byte[pg.getWidth() / 8 * 5];
		byte[] start = new byte[8];
		int k = 0, m = 0;
		// With no image rows, the method returns before sending any header.
		if (pg.getLength() == 0)
			return;
		start[0] = 0x1D;
		start[1] = 0x76;
		start[2] = 0x30;
		start[3] = 0x00;
		start[4] = (byte) (pg.getWidth() / 8);
		start[5] = 0x00;
		// The row count is split into a low byte and a high byte. For example, 300 rows gives 300
		// % 256 = 44 and 300 / 256 = 1.
		start[6] = (byte) (pg.getLength() % 0x100);
		start[7] = (byte) (pg.getLength() / 0x100);

		wifiCommunication.sndByte(start);
		// 每次最多发送5行图像数据
		for (int i = 0; i < pg.getLength() / 5 + 1; i++) {
			// Every chunk is five rows except the last, which gets the remainder. For example, 12
			// rows are sent as 5, 5 and 2 rows over three iterations.
			if (i < pg.getLength() / 5)
				m = 5;
			else
				m = pg.getLength() % 5;
			int mCount = 0;
			for (int j = 0; j < pg.getWidth() / 8 * m; j++) {
				rowBuffer[mCount++] = imageData[k++];
			}
			// The full 240-byte buffer is always sent. In a short final chunk, the unused tail is
			// zeros because of the clear below.
			wifiCommunication.sndByte(rowBuffer);
			try {
				Thread.sleep(60);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			for (int j = 0; j < pg.getWidth() / 8 * 5; j++)
				rowBuffer[j] = 0;
		}
	}

	public void conn_print(String ip) {
		// ip 地址
		if (connecting == 0) {
			connecting = 1;
			Log.d("wifi调试", "点击\"连接\"");
			wifiCommunication.initSocket(ip, 9100);
		}
	}

	// 处理消息的handler
	private final Handler messageHandler = new WifiPrintHandler(WifiPrintActivity.this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.print_test_btn:
			ipString = ipAddressEdit.getText().toString().trim();
			// The address is trimmed before the empty check, so input made only of spaces is
			// rejected.
			if (ipString.equals("")) {
				ToastUtil.makeLongText(WifiPrintActivity.this, "地址不能为空");
			} else {
				conn_print(ipString);
			}
			break;
		case R.id.print_cancle_btn:
			// Cancel leaves the saved address in preferences unchanged.
			ipAddressEdit.setText("");
			ToastUtil.makeLongText(WifiPrintActivity.this, "设置取消");
			finish();
			break;
		case R.id.print_sure_btn:
			editor = prefs.edit();
			// The address is saved as typed after trimming, with no format check and no connection
			// test, even if it is empty.
			editor.putString("print_ip_address", ipAddressEdit.getText().toString().trim());
			editor.commit();
			ToastUtil.makeLongText(WifiPrintActivity.this, "网络打印机设置成功");
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.print_dialog);

		bindViews();
		bindListeners();

		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		try {
			InetAddress deviceAddress = getDeviceAddress();
			ipAddressText.setText("本机IP地址：" + deviceAddress.getHostAddress().toString());
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}

		prefs = getSharedPreferences("user", MODE_PRIVATE);
		String savedAddress = prefs.getString("print_ip_address", "");
		Log.i("TAG", "网络打印机地址" + savedAddress);
		ipAddressEdit.setText(savedAddress);

		// Created after the views and preferences. Connection and receive events are delivered to
		// messageHandler.
		wifiCommunication = new WifiCommunication(messageHandler);

		// 设置对话框大小
		Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// For an 800 × 1280 display, the dialog becomes 320 pixels high and 1024 wide.
		p.height = (int) (d.getHeight() * 0.4); // 高度设置为屏幕的0.4
		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		getWindow().setAttributes(p); // 设置生效
	}

	// 断开Socket链接
	@Override
	protected void onDestroy() {
		// Closes the printer connection before the activity is destroyed.
		wifiCommunication.close();
		super.onDestroy();
	}

	// Socket数据接收线程类定义
	class ReceiveThread extends Thread {
		@Override
		public void run() {
			try {
				new Message();
				Message m;
				while (true) {
					// A return value of -1 means no data. Any other value is posted as message 6
					// with the boxed int in obj. The loop polls every 20 ms until the thread is
					// interrupted.
					int nData = wifiCommunication.revByte();
					if (nData != -1) {
						m = messageHandler.obtainMessage(6);
						m.obj = nData;
						messageHandler.sendMessage(m);
					}

					Thread.sleep(20);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				Log.d("wifi调试", "退出线程");
			}
		}
	}

	// 后厨单打印
	public void print_houchu(String tableNum, String content) {
		// Empty content sends nothing at all, not even the leading command bytes.
		if (content.length() > 0) {
			// These are the same three bytes that printTestPage sends first.
			byte[] send = { 16, 4, 4 };
			wifiCommunication.sndByte(send);

			StringBuffer buffer = new StringBuffer();
			buffer.append(content);
			wifiCommunication.sendMsg(buffer.toString(), "gbk");
			// Only the first two bytes are set, so the third byte sent stays 0.
			byte[] data = new byte[3];
			data[0] = 10;
			data[1] = 13;
			wifiCommunication.sndByte(data);
		}
	}
}
