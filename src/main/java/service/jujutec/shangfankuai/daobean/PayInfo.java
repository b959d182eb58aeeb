/*
 * Holds one payment record as a mutable bean: money is a float and pay_type an int, while ids,
 * accounts, receive_type, status values and times are strings. Setters store values as given,
 * getters return them, and toString prints all fourteen fields. Only the default constructor
 * exists, so unset fields read null or 0.
 */
package service.jujutec.shangfankuai.daobean;

public class PayInfo {
	private String id;
	private String res_id;
	private String order_id;
	/**
	 * money is a float, so an amount like 0.1 is held only approximately, and sums over many
	 * payments can drift by small fractions.
	 */
	private float money;
	private String pay_account;
	private String receive_account;
	/**
	 * pay_type is an int while receive_type is a String, so the two type codes are compared in
	 * different ways.
	 */
	private int pay_type;
	private String receive_type;
	/**
	 * pay_status and status are separate strings, and neither is derived from the other here.
	 */
	private String pay_status;
	private String failed_reason;
	private String finish_time;
	private String update_time;
	private String copyright;
	private String status;

	
	public String getCopyright() {
		return copyright;
	}
	public String getFailed_reason() {
		return failed_reason;
	}
	public String getFinish_time() {
		return finish_time;
	}
	public String getId() {
		return id;
	}
	public float getMoney() {
		return money;
	}
	public String getOrder_id() {
		return order_id;
	}
	public String getPay_account() {
		return pay_account;
	}
	public String getPay_status() {
		return pay_status;
	}
	public int getPay_type() {
		return pay_type;
	}
	public String getReceive_account() {
		return receive_account;
	}
	public String getReceive_type() {
		return receive_type;
	}
	public String getRes_id() {
		return res_id;
	}
	public String getStatus() {
		return status;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}
	public void setFailed_reason(String failed_reason) {
		this.failed_reason = failed_reason;
	}
	public void setFinish_time(String finish_time) {
		this.finish_time = finish_time;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMoney(float money) {
		this.money = money;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public void setPay_account(String pay_account) {
		this.pay_account = pay_account;
	}
	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}
	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}
	public void setReceive_account(String receive_account) {
		this.receive_account = receive_account;
	}
	public void setReceive_type(String receive_type) {
		this.receive_type = receive_type;
	}
	public void setRes_id(String res_id) {
		this.res_id = res_id;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	@Override
	public String toString() {
		// Lists the fields in declaration order and prints money with float formatting, such as
		// 25.0 for 25f.
		return "PayInfo [id=" + id + ", res_id=" + res_id + ", order_id="
				+ order_id + ", money=" + money + ", pay_account="
				+ pay_account + ", receive_account=" + receive_account
				+ ", pay_type=" + pay_type + ", receive_type=" + receive_type
				+ ", pay_status=" + pay_status + ", failed_reason="
				+ failed_reason + ", finish_time=" + finish_time
				+ ", update_time=" + update_time + ", copyright=" + copyright
				+ ", status=" + status + "]";
	}

	
}
