/*
 * Holds one coupon query result as plain text and numbers, with a getter and setter per field and
 * no other logic; unset Strings stay null and the two numbers stay 0.
 */
package service.jujutec.shangfankuai.bean;

public class MeiTuanYanQuanSearchBean {

	private double couponBuyPrice;
	/**
	 * couponCancelStatus and couponStatusDesc are stored independently, so nothing keeps the int
	 * code and its text in step.
	 */
	private int couponCancelStatus;
	private String couponCode;
	private String couponStatusDesc;
	private String couponUseTime;
	private String dealBeginTime;
	/**
	 * Field and accessors spell dealTittle, not dealTitle as in the other coupon bean, so copying
	 * between the two by name must map this field by hand.
	 */
	private String dealTittle;
	/**
	 * dealValue is a String here but a double in the other coupon bean, so moving it across needs
	 * a parse or format step.
	 */
	private String dealValue;
	private String verifyAcct;
	private String verifyType;
	private String pzh;
	private String cardNo;
	public double getCouponBuyPrice() {
		return couponBuyPrice;
	}
	public int getCouponCancelStatus() {
		return couponCancelStatus;
	}
	public String getCouponCode() {
		return couponCode;
	}
	public String getCouponStatusDesc() {
		return couponStatusDesc;
	}
	public String getCouponUseTime() {
		return couponUseTime;
	}
	public String getDealBeginTime() {
		return dealBeginTime;
	}
	public String getDealTittle() {
		return dealTittle;
	}
	public String getDealValue() {
		return dealValue;
	}
	public String getVerifyAcct() {
		return verifyAcct;
	}
	public String getVerifyType() {
		return verifyType;
	}
	public String getPzh() {
		return pzh;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCouponBuyPrice(double couponBuyPrice) {
		this.couponBuyPrice = couponBuyPrice;
	}
	public void setCouponCancelStatus(int couponCancelStatus) {
		this.couponCancelStatus = couponCancelStatus;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	public void setCouponStatusDesc(String couponStatusDesc) {
		this.couponStatusDesc = couponStatusDesc;
	}
	public void setCouponUseTime(String couponUseTime) {
		this.couponUseTime = couponUseTime;
	}
	public void setDealBeginTime(String dealBeginTime) {
		this.dealBeginTime = dealBeginTime;
	}
	public void setDealTittle(String dealTittle) {
		this.dealTittle = dealTittle;
	}
	public void setDealValue(String dealValue) {
		this.dealValue = dealValue;
	}
	public void setVerifyAcct(String verifyAcct) {
		this.verifyAcct = verifyAcct;
	}
	public void setVerifyType(String verifyType) {
		this.verifyType = verifyType;
	}
	public void setPzh(String pzh) {
		this.pzh = pzh;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	
	
}
