/*
 * Holds one per-payment-method summary line: the method, its order count and share of orders, and
 * its total money and share of money, all as Strings. It has no fields for single payments. There
 * is no toString, so printing an instance shows the default class-and-hash text.
 */
package service.jujutec.shangfankuai.bean;

public class PayReprotStatic {
	private String	pay_mothod;
	private String	pay_order_num;
	private String	pay_order_Percentage;
	private String	pay_totole_money;
	private String	pay_totole_money_Percentage;
	/**
	 * Leaves all five fields null.
	 */
	public PayReprotStatic() {
		super();
	}
	/**
	 * Takes the five values in field order, method first and money share last, so callers passing
	 * positional strings must keep that order.
	 */
	public PayReprotStatic( String pay_mothod,
			String pay_order_num, String pay_order_Percentage,
			String pay_totole_money, String pay_totole_money_Percentage) {
		super();
		this.pay_mothod = pay_mothod;
		this.pay_order_num = pay_order_num;
		this.pay_order_Percentage = pay_order_Percentage;
		this.pay_totole_money = pay_totole_money;
		this.pay_totole_money_Percentage = pay_totole_money_Percentage;
	}
	public String getPay_mothod() {
		return pay_mothod;
	}
	public String getPay_order_Percentage() {
		return pay_order_Percentage;
	}
	public String getPay_order_num() {
		return pay_order_num;
	}
	public String getPay_totole_money() {
		return pay_totole_money;
	}
	public String getPay_totole_money_Percentage() {
		return pay_totole_money_Percentage;
	}
	public void setPay_mothod(String pay_mothod) {
		this.pay_mothod = pay_mothod;
	}
	public void setPay_order_Percentage(String pay_order_Percentage) {
		this.pay_order_Percentage = pay_order_Percentage;
	}
	public void setPay_order_num(String pay_order_num) {
		this.pay_order_num = pay_order_num;
	}
	public void setPay_totole_money(String pay_totole_money) {
		this.pay_totole_money = pay_totole_money;
	}
	public void setPay_totole_money_Percentage(String pay_totole_money_Percentage) {
		this.pay_totole_money_Percentage = pay_totole_money_Percentage;
	}
	
}
