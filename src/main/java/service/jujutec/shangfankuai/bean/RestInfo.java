/*
 * Holds one restaurant's listing data as 32 string fields: identity and contact, business type,
 * prices and score, discount settings, images, coordinates and account settings. Values are only
 * stored and returned, and none is parsed. Numbers such as avg_price, distance or the coordinates
 * stay as text, and null marks a field that was never set. The long constructor fills 29 fields;
 * province, city and res_drpt are filled only through their setters, and toString omits those
 * three.
 */
package service.jujutec.shangfankuai.bean;

/**
 * 列表商家（餐厅）信息
 */

public class RestInfo {
	private String id; // 餐厅id
	private String res_name; // 餐厅名称
	private String address; // 详细地址
	private String district_id; // 地区

	private String telephone; // 电话号码
	private String res_btype; // 主营范围类型
	private String res_stype; // 主营范围子类型
	private String res_link; // 联系人
	/**
	 * Numeric-looking values such as price, score, order count and distance are strings. Comparing
	 * them directly is lexical, so "10" sorts before "9". Parse them first, for example with
	 * Double.parseDouble, which throws on null or on text that is not a number.
	 */
	private String avg_price; // 均消
	private String score; // 积分
	private String toporder; // 订单数
	private String distance; // 餐饮距离
	/**
	 * Discount and VIP settings are kept as raw strings. Whatever codes they carry are not
	 * interpreted anywhere in this class.
	 */
	private String accept_vip;
	private String discount_type;
	private String discount_detail;
	private String credit_discount;
	private String discount_drpt;

	private String recommond;
	private String icon; // 标志图
	private String picture; // 题图
	private String code_pic;
	/**
	 * Coordinates are text. Any distance math needs Double.parseDouble first, and that throws
	 * NullPointerException for a null value and NumberFormatException for malformed text.
	 */
	private String longitude; // 经度
	private String latitude; // 纬度
	private String admin_userid;
	private String open_type;
	private String corporate_type; // 企业类型。
	private String takeout_type;
	private String account_type;
	private String receive_account;
	/**
	 * Neither the long constructor nor toString touches province, city or res_drpt. Their getters
	 * return null unless the matching setter was called.
	 */
	private String province; // 省份
	private String city; // 城市
	private String res_drpt;

	/**
	 * Leaves all 32 fields null; callers fill them through setters.
	 */
	public RestInfo() {
		super();
	}

	/**
	 * All 29 parameters are Strings passed by position, so swapping two of them compiles and runs
	 * unnoticed; for example, longitude and latitude exchanged. The parameter order follows the
	 * field declarations except that province, city and res_drpt are absent.
	 */
	public RestInfo(String id, String res_name, String address,
			String district_id, String telephone, String res_btype,
			String res_stype, String res_link,
			String avg_price, String score, String toporder, String distance,
			String accept_vip, String discount_type, String discount_detail,
			String credit_discount, String discount_drpt, String recommond,
			String icon, String picture, String code_pic, String longitude,
			String latitude, String admin_userid, String open_type,
			String corporate_type, String takeout_type, String account_type,
			String receive_account) {
		super();
		this.id = id;
		this.res_name = res_name;
		this.address = address;
		this.district_id = district_id;
		this.telephone = telephone;
		this.res_btype = res_btype;
		this.res_stype = res_stype;
		this.res_link = res_link;
		this.avg_price = avg_price;
		this.score = score;
		this.toporder = toporder;
		this.distance = distance;
		this.accept_vip = accept_vip;
		this.discount_type = discount_type;
		this.discount_detail = discount_detail;
		this.credit_discount = credit_discount;
		this.discount_drpt = discount_drpt;
		this.recommond = recommond;
		this.icon = icon;
		this.picture = picture;
		this.code_pic = code_pic;
		this.longitude = longitude;
		this.latitude = latitude;
		this.admin_userid = admin_userid;
		this.open_type = open_type;
		this.corporate_type = corporate_type;
		this.takeout_type = takeout_type;
		this.account_type = account_type;
		this.receive_account = receive_account;
	}

	/**
	 * Accessor names keep the snake_case of the fields, such as getAccept_vip and getRes_name.
	 * Each getter returns the stored reference as is, null included.
	 */
	public String getAccept_vip() {
		return accept_vip;
	}

	public String getAccount_type() {
		return account_type;
	}

	public String getAddress() {
		return address;
	}

