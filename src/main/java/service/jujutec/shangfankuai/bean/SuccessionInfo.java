/*
 * Records one handover: date, person, balance, cash on hand and reserve, all kept as strings. The
 * five-argument constructor sets every field in that order, and the empty one leaves all five null
 * for setters to fill. Accessors use snake-style names such as getCurent_money and getHand_cash
 * that differ from the field names.
 */
package service.jujutec.shangfankuai.bean;

/**
 * 交接信息
 * 
 */
public class SuccessionInfo {
	private String successionDate; // 交接日期
	private String successionPeople; // 交接人
	/**
	 * The three money values are text. No arithmetic link between balance, cash and reserve is
	 * kept or checked here.
	 */
	private String curentMoney; // 余额
	private String handCash; // 现金
	private String reserveGold; // 储备金

	public SuccessionInfo() {
		super();
	}

	public SuccessionInfo(String successionDate, String successionPeople,
			String curentMoney, String handCash, String reserveGold) {
		super();
		this.successionDate = successionDate;
		this.successionPeople = successionPeople;
		this.curentMoney = curentMoney;
		this.handCash = handCash;
		this.reserveGold = reserveGold;
	}

	public String getCurent_money() {
		return curentMoney;
	}

	public String getHand_cash() {
		return handCash;
	}

	public String getReserve_gold() {
		return reserveGold;
	}

	public String getSuccession_date() {
		return successionDate;
	}

	public String getSuccession_people() {
		return successionPeople;
	}

	public void setCurent_money(String curentMoney) {
		this.curentMoney = curentMoney;
	}

	public void setHand_cash(String handCash) {
		this.handCash = handCash;
	}

	public void setReserve_gold(String reserveGold) {
		this.reserveGold = reserveGold;
	}

	public void setSuccession_date(String successionDate) {
		this.successionDate = successionDate;
	}

	public void setSuccession_people(String successionPeople) {
		this.successionPeople = successionPeople;
	}

}
