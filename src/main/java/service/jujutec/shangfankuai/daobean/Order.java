/*
 * Holds one original order as a mutable bean with every value stored as a String, including counts
 * and status codes. The 19-argument constructor or the setters fill it, getters return values
 * unchanged, and toString lists all fields. No value is parsed or checked.
 */
package service.jujutec.shangfankuai.daobean;

/**
 * 原始订单实体类
 *
 */
public class Order {
	private String order_id;
	private String res_id;
	private String res_name;
	private String user_id;
	private String order_time;
	private String check_time;
	/**
	 * person_num, status and takeout_type are strings here, so "2" and "02" count as different
	 * values when compared with equals.
	 */
	private String person_num;
	private String table_type;
	private String telephone;
	private String contact;
	private String remark;
	private String order_type;
	private String check_type;
	/**
	 * tablenum and queuenum drop the underscore used by most other fields, so their accessors are
	 * getTablenum and getQueuenum.
	 */
	private String tablenum;
	private String queuenum;
	private String update_time;
	private String status;
	/**
	 * takeout_type is a String here, while CanOrder2 keeps it as an int, so moving values between
	 * the two needs conversion.
	 */
	private String takeout_type;
	
	
	/**
	 * Leaves every field null until the setters run.
	 */
	public Order(){
		
	}
	public Order(String order_id, String res_id, String res_name,
			String user_id, String order_time,String check_time1, String person_num,
			String table_type, String telephone, String contact, String remark,
			String order_type, String check_type, String update_time,
			String tablenum, String queuenum, String update_time1, String status,
			String takeout_type) {
		// The parameter list has two time arguments with similar names. The 14th, update_time, is
		// never stored; the field update_time takes the 17th, update_time1, and check_time is
		// filled from check_time1, the 6th. For example, passing "t1" as the 14th argument and
		// "t2" as the 17th leaves getUpdate_time() returning "t2".
		super();
		this.order_id = order_id;
		this.res_id = res_id;
		this.res_name = res_name;
		this.user_id = user_id;
		this.order_time = order_time;
		this.check_time = check_time1;
		this.person_num = person_num;
		this.table_type = table_type;
		this.telephone = telephone;
		this.contact = contact;
		this.remark = remark;
		this.order_type = order_type;
		this.check_type = check_type;
		this.tablenum = tablenum;
		this.queuenum = queuenum;
		this.update_time = update_time1;
		this.status = status;
		this.takeout_type = takeout_type;
	}
	public String getOrder_id() {
		return order_id;
	}
	public String getRes_id() {
		return res_id;
	}
	public String getRes_name() {
		return res_name;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getOrder_time() {
		return order_time;
	}
	public String getCheck_time() {
		return check_time;
	}
	public String getPerson_num() {
		return person_num;
	}
	public String getTable_type() {
		return table_type;
	}
	public String getTelephone() {
		return telephone;
	}
	public String getContact() {
		return contact;
	}
	public String getRemark() {
		return remark;
	}
	public String getOrder_type() {
		return order_type;
	}
	public String getCheck_type() {
		return check_type;
	}
	public String getTablenum() {
		return tablenum;
	}
	public String getQueuenum() {
		return queuenum;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public String getStatus() {
		return status;
	}
	public String getTakeout_type() {
		return takeout_type;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public void setRes_id(String res_id) {
		this.res_id = res_id;
	}
	public void setRes_name(String res_name) {
		this.res_name = res_name;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}
	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}
	public void setPerson_num(String person_num) {
		this.person_num = person_num;
	}
	public void setTable_type(String table_type) {
		this.table_type = table_type;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}
	public void setCheck_type(String check_type) {
		this.check_type = check_type;
	}
	public void setTablenum(String tablenum) {
		this.tablenum = tablenum;
	}
	public void setQueuenum(String queuenum) {
		this.queuenum = queuenum;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTakeout_type(String takeout_type) {
		this.takeout_type = takeout_type;
	}
	@Override
	public String toString() {
		// Prints all 18 fields in declaration order, showing null for any that were never set.
		return "Order [order_id=" + order_id + ", res_id=" + res_id
				+ ", res_name=" + res_name + ", user_id=" + user_id
				+ ", order_time=" + order_time + ", check_time=" + check_time
				+ ", person_num=" + person_num + ", table_type=" + table_type
				+ ", telephone=" + telephone + ", contact=" + contact
				+ ", remark=" + remark + ", order_type=" + order_type
				+ ", check_type=" + check_type + ", tablenum=" + tablenum
				+ ", queuenum=" + queuenum + ", update_time=" + update_time
				+ ", status=" + status + ", takeout_type=" + takeout_type
				+ "]";
	}
	
}
