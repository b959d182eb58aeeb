/*
 * Holds one row of order statistics in five String fields, with getters and setters that store and
 * return values unchanged; counts and amounts are kept as text, so any parsing or formatting is
 * left to callers.
 */
package service.jujutec.shangfankuai.daobean;

/**
 * 外卖与堂食订单统计实体bean
 *
 */
public class TakeAndInOrder {

	private String ordertype;
	private String ordernum;
	private String ordernumper;
	private String price;
	private String priceper;

	public String getOrdertype() {
		return this.ordertype;
	}

	public String getOrdernum() {
		return this.ordernum;
	}

	public String getOrdernumper() {
		return this.ordernumper;
	}

	public String getPrice() {
		return this.price;
	}

	public String getPriceper() {
		return this.priceper;
	}

	public void setOrdernum(String p) {
		this.ordernum = p;
	}

	public void setOrdernumper(String p) {
		this.ordernumper = p;
	}

	public void setOrdertype(String p) {
		this.ordertype = p;
	}

	public void setPrice(String p) {
		this.price = p;
	}

	public void setPriceper(String p) {
		this.priceper = p;
	}

	@Override
	public String toString() {
		// Fields that were never set print as "null".
		return "TakeAndInOrder [ordertype=" + ordertype + ", ordernum="
				+ ordernum + ", ordernumper=" + ordernumper + ", price="
				+ price + ", priceper=" + priceper + "]";
	}

}
