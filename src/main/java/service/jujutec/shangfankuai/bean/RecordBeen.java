/*
 * Holds one consumption record: an id, a record number, a state, an amount and a time, with plain
 * getters and setters and no checks on any value.
 */
package service.jujutec.shangfankuai.bean;

/**
 *消费记录实体类
 */
public class RecordBeen {
	private String id;
	private String cord_id;//消费单号
	private String state;//消费状态
	/**
	 * A double amount, unlike the String amounts in the payment beans, so it can be summed
	 * directly.
	 */
	private double money;//消费金额
	private long time;//消费时间
	
	/**
	 * Leaves id, cord_id and state null and money and time at 0.
	 */
	public RecordBeen() {
		
	}
	
	/**
	 * Sets all five fields in declaration order.
	 */
	public RecordBeen(String id,String cord_id, String state, double money, long time) {
		super();
		this.id = id;
		this.cord_id = cord_id;
		this.state = state;
		this.money = money;
		this.time = time;
	}

	public String getCord_id() {
		return cord_id;
	}

	public String getId() {
		return id;
	}

	public double getMoney() {
		return money;
	}

	public String getState() {
		return state;
	}

	public long getTime() {
		return time;
	}
	public void setCord_id(String cord_id) {
		this.cord_id = cord_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
