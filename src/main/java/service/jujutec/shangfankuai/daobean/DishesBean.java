/*
 * Carries one dish between screens. fromBooks turns the ordering screen's BooK items into these
 * beans, and writeToParcel flattens a bean into an Android Parcel so CREATOR can rebuild it on the
 * other side. Two sets of fields sit side by side: fromBooks fills the typed name, price and num,
 * while the full constructor or the setters fill dish_name, dish_price and the other menu details
 * as strings. ischeck is a UI flag outside both paths.
 */
package service.jujutec.shangfankuai.daobean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.bean.BooK;

public class DishesBean implements Parcelable {
	private int id; // 菜品本地数据id
	private int res_id;
	private String name; // 菜品名字
	private float price; // 菜品价格
	/**
	 * type and typeid are separate ints; the full constructor sets both, but fromBooks sets
	 * neither, so converted beans read 0 for each.
	 */
	private int type;
	private int num;
	private String dish_icon;
	
	/**
	 * These menu fields are all strings, prices included, so any arithmetic on them needs parsing
	 * by the caller.
	 */
	private String discount_price;
	private String dish_name;
	private String dish_price;
	private String discount_type;
	private String detail_drpt;
	private String dish_btype;
	private String dish_stype;
	private String picture;
	private String code_pic;
	private String active_type;
	private String stock_num;
	private String createtime;
	private String updatetime;
	private String pre_price;
	private String score;
	private String recommend;
	private int toporder;
	private int typeid;
	
	
	/**
	 * ischeck is set only through setIscheck and defaults to false. It is neither written to the
	 * parcel nor printed by toString.
	 */
	private boolean ischeck ;

	public DishesBean() {

	}

	/**
	 * 点菜界面选中的 BooK 转成下一步界面读取的 DishesBean（id、名字、价格、数量、分类）。
	 */
	public static ArrayList<DishesBean> fromBooks(List<BooK> books) {
		// Builds a new list on each call; an empty input yields an empty list, and a null input
		// throws at the loop. Only id, name, price, num and dish_btype are copied, so every other
		// field keeps its default: dish_name stays null and res_id stays 0, for example.
		ArrayList<DishesBean> dishes = new ArrayList<DishesBean>();
		for (BooK book : books) {
			DishesBean dish = new DishesBean();
			dish.setId(book.getId());
			dish.setName(book.getName());
			// The explicit cast stores the book's price as a float, so it carries float precision
			// from here on.
			dish.setPrice((float) book.getPrice());
			dish.setNum(book.getNum());
			dish.setDish_btype(book.getDish_btype());
			dishes.add(dish);
		}
		return dishes;
	}

	
	
	public DishesBean(int id, int res_id, String name, float price, int type,
			int num, String dish_icon, String discount_price,
			String dish_name, String dish_price, String discount_type,
			String detail_drpt, String dish_btype, String dish_stype,
			String picture, String code_pic, String active_type,
			String stock_num, String createtime, String updatetime,
			String pre_price, String score, String recommend, int toporder,
			int typeid) {
		// Copies all 25 arguments one to one into fields with no checks; ischeck is not a
		// parameter and stays false.
		super();
		this.id = id;
		this.res_id = res_id;
		this.name = name;
		this.price = price;
		this.type = type;
		this.typeid = typeid;
		this.num = num;
		this.dish_icon = dish_icon;
		this.discount_price = discount_price;
		this.dish_name = dish_name;
		this.dish_price = dish_price;
		this.discount_type = discount_type;
		this.detail_drpt = detail_drpt;
		this.dish_btype = dish_btype;
		this.dish_stype = dish_stype;
		this.picture = picture;
		this.code_pic = code_pic;
		this.active_type = active_type;
		this.stock_num = stock_num;
		this.createtime = createtime;
		this.updatetime = updatetime;
		this.pre_price = pre_price;
		this.score = score;
		this.recommend = recommend;
		this.toporder = toporder;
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

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}

	public String getPicture() {
		return picture;
	}

	public String getPre_price() {
		return pre_price;
	}

	public float getPrice() {
		return price;
	}

	public String getRecommend() {
		return recommend;
	}

	public int getRes_id() {
		return res_id;
	}

	public String getScore() {
		return score;
	}

	public String getStock_num() {
		return stock_num;
	}

	public int getToporder() {
		return toporder;
	}

	public int getType() {
		return type;
	}

	public int getTypeid() {
		return typeid;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public boolean isIscheck() {
		return ischeck;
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

	public void setId(int id) {
		this.id = id;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setPre_price(String pre_price) {
		this.pre_price = pre_price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public void setRes_id(int res_id) {
		this.res_id = res_id;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setStock_num(String stock_num) {
		this.stock_num = stock_num;
	}

	public void setToporder(int toporder) {
		this.toporder = toporder;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	@Override
	public String toString() {
		// Lists fields through toporder; typeid and ischeck are not part of the text.
		return "DishesBean [id=" + id + ", res_id=" + res_id + ", name=" + name
				+ ", price=" + price + ", type=" + type + ", num=" + num
				+ ", dish_icon=" + dish_icon + ", discount_price="
				+ discount_price + ", dish_name=" + dish_name + ", dish_price="
				+ dish_price + ", discount_type=" + discount_type
				+ ", detail_drpt=" + detail_drpt + ", dish_btype=" + dish_btype
				+ ", dish_stype=" + dish_stype + ", picture=" + picture
				+ ", code_pic=" + code_pic + ", active_type=" + active_type
				+ ", stock_num=" + stock_num + ", createtime=" + createtime
				+ ", updatetime=" + updatetime + ", pre_price=" + pre_price
				+ ", score=" + score + ", recommend=" + recommend
				+ ", toporder=" + toporder + "]";
	}



	@Override
	public int describeContents() {
		// 0 marks the parcel as carrying no file descriptors, which matches the fields written,
		// since each is an int, float or String.
		return 0;
	}



	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes 25 values in a fixed order and type sequence, from id and res_id through toporder
		// and typeid. Whatever CREATOR uses to read them must take them back in exactly this order
		// and with the same types, or every later field shifts. writeString accepts null, so unset
		// strings pass through.
		dest.writeInt(id);
		dest.writeInt(res_id);
		dest.writeString(name);
		dest.writeFloat(price);
		dest.writeInt(type);
		dest.writeInt(num);
		dest.writeString(dish_icon);
		dest.writeString(discount_price);
		dest.writeString(dish_name);
		dest.writeString(dish_price);
		dest.writeString(discount_type);
		dest.writeString(detail_drpt);
		dest.writeString(dish_btype);
		dest.writeString(dish_stype);
		dest.writeString(picture);
		dest.writeString(code_pic);
		dest.writeString(active_type);
		dest.writeString(stock_num);
		dest.writeString(createtime);
		dest.writeString(updatetime);
		dest.writeString(pre_price);
		dest.writeString(score);
		dest.writeString(recommend);
		dest.writeInt(toporder);
		dest.writeInt(typeid);
	}
	/**
	 * CREATOR is the static field Android looks up by name to rebuild DishesBean objects from a
	 * parcel; its reading order has to match writeToParcel.
	 */
	public static final Parcelable.Creator<DishesBean> CREATOR = new DishesBeanCreator();



}
