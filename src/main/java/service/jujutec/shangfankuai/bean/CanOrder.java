/*
 * Carries one restaurant order: the restaurant and customer it belongs to, booking and check
 * times, party size and table, contact details, order and check types, status, money amounts,
 * billing and payment choices, member id, takeout address, order number and takeout type. It is a
 * plain Serializable bean, so its behaviour is storing and returning values plus a toString that
 * lists every field. Money is mixed in type: total_money and pay_money are strings while pre_pay
 * is a float, so callers that compute with totals must parse the strings themselves.
 */
package service.jujutec.shangfankuai.bean;

import java.io.Serializable;

public class CanOrder implements Serializable {
	/**
	 * Fixed at 1, so Java serialization treats objects written before and after compatible edits,
	 * such as an added field, as the same class version.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String res_id;
	private String res_name;
	private String res_address;
	private String user_id;
	private String order_time;
	private String check_time;
	/**
	 * Party size as an int; left unset it stays 0.
	 */
	private int person_num;
	private String table_type;
	private String table_num;
	private String queue_num;
	private String telephone;
	private String contact;
	private String remark;
	private String order_type;
	private String check_type;
	private String update_time;
	/**
	 * Numeric status code; a fresh object starts at 0 like every other int field.
	 */
	private int status;
	private String total_money;
	/**
	 * Prepayment is the one money field held as a float, so a value such as 0.1 is stored only as
	 * the nearest float, not exactly.
	 */
	private float pre_pay;
	private String pay_money;
	/**
	 * Kept as an int, unlike pay_status, which is a String.
	 */
	private int bill_need;
	private String bill_title;
	/**
	 * Payment method code as an int; 0 when never set.
	 */
	private int payway;
	private String pay_status;
	private int memberid;
	private String takeout_address;
	private String order_cid; // 订单编号为纯17数字
	
	// 2-->外卖订单，0-->按人数(默认)，1--不按人数
	private int takeout_type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRes_id() {
		return res_id;
	}

	public void setRes_id(String res_id) {
		this.res_id = res_id;
	}

	public String getRes_name() {
		return res_name;
	}

	public void setRes_name(String res_name) {
		this.res_name = res_name;
	}

	public String getRes_address() {
		return res_address;
	}

	public void setRes_address(String res_address) {
		this.res_address = res_address;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public String getCheck_time() {
		return check_time;
	}

	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}

	public int getPerson_num() {
		return person_num;
	}

	public void setPerson_num(int person_num) {
		this.person_num = person_num;
	}

	public String getTable_type() {
		return table_type;
	}

	public void setTable_type(String table_type) {
		this.table_type = table_type;
	}

	public String getTable_num() {
		return table_num;
	}

	public void setTable_num(String table_num) {
		this.table_num = table_num;
	}

	public String getQueue_num() {
		return queue_num;
	}

	public void setQueue_num(String queue_num) {
		this.queue_num = queue_num;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getOrder_type() {
		return order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public String getCheck_type() {
		return check_type;
	}

	public void setCheck_type(String check_type) {
		this.check_type = check_type;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTotal_money() {
		return total_money;
	}

	public void setTotal_money(String total_money) {
		this.total_money = total_money;
	}

	public float getPre_pay() {
		return pre_pay;
	}

	public void setPre_pay(float pre_pay) {
		this.pre_pay = pre_pay;
	}

	public String getPay_money() {
		return pay_money;
	}

	public void setPay_money(String pay_money) {
		this.pay_money = pay_money;
	}

	public int getBill_need() {
		return bill_need;
	}

	public void setBill_need(int bill_need) {
		this.bill_need = bill_need;
	}

	public String getBill_title() {
		return bill_title;
	}

	public void setBill_title(String bill_title) {
		this.bill_title = bill_title;
	}

	public int getPayway() {
		return payway;
	}

	public void setPayway(int payway) {
		this.payway = payway;
	}

	public String getPay_status() {
		return pay_status;
	}

	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}

	public int getMemberid() {
		return memberid;
	}

	public void setMemberid(int memberid) {
		this.memberid = memberid;
	}

	public String getTakeout_address() {
		return takeout_address;
	}

	public void setTakeout_address(String takeout_address) {
		this.takeout_address = takeout_address;
	}

	public String getOrder_cid() {
		return order_cid;
	}

	public void setOrder_cid(String order_cid) {
		this.order_cid = order_cid;
	}

	public int getTakeout_type() {
		return takeout_type;
	}

	public void setTakeout_type(int takeout_type) {
		this.takeout_type = takeout_type;
	}

	/**
	 * Static accessor for the fixed version constant; it returns the same value the serialization
	 * mechanism reads.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// Builds the text by plain concatenation, so null strings print as "null" and pre_pay
		// prints in Java's default float form, for example 12.5.
		return "CanOrder [id=" + id + ", res_id=" + res_id + ", res_name="
				+ res_name + ", res_address=" + res_address + ", user_id="
				+ user_id + ", order_time=" + order_time + ", check_time="
				+ check_time + ", person_num=" + person_num + ", table_type="
				+ table_type + ", table_num=" + table_num + ", queue_num="
				+ queue_num + ", telephone=" + telephone + ", contact="
				+ contact + ", remark=" + remark + ", order_type=" + order_type
				+ ", check_type=" + check_type + ", update_time=" + update_time
				+ ", status=" + status + ", total_money=" + total_money
				+ ", pre_pay=" + pre_pay + ", pay_money=" + pay_money
				+ ", bill_need=" + bill_need + ", bill_title=" + bill_title
				+ ", payway=" + payway + ", pay_status=" + pay_status
				+ ", memberid=" + memberid + ", takeout_address="
				+ takeout_address + ", order_cid=" + order_cid
				+ ", takeout_type=" + takeout_type
				+ "]";
	}
	
}
