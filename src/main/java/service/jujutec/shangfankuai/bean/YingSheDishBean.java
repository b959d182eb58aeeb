/*
 * Describes one dish with its name, content, price, id, a chosen flag, type, type id, unit, beizhu
 * and eDishCode. It can be built empty or from a name and chosen flag, and every other field is
 * then filled through setters.
 */
package service.jujutec.shangfankuai.bean;

public class YingSheDishBean {

	private String dishName;
	private String content;
	/**
	 * Stored as a float, so a price such as 0.1 is held only approximately.
	 */
	private float price;
	private int id;
	private boolean isChoose;
	private String dishType;
	private String beizhu;
	private String unit;
	private String dishTypeId;
	private String eDishCode;
	
	
	public YingSheDishBean() {
		super();
	}
	/**
	 * Fields not passed here keep Java defaults: price and id are 0, and the remaining strings are
	 * null.
	 */
	public YingSheDishBean(String dishName, boolean isChoose) {
		super();
		this.dishName = dishName;
		this.isChoose = isChoose;
	}
	public String getBeizhu() {
		return beizhu;
	}
	public String getContent() {
		return content;
	}
	public String getDishName() {
		return dishName;
	}
	public String getDishType() {
		return dishType;
	}
	public String getDishTypeId() {
		return dishTypeId;
	}
	public int getId() {
		return id;
	}
	public float getPrice() {
		return price;
	}
	public String getUnit() {
		return unit;
	}
	/**
	 * The lowercase e stays right after "get" and "set" in this accessor pair.
	 */
	public String geteDishCode() {
		return eDishCode;
	}
	/**
	 * The getter and setter for the chosen flag follow the boolean naming form isChoose/setChoose.
	 */
	public boolean isChoose() {
		return isChoose;
	}
	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}
	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDishName(String dishName) {
		this.dishName = dishName;
	}
	public void setDishType(String dishType) {
		this.dishType = dishType;
	}
	public void setDishTypeId(String dishTypeId) {
		this.dishTypeId = dishTypeId;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public void seteDishCode(String eDishCode) {
		this.eDishCode = eDishCode;
	}
	
	
}
