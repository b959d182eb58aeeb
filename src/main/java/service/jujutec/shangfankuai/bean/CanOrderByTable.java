/*
 * Carries one order record as eighteen string fields, covering who placed it, when, for which
 * table or queue, and its type and status. An object is built either empty and filled by setters,
 * or all at once by the full constructor, and the getters return the stored values untouched.
 * Nothing converts times, counts or codes, so callers that compare or sort by them must parse the
 * text themselves.
 */
package service.jujutec.shangfankuai.bean;

public class CanOrderByTable {
	private String id;
	private String res_id;
	private String res_name;
	private String user_id;
	/**
	 * order_time, check_time and update_time are plain strings with no format enforced here.
	 * Ordering them as strings gives time order only if every writer uses the same fixed-width
	 * layout.
	 */
	private String order_time;
	private String check_time;
	/**
	 * Kept as text, so a count such as "4" must be parsed before any arithmetic. An empty or
	 * non-numeric value is stored exactly as given.
	 */
	private String person_num;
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
	 * status and takeout_type are free text; any meaning given to particular values lives in the
	 * code that sets and reads them.
	 */
	private String status;
	private String takeout_type;

	public CanOrderByTable() {
		super();
	}

	/**
	 * Every parameter is a String bound by position. Passing table_num where table_type belongs,
	 * or check_type where order_type belongs, still compiles and stores the wrong value, so call
	 * sites must follow this exact order.
	 */
	public CanOrderByTable(String id, String res_id, String res_name,
			String user_id, String order_time, String check_time,
			String person_num, String table_type, String table_num,
			String queue_num, String telephone, String contact, String remark,
			String order_type, String check_type, String update_time,
			String status, String takeout_type) {
		super();
		this.id = id;
		this.res_id = res_id;
		this.res_name = res_name;
		this.user_id = user_id;
		this.order_time = order_time;
		this.check_time = check_time;
		this.person_num = person_num;
		this.table_type = table_type;
		this.table_num = table_num;
		this.queue_num = queue_num;
		this.telephone = telephone;
		this.contact = contact;
		this.remark = remark;
		this.order_type = order_type;
		this.check_type = check_type;
		this.update_time = update_time;
		this.status = status;
		this.takeout_type = takeout_type;
	}

	public String getCheck_time() {
		return check_time;
	}

	public String getCheck_type() {
		return check_type;
	}

	public String getContact() {
		return contact;
	}

	public String getId() {
		return id;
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

	public String getQueue_num() {
		return queue_num;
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

	public String getStatus() {
		return status;
	}

	public String getTable_num() {
		return table_num;
	}

	public String getTable_type() {
		return table_type;
	}

	public String getTakeout_type() {
		return takeout_type;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getUpdate_time() {
		return update_time;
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

	public void setId(String id) {
		this.id = id;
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

	public void setQueue_num(String queue_num) {
		this.queue_num = queue_num;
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

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTable_num(String table_num) {
		this.table_num = table_num;
	}

	public void setTable_type(String table_type) {
		this.table_type = table_type;
	}

	public void setTakeout_type(String takeout_type) {
		this.takeout_type = takeout_type;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	@Override
	public String toString() {
		// Lists all eighteen fields in declaration order, including telephone and contact, so the
		// resulting text carries whatever those fields hold wherever it is logged or shown.
		return "CanOrderByTable [id=" + id + ", res_id=" + res_id
				+ ", res_name=" + res_name + ", user_id=" + user_id
				+ ", order_time=" + order_time + ", check_time=" + check_time
				+ ", person_num=" + person_num + ", table_type=" + table_type
				+ ", table_num=" + table_num + ", queue_num=" + queue_num
				+ ", telephone=" + telephone + ", contact=" + contact
				+ ", remark=" + remark + ", order_type=" + order_type
				+ ", check_type=" + check_type + ", update_time=" + update_time
				+ ", status=" + status + ", takeout_type=" + takeout_type + "]";
	}

}
