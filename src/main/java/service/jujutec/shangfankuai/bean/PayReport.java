/*
 * Holds one row of a payment detail report, with every value kept as a String. The five-argument
 * constructor fills the method, number, date, order id and amount. The remaining six values
 * (resId, status, order count, total and the two percentages) are filled only through setters.
 * Accessors use snake-style names such as getPay_mothod that differ from the field names, so
 * search by accessor name when tracing a value.
 */
package service.jujutec.shangfankuai.bean;

/**
 * 支付明细报表
 * 
 */
public class PayReport {
	/**
	 * Amounts and percentages are text too, so nothing here checks their number format. A caller
	 * doing arithmetic must parse them and handle null or malformed values.
	 */
	private String payMothod;
	private String payNum;
	private String payDate;
	private String payOrderId;
	private String payMoney;
	private String resId;
	private String payStatus;
	private String payOrderNum;
	private String payOrderPercentage;
	private String payTotoleMoney;
	private String payTotoleMoneyPercentage;

	public PayReport() {
		super();
	}

	/**
	 * Leaves resId, payStatus, payOrderNum, payOrderPercentage, payTotoleMoney and
	 * payTotoleMoneyPercentage null.
	 */
	public PayReport(String payMothod, String payNum, String payDate,
			String payOrderId, String payMoney) {
		super();
		this.payMothod = payMothod;
		this.payNum = payNum;
		this.payDate = payDate;
		this.payOrderId = payOrderId;
		this.payMoney = payMoney;
	}

	public String getPay_date() {
		return payDate;
	}

	public String getPay_money() {
		return payMoney;
	}

	public String getPay_mothod() {
		return payMothod;
	}

	public String getPay_num() {
		return payNum;
	}

	public String getPay_order_Percentage() {
		return payOrderPercentage;
	}

	public String getPay_order_id() {
		return payOrderId;
	}

	public String getPay_order_num() {
		return payOrderNum;
	}

	public String getPay_status() {
		return payStatus;
	}

	public String getPay_totole_money() {
		return payTotoleMoney;
	}

	public String getPay_totole_money_Percentage() {
		return payTotoleMoneyPercentage;
	}

	public String getRes_id() {
		return resId;
	}

	public void setPay_date(String payDate) {
		this.payDate = payDate;
	}

	public void setPay_money(String payMoney) {
		this.payMoney = payMoney;
	}

	public void setPay_mothod(String payMothod) {
		this.payMothod = payMothod;
	}

	public void setPay_num(String payNum) {
		this.payNum = payNum;
	}

	public void setPay_order_Percentage(String payOrderPercentage) {
		this.payOrderPercentage = payOrderPercentage;
	}

	public void setPay_order_id(String payOrderId) {
		this.payOrderId = payOrderId;
	}

	public void setPay_order_num(String payOrderNum) {
		this.payOrderNum = payOrderNum;
	}

	public void setPay_status(String payStatus) {
		this.payStatus = payStatus;
	}

	public void setPay_totole_money(String payTotoleMoney) {
		this.payTotoleMoney = payTotoleMoney;
	}

	public void setPay_totole_money_Percentage(
			String payTotoleMoneyPercentage) {
		this.payTotoleMoneyPercentage = payTotoleMoneyPercentage;
	}

	public void setRes_id(String resId) {
		this.resId = resId;
	}

	/**
	 * Labels follow the snake-style accessor names, not the field names. Unset fields print as the
	 * text null.
	 */
	@Override
	public String toString() {
		return "PayReprot [pay_mothod=" + payMothod + ", pay_num=" + payNum
				+ ", pay_date=" + payDate + ", pay_order_id=" + payOrderId
				+ ", pay_money=" + payMoney + ", res_id=" + resId
				+ ", pay_status=" + payStatus + ", pay_order_num="
				+ payOrderNum + ", pay_order_Percentage=" + payOrderPercentage
				+ ", pay_totole_money=" + payTotoleMoney
				+ ", pay_totole_money_Percentage=" + payTotoleMoneyPercentage
				+ "]";
	}
}
