package service.jujutec.shangfankuai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The only content is the public Response field. The field shares its name with the nested
 * Response type, which Java allows because type names and field names are resolved separately.
 */
public class StockAnalysisBean {
	   /**
	    *    int     id;                    //  主健
	    *    String	 res_id;                //  饭店ID
	    *    String  dish_id;               //  菜ID
		*    String  dish_name;             //  菜名
		*    int     count_num;             //  统计数量
		*    String  dish_type;             //  菜品类别
		*    String  dishtype_name;         //  菜品名称
		*	 double  count_money;           //  统计金额
		*	 String  count_date;            //  统计日期
		*	 String  unit;                  //  单位
		*	 String  cost_price;	        //  成本价
		*	 String  dish_price;            //  售价
	    ****/
	public Response Response;
	
	

	@Override
	public String toString() {
		return "StockInfobean [Response=" + Response + "]";
	}



	public static class Response {
		public int result_flag;  //  0或1
		public String message;   //  "查询成功"
		public List<can_dishecount_list> can_dishecount_list;
		
	
		
		@Override
		public String toString() {
			return "Response [result_flag=" + result_flag + ", message="
					+ message + ", can_dishecount_list=" + can_dishecount_list
					+ "]";
		}



		/**
		 * Only this element class is Serializable, not the outer wrapper or Response. The fixed
		 * serialVersionUID keeps previously serialized instances readable after compatible field
		 * changes; changing the number makes them unreadable.
		 */
		public static class can_dishecount_list implements Serializable{
			private static final long serialVersionUID = 1002L;
			public int id;
			public String res_id;
			public String dish_id;
			public String dish_name;
			public int count_num;
			public String dish_type;
			public String dishtype_name;
			/**
			 * count_money is a double here, while the same-named field in StockManagerBaseBean is
			 * a float.
			 */
			public double count_money;
			public String count_date;
			public String unit;
			public String cost_price;
			public String dish_price;
			
			@Override
			public String toString() {
				return "can_dishecount_list [id=" + id + ", res_id=" + res_id
						+ ", dish_id=" + dish_id + ", dish_name=" + dish_name
						+ ", count_num=" + count_num + ", dish_type="
						+ dish_type + ", dishtype_name=" + dishtype_name
						+ ", count_money=" + count_money + ", count_date="
						+ count_date + ", unit=" + unit + ", cost_price="
						+ cost_price + ", dish_price=" + dish_price + "]";
			}
			
		}


	}
}
