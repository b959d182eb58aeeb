/*
 * Holds one dish line of an order: identity, unit price, quantity, discount, line subtotal,
 * rating, description, comment, category, restaurant id and icon, plus a separate type string.
 * Values come in through the full constructor or the setters and go out through the getters or as
 * an Android Parcel. writeToParcel flattens thirteen fields in a fixed order, and the CREATOR must
 * read them back in exactly that order and with the same types for the object to arrive intact in
 * another component.
 */
package service.jujutec.shangfankuai.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 
 * @Description:订单菜谱信息item
 */
public class BooK implements Parcelable{
	private int id;
	private String name;
	private double price;
	private int num;
	private double discount;
	/**
	 * Line subtotal as last stored, either passed in directly or computed by the three-argument
	 * setLittlesum; it is not recomputed when price, num or discount change later.
	 */
	private double littlesum;
	private int discountType;
	private float score;
	private String detailDrpt;
	private String comment;
	private String dishBtype;
	private String restId; 
	private String dishIcon;
	
	private String type;
	public BooK() {
	    
    }
	
    public BooK(int id, String name, double price, int num,
            double discount, double littlesum, int discountType, float score,
            String detailDrpt, String comment, String dishBtype,String restId, String dishIcon) {
        super();
        this.id = id;
        this.name = name;
        this.price = price;
        this.num = num;
        this.discount = discount;
        this.littlesum = littlesum;
        this.discountType = discountType;
        this.score = score;
        this.detailDrpt = detailDrpt;
        this.comment = comment;
        this.dishBtype = dishBtype;
        this.restId = restId;
        this.dishIcon = dishIcon;
    }
    public String getComment() {
        return comment;
    }
    public String getDetail_drpt() {
        return detailDrpt;
    }
    public double getDiscount() {
        return discount;
    }
    public int getDiscount_type() {
        return discountType;
    }
    public String getDish_btype() {
        return dishBtype;
    }
    public String getDish_icon() {
        return dishIcon;
    }
    public int getId() {
        return id;
    }
    public double getLittlesum() {
        return littlesum;
    }
    public String getName() {
        return name;
    }
    public int getNum() {
        return num;
    }
    public double getPrice() {
        return price;
    }
    public String getRest_id() {
        return restId;
    }
    public float getScore() {
        return score;
    }
    public String getType() {
        return type;
    }
    public void setComment(String comment) {
        this.comment = comment;
    }
    public void setDetail_drpt(String detail_drpt) {
        this.detailDrpt = detail_drpt;
    }
    public void setDiscount(double discount) {
        this.discount = discount;
    }
    public void setDiscount_type(int discount_type) {
        this.discountType = discount_type;
    }
    public void setDish_btype(String dish_btype) {
        this.dishBtype = dish_btype;
    }
    public void setDish_icon(String dish_icon) {
        this.dishIcon = dish_icon;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setLittlesum(double littlesum) {
        this.littlesum = littlesum;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setNum(int num) {
        this.num = num;
    }
    public void setPrice(double price) {
        this.price = price;
    }
    public void setRest_id(String rest_id) {
        this.restId = rest_id;
    }
    public void setScore(float score) {
        this.score = score;
    }
    public void setType(String type) {
        this.type = type;
    }
    /**
     * Computes the subtotal from the arguments, not from the fields, taking discount off each unit
     * as an amount: price 12.5, discount 2.5, num 3 gives (12.5 - 2.5) * 3 = 30.0. The price,
     * discount and num fields themselves are left unchanged.
     */
    public void setLittlesum(double price, double discount, int num){  
    	this.littlesum = (price-discount)*num;
    }

    //Parcelable接口实现代码
    @Override
    public int describeContents(){
    	// Zero tells Android the parcel carries no special objects such as file descriptors.
    	return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: int, String, double, int, double, double, int,
        // float, then five Strings; inserting, removing or reordering a write shifts every later
        // read in the creator.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeDouble(price);
        dest.writeInt(num);
        dest.writeDouble(discount);
        dest.writeDouble(littlesum);
        dest.writeInt(discountType);
        dest.writeFloat(score);
        dest.writeString(detailDrpt);
        dest.writeString(comment);
        dest.writeString(dishBtype);
        dest.writeString(restId);
        dest.writeString(dishIcon);
    }
    public static final Parcelable.Creator<BooK> CREATOR = new BooKParcelCreator();

}
