/*
 * Prints a message on a network printer named in the start intent. Each start command builds a new
 * WifiPrinter and prints at once on the calling thread. run() repeats one print with the stored
 * address and message, and onDestroy closes the last printer created.
 */
package service.jujutec.shangfankuai.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class WifiPrintService extends Service implements Runnable {
	private boolean running;
	private WifiPrinter printer;
	private String ipAddress;
	private String message;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		printer.close_print();
		running = false;
	}

	@Deprecated
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Built before the null check, so onDestroy has a printer to close even after a restart
		// with a null intent.
		printer = new WifiPrinter(this.getApplicationContext());
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		ipAddress = intent.getStringExtra("ip_address");
		message = intent.getStringExtra("message");
		printer.conn_print(ipAddress, message);
		return super.onStartCommand(intent, flags, startId);

	}

	@Override
	public void run() {
		while (running) {
			printer.conn_print(ipAddress, message);
			running = false;
		}
	}
}
