/*
 * Holds the result of one coupon lookup: top-level result, message and count values, the coupon's
 * code, prices and end time, the deal's id, title and values, and a list of DealMenu entries. It
 * is a plain mutable bean with no logic: each getter returns the stored value and each setter
 * overwrites it. Numeric fields default to 0 and references to null.
 */
package service.jujutec.shangfankuai.bean;

import java.util.List;

public class MeiTuanYanQuanBean {

	private int count;
	private double couponBuyPrice;
	private String couponCode;
	/**
	 * couponEndTime and dealBeginTime are raw Strings, so no date format is checked here and
	 * ordering them means parsing first.
	 */
	private String couponEndTime;
	private String dealBeginTime;
	private int dealId;
	/**
	 * dealMenu and dealMenuString are set separately; changing the list does not rewrite the
	 * string, so the two can disagree.
	 */
	private List<DealMenu> dealMenu;
	private String dealMenuString;
	private double dealPrice;
	private String dealTitle;
	private double dealValue;
	private boolean isVoucher;
	private String message;
	private int minConsume;
	private int result;


	public int getCount() {
		return count;
	}
	public double getCouponBuyPrice() {
		return couponBuyPrice;
	}
	public String getCouponCode() {
		return couponCode;
	}
	public String getCouponEndTime() {
		return couponEndTime;
	}
	public String getDealBeginTime() {
		return dealBeginTime;
	}
	public int getDealId() {
		return dealId;
	}
	public List<DealMenu> getDealMenu() {
		return dealMenu;
	}
	public String getDealMenuString() {
		return dealMenuString;
	}
	public double getDealPrice() {
		return dealPrice;
	}
	public String getDealTitle() {
		return dealTitle;
	}
	public double getDealValue() {
		return dealValue;
	}
	/**
	 * Uses a get prefix on a boolean, so the accessor pair is getIsVoucher/setIsVoucher for the
	 * field isVoucher.
	 */
	public boolean getIsVoucher() {
		return isVoucher;
	}
	public String getMessage() {
		return message;
	}
	public int getMinConsume() {
		return minConsume;
	}
	public int getResult() {
		return result;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setCouponBuyPrice(double couponBuyPrice) {
		this.couponBuyPrice = couponBuyPrice;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	public void setCouponEndTime(String couponEndTime) {
		this.couponEndTime = couponEndTime;
	}
	public void setDealBeginTime(String dealBeginTime) {
		this.dealBeginTime = dealBeginTime;
	}
	public void setDealId(int dealId) {
		this.dealId = dealId;
	}
	public void setDealMenu(List<DealMenu> dealMenu) {
		this.dealMenu = dealMenu;
	}
	public void setDealMenuString(String dealMenuString) {
		this.dealMenuString = dealMenuString;
	}
	public void setDealPrice(double dealPrice) {
		this.dealPrice = dealPrice;
	}
	public void setDealTitle(String dealTitle) {
		this.dealTitle = dealTitle;
	}
	public void setDealValue(double dealValue) {
		this.dealValue = dealValue;
	}
	public void setIsVoucher(boolean isVoucher) {
		this.isVoucher = isVoucher;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setMinConsume(int minConsume) {
		this.minConsume = minConsume;
	}
	public void setResult(int result) {
		this.result = result;
	}




	/**
	 * Every field, price and total included, is a String, so numeric use needs parsing by the
	 * caller, and an unparseable value passes through here unchanged.
	 */
	public static class DealMenu{

		public String getContent() {
			return content;
		}
		public String getPrice() {
			return price;
		}
		
		public String getSpecification() {
			return specification;
		}
		public String getTotal() {
			return total;
		}
		public String getType() {
			return type;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		
		public void setSpecification(String specification) {
			this.specification = specification;
		}
		public void setTotal(String total) {
			this.total = total;
		}
		public void setType(String type) {
			this.type = type;
		}
		private String content;
		private String price;
		
		private String specification;
		private String total;
		private String type;
	}
}
