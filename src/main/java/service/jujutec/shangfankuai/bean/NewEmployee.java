/*
 * Holds one staff member's record: numeric id and number, hire dates, name, staff number,
 * password, sex, birthday, department, rank, phone, email, ID card number, address, operator
 * permissions, restaurant and user ids, update time and an on-duty or deleted status. It is
 * Serializable, and Comparable so that lists of employees sort by id. Objects are built empty or
 * from twelve personal fields and then completed through the setters.
 */
package service.jujutec.shangfankuai.bean;

import java.io.Serializable;

/** 
* Description:员工信息
*/
public class NewEmployee implements Serializable,Comparable<NewEmployee>{
    private int id;//员工id
    private String service_time;//入职时间
    private String name;//姓名
    private String no;//员工工号
    private String password;//密码
    private String sex;//性别
    private String birthday;//员工生日
    private String branch;//部门
    private String rank;//等级
    private String phoneNumber;//手机号
    private String email;//邮箱
    private String time;//入职时间
    private String idNo;//身份证号
    private String address;//家庭地址
    private String operator_id;//操作权限
    private int lid; //编号
    private String res_id;
    private String user_id;
    private String update_time; //后台有不同，后台是刷新 
    private int status; //==0 员工在职  ==1 员工已删除
    
    public NewEmployee(){}
    
    /**
     * Argument order is name, password, staff number, then the rest, with password ahead of no
     * unlike the field order. id, lid, service_time, operator_id, res_id, user_id, update_time and
     * status stay at 0 or null, and status 0 means on duty per its field comment.
     */
    public NewEmployee(String name, String password, String no,
			String sex, String birthday, String branch, String rank,
			String phoneNumber, String email, String time,
			String idNo, String address) {
		super();
		this.name = name;
		this.password = password;
		this.no = no;
		this.sex = sex;
		this.birthday = birthday;
		this.branch = branch;
		this.rank = rank;
		this.phoneNumber = phoneNumber;
		this.email = email;
		this.time = time;
		this.idNo = idNo;
		this.address = address;
	}

	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getService_time() {
		return service_time;
	}
	
	public void setService_time(String service_time) {
		this.service_time = service_time;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getNo() {
		return no;
	}
	
	public void setNo(String no) {
		this.no = no;
	}
	
	public String getPassword() {
		return password;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getSex() {
		return sex;
	}
	
	public void setSex(String sex) {
		this.sex = sex;
	}
	
	public String getBirthday() {
		return birthday;
	}
	
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	
	public String getBranch() {
		return branch;
	}
	
	public void setBranch(String branch) {
		this.branch = branch;
	}
	
	public String getRank() {
		return rank;
	}
	
	public void setRank(String rank) {
		this.rank = rank;
	}
	
	public String getPhoneNumber() {
		return phoneNumber;
	}
	
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	
	public String getEmail() {
		return email;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public String getTime() {
		return time;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	
	public String getIdNo() {
		return idNo;
	}
	
	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
	
	public String getAddress() {
		return address;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getOperator_id() {
		return operator_id;
	}

	public void setOperator_id(String operator_id) {
		this.operator_id = operator_id;
	}

	public int getLid() {
		return lid;
	}

	public void setLid(int lid) {
		this.lid = lid;
	}
	
	public String getRes_id() {
		return res_id;
	}

	public void setRes_id(String res_id) {
		this.res_id = res_id;
	}
	
	public String getUpdate_time() {
		return update_time;
	}
	
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	
	public String getUser_id() {
		return user_id;
	}
	
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
	public int getStatus() {
		return status;
	}
	
	/**
	 * Any int is stored; the value is not checked against 0 or 1.
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	
    @Override
    public int compareTo(NewEmployee another) {
        // Returns the id difference, which sorts ascending: ids 3 and 7 give 3 - 7 = -4, so 3
        // comes first. Equal ids give 0, and a null argument throws NullPointerException from
        // another.getId().
        return this.getId() - another.getId();
    }
}
