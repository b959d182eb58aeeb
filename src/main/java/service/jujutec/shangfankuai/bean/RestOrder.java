package service.jujutec.shangfankuai.bean;

/**
 * Order record. person_num and order_type are ints and read 0 when never set. Every other field is
 * a String and reads null, so "unset" looks different for the two groups.
 */
public class RestOrder {
	/**
	 * user_id：用户ID res_id：饭店ID order_id order_type person_num 就餐人数
	 * dishes：JSON total_price 总价 discount_price 折扣价格
	 * pre_pay 预付款 final_price 菜的最终价格 create_time: 创建时间 update_time: 修改时间
	 */
	
	private String order_id;
	/**
	 * dishes holds the ordered dishes as one JSON text, per the field list above. It is stored as
	 * is and never parsed here.
	 */
	private String dishes;
	/**
	 * The price fields are text, so any arithmetic between total, discount, pre-pay and final
	 * price has to parse them first and cope with null.
	 */
	private String total_price;
	private String discount_price;
	private String avg_price;
	private String pre_pay;
	private int person_num;
	private String final_price;
	private String create_time;
	private String update_time;
	private int order_type;
	private String res_id;
	private String user_id;
	/**
	 * This is the only constructor, so instances start empty and are filled by setters. The class
	 * has no toString, so logging prints only the default identity form.
	 */
	public RestOrder(){
		super();
	}
	/**
	 * @return the avg_price
	 */
	public String getAvg_price() {
		return avg_price;
	}
	/**
	 * @return the create_time
	 */
	public String getCreate_time() {
		return create_time;
	}
	/**
	 * @return the discount_price
	 */
	public String getDiscount_price() {
		return discount_price;
	}
	/**
	 * @return the dishes
	 */
	public String getDishes() {
		return dishes;
	}
	/**
	 * @return the final_price
	 */
	public String getFinal_price() {
		return final_price;
	}
	/**
	 * @return the order_id
	 */
	public String getOrder_id() {
		return order_id;
	}
	/**
	 * @return the order_type
	 */
	public int getOrder_type() {
		return order_type;
	}
	/**
	 * @return the person_num
	 */
	public int getPerson_num() {
		return person_num;
	}
	/**
	 * @return the pre_pay
	 */
	public String getPre_pay() {
		return pre_pay;
	}
	/**
	 * @return the res_id
	 */
	public String getRes_id() {
		return res_id;
	}
	/**
	 * @return the total_price
	 */
	public String getTotal_price() {
		return total_price;
	}
	/**
	 * @return the update_time
	 */
	public String getUpdate_time() {
		return update_time;
	}
	/**
	 * @return the user_id
	 */
	public String getUser_id() {
		return user_id;
	}
	/**
	 * @param avg_price the avg_price to set
	 */
	public void setAvg_price(String avg_price) {
		this.avg_price = avg_price;
	}
	/**
	 * @param create_time the create_time to set
	 */
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	/**
	 * @param discount_price the discount_price to set
	 */
	public void setDiscount_price(String discount_price) {
		this.discount_price = discount_price;
	}
	/**
	 * @param dishes the dishes to set
	 */
	public void setDishes(String dishes) {
		this.dishes = dishes;
	}
	/**
	 * @param final_price the final_price to set
	 */
	public void setFinal_price(String final_price) {
		this.final_price = final_price;
	}
	/**
	 * @param order_id the order_id to set
	 */
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	/**
	 * @param order_type the order_type to set
	 */
	public void setOrder_type(int order_type) {
		this.order_type = order_type;
	}
	/**
	 * @param person_num the person_num to set
	 */
	public void setPerson_num(int person_num) {
		this.person_num = person_num;
	}
	/**
	 * @param pre_pay the pre_pay to set
	 */
	public void setPre_pay(String pre_pay) {
		this.pre_pay = pre_pay;
	}
	/**
	 * @param res_id the res_id to set
	 */
	public void setRes_id(String res_id) {
		this.res_id = res_id;
	}
	/**
	 * @param total_price the total_price to set
	 */
	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}
	/**
	 * @param update_time the update_time to set
	 */
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	/**
	 * @param user_id the user_id to set
	 */
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
