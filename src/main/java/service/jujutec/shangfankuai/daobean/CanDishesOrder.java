/*
 * Holds one dish order record as a plain mutable bean: callers fill it through the setters, read
 * it through the getters, and toString prints every field. Nothing is validated or derived, so the
 * price fields, person count and status codes keep exactly what was last set. A field that was
 * never set reads as 0, 0.0 or null.
 */
package service.jujutec.shangfankuai.daobean;

public class CanDishesOrder {
	/**
	 * lid and id are separate int keys with no link kept between them; setting one leaves the
	 * other unchanged.
	 */
	private int lid;
	private int id;
	private int user_id;
	private int res_id;
	private int order_id;
	/**
	 * order_lid sits beside order_id in the same way, and neither is checked against the other.
	 */
	private int order_lid;
	private String dishes;
	private String remarks;
	private int person_num;
	/**
	 * The four price fields are independent floats, so final_price is never computed here from
	 * total_price and discount_price; a caller that changes one must set the others itself. Float
	 * storage is binary, so a value like 0.1f prints as 0.1 but is not exact when summed.
	 */
	private float total_price;
	private float discount_price;
	private float final_price;
	private float avg_price;
	/**
	 * Both times are plain strings, with no parsing or format check.
	 */
	private String updatetime;
	private String createtime;
	private float pre_pay;
	private int order_type;
	private int status;
	private int print_type;
	private int syn_status;
	public float getAvg_price() {
		return avg_price;
	}
	public String getCreatetime() {
		return createtime;
	}
	public float getDiscount_price() {
		return discount_price;
	}
	public String getDishes() {
		return dishes;
	}
	public float getFinal_price() {
		return final_price;
	}
	public int getId() {
		return id;
	}
	public int getLid() {
		return lid;
	}
	public int getOrder_id() {
		return order_id;
	}
	public int getOrder_lid() {
		return order_lid;
	}
	public int getOrder_type() {
		return order_type;
	}
	public int getPerson_num() {
		return person_num;
	}
	public float getPre_pay() {
		return pre_pay;
	}
	public int getPrint_type() {
		return print_type;
	}
	public String getRemarks() {
		return remarks;
	}
	public int getRes_id() {
		return res_id;
	}
	public int getStatus() {
		return status;
	}
	public int getSyn_status() {
		return syn_status;
	}
	public float getTotal_price() {
		return total_price;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setAvg_price(float avg_price) {
		this.avg_price = avg_price;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setDiscount_price(float discount_price) {
		this.discount_price = discount_price;
	}
	public void setDishes(String dishes) {
		this.dishes = dishes;
	}
	public void setFinal_price(float final_price) {
		this.final_price = final_price;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLid(int lid) {
		this.lid = lid;
	}
	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}
	public void setOrder_lid(int order_lid) {
		this.order_lid = order_lid;
	}
	public void setOrder_type(int order_type) {
		this.order_type = order_type;
	}
	public void setPerson_num(int person_num) {
		this.person_num = person_num;
	}
	public void setPre_pay(float pre_pay) {
		this.pre_pay = pre_pay;
	}
	public void setPrint_type(int print_type) {
		this.print_type = print_type;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public void setRes_id(int res_id) {
		this.res_id = res_id;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setSyn_status(int syn_status) {
		this.syn_status = syn_status;
	}
	public void setTotal_price(float total_price) {
		this.total_price = total_price;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	@Override
	public String toString() {
		// Builds the text in declaration order by string concatenation, so a null string field
		// appears as the word null and a float such as 12f appears as 12.0.
		return "CanDishesOrder [lid=" + lid + ", id=" + id + ", user_id="
				+ user_id + ", res_id=" + res_id + ", order_id=" + order_id
				+ ", order_lid=" + order_lid + ", dishes=" + dishes
				+ ", remarks=" + remarks + ", person_num=" + person_num
				+ ", total_price=" + total_price + ", discount_price="
				+ discount_price + ", final_price=" + final_price
				+ ", avg_price=" + avg_price + ", updatetime=" + updatetime
				+ ", createtime=" + createtime + ", pre_pay=" + pre_pay
				+ ", order_type=" + order_type + ", status=" + status
				+ ", print_type=" + print_type + ", syn_status=" + syn_status
				+ "]";
	}
	
}
