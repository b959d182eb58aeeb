package service.jujutec.shangfankuai.bean;

public class Order {
	/**
	 * Every value, including the person count, price and times, is kept as a String, so any
	 * numeric parsing or date formatting is done by the caller.
	 */
	private String res_id;
	private String queuenum;
	private String order_id;
	private String order_type;
	private String table_type;
	private String person_num;
	private String order_time;
	private String check_type;
	private String check_time;
	private String price;
	private String remark;
	private String sex;
	private String contact;
	private String telephone;
	/**
	 * The getter sits between field declarations, but tablenum, user_id and res_name below are
	 * still ordinary instance fields.
	 */
	public String getCheck_time() {
		return check_time;
	}
	private String tablenum;
	private String user_id;
	private String res_name;
	public String getCheck_type() {
		return check_type;
	}
	public String getContact() {
		return contact;
	}
	public String getOrder_id() {
		return order_id;
	}
	public String getOrder_time() {
		return order_time;
	}
	public String getOrder_type() {
		return order_type;
	}
	public String getPerson_num() {
		return person_num;
	}
	public String getPrice() {
		return price;
	}
	public String getQueuenum() {
		return queuenum;
	}
	public String getRemark() {
		return remark;
	}
	public String getRes_id() {
		return res_id;
	}
	public String getRes_name() {
		return res_name;
	}
	public String getSex() {
		return sex;
	}
	public String getTable_type() {
		return table_type;
	}
	public String getTablenum() {
		return tablenum;
	}
	public String getTelephone() {
		return telephone;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}
	public void setCheck_type(String check_type) {
		this.check_type = check_type;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}
	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}
	public void setPerson_num(String person_num) {
		this.person_num = person_num;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setQueuenum(String queuenum) {
		this.queuenum = queuenum;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setRes_id(String res_id) {
		this.res_id = res_id;
	}
	public void setRes_name(String res_name) {
		this.res_name = res_name;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setTable_type(String table_type) {
		this.table_type = table_type;
	}
	public void setTablenum(String tablenum) {
		this.tablenum = tablenum;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
