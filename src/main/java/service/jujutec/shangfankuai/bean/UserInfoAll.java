/*
 * Holds one member's full profile as 36 string fields: identity, names, personal details, contact
 * data with verification flags, a restaurant id, lifestyle answers, coordinates and counters. It
 * only stores values. The full constructor sets every field by position, the empty constructor
 * leaves all null, and toString prints every field. Accessor names mix styles, with some
 * snake-style like getNick_name and getService_res_id and others camel-case like getMaritalStatus
 * and getMonthlyIncome. Check the exact name before calling.
 */
package service.jujutec.shangfankuai.bean;

/**
 * No equals or hashCode is defined, so two objects holding the same id are still different keys in
 * a HashMap and different elements for contains.
 */
public class UserInfoAll {
	private String id; // 会员id
	private String jid; // 会员jid
	private String nickName; // 昵称
	private String bbsNickName; // 论坛昵称
	private String jisexd; // 性别
	private String birthday; // 生日
	private String company; // 公司
	private String school; // 学校
	private String province; // 省份
	private String city; // 城市
	private String remark; // 个人说明
	private String avatar; // 头像
	/**
	 * Dates and times are plain text and no format is parsed or checked here. Sorting them as
	 * strings is chronological only if every value uses the same fixed-width layout.
	 */
	private String registerTime; // 注册日期
	private String email; // 邮箱
	/**
	 * The verification flags for email and mobile are strings whose codes are not interpreted
	 * here. Compare them with equals and allow for null.
	 */
	private String emailCheck; // 邮箱是否认证
	private String mobile; // 手机号
	private String serviceResId; // 餐厅id
	private String mobileCheck; // 手机是否认证
	/**
	 * Height, weight, age and visit count look numeric but are strings, so "100" sorts before "99"
	 * when compared as text. Integer.parseInt is needed before any math, and it throws
	 * NumberFormatException on null, "" or decimal text.
	 */
	private String height; // 身高
	private String weight; // 体重
	private String constellation; // 星座
	private String monthlyIncome; // 月收入
	private String profession; // 职业
	private String maritalStatus; // 婚姻状况
	private String smoke; // 是否吸烟
	private String drink; // 是否喝酒
	private String nation; // 民族
	private String education; // 教育
	private String updateTime; // 最后更新时间
	private String album; // 相册
	private String age; // 年龄
	/**
	 * Coordinates are text. Double.parseDouble is needed before distance math, and it throws on
	 * null or malformed values.
	 */
	private String longitude; // 经度
	private String latitude; // 纬度
	private String visitNum; // 浏览量
	private String residence; // 居住地（所在城市）
	private String ordinaryResidence; // 常驻地

	public UserInfoAll() {
		super();
	}

	/**
	 * All 36 parameters are Strings bound by position, so swapping two adjacent ones compiles and
	 * goes unnoticed; for example, email and emailCheck, or longitude and latitude. The parameter
	 * order matches the field declaration order above.
	 */
	public UserInfoAll(String id, String jid, String nickName,
			String bbsNickName, String jisexd, String birthday, String company,
			String school, String province, String city, String remark,
			String avatar, String registerTime, String email,
			String emailCheck, String mobile, String serviceResId,
			String mobileCheck, String height, String weight,
			String constellation, String monthlyIncome, String profession,
			String maritalStatus, String smoke, String drink, String nation,
			String education, String updateTime, String album, String age,
			String longitude, String latitude, String visitNum,
			String residence, String ordinaryResidence) {
		super();
		this.id = id;
		this.jid = jid;
		this.nickName = nickName;
		this.bbsNickName = bbsNickName;
		this.jisexd = jisexd;
		this.birthday = birthday;
		this.company = company;
		this.school = school;
		this.province = province;
		this.city = city;
		this.remark = remark;
		this.avatar = avatar;
		this.registerTime = registerTime;
		this.email = email;
		this.emailCheck = emailCheck;
		this.mobile = mobile;
		this.serviceResId = serviceResId;
		this.mobileCheck = mobileCheck;
		this.height = height;
		this.weight = weight;
		this.constellation = constellation;
		this.monthlyIncome = monthlyIncome;
		this.profession = profession;
		this.maritalStatus = maritalStatus;
		this.smoke = smoke;
		this.drink = drink;
		this.nation = nation;
		this.education = education;
		this.updateTime = updateTime;
		this.album = album;
		this.age = age;
		this.longitude = longitude;
		this.latitude = latitude;
		this.visitNum = visitNum;
		this.residence = residence;
		this.ordinaryResidence = ordinaryResidence;
	}

