/*
 * Delivers a successful request on the main thread, giving the callback both the raw response text
 * and the entity parsed from it.
 */
package service.jujutec.shangfankuai.request;

class SuccessNotifier implements Runnable {
	final RequestTask task;
	private final DataFetcher.ResultCallback callback;
	private final String result;
	private final Object entity;

	SuccessNotifier(RequestTask task, DataFetcher.ResultCallback listener, String result,
			Object entity) {
		this.task = task;
		this.callback = listener;
		this.result = result;
		this.entity = entity;
	}

	@Override
	public void run() {
		callback.onResponse(result,entity);
	}
}
