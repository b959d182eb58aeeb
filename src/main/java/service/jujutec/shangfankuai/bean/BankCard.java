/*
 * Holds one card's id, type, balance, selection flag and logo number, each read and written
 * through a plain getter and setter with no checks. isDelete is not set by either constructor, so
 * it stays false until setDelete is called.
 */
package service.jujutec.shangfankuai.bean;

/**
 * 银行卡实体类
 */
public class BankCard {
	private String cardId;
	private String cardType;
	private double moneys;
	private boolean isselect;
	private int logo;
	private boolean isDelete=false;

	public BankCard() {
		super();
	}

	public BankCard(String cardId, String cardType, double moneys,
			boolean isselect, int logo) {
		super();
		this.cardId = cardId;
		this.cardType = cardType;
		this.moneys = moneys;
		this.isselect = isselect;
		this.logo = logo;
	}
	
	public String getCardId() {
		return cardId;
	}

	public String getCardType() {
		return cardType;
	}

	public int getLogo() {
		return logo;
	}

	public double getMoneys() {
		return moneys;
	}

	/**
	 * Boolean accessors named isX/setX expose this as the bean property "delete", not "isDelete".
	 */
	public boolean isDelete() {
		return isDelete;
	}

	/**
	 * The is-prefix is added to the field name, giving isIsselect; bean tools see the property as
	 * "isselect".
	 */
	public boolean isIsselect() {
		return isselect;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public void setIsselect(boolean isselect) {
		this.isselect = isselect;
	}

	public void setLogo(int logo) {
		this.logo = logo;
	}

	public void setMoneys(double moneys) {
		this.moneys = moneys;
	}
	
}
