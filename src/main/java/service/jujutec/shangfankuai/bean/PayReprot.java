/*
 * Holds one payment row: method, number, date, order id, amount and restaurant id and status. It
 * also has per-method summary fields: order count, order share, total money and money share. Every
 * value is a String, so sums and percentages are computed and formatted outside this class and
 * only stored here. The five-argument constructor covers the per-payment values, and the setters
 * fill the status and summary values afterwards.
 */
package service.jujutec.shangfankuai.bean;

public class PayReprot {
	private String pay_mothod ;
	private String pay_num;
	private String pay_date;
	private String pay_order_id;
	private String pay_money;
	private String res_id;
	private String pay_status;
	private String pay_order_num;
	private String pay_order_Percentage;
	private String pay_totole_money;
	private String pay_totole_money_Percentage;
	/**
	 * Leaves all eleven fields null until setters are called.
	 */
	public PayReprot() {
		super();
	}
	/**
	 * Sets only the five per-payment values. res_id, pay_status and the four summary fields stay
	 * null; for example, new PayReprot("cash", "1", d, id, "20") prints pay_status=null in
	 * toString until setPay_status is called.
	 */
	public PayReprot( String pay_mothod, String pay_num,
			String pay_date, String pay_order_id, String pay_money) {
		super();
		this.pay_mothod = pay_mothod;
		this.pay_num = pay_num;
		this.pay_date = pay_date;
		this.pay_order_id = pay_order_id;
		this.pay_money = pay_money;
	}
	public String getPay_date() {
		return pay_date;
	}
	public String getPay_money() {
		return pay_money;
	}
	public String getPay_mothod() {
		return pay_mothod;
	}
	public String getPay_num() {
		return pay_num;
	}
	public String getPay_order_Percentage() {
		return pay_order_Percentage;
	}
	public String getPay_order_id() {
		return pay_order_id;
	}
	public String getPay_order_num() {
		return pay_order_num;
	}
	public String getPay_status() {
		return pay_status;
	}
	public String getPay_totole_money() {
		return pay_totole_money;
	}
	public String getPay_totole_money_Percentage() {
		return pay_totole_money_Percentage;
	}
	public String getRes_id() {
		return res_id;
	}
	public void setPay_date(String pay_date) {
		this.pay_date = pay_date;
	}
	public void setPay_money(String pay_money) {
		this.pay_money = pay_money;
	}
	public void setPay_mothod(String pay_mothod) {
		this.pay_mothod = pay_mothod;
	}
	public void setPay_num(String pay_num) {
		this.pay_num = pay_num;
	}
	public void setPay_order_Percentage(String pay_order_Percentage) {
		this.pay_order_Percentage = pay_order_Percentage;
	}
	public void setPay_order_id(String pay_order_id) {
		this.pay_order_id = pay_order_id;
	}
	public void setPay_order_num(String pay_order_num) {
		this.pay_order_num = pay_order_num;
	}
	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}
	public void setPay_totole_money(String pay_totole_money) {
		this.pay_totole_money = pay_totole_money;
	}
	public void setPay_totole_money_Percentage(String pay_totole_money_Percentage) {
		this.pay_totole_money_Percentage = pay_totole_money_Percentage;
	}
	public void setRes_id(String res_id) {
		this.res_id = res_id;
	}
	@Override
	public String toString() {
		return "PayReprot [pay_mothod=" + pay_mothod + ", pay_num=" + pay_num
				+ ", pay_date=" + pay_date + ", pay_order_id=" + pay_order_id
				+ ", pay_money=" + pay_money + ", res_id=" + res_id
				+ ", pay_status=" + pay_status + ", pay_order_num="
				+ pay_order_num + ", pay_order_Percentage="
				+ pay_order_Percentage + ", pay_totole_money="
				+ pay_totole_money + ", pay_totole_money_Percentage="
				+ pay_totole_money_Percentage + "]";
	}
	
}
