/*
 * Reports a failed request on the main thread, passing an empty result and the exception, which is
 * null when the fetch returned no body.
 */
package service.jujutec.shangfankuai.request;

class FailureNotifier implements Runnable {
	final RequestTask task;
	private final DataFetcher.ResultCallback callback;
	private final Exception e;

	FailureNotifier(RequestTask task, DataFetcher.ResultCallback listener,Exception e) {
		this.task = task;
		this.callback = listener;
		this.e = e;
	}

	@Override
	public void run() {
		callback.onFailure("",e);
	}
}
