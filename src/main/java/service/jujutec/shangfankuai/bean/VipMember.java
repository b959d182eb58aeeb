/*
 * Holds one member card as plain string fields, apart from the int id, with a getter and setter
 * each. compareTo orders members by id ascending. Card type and level stay numeric strings here
 * and are turned into labels elsewhere by parsing them as array indexes.
 */
package service.jujutec.shangfankuai.bean;

import java.io.Serializable;

/**
 * 会员卡信息，由 fastjson 从会员查询返回的列表中逐项填充；按 id 比较，VipManage 用它倒序排列。
 */
public class VipMember implements Serializable, Comparable<VipMember> {
	/**
	 * A fixed serialVersionUID keeps serialized members readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String name; // 姓名
	private String sex; // 0:女 1:男
	private String phoneNumber; // 手机号
	private String birthday; // 生日
	private String vipNumber; // 会员卡号
	private String validDate; // 有效期
	/**
	 * Parsed as an int index by VipMemberAdapter, so it must hold a digit in the label array's
	 * range.
	 */
	private String cardType; // 0:储值卡 1:折扣卡 2:储惠卡
	private String vipLevel; // 0:普通 1:高级 2:贵宾 3:至尊
	private String discount; // 折扣

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getVipNumber() {
		return vipNumber;
	}

	public void setVipNumber(String vipNumber) {
		this.vipNumber = vipNumber;
	}

	public String getValidDate() {
		return validDate;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	@Override
	public int compareTo(VipMember another) {
		// Compares explicitly instead of returning id - another.id, which could overflow and flip
		// the sign for Integer.MAX_VALUE against -1. For example, 3 against 7 gives -1 and 7
		// against 7 gives 0.
		return id < another.id ? -1 : (id == another.id ? 0 : 1);
	}
}
