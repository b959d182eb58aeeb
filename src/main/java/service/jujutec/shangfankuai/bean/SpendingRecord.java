/*
 * Holds one spending entry as four strings: a time label and three amounts, water, houseRent and
 * stockSpind, set through the constructor or the setters.
 */
package service.jujutec.shangfankuai.bean;

public class SpendingRecord {
	private String time;
	private String water;
	private String houseRent;
	private String stockSpind;

	public SpendingRecord() {
		super();
	}

	/**
	 * All four parameters are positional strings, with the amounts after time in the order water,
	 * houseRent, stockSpind. Nothing is parsed, so any total must be computed by the caller.
	 */
	public SpendingRecord(String time, String water, String houseRent,
			String stockSpind) {
		super();
		this.time = time;
		this.water = water;
		this.houseRent = houseRent;
		this.stockSpind = stockSpind;
	}

	public String getHouseRent() {
		return houseRent;
	}

	public String getStockSpind() {
		return stockSpind;
	}

	public String getTime() {
		return time;
	}

	public String getWater() {
		return water;
	}

	public void setHouseRent(String houseRent) {
		this.houseRent = houseRent;
	}

	public void setStockSpind(String stockSpind) {
		this.stockSpind = stockSpind;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setWater(String water) {
		this.water = water;
	}

	@Override
	public String toString() {
		return "SpindingRecord [time=" + time + ", water=" + water
				+ ", houseRent=" + houseRent + ", stockSpind=" + stockSpind
				+ "]";
	}

}
