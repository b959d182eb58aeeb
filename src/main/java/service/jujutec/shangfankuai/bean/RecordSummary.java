/*
 * Holds one line of a log summary: date, name, count, amount and remark. All five are strings with
 * no parsing or checks, so num and money may hold any text, and each field is null until set.
 */
package service.jujutec.shangfankuai.bean;

/**
 * 日志汇总
 * 
 */
public class RecordSummary {
	private String date;
	private String name;
	private String num;
	private String money;
	private String remark;

	public String getDate() {
		return date;
	}

	public String getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public String getNum() {
		return num;
	}

	public String getRemark() {
		return remark;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
