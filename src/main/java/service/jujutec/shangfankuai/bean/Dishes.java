/*
 * Holds one dish as nineteen string fields covering identity, name and prices, description, type
 * codes, image references, the owning res_id, stock, timestamps, score and a recommend flag. An
 * instance comes either from the no-argument constructor plus setters or from the full
 * constructor, and the getters return stored values untouched. Prices, stock and score are kept as
 * text, so code that totals or compares them must parse each value and deal with empty or
 * non-numeric input.
 */
package service.jujutec.shangfankuai.bean;

public class Dishes {
	private String id;
	private String dish_name;
	/**
	 * dish_price, discount_price and pre_price are three separate texts. This class never derives
	 * one from another, so keeping them consistent is up to whoever sets them.
	 */
	private String dish_price;
	private String discount_price;
	private String discount_type;
	private String detail_drpt;
	/**
	 * dish_btype and dish_stype hold type codes as text; nothing here checks them against any list
	 * of menu types.
	 */
	private String dish_btype;
	private String dish_stype;
	private String dish_icon;
	private String picture;
	private String code_pic;
	private String res_id;
	private String active_type;
	/**
	 * stock_num is a string, so changing stock means parsing it, adjusting the number and writing
	 * it back through setStock_num.
	 */
	private String stock_num;
	private String createtime;
	private String updatetime;
	private String pre_price;
	private String score;
	private String recommend;

	public Dishes() {
		super();
	}

	/**
	 * All nineteen parameters are strings bound by position, in this order: id, dish_name,
	 * dish_price, discount_price, discount_type, detail_drpt, dish_btype, dish_stype, dish_icon,
	 * picture, code_pic, res_id, active_type, stock_num, createtime, updatetime, pre_price, score,
	 * recommend. Swapping neighbours such as dish_price and discount_price compiles and stores the
	 * wrong value.
	 */
	public Dishes(String id, String dish_name, String dish_price,
			String discount_price, String discount_type, String detail_drpt,
			String dish_btype, String dish_stype, String dish_icon,
			String picture, String code_pic, String res_id, String active_type,
			String stock_num, String createtime, String updatetime,
			String pre_price, String score, String recommend) {
		super();
		this.id = id;
		this.dish_name = dish_name;
		this.dish_price = dish_price;
		this.discount_price = discount_price;
		this.discount_type = discount_type;
		this.detail_drpt = detail_drpt;
		this.dish_btype = dish_btype;
		this.dish_stype = dish_stype;
		this.dish_icon = dish_icon;
		this.picture = picture;
		this.code_pic = code_pic;
		this.res_id = res_id;
		this.active_type = active_type;
		this.stock_num = stock_num;
		this.createtime = createtime;
		this.updatetime = updatetime;
		this.pre_price = pre_price;
		this.score = score;
		this.recommend = recommend;
	}

	public String getActive_type() {
		return active_type;
	}

	public String getCode_pic() {
		return code_pic;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getDetail_drpt() {
		return detail_drpt;
	}

	public String getDiscount_price() {
		return discount_price;
	}

	public String getDiscount_type() {
		return discount_type;
	}

	public String getDish_btype() {
		return dish_btype;
	}

	public String getDish_icon() {
		return dish_icon;
	}

	public String getDish_name() {
		return dish_name;
	}

	public String getDish_price() {
		return dish_price;
	}

	public String getDish_stype() {
		return dish_stype;
	}

	public String getId() {
		return id;
	}

	public String getPicture() {
		return picture;
	}

	public String getPre_price() {
		return pre_price;
	}

	public String getRecommend() {
		return recommend;
	}

	public String getRes_id() {
		return res_id;
	}

	public String getScore() {
		return score;
	}

	public String getStock_num() {
		return stock_num;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setActive_type(String active_type) {
		this.active_type = active_type;
	}

	public void setCode_pic(String code_pic) {
		this.code_pic = code_pic;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setDetail_drpt(String detail_drpt) {
		this.detail_drpt = detail_drpt;
	}

	public void setDiscount_price(String discount_price) {
		this.discount_price = discount_price;
	}

	public void setDiscount_type(String discount_type) {
		this.discount_type = discount_type;
	}

	public void setDish_btype(String dish_btype) {
		this.dish_btype = dish_btype;
	}

	public void setDish_icon(String dish_icon) {
		this.dish_icon = dish_icon;
	}

	public void setDish_name(String dish_name) {
		this.dish_name = dish_name;
	}

	public void setDish_price(String dish_price) {
		this.dish_price = dish_price;
	}

	public void setDish_stype(String dish_stype) {
		this.dish_stype = dish_stype;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setPre_price(String pre_price) {
		this.pre_price = pre_price;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public void setRes_id(String res_id) {
		this.res_id = res_id;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setStock_num(String stock_num) {
		this.stock_num = stock_num;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	@Override
	public String toString() {
		// Lists all nineteen fields in declaration order.
		return "Dishes [id=" + id + ", dish_name=" + dish_name
				+ ", dish_price=" + dish_price + ", discount_price="
				+ discount_price + ", discount_type=" + discount_type
				+ ", detail_drpt=" + detail_drpt + ", dish_btype=" + dish_btype
				+ ", dish_stype=" + dish_stype + ", dish_icon=" + dish_icon
				+ ", picture=" + picture + ", code_pic=" + code_pic
				+ ", res_id=" + res_id + ", active_type=" + active_type
				+ ", stock_num=" + stock_num + ", createtime=" + createtime
				+ ", updatetime=" + updatetime + ", pre_price=" + pre_price
				+ ", score=" + score + ", recommend=" + recommend + "]";
	}

}
