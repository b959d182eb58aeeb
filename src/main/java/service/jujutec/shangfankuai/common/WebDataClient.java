package service.jujutec.shangfankuai.common;

import service.jujutec.shangfankuai.request.DataFetcher;

/**
 * Sends an "Action=...&cmd=..." request through DataFetcher and hands the reply, parsed by
 * fastjson into the given class, to the callback.
 */
public class WebDataClient {

	private static WebDataClient instance;

	private WebDataClient() {
	}

	public static synchronized WebDataClient getInstance() {
		if (instance == null) {
			instance = new WebDataClient();
		}
		return instance;
	}

	public <T> void getDataFromWeb(String url, final IWebDataCallback<T> callback, Class<T> clazz) {
		DataFetcher.getInstance().getDataFromWeb(url, new DataFetcher.ResultCallback<Object>() {

			@Override
			public void onFailure(String result, Exception e) {
				callback.LoadDataCompleted(null);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(String result, Object entity) {
				callback.LoadDataCompleted((T) entity);
			}
		}, clazz);
	}
}
