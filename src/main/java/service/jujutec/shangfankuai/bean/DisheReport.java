/*
 * Holds one row of per-dish report figures, all as strings, and orders rows by count_num read as
 * an integer. Sorting a list of these with natural order therefore ranks dishes by count
 * ascending.
 */
package service.jujutec.shangfankuai.bean;

/**
 * Raw Comparable, so compareTo takes Object and any other type fails at the cast.
 */
public class DisheReport implements Comparable {
	private String id;
	private String res_id;
	private String dish_id;
	private String dish_name;
	private String count_num;
	private String dish_type;
	private String dishtype_name;
	/**
	 * Money and date are plain text and play no part in ordering.
	 */
	private String count_money;
	private String count_date;
	
	@Override
	public int compareTo(Object o) {
		// A non-DisheReport argument throws ClassCastException here.
		DisheReport report=(DisheReport)o;
		// Counts are compared as numbers, so "10" sorts after "9", where string order would put it
		// first; null or non-integer text such as "3.5" throws NumberFormatException.
		return Integer.valueOf(count_num).compareTo(Integer.valueOf(report.count_num));
	}

	public String getCount_date() {
		return count_date;
	}

	public String getCount_money() {
		return count_money;
	}

	public String getCount_num() {
		return count_num;
	}

	public String getDish_id() {
		return dish_id;
	}

	public String getDish_name() {
		return dish_name;
	}

	public String getDish_type() {
		return dish_type;
	}

	public String getDishtype_name() {
		return dishtype_name;
	}

	public String getId() {
		return id;
	}

	public String getRes_id() {
		return res_id;
	}

	public void setCount_date(String count_date) {
		this.count_date = count_date;
	}

	public void setCount_money(String count_money) {
		this.count_money = count_money;
	}

	public void setCount_num(String count_num) {
		this.count_num = count_num;
	}

	public void setDish_id(String dish_id) {
		this.dish_id = dish_id;
	}

	public void setDish_name(String dish_name) {
		this.dish_name = dish_name;
	}

	public void setDish_type(String dish_type) {
		this.dish_type = dish_type;
	}

	public void setDishtype_name(String dishtype_name) {
		this.dishtype_name = dishtype_name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRes_id(String res_id) {
		this.res_id = res_id;
	}

	@Override
	public String toString() {
		return "DisheReport [id=" + id + ", res_id=" + res_id + ", dish_id=" + dish_id + ", dish_name=" + dish_name + ", count_num=" + count_num + ", dish_type=" + dish_type + ", dishtype_name=" + dishtype_name + ", count_money=" + count_money + ", count_date=" + count_date + "]";
	}
	
}