	/**
	 * Getters return the stored reference unchanged: null when the field was never set, and never
	 * a default such as "" or "0".
	 */
	public String getAge() {
		return age;
	}

	public String getAlbum() {
		return album;
	}

	public String getAvatar() {
		return avatar;
	}

	/**
	 * The getter names getBbs_nick_name and getNick_name differ from the fields bbsNickName and
	 * nickName. A search by field name will not find these accessors.
	 */
	public String getBbs_nick_name() {
		return bbsNickName;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCity() {
		return city;
	}

	public String getCompany() {
		return company;
	}

	public String getConstellation() {
		return constellation;
	}

	public String getDrink() {
		return drink;
	}

	public String getEducation() {
		return education;
	}

	public String getEmail() {
		return email;
	}

	public String getEmail_check() {
		return emailCheck;
	}

	public String getHeight() {
		return height;
	}

	public String getId() {
		return id;
	}

	public String getJid() {
		return jid;
	}

	public String getJisexd() {
		return jisexd;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	/**
	 * Unlike most accessors here, these keep the camel-case field name. The same holds for
	 * setMaritalStatus, getMonthlyIncome and setMonthlyIncome.
	 */
	public String getMaritalStatus() {
		return maritalStatus;
	}

	public String getMobile() {
		return mobile;
	}

	public String getMobile_check() {
		return mobileCheck;
	}

	public String getMonthlyIncome() {
		return monthlyIncome;
	}

	public String getNation() {
		return nation;
	}

	public String getNick_name() {
		return nickName;
	}

	public String getOrdinary_residence() {
		return ordinaryResidence;
	}

	public String getProfession() {
		return profession;
	}

	public String getProvince() {
		return province;
	}

	public String getRegister_time() {
		return registerTime;
	}

	public String getRemark() {
		return remark;
	}

	public String getResidence() {
		return residence;
	}

	public String getSchool() {
		return school;
	}

	public String getService_res_id() {
		return serviceResId;
	}

	public String getSmoke() {
		return smoke;
	}

	public String getUpdate_time() {
		return updateTime;
	}

	public String getVisit_num() {
		return visitNum;
	}

	public String getWeight() {
		return weight;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBbs_nick_name(String bbsNickName) {
		this.bbsNickName = bbsNickName;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	public void setDrink(String drink) {
		this.drink = drink;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEmail_check(String emailCheck) {
		this.emailCheck = emailCheck;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public void setJisexd(String jisexd) {
		this.jisexd = jisexd;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMobile_check(String mobileCheck) {
		this.mobileCheck = mobileCheck;
	}

	public void setMonthlyIncome(String monthlyIncome) {
		this.monthlyIncome = monthlyIncome;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public void setNick_name(String nickName) {
		this.nickName = nickName;
	}

	public void setOrdinary_residence(String ordinaryResidence) {
		this.ordinaryResidence = ordinaryResidence;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRegister_time(String registerTime) {
		this.registerTime = registerTime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setResidence(String residence) {
		this.residence = residence;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public void setService_res_id(String serviceResId) {
		this.serviceResId = serviceResId;
	}

	public void setSmoke(String smoke) {
		this.smoke = smoke;
	}

	public void setUpdate_time(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setVisit_num(String visitNum) {
		this.visitNum = visitNum;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	/**
	 * Writes out all 36 fields, including email, mobile and coordinates. Any log line built from
	 * this method carries every one of them, with unset fields shown as the text null.
	 */
	@Override
	public String toString() {
		return "UserInfoAll [id=" + id + ", jid=" + jid + ", nick_name="
				+ nickName + ", bbs_nick_name=" + bbsNickName + ", jisexd="
				+ jisexd + ", birthday=" + birthday + ", company=" + company
				+ ", school=" + school + ", province=" + province + ", city="
				+ city + ", remark=" + remark + ", avatar=" + avatar
				+ ", register_time=" + registerTime + ", email=" + email
				+ ", email_check=" + emailCheck + ", mobile=" + mobile
				+ ", service_res_id=" + serviceResId + ", mobile_check="
				+ mobileCheck + ", height=" + height + ", weight=" + weight
				+ ", constellation=" + constellation + ", monthlyIncome="
				+ monthlyIncome + ", profession=" + profession
				+ ", maritalStatus=" + maritalStatus + ", smoke=" + smoke
				+ ", drink=" + drink + ", nation=" + nation + ", education="
				+ education + ", update_time=" + updateTime + ", album="
				+ album + ", age=" + age + ", longitude=" + longitude
				+ ", latitude=" + latitude + ", visit_num=" + visitNum
				+ ", residence=" + residence + ", ordinary_residence="
				+ ordinaryResidence + "]";
	}

}
