/*
 * Holds one menu dish as a mutable bean with float prices and score, int type codes, string texts
 * and image references, and java.sql.Timestamp times. Setters store values as given and getters
 * return them unchanged. There is no toString, so printing it shows only the default Object text.
 */
package service.jujutec.shangfankuai.daobean;

import java.sql.Timestamp;

public class DishInfoBean {
	private int id ;
	private String dish_name;// 菜名
	private float dish_price ;        //菜品价格
	/**
	 * discount_price, dish_price and pre_price are kept separately, and none of them is computed
	 * from another here.
	 */
	private float discount_price ;        //菜品打折后的价格
	private int discount_type ;
	private String detail_drpt ;  //菜品详细描述
	private String dish_btype ;
	private String dish_stype ;
	private String dish_icon ; //菜品小图片
	private String picture ;  //大图
	private String code_pic;
	/**
	 * res_id is a String here, unlike the int res_id in CanDishesOrder and DishesBean, so a value
	 * from one cannot be assigned to the other without conversion.
	 */
	private String res_id;
	private int active_type ;             //菜品活动状态
	/**
	 * The Timestamp fields hold the caller's object itself: the setter keeps the reference and the
	 * getter returns it. Changing that Timestamp later also changes what this bean reports.
	 */
	private Timestamp createtime ;
	private Timestamp updatetime;//更新
	private float pre_price ;         //菜品原价
	private float score ;  //评分
	private int recommend ;
	
	public int getActive_type() {
		return active_type;
	}
	public String getCode_pic() {
		return code_pic;
	}
	public Timestamp getCreatetime() {
		return createtime;
	}
	public String getDetail_drpt() {
		return detail_drpt;
	}
	public float getDiscount_price() {
		return discount_price;
	}
	public int getDiscount_type() {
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
	public float getDish_price() {
		return dish_price;
	}
	public String getDish_stype() {
		return dish_stype;
	}
	public int getId() {
		return id;
	}
	public String getPicture() {
		return picture;
	}
	public float getPre_price() {
		return pre_price;
	}
	public int getRecommend() {
		return recommend;
	}
	public String getRes_id() {
		return res_id;
	}
	public float getScore() {
		return score;
	}
	public Timestamp getUpdatetime() {
		return updatetime;
	}
	public void setActive_type(int active_type) {
		this.active_type = active_type;
	}
	public void setCode_pic(String code_pic) {
		this.code_pic = code_pic;
	}
	public void setCreatetime(Timestamp createtime) {
		this.createtime = createtime;
	}
	public void setDetail_drpt(String detail_drpt) {
		this.detail_drpt = detail_drpt;
	}
	public void setDiscount_price(float discount_price) {
		this.discount_price = discount_price;
	}
	public void setDiscount_type(int discount_type) {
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
	public void setDish_price(float dish_price) {
		this.dish_price = dish_price;
	}
	public void setDish_stype(String dish_stype) {
		this.dish_stype = dish_stype;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public void setPre_price(float pre_price) {
		this.pre_price = pre_price;
	}
	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}
	public void setRes_id(String res_id) {
		this.res_id = res_id;
	}
	public void setScore(float score) {
		this.score = score;
	}
	public void setUpdatetime(Timestamp updatetime) {
		this.updatetime = updatetime;
	}
	
	
	
}
