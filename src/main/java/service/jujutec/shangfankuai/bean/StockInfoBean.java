/*
 * Holds a menu query result as plain public fields. The outer bean wraps one Response, which
 * carries a result flag, a message and a list of dish records. Callers fill and read the fields
 * directly, and there is no validation or logic beyond toString. The toString methods nest, so
 * printing the outer bean prints every dish.
 */
package service.jujutec.shangfankuai.bean;

import java.io.Serializable;
import java.util.List;

public class StockInfoBean {
	   /**
	    * id : 菜ID
	    * 菜名 dish_name:
	    * dish_price：价格   discount_price：打折后价格   discount_type：打折类别   
	    * detail_drpt 打折说明    dish_btype：饭店类别 dish_stype：饭店子类型
	    * 图标dish_icon   picture：菜图片  code_pic：二维码图片   
	    * res_id 所属饭店  stock_num：库存  active_type：活动类型
	    * createtime: 创建时间 updatetime 修改时间
		* pre_price 预定价格 score: 评分  toporder:点餐次数
	    ****/
	public Response Response;
	
	
	
	
	@Override
	public String toString() {
		// In this expression Response names the field, not the nested class of the same name. A
		// null field prints as the text null rather than throwing.
		return "StockInfobean [Response=" + Response + "]";
	}




	public static class Response {
		public int result_flag;  //  0或1
		public String message;   //  "查询成功"
		public List<can_menuinfo_list> can_menuinfo_list;
		
	
		
		@Override
		public String toString() {
			// List's own toString calls each element's toString, so the whole dish list appears in
			// brackets. A null list prints as null.
			return "Response [result_flag=" + result_flag + ", message="
					+ message + ", can_menuinfo_list=" + can_menuinfo_list
					+ "]";
		}



		/**
		 * Only the list entries implement Serializable, so an entry can be serialized on its own
		 * while the Response and outer bean cannot.
		 */
		public static class can_menuinfo_list implements Serializable{
			/**
			 * A fixed id keeps previously serialized entries readable after recompiling. Changing
			 * it makes reading them fail with InvalidClassException.
			 */
			private static final long serialVersionUID = 1000L;
			 public int id;
			 public String dish_name;
			 public String dish_price;
			 public String discount_price;
			 public int discount_type;
			 public String  detail_drpt;
			 public String dish_btype;
			 public String dish_stype;
			 public String dish_icon;
			 public String picture;
			 public String code_pic;
			 public String res_id;
			 public int stock_num;
			 public int active_type;
			 public String createtime;
		     public String updatetime;
			 public String pre_price;
			 public String score;
			 public String toporder;
			 public int type;
			 public String typeid;
			 public String code;
			 public String barcode;
			 public String costprice;
			 public String unit;
			 public int recommend;
			 public String subdishes;
			
			@Override
			public String toString() {
				return "can_menuinfo_list [id=" + id + ", dish_name="
						+ dish_name + ", dish_price=" + dish_price
						+ ", discount_price=" + discount_price
						+ ", discount_type=" + discount_type
						+ ", detail_drpt=" + detail_drpt + ", dish_btype="
						+ dish_btype + ", dish_stype=" + dish_stype
						+ ", dish_icon=" + dish_icon + ", picture=" + picture
						+ ", code_pic=" + code_pic + ", res_id=" + res_id
						+ ", stock_num=" + stock_num + ", active_type="
						+ active_type + ", createtime=" + createtime
						+ ", updatetime=" + updatetime + ", pre_price="
						+ pre_price + ", score=" + score + ", toporder="
						+ toporder + ", type=" + type + ", typeid=" + typeid
						+ ", code=" + code + ", barcode=" + barcode
						+ ", costprice=" + costprice + ", unit=" + unit
						+ ", recommend=" + recommend + ", subdishes="
						+ subdishes + "]";
			}
			
		}


	}
}
