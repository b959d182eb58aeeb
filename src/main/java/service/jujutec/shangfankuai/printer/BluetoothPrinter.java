/*
 * Public methods run under the instance lock and drive at most one ConnectThread. That thread
 * blocks in the RFCOMM connect and reports through connected or connectFailed, which act only when
 * it is still the current connectThread. closeLink tears down both a pending attempt and an
 * established socket. write sends data only in state 3. ScanDevice registers the discovery
 * receiver once, and StopScan unregisters it.
 */
package service.jujutec.shangfankuai.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;

/**
 * 蓝牙小票打印机管理：开关蓝牙、扫描设备、通过 RFCOMM(SPP) 连接打印机并写入数据。
 * 连接状态通过构造时传入的 Handler 报告：what 1，arg1 为新状态（0 未连接、2 连接中、3 已连接），
 * 连接成功后再发 arg1 6，连接失败发 arg1 4 和 what 6，连接断开发 arg1 5 和 what 5。
 */
public class BluetoothPrinter {
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private final Context context;
	private final Handler handler;
	private final BluetoothAdapter adapter;
	private int state = 0;
	/** 扫描状态：0 正在扫描，1 未扫描 */
	private int scanState = 1;
	private BluetoothDiscoveryReceiver discoveryReceiver;
	private ConnectThread connectThread;
	private BluetoothSocket socket;
	private OutputStream out;
	/** 扫描到设备时回调，扫描结束时以 null 回调 */
	OnReceiveListener scanListener;

	public interface OnReceiveListener {
		void OnReceive(BluetoothDevice device);
	}

	public BluetoothPrinter(Context context, Handler handler) {
		// The application context outlives any activity, and the receiver registered in ScanDevice
		// is bound to it.
		this.context = context.getApplicationContext();
		this.handler = handler;
		this.adapter = BluetoothAdapter.getDefaultAdapter();
	}

	public synchronized int getState() {
		return state;
	}

	private synchronized void setState(int newState) {
		state = newState;
		sendStatus(newState);
	}

	private void sendStatus(int status) {
		if (handler != null) {
			handler.obtainMessage(1, status, -1).sendToTarget();
		}
	}

	private void sendMessage(int what) {
		if (handler != null) {
			handler.obtainMessage(what).sendToTarget();
		}
	}

	/** 本机是否有蓝牙 */
	public boolean HasDevice() {
		return adapter != null;
	}

	/** 蓝牙是否已打开 */
	public boolean IsOpen() {
		return adapter != null && adapter.isEnabled();
	}

	public void OpenDevice() {
		if (adapter != null) {
			adapter.enable();
		}
	}

	public void CloseDevice() {
		if (adapter != null) {
			adapter.disable();
		}
	}

	/** 已配对的设备 */
	public Set<BluetoothDevice> GetBondedDevice() {
		if (adapter == null) {
			return Collections.emptySet();
		}
		return adapter.getBondedDevices();
	}

	public void setOnReceive(OnReceiveListener listener) {
		scanListener = listener;
	}

	public int GetScanState() {
		return scanState;
	}

	public void setScanState(int scanState) {
		this.scanState = scanState;
	}

	/** 开始扫描，找到的设备经 BluetoothDiscoveryReceiver 交给 scanListener */
	public synchronized void ScanDevice() {
		if (adapter == null) {
			return;
		}
		if (discoveryReceiver == null) {
			discoveryReceiver = new BluetoothDiscoveryReceiver(this);
			IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			context.registerReceiver(discoveryReceiver, filter);
		}
		scanState = 0;
		adapter.startDiscovery();
	}

	public synchronized void StopScan() {
		if (adapter != null) {
			adapter.cancelDiscovery();
		}
		if (discoveryReceiver != null) {
			context.unregisterReceiver(discoveryReceiver);
			discoveryReceiver = null;
		}
		scanState = 1;
	}

	/** 在后台连接指定地址的打印机，结果经 Handler 报告 */
	public synchronized void ConnectToDevice(String address) {
		// Any earlier attempt or link is dropped first, which leaves connectThread null. An
		// invalid address then passes null to connectFailed, which matches, so the handler gets
		// arg1 4, then what 6, then state 0.
		closeLink();
		if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
			connectFailed(null);
			return;
		}
		connectThread = new ConnectThread(adapter.getRemoteDevice(address));
		setState(2);
		connectThread.start();
	}

	/** 断开当前连接 */
	public synchronized void DisConnected() {
		closeLink();
		setState(0);
	}

	public void write(byte[] data) {
		OutputStream target;
		synchronized (this) {
			if (state != 3) {
				return;
			}
			// The stream is read under the lock but written outside it, so a slow printer write
			// does not block connect or disconnect calls on other threads.
			target = out;
		}
		try {
			target.write(data);
			target.flush();
		} catch (IOException e) {
			synchronized (this) {
				// The whole teardown runs under the lock, so no new connect can slip in between
				// closing the link and reporting state 0.
				closeLink();
				sendStatus(5);
				sendMessage(5);
				setState(0);
			}
		}
	}

	/** 以打印机的 GBK 编码打印文字 */
	public void PrintCharacters(String text) {
		try {
			// GBK is requested by name. If the charset is unsupported, the exception is logged and
			// nothing is printed.
			write(text.getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void closeLink() {
		if (connectThread != null) {
			// cancel closes the pending socket, which makes a blocked connect throw. That thread's
			// connectFailed then finds connectThread changed and reports nothing.
			connectThread.cancel();
			connectThread = null;
		}
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			socket = null;
		}
		out = null;
	}

	private synchronized void connected(ConnectThread from, BluetoothSocket connectedSocket) throws IOException {
		if (connectThread != from) {
			// DisConnected or a newer ConnectToDevice came first
			connectedSocket.close();
			return;
		}
		out = connectedSocket.getOutputStream();
		socket = connectedSocket;
		connectThread = null;
		setState(3);
		sendStatus(6);
	}

	private synchronized void connectFailed(ConnectThread from) {
		if (connectThread != from) {
			return;
		}
		connectThread = null;
		sendStatus(4);
		sendMessage(6);
		setState(0);
	}

	private class ConnectThread extends Thread {
		private final BluetoothDevice device;
		/**
		 * volatile so that cancel, called from another thread, sees the socket created in run.
		 */
		private volatile BluetoothSocket pending;

		ConnectThread(BluetoothDevice device) {
			this.device = device;
		}

		@Override
		public void run() {
			try {
				pending = device.createRfcommSocketToServiceRecord(SPP_UUID);
				// Discovery is stopped first because an ongoing scan slows Bluetooth connections.
				adapter.cancelDiscovery();
				pending.connect();
				connected(this, pending);
			} catch (IOException e) {
				// Closes the half-open socket before reporting the failure.
				cancel();
				connectFailed(this);
			}
		}

		void cancel() {
			BluetoothSocket s = pending;
			if (s != null) {
				try {
					s.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
