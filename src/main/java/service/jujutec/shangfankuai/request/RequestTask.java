/*
 * Runs one GET on a pool thread, parses the JSON body into the requested class with fastjson, and
 * posts one notifier to the main thread: success if parsing finished, failure otherwise.
 */
package service.jujutec.shangfankuai.request;

import com.alibaba.fastjson.JSONObject;

import service.jujutec.shangfankuai.printer.LogUtils;

class RequestTask implements Runnable {
	final DataFetcher owner;
	private final DataFetcher.ResultCallback callback;
	private final Class responseType;
	private final String url;

	RequestTask(final DataFetcher owner, final String url,Class responseType,
			final DataFetcher.ResultCallback listener) {
		this.owner = owner;
		this.url = url;
		this.responseType = responseType;
		this.callback = listener;
	}

	@Override
	public void run() {
		// The flag starts true and flips only after parsing succeeds, so a null body or any
		// exception from the fetch or the parse ends in the failure notifier.
		boolean failed = true;
		Exception exception = null;
		try {
			// 本地测试地址直接使用，否则拼接到接口地址之后
			String result = owner.httpHelper.httpGet(url.contains("192.168.8.100")?url:"http://shop-server.example:8082/app_api/api?test=demo" + "&copyRightId="+2+"&" + url);
			LogUtils.error("url: http://shop-server.example:8082/app_api/api?test=demo" + "&copyRightId="+2+"&" + url);
			if (result != null) {
				final Object entity = JSONObject.parseObject(result, responseType);
				failed = false;
				owner.mainHandler.post(new SuccessNotifier(this, callback,result,entity));
			}
		} catch (Exception e) {
			exception = e;
			e.printStackTrace();
		}
		if (failed) {
			owner.mainHandler
					.post(new FailureNotifier(this, callback,exception));
		}
	}
}
