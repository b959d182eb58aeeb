/*
 * Maps a server reply whose outermost JSON object is keyed "Response" onto Java fields, using
 * fastjson's JSONField to bind JSON keys that differ from the field names. The nested Response
 * class holds the status code and flag, API version, timestamp, message and an id. Fields without
 * an annotation are bound by their property name.
 */
package service.jujutec.shangfankuai.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * <p>
 * desc ： 有关服务器返回结果的父类 ，以 Response 为结点
 * </p>
 * 
 */
public class CommonEntity {

	/**
	 * 服务器返回结果的最外层结点
	 * 格式如： Response ： {}
	 */
    @JSONField(name = "Response")
	private Response response;

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	/**
	 * Nested Response text comes from its own toString; a null response prints as "null".
	 */
	@Override
	public String toString() {
		return "CommonEntity [response=" + response + "]";
	}

	/**
	 * Response 结点下的 内容
	 */
	public static class Response {

		/**
		 * "result-code" holds a hyphen and can't be a Java name, so the annotation binds it; if
		 * the key is absent the int stays 0.
		 */
		@JSONField(name = "result-code")
		private int resultCode;

		@JSONField(name = "APIVersion")
		private String apiVersion;

		@JSONField(name = "TimeStamp")
		private String timeStamp;

		/**
		 * The JSON key uses an underscore while the field is camel case, so the mapping is
		 * explicit.
		 */
		@JSONField(name = "result_flag")
		private int resultFlag;

		/**
		 * message and id carry no annotation, so they bind to JSON keys "message" and "id".
		 */
		private String message;

		private int id;

		public String getApiVersion() {
			return apiVersion;
		}

		public int getId() {
			return id;
		}

		public String getMessage() {
			return message;
		}

		public int getResultCode() {
			return resultCode;
		}

		public int getResultFlag() {
			return resultFlag;
		}

		public String getTimeStamp() {
			return timeStamp;
		}

		public void setApiVersion(String apiVersion) {
			this.apiVersion = apiVersion;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setResultCode(int resultCode) {
			this.resultCode = resultCode;
		}

		public void setResultFlag(int resultFlag) {
			this.resultFlag = resultFlag;
		}

		public void setTimeStamp(String timeStamp) {
			this.timeStamp = timeStamp;
		}

		@Override
		public String toString() {
			return "Response [resultCode=" + resultCode + ", apiVersion=" + apiVersion + ", timeStamp=" + timeStamp + ", resultFlag=" + resultFlag
					+ ", message=" + message + ", id=" + id + "]";
		}

	}

}
