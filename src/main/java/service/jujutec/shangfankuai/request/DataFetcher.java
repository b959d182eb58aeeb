/*
 * Runs HTTP GET requests on a shared cached thread pool and hands each outcome back on the Android
 * main thread. getDataFromWeb wraps the URL, target class and callback in a RequestTask, which
 * fetches through httpHelper, parses the body and posts a notifier to mainHandler.
 */
package service.jujutec.shangfankuai.request;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataFetcher {
	private ExecutorService executor;
	HttpUtil httpHelper;
	Handler mainHandler;

	public interface ResultCallback<T> {
		void onFailure(String result, Exception e);

		void onResponse(String result, T entity);
	}

	/**
	 * The holder class delays building the single instance until getInstance is first called, and
	 * class initialization makes sure it is built only once.
	 */
	private static class InstanceHolder {
		private static final DataFetcher INSTANCE = new DataFetcher();
	}

	private DataFetcher() {
		executor = Executors.newCachedThreadPool();
		httpHelper = new HttpUtil();
		mainHandler = new Handler(Looper.getMainLooper());
	}

	public static DataFetcher getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public void getDataFromWeb(String url,
			ResultCallback<Object> listener, Class<?> t) {
		Runnable getRequest = new RequestTask(this, url,t,listener);
		executor.execute(getRequest);
	}
}
