/*
 * Five public fields with no accessors; price is a float but discount_price is text.
 */
package service.jujutec.shangfankuai.bean;

/**
 * 加单时的菜品信息
 */
public class AddSingleBean {
	public int id;
	public String name;
	public float price;
	public String discount_price;
	public String dish_btype;
}
