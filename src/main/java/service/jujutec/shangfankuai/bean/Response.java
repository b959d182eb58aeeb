/*
 * Holds a reply's result flag, message and list of Can_res_member_list items. It differs from the
 * nested Member.Response: the flag here is a String rather than an int, and it has no result code,
 * version or timestamp. Inside Member.java the simple name Response means the nested class, so
 * this class is only used where it is named directly.
 */
package service.jujutec.shangfankuai.bean;

import java.util.List;

public class Response {


	private String result_flag;
	private String message;
	/**
	 * Stays null until the setter is called.
	 */
	private List<Can_res_member_list> can_res_member_list;
	public List<Can_res_member_list> getCan_res_member_list() {
		return can_res_member_list;
	}
	public String getMessage() {
		return message;
	}
	public String getResult_flag() {
		return result_flag;
	}
	public void setCan_res_member_list(
			List<Can_res_member_list> can_res_member_list) {
		this.can_res_member_list = can_res_member_list;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setResult_flag(String result_flag) {
		this.result_flag = result_flag;
	}
	
}