	public String getAdmin_userid() {
		return admin_userid;
	}

	public String getAvg_price() {
		return avg_price;
	}

	public String getCity() {
		return city;
	}

	public String getCode_pic() {
		return code_pic;
	}

	public String getCorporate_type() {
		return corporate_type;
	}

	public String getCredit_discount() {
		return credit_discount;
	}

	public String getDiscount_detail() {
		return discount_detail;
	}

	public String getDiscount_drpt() {
		return discount_drpt;
	}

	public String getDiscount_type() {
		return discount_type;
	}

	public String getDistance() {
		return distance;
	}

	public String getDistrict_id() {
		return district_id;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getOpen_type() {
		return open_type;
	}

	public String getPicture() {
		return picture;
	}

	/**
	 * Returns null unless setProvince was called, because the constructor never sets province. The
	 * same holds for getCity and getRes_drpt.
	 */
	public String getProvince() {
		return province;
	}

	public String getReceive_account() {
		return receive_account;
	}

	public String getRecommond() {
		return recommond;
	}

	public String getRes_btype() {
		return res_btype;
	}

	public String getRes_drpt() {
		return res_drpt;
	}

	public String getRes_link() {
		return res_link;
	}

	public String getRes_name() {
		return res_name;
	}

	public String getRes_stype() {
		return res_stype;
	}

	public String getScore() {
		return score;
	}

	public String getTakeout_type() {
		return takeout_type;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getToporder() {
		return toporder;
	}

	public void setAccept_vip(String accept_vip) {
		this.accept_vip = accept_vip;
	}

	public void setAccount_type(String account_type) {
		this.account_type = account_type;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAdmin_userid(String admin_userid) {
		this.admin_userid = admin_userid;
	}

	public void setAvg_price(String avg_price) {
		this.avg_price = avg_price;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCode_pic(String code_pic) {
		this.code_pic = code_pic;
	}

	public void setCorporate_type(String corporate_type) {
		this.corporate_type = corporate_type;
	}

	public void setCredit_discount(String credit_discount) {
		this.credit_discount = credit_discount;
	}

	public void setDiscount_detail(String discount_detail) {
		this.discount_detail = discount_detail;
	}

	public void setDiscount_drpt(String discount_drpt) {
		this.discount_drpt = discount_drpt;
	}

	public void setDiscount_type(String discount_type) {
		this.discount_type = discount_type;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setOpen_type(String open_type) {
		this.open_type = open_type;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setReceive_account(String receive_account) {
		this.receive_account = receive_account;
	}

	public void setRecommond(String recommond) {
		this.recommond = recommond;
	}

	public void setRes_btype(String res_btype) {
		this.res_btype = res_btype;
	}

	public void setRes_drpt(String res_drpt) {
		this.res_drpt = res_drpt;
	}

	public void setRes_link(String res_link) {
		this.res_link = res_link;
	}

	public void setRes_name(String res_name) {
		this.res_name = res_name;
	}

	public void setRes_stype(String res_stype) {
		this.res_stype = res_stype;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setTakeout_type(String takeout_type) {
		this.takeout_type = takeout_type;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setToporder(String toporder) {
		this.toporder = toporder;
	}

	/**
	 * Prints the 29 constructor fields only. Two objects that differ just in province, city or
	 * res_drpt therefore print identically.
	 */
	@Override
	public String toString() {
		return "RestInfo [id=" + id + ", res_name=" + res_name + ", address="
				+ address + ", district_id=" + district_id + ", telephone="
				+ telephone + ", res_btype=" + res_btype + ", res_stype="
				+ res_stype + ", res_link=" + res_link + ", avg_price="
				+ avg_price + ", score=" + score + ", toporder=" + toporder
				+ ", distance=" + distance + ", accept_vip=" + accept_vip
				+ ", discount_type=" + discount_type + ", discount_detail="
				+ discount_detail + ", credit_discount=" + credit_discount
				+ ", discount_drpt=" + discount_drpt + ", recommond="
				+ recommond + ", icon=" + icon + ", picture=" + picture
				+ ", code_pic=" + code_pic + ", longitude=" + longitude
				+ ", latitude=" + latitude + ", admin_userid=" + admin_userid
				+ ", open_type=" + open_type + ", corporate_type="
				+ corporate_type + ", takeout_type=" + takeout_type
				+ ", account_type=" + account_type + ", receive_account="
				+ receive_account + "]";
	}

}
