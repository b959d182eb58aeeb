/*
 * Plain data holder for a menu lookup reply: a result flag and message, plus a list of menu items
 * that each carry an id, a dish name, a resId, a code and a unit.
 */
package service.jujutec.shangfankuai.daobean;

import java.util.List;

public class DishNameBean {
	public Response Response;
	
	public static class Response {
		public int resultFlag;
		public String message;
		/**
		 * May be null when a reply has no list; toString then prints it as null.
		 */
		public List<MenuInfo> menuInfoList;
		
		public static class MenuInfo {
			public int id;
			public String dishName;
			public int resId;
			public int code;
			public String unit;
			
			@Override
			public String toString() {
				return "can_menuinfo_list [id=" + id + ", dish_name="
						+ dishName + ", res_id=" + resId + ", code="
						+ code + ", unit=" + unit + "]";
			}
		}

		@Override
		public String toString() {
			return "Response [result_flag=" + resultFlag + ", message="
					+ message + ", can_menuinfo_list=" + menuInfoList + "]";
		}
	}

	@Override
	public String toString() {
		return "StockInfobean [Response=" + Response + "]";
	}
}
