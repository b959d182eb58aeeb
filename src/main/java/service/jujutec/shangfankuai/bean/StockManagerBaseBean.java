package service.jujutec.shangfankuai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Same shape as StockAnalysisBean, but its list element also carries count_type, orderid,
 * operatorid and remark.
 */
public class StockManagerBaseBean {
	   /**
	    *    int     id;                    //  主健
	    *    String	 res_id;                //  饭店ID
	    *    String  dish_id;               //  菜ID
		*    String  dish_name;             //  菜名
		*    int     count_num;             //  统计数量
		*    String  dish_type;             //  菜品类别
		*    String  dishtype_name;         //  菜品名称
		*	 float   count_money;           //  统计金额
		*	 String  count_date;            //  统计日期
		*	 String  count_type;            //  统计类型
		*	 String  orderid	            //  订单号
	    * 	 String  operatorid;            //  操作员ID
		*	 String  remark;                //  备注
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
		 * A separate class from the same-named one in StockAnalysisBean; each outer class scopes
		 * its own, and the two are not interchangeable. Its serialVersionUID 1001L must stay
		 * unchanged for stored instances to remain readable.
		 */
		public static class can_dishecount_list implements Serializable{
			private static final long serialVersionUID = 1001L;
			 public int id;
			 public String res_id;
			 public String dish_id;
			 public String dish_name;
			 public int count_num;
			 public String dish_type;
			 public String dishtype_name;
			 /**
			  * count_money is a float here, with fewer significant digits than the double used in
			  * StockAnalysisBean. For example, 123456.78 is held as 123456.78125, so totals built
			  * from many amounts can drift.
			  */
			 public float count_money;
			 public String count_date;
			 public String count_type;
			 public String orderid;
			 public String operatorid;
			 public String remark;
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
						+ count_date + ", count_type=" + count_type
						+ ", orderid=" + orderid + ", operatorid=" + operatorid
						+ ", remark=" + remark + ", unit=" + unit
						+ ", cost_price=" + cost_price + ", dish_price="
						+ dish_price + "]";
			}
			
		}


	}
}
