/*
 * Mirrors one member record field by field, keeping every value as a String except member_birthday
 * and member_rec_date, which are java.util.Date. Amounts such as balance, credits, spent money and
 * discount are kept as text, so any arithmetic needs them parsed first. Each getter returns the
 * field as stored and each setter stores its argument unchanged, with no validation, so null or
 * empty text passes straight through.
 */
package service.jujutec.shangfankuai.bean;

import java.util.Date;

public class Can_res_member_list {
	/**
	 * id is text here, unlike the int id of other beans, so string and numeric ids compare
	 * differently.
	 */
	private String id;
    private String id_no;
    private String member_age;
    /**
     * Text rather than a number: a value like "12.50" must be parsed before use, and null or
     * non-numeric text fails that parse.
     */
    private String member_balance;
    /**
     * Date is mutable, and the getter hands out this same reference, so a caller changing it
     * changes this object too.
     */
    private Date member_birthday;
    private String member_code;
    /**
     * Creation and update times stay as plain text, while birthday and member_rec_date are Date,
     * so the two groups need different handling.
     */
    private String member_create_time;
    /**
     * Credits, spent money and discount are text like balance, and need parsing before any
     * comparison or sum.
     */
    private String member_credits;
    private String member_cus_money;
    private String member_discount;
    private String member_level;
    private String member_name;
    private String member_operator_id;
    private String member_password;
    private String member_phone;
    private Date member_rec_date;
    private String member_res_id;
    private String member_sex;
    private String member_status;
    private String member_type;
    private String member_update_time;
    
	public String getId() {
		return id;
	}
	public String getId_no() {
		return id_no;
	}
	public String getMember_age() {
		return member_age;
	}
	public String getMember_balance() {
		return member_balance;
	}
	/**
	 * The stored Date reference is returned, not a copy.
	 */
	public Date getMember_birthday() {
		return member_birthday;
	}
	public String getMember_code() {
		return member_code;
	}
	public String getMember_create_time() {
		return member_create_time;
	}
	public String getMember_credits() {
		return member_credits;
	}
	public String getMember_cus_money() {
		return member_cus_money;
	}
	public String getMember_discount() {
		return member_discount;
	}
	public String getMember_level() {
		return member_level;
	}
	public String getMember_name() {
		return member_name;
	}
	public String getMember_operator_id() {
		return member_operator_id;
	}
	public String getMember_password() {
		return member_password;
	}
	public String getMember_phone() {
		return member_phone;
	}
	public Date getMember_rec_date() {
		return member_rec_date;
	}
	public String getMember_res_id() {
		return member_res_id;
	}
	public String getMember_sex() {
		return member_sex;
	}
	public String getMember_status() {
		return member_status;
	}
	public String getMember_type() {
		return member_type;
	}
	public String getMember_update_time() {
		return member_update_time;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setId_no(String id_no) {
		this.id_no = id_no;
	}
	public void setMember_age(String member_age) {
		this.member_age = member_age;
	}
	public void setMember_balance(String member_balance) {
		this.member_balance = member_balance;
	}
	/**
	 * The argument is stored directly, so later changes to the passed Date show up here.
	 */
	public void setMember_birthday(Date member_birthday) {
		this.member_birthday = member_birthday;
	}
	public void setMember_code(String member_code) {
		this.member_code = member_code;
	}
	public void setMember_create_time(String member_create_time) {
		this.member_create_time = member_create_time;
	}
	public void setMember_credits(String member_credits) {
		this.member_credits = member_credits;
	}
	public void setMember_cus_money(String member_cus_money) {
		this.member_cus_money = member_cus_money;
	}
	public void setMember_discount(String member_discount) {
		this.member_discount = member_discount;
	}
	public void setMember_level(String member_level) {
		this.member_level = member_level;
	}
	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}
	public void setMember_operator_id(String member_operator_id) {
		this.member_operator_id = member_operator_id;
	}
	public void setMember_password(String member_password) {
		this.member_password = member_password;
	}
	public void setMember_phone(String member_phone) {
		this.member_phone = member_phone;
	}
	/**
	 * Stores the given Date reference as is; null is accepted.
	 */
	public void setMember_rec_date(Date member_rec_date) {
		this.member_rec_date = member_rec_date;
	}
	public void setMember_res_id(String member_res_id) {
		this.member_res_id = member_res_id;
	}
	public void setMember_sex(String member_sex) {
		this.member_sex = member_sex;
	}
	public void setMember_status(String member_status) {
		this.member_status = member_status;
	}
	public void setMember_type(String member_type) {
		this.member_type = member_type;
	}
	public void setMember_update_time(String member_update_time) {
		this.member_update_time = member_update_time;
	}
    
    
}
