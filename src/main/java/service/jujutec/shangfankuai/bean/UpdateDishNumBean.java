/*
 * Holds a dish-order query result in the same shape: one Response with a result flag, a message
 * and a list of order rows. Each row carries ids and a dishes string, and nothing is computed.
 */
package service.jujutec.shangfankuai.bean;

import java.util.List;

public class UpdateDishNumBean {
   /***
    *       int 				id;                   //				主健
    *       String 				user_id;              //				用户id
    *       String 				res_id;               //				饭店id
    *       String 				order_id;             //				订单号
    *       String 			    dishes;               //　　　　    			菜名
    **/
	public Response Response;
	
	

	@Override
	public String toString() {
		return "StockInfobean [Response=" + Response + "]";
	}



	public static class Response {
		public int result_flag;  //  0或1
		public String message;   //  "查询成功"
		/**
		 * The element type is can_dishesorder_list even though the field is named
		 * can_dishecount_list, so code reading this field gets order rows.
		 */
		public List<can_dishesorder_list> can_dishecount_list;
		
	
		
		@Override
		public String toString() {
			return "Response [result_flag=" + result_flag + ", message="
					+ message + ", can_dishecount_list=" + can_dishecount_list
					+ "]";
		}



		/**
		 * Unlike the entry types in the stock beans, this row does not implement Serializable.
		 */
		public static class can_dishesorder_list {
			public int id;
			public String user_id;
			public String res_id;
			public String order_id;
			public String dishes;
			@Override
			public String toString() {
				return "can_dishesorder_list [id=" + id + ", user_id="
						+ user_id + ", res_id=" + res_id + ", order_id="
						+ order_id + ", dishes=" + dishes + "]";
			}
			
		}


	}
}
