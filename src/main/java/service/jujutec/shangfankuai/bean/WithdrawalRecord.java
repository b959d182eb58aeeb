/*
 * Plain data holder for one withdrawal record, with one getter and one setter per field and a
 * toString that lists every field; it does no validation or conversion of its own.
 */
package service.jujutec.shangfankuai.bean;

/**
 * 提现记录实体类
 */
public class WithdrawalRecord {
	/**
	 * Identifiers are strings and are stored exactly as given, with no format or null checks.
	 */
	private String id;
	private String res_id;
	private String order_id;
	/**
	 * The amount is a double, so adding up many records can pick up binary rounding; for example,
	 * 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double money;
	private String pay_account;
	private String receive_account;
	private int pay_type;
	private int receive_type;
	private int pay_status;
	private String failed_reason;
	/**
	 * Times are held as unparsed strings, so ordering or comparing them depends on the text format
	 * the caller supplies; like the other String fields, they default to null.
	 */
	private String finish_time;
	private String update_time;
	private int copyright;
	private int member_id;
	private int trade_type;
	private int status;

	public int getCopyright() {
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

	public int getMember_id() {
		return member_id;
	}

	public double getMoney() {
		return money;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getPay_account() {
		return pay_account;
	}

	public int getPay_status() {
		return pay_status;
	}

	public int getPay_type() {
		return pay_type;
	}

	public String getReceive_account() {
		return receive_account;
	}

	public int getReceive_type() {
		return receive_type;
	}

	public String getRes_id() {
		return res_id;
	}

	public int getStatus() {
		return status;
	}

	public int getTrade_type() {
		return trade_type;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setCopyright(int copyright) {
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

	public void setMember_id(int member_id) {
		this.member_id = member_id;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setPay_account(String pay_account) {
		this.pay_account = pay_account;
	}

	public void setPay_status(int pay_status) {
		this.pay_status = pay_status;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	public void setReceive_account(String receive_account) {
		this.receive_account = receive_account;
	}

	public void setReceive_type(int receive_type) {
		this.receive_type = receive_type;
	}

	public void setRes_id(String res_id) {
		this.res_id = res_id;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTrade_type(int trade_type) {
		this.trade_type = trade_type;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	/**
	 * Builds one line that names every field in declaration order; String fields that were never
	 * set print as null, and int fields that were never set print as 0.
	 */
	@Override
	public String toString() {
		return "WithDrawalRecord [id=" + id + ", res_id=" + res_id + ", order_id=" + order_id + ", money=" + money
				+ ", pay_account=" + pay_account + ", receive_account=" + receive_account + ", pay_type=" + pay_type
				+ ", receive_type=" + receive_type + ", pay_status=" + pay_status + ", failed_reason=" + failed_reason
				+ ", finish_time=" + finish_time + ", update_time=" + update_time + ", copyright=" + copyright
				+ ", member_id=" + member_id + ", trade_type=" + trade_type + ", status=" + status + "]";
	}

}
