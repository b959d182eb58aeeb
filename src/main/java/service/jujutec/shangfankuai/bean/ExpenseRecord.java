/*
 * Holds four text values named time, water, houseRent and stockSpind, stored exactly as given with
 * no parsing or checks; build it empty and fill it through the setters, or in one step with the
 * four-argument constructor.
 */
package service.jujutec.shangfankuai.bean;

public class ExpenseRecord {
    private String time;
    private String water;
    private String houseRent;
    private String stockSpind;

    public ExpenseRecord() {
    }

    public ExpenseRecord(String time, String water, String houseRent, String
            stockSpind) {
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

    /**
     * The text starts with SpindingRecord rather than the class name, and a null field prints as
     * null, e.g. a fresh empty instance gives SpindingRecord [time=null, water=null,
     * houseRent=null, stockSpind=null].
     */
    @Override
    public String toString() {
        return "SpindingRecord [time=" + time + ", water=" + water + ", " +
                "houseRent=" + houseRent + ", stockSpind=" + stockSpind + "]";
    }
}
