/*
 * Carries the fields of one order as plain strings, together with its list of DishesBean items.
 * The values are set through setters and read back through getters; no field is checked, computed
 * or converted here, so empty or null values pass through as given.
 */
package service.jujutec.shangfankuai.bean;

import java.util.List;

import service.jujutec.shangfankuai.daobean.DishesBean;

public class WaiMaiPrintBean {

	private String order_id;
	private String waimaiName;
	private String order_address;
	private String order_time;
	private String order_phone;
	private String name;
	private String phone;
	/**
	 * The field name starts with a capital letter, unlike the other fields, so its setter assigns
	 * it without "this.".
	 */
	private List<DishesBean>LstRightMenu;
	/**
	 * The total is kept as text, so any arithmetic on it needs parsing first.
	 */
	private String total;
	private String address;
	private String remark;
	
	public String getAddress() {
		return address;
	}
	/**
	 * Returns the stored list itself, so changes the caller makes to it also show up in this bean.
	 */
	public List<DishesBean> getLstRightMenu() {
		return LstRightMenu;
	}
	public String getName() {
		return name;
	}
	public String getOrder_address() {
		return order_address;
	}
	public String getOrder_id() {
		return order_id;
	}
	public String getOrder_phone() {
		return order_phone;
	}
	public String getOrder_time() {
		return order_time;
	}
	public String getPhone() {
		return phone;
	}
	public String getRemark() {
		return remark;
	}
	public String getTotal() {
		return total;
	}
	public String getWaimaiName() {
		return waimaiName;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setLstRightMenu(List<DishesBean> lstRightMenu) {
		// Stores the caller's list reference rather than a copy.
		LstRightMenu = lstRightMenu;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrder_address(String order_address) {
		this.order_address = order_address;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public void setOrder_phone(String order_phone) {
		this.order_phone = order_phone;
	}
	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public void setWaimaiName(String waimaiName) {
		this.waimaiName = waimaiName;
	}
	
	
	
}
