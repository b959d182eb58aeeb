/*
 * Describes one customer call record with ids, table, content, count, type, timestamps, waiter and
 * status. There is no explicit constructor, so each instance starts from the implicit no-argument
 * one and is filled field by field through the setters.
 */
package service.jujutec.shangfankuai.bean;

public class CustomerCall {
	/**
	 * The int fields default to 0 and the String fields to null until set, so a getter cannot tell
	 * an unset id from a real id of 0.
	 */
	private int call_id;
	private int user_id;
	private int table_type;
	private int table_num;
	private String call_content;
	private int call_nums;
	private int call_type;
	/**
	 * create_time, update_time and confirm_time are stored as the text given; nothing here checks,
	 * parses or orders them.
	 */
	private String create_time;
	private String update_time;
	private String waiter;
	private String confirm_time;
	private int status;

	public String getCall_content() {
		return this.call_content;
	}

	public int getCall_id() {
		return this.call_id;
	}

	public int getCall_nums() {
		return this.call_nums;
	}

	public int getCall_type() {
		return this.call_type;
	}

	public String getConfirm_time() {
		return this.confirm_time;
	}

	public String getCreate_time() {
		return this.create_time;
	}

	public int getStatus() {
		return this.status;
	}

	public int getTable_num() {
		return this.table_num;
	}

	public int getTable_type() {
		return this.table_type;
	}

	public String getUpdate_time() {
		return this.update_time;
	}

	public int getUser_id() {
		return this.user_id;
	}

	public String getWaiter() {
		return this.waiter;
	}

	/**
	 * Stores the text as is; null and empty strings are both accepted and come back unchanged from
	 * getCall_content.
	 */
	public void setCall_content(
			String call_content) {
		this.call_content = call_content;
	}

	public void setCall_id(int call_id) {
		this.call_id = call_id;
	}

	public void setCall_nums(int call_nums) {
		this.call_nums = call_nums;
	}

	public void setCall_type(int call_type) {
		this.call_type = call_type;
	}

	public void setConfirm_time(String confirm_time) {
		this.confirm_time = confirm_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTable_num(int table_num) {
		this.table_num = table_num;
	}

	public void setTable_type(int table_type) {
		this.table_type = table_type;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public void setWaiter(String waiter) {
		this.waiter = waiter;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order, reading each one directly through this rather
		// than through the getters.
		return "CustomerCall [call_id=" + this.call_id + ", user_id="
				+ this.user_id + ", table_type=" + this.table_type
				+ ", table_num=" + this.table_num + ", call_content="
				+ this.call_content + ", call_nums=" + this.call_nums
				+ ", call_type=" + this.call_type + ", create_time="
				+ this.create_time + ", update_time=" + this.update_time
				+ ", waiter=" + this.waiter + ", confirm_time="
				+ this.confirm_time + ", status=" + this.status + "]";
	}
}
