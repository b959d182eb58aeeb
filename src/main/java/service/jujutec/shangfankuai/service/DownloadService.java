/*
 * Started-only service that syncs the menu in the background. onCreate reads the restaurant id and
 * two flags from the "user" preferences once and publishes a static handler. Each onStart launches
 * a new SyncThread with those values, and DownloadHandler stops the service when message 11000
 * arrives.
 */
package service.jujutec.shangfankuai.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import service.jujutec.shangfankuai.database.MenuDbManager;

public class DownloadService extends Service{
	private boolean fromMore;
	private boolean firstLog;
	private String restId;
	private SyncThread syncThread;
	private MenuDbManager dbManager;
	public static Handler handler;
	SharedPreferences preferences;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		dbManager = MenuDbManager.DBManagerInstance(this);
		preferences = DownloadService.this.getSharedPreferences(
				"user", MODE_PRIVATE);
		restId = preferences.getString("rest_id", null);
		firstLog = preferences.getBoolean("firstlog", false);
		fromMore = preferences.getBoolean("frommore", false);
		// Replaced on every onCreate, so senders reach the newest instance; it is null until the
		// first creation.
		handler = new DownloadHandler(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// A second start runs a second thread with the same values read at creation.
		syncThread=new SyncThread(dbManager,this.restId);
		syncThread.setFirstLog(firstLog);
		syncThread.setFromMore(fromMore);
		syncThread.start();
	}
}
