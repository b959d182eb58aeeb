package service.jujutec.shangfankuai.common;

/**
 * Result of WebDataClient.getDataFromWeb, on the main thread. msg is null when the request failed
 * or the reply could not be parsed.
 */
public interface IWebDataCallback<T> {
	void LoadDataCompleted(T msg);
}
