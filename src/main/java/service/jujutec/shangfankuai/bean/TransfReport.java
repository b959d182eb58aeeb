package service.jujutec.shangfankuai.bean;

/**
 * Holds one handover record: a date, a person and three money amounts, all as Strings, so the
 * amounts are never parsed or summed here. There is no toString, so logs show only the default
 * identity form.
 */
public class TransfReport {

	private String succession_date;
	private String succession_people;
	private String curent_money;
	private String hand_cash;
	private String reserve_gold;
	
	public TransfReport() {
		super();
	}
	/**
	 * Arguments map by position and are all Strings, so swapping two of the money values compiles
	 * without error.
	 */
	public TransfReport(String succession_date, String succession_people,
			String curent_money, String hand_cash, String reserve_gold) {
		super();
		this.succession_date = succession_date;
		this.succession_people = succession_people;
		this.curent_money = curent_money;
		this.hand_cash = hand_cash;
		this.reserve_gold = reserve_gold;
	}
	/**
	 * @return the curent_money
	 */
	public String getCurent_money() {
		return curent_money;
	}
	/**
	 * @return the hand_cash
	 */
	public String getHand_cash() {
		return hand_cash;
	}
	/**
	 * @return the reserve_gold
	 */
	public String getReserve_gold() {
		return reserve_gold;
	}
	/**
	 * @return the succession_date
	 */
	public String getSuccession_date() {
		return succession_date;
	}
	/**
	 * @return the succession_people
	 */
	public String getSuccession_people() {
		return succession_people;
	}
	/**
	 * @param curent_money the curent_money to set
	 */
	public void setCurent_money(String curent_money) {
		this.curent_money = curent_money;
	}
	/**
	 * @param hand_cash the hand_cash to set
	 */
	public void setHand_cash(String hand_cash) {
		this.hand_cash = hand_cash;
	}
	/**
	 * @param reserve_gold the reserve_gold to set
	 */
	public void setReserve_gold(String reserve_gold) {
		this.reserve_gold = reserve_gold;
	}
	/**
	 * @param succession_date the succession_date to set
	 */
	public void setSuccession_date(String succession_date) {
		this.succession_date = succession_date;
	}
	/**
	 * @param succession_people the succession_people to set
	 */
	public void setSuccession_people(String succession_people) {
		this.succession_people = succession_people;
	}

}
