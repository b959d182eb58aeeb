/*
 * Holds the common reply to a request: a result flag, a message and an id, all strings. They are
 * set at construction or through setters and printed by toString.
 */
package service.jujutec.shangfankuai.bean;

/**
 * 该类用来统一的接受所有请求的响应值
 * 
 * 
 */

public class ResultFlag {
	private String resultFlag; // 结果标志
	private String message; // 提示消息
	private String id; // id号

	public ResultFlag() {
		super();
	}

	/**
	 * id可以被不同的响应内容进行赋值
	 * 
	 * @param resultFlag
	 * @param message
	 * @param id
	 */
	public ResultFlag(String resultFlag, String message, String id) {
		super();
		this.resultFlag = resultFlag;
		this.message = message;
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Returns the raw flag text. Compare it with equals rather than ==, and check for null first
	 * when the reply carried no flag.
	 */
	public String getResult_flag() {
		return resultFlag;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResult_flag(String resultFlag) {
		this.resultFlag = resultFlag;
	}

	@Override
	public String toString() {
		return "ResultFlag [result_flag=" + resultFlag + ", message=" + message
				+ ", id=" + id + "]";
	}
}
