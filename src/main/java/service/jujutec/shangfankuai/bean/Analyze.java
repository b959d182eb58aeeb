/*
 * Holds one row of order statistics as strings: counts of orders in several states, price and
 * person totals, and a date or month label. Values come in through the nine-argument constructor
 * or the setters and are read back unchanged. Nothing is parsed or checked, so numeric text stays
 * text and any caller doing arithmetic must parse it first.
 */
package service.jujutec.shangfankuai.bean;

public class Analyze {
	private String date;
	/**
	 * Read and written only through getOrder_num_total and setOrder_num_total, whose names do not
	 * match this field's spelling.
	 */
	private String order_numtoal;
	private String order_num_check;
	private String order_num_cancel;
	private String order_num_finish;
	private String order_num_takeout;
	/**
	 * total_price, person_num_total and takeout_total_price are text as well, so summing several
	 * rows means parsing each value and deciding what an empty value counts as.
	 */
	private String total_price;
	private String person_num_total;
	private String takeout_total_price;
	/**
	 * Neither constructor sets this field, so it stays null until setMonth is called, and toString
	 * leaves it out.
	 */
	private String month;

	public Analyze() {
		super();
	}

	/**
	 * Every argument is a String bound by position, so swapping two of them still compiles. The
	 * order is date, total, check, cancel, finish, takeout, total price, person total, takeout
	 * price.
	 */
	public Analyze(String date, String order_numtoal, String order_num_check,
			String order_num_cancel, String order_num_finish,
			String order_num_takeout, String total_price,
			String person_num_total, String takeout_total_price) {
		super();
		this.date = date;
		this.order_numtoal = order_numtoal;
		this.order_num_check = order_num_check;
		this.order_num_cancel = order_num_cancel;
		this.order_num_finish = order_num_finish;
		this.order_num_takeout = order_num_takeout;
		this.total_price = total_price;
		this.person_num_total = person_num_total;
		this.takeout_total_price = takeout_total_price;
	}

	public String getDate() {
		return date;
	}

	public String getMonth() {
		return month;
	}

	public String getOrder_num_cancel() {
		return order_num_cancel;
	}

	public String getOrder_num_check() {
		return order_num_check;
	}

	public String getOrder_num_finish() {
		return order_num_finish;
	}

	public String getOrder_num_takeout() {
		return order_num_takeout;
	}

	public String getOrder_num_total() {
		return order_numtoal;
	}

	public String getPerson_num_total() {
		return person_num_total;
	}

	public String getTakeout_total_price() {
		return takeout_total_price;
	}

	public String getTotal_price() {
		return total_price;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setOrder_num_cancel(String order_num_cancel) {
		this.order_num_cancel = order_num_cancel;
	}

	public void setOrder_num_check(String order_num_check) {
		this.order_num_check = order_num_check;
	}

	public void setOrder_num_finish(String order_num_finish) {
		this.order_num_finish = order_num_finish;
	}

	public void setOrder_num_takeout(String order_num_takeout) {
		this.order_num_takeout = order_num_takeout;
	}

	public void setOrder_num_total(String order_numtoal) {
		this.order_numtoal = order_numtoal;
	}

	public void setPerson_num_total(String person_num_total) {
		this.person_num_total = person_num_total;
	}

	public void setTakeout_total_price(String takeout_total_price) {
		this.takeout_total_price = takeout_total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	@Override
	public String toString() {
		return "Analyze [date=" + date + ", order_numtoal=" + order_numtoal
				+ ", order_num_check=" + order_num_check
				+ ", order_num_cancel=" + order_num_cancel
				+ ", order_num_finish=" + order_num_finish
				+ ", order_num_takeout=" + order_num_takeout + ", total_price="
				+ total_price + ", person_num_total=" + person_num_total
				+ ", takeout_total_price=" + takeout_total_price + "]";
	}

}
