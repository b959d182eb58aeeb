/*
 * Holds one dish order as a mutable bean in which every value, counts and prices included, is a
 * String. Either the 17-argument constructor or the setters fill it, getters read it back, and
 * toString prints it. Nothing is parsed, checked or derived between fields.
 */
package service.jujutec.shangfankuai.daobean;

/**
 * 点菜订单表
 *
 */
public class DishesOrder {
	/**
	 * Because every field is a string, whoever does arithmetic must parse values like a price of
	 * "12.50" or a person count of "4"; an empty string or null is kept as is.
	 */
	private String id ;// id
	private String user_id;// User ID
	private String res_id;// 餐馆id
	private String order_id;
	private String dishes;
	private String person_num;
	private String avg_price;
	private String total_price;
	private String discount_price;
	/**
	 * final_price is reached only through getFinal_prcie and setFinal_prcie, spelled that way, and
	 * toString also labels it final_prcie.
	 */
	private String final_price;
	private String update_time;
	private String create_time;
	/**
	 * pre_pay is a separate string and is never compared here with final_price or total_price.
	 */
	private String pre_pay;
	private String order_type;
	private String print_type;
	private String remark;
	private String table_num;
	
	/**
	 * Leaves every field null until the setters run.
	 */
	public DishesOrder() {
		
	}

	public DishesOrder(String id, String user_id, String res_id,
			String order_id, String dishes, String person_num, String avg_price,
			String total_price, String discount_price, String final_price,
			String update_time, String create_time, String pre_pay,
			String order_type, String print_type, String remark,String table_num) {
		// Assigns each argument to the field of the same name in the listed order. Swapping two
		// adjacent string arguments, such as total_price and discount_price, still compiles and
		// stores each value in the other's field.
		super();
		this.id = id;
		this.user_id = user_id;
		this.res_id = res_id;
		this.order_id = order_id;
		this.dishes = dishes;
		this.person_num = person_num;
		this.avg_price = avg_price;
		this.total_price = total_price;
		this.discount_price = discount_price;
		this.final_price = final_price;
		this.update_time = update_time;
		this.create_time = create_time;
		this.pre_pay = pre_pay;
		this.order_type = order_type;
		this.print_type = print_type;
		this.remark = remark;
		this.table_num = table_num;
	}

	
	
	public String getDiscount_price() {
		return discount_price;
	}
	public void setDiscount_price(String discount_price) {
		this.discount_price = discount_price;
	}
	public String getId() {
		return id;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getOrder_id() {
		return order_id;
	}

	/**
	 * dishes holds the whole order's dish list as a single string, and this class neither splits
	 * nor interprets it.
	 */
	public String getDishes() {
		return dishes;
	}

	public String getPerson_num() {
		return person_num;
	}

	public String getAvg_price() {
		return avg_price;
	}

	public String getTotal_price() {
		return total_price;
	}

	public String getFinal_prcie() {
		return final_price;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getPre_pay() {
		return pre_pay;
	}

	public String getOrder_type() {
		return order_type;
	}

	public String getPrint_type() {
		return print_type;
	}
	public String getRes_id() {
		return res_id;
	}
	
	public void setDishes(String dishes) {
		this.dishes = dishes;
	}

	public void setPerson_num(String person_num) {
		this.person_num = person_num;
	}

	public void setAvg_price(String avg_price) {
		this.avg_price = avg_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public void setFinal_prcie(String final_price) {
		this.final_price = final_price;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setPre_pay(String pre_pay) {
		this.pre_pay = pre_pay;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public void setPrint_type(String print_type) {
		this.print_type = print_type;
	}

	public void setRes_id(String res_id) {
		this.res_id = res_id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	
	
	
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	
	public String getTable_num() {
		return table_num;
	}
	public void setTable_num(String table_num) {
		this.table_num = table_num;
	}
	@Override
	public String toString() {
		// Prints every field, including remark and table_num, with null shown as the word null.
		return "DishesOrder [id=" + id + ", user_id=" + user_id + ", res_id="
				+ res_id + ", order_id=" + order_id + ", dishes=" + dishes
				+ ", person_num=" + person_num + ", avg_price=" + avg_price
				+ ", total_price=" + total_price + ", discount_price="
				+ discount_price + ", final_prcie=" + final_price
				+ ", update_time=" + update_time + ", create_time="
				+ create_time + ", pre_pay=" + pre_pay + ", order_type="
				+ order_type + ", print_type=" + print_type + ", remark="
				+ remark + ", table_num=" + table_num + "]";
	}
	
	
	
	
	
	
	
	
}
