/*
 * Sends a dish refund for an order on a background thread: dishes with a non-zero num are joined
 * into a negated id list, their price total is negated, and the order goes to the server through
 * sendDishOrder. The server's result flag, or -1 when no reply was parsed, or 0 when nothing is
 * refunded, is posted to the handler as 1000111 when what is 1000111.
 */
package service.jujutec.shangfankuai.tablemanager.task;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;

import org.json.JSONObject;

import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.service.ApiService;

public class RefundDishesTask extends Thread {
	private Handler handler;
	private int what;
	private String shopId;
	private String orderId;
	private int payMode;
	private String remark;
	private List<DishesBean> dishes;
	private int resultFlag;// 返回的结果字段
	private String dishIdList;// 拼接返回的字段信息
	/**
	 * Sum of price times num over the dishes, built up in run from its initial 0.
	 */
	private double totalPrice;
	private StringBuffer dishIdsBuilder;

	public RefundDishesTask(Handler handler, int what, String shopId,
			int payMode, String orderId, String remark,
			List<DishesBean> dishes) {
		this.handler = handler;
		this.what = what;
		this.shopId = shopId;
		this.orderId = orderId;
		this.payMode = payMode;
		this.remark = remark;
		this.dishes = dishes;
	}

	/**
	 * Returns the server's result_flag, or -1 when the call throws or returns null. run() stores
	 * this return value in resultFlag and posts it.
	 */
	protected int sendDishOrder(String orderid, String shopid, String dishes,
			double pay_amount, double eat_seat_fee, double origin_amount,
			String pay_account_type, int item_amount, String remark) {
		ApiService service = ApiService.getService();
		int pay_flag = -1;
		String result;
		try {
			// Arguments are forwarded in the API's own order, with item_amount before
			// pay_account_type, which differs from this method's parameter order.
			result = service.sendDishOrder(orderid, shopid, dishes, pay_amount,
					eat_seat_fee, origin_amount, item_amount, pay_account_type,
					remark);
			System.out.println("退菜" + result);
			if (result != null) {
				// result_flag is read from the Response object; a missing key or non-JSON reply
				// throws and leaves pay_flag at -1.
				resultFlag = new JSONObject(result).getJSONObject("Response")
						.getInt("result_flag");
				pay_flag = resultFlag;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return pay_flag;
	}

	public void run() {
		super.run();
		try {
			dishIdsBuilder = new StringBuffer();
			// 每个退菜项格式为 "id,-数量;"
			for (int i = 0; i < dishes.size(); i++){
				if(dishes.get(i).getNum() != 0){
					// A dish with id 7 and num 2 yields "7,-2;".
					dishIdsBuilder.append(dishes.get(i).getId() + ","+"-"+dishes.get(i).getNum());
					dishIdsBuilder.append(";");
				}
			}
			// If every num is zero nothing is refunded: nothing is sent and 0 (success) is posted.
			if (dishIdsBuilder.length() == 0) {
				if (what == 1000111) {
					handler.sendMessage(handler.obtainMessage(1000111, 0));
				}
				return;
			}
			// Drops the trailing ';'.
			dishIdList = dishIdsBuilder
					.substring(0, dishIdsBuilder.length() - 1);
			System.out.println("dish"+dishIdList.toString());
			Log.i("lists2", dishes.toString());
			Log.i("dishes", dishIdsBuilder.toString());
			Log.i("mdishes", dishIdList.toString());
			for (int i = 0; i < dishes.size(); i++) {
				// Zero-num dishes add nothing here, so the total matches the list; price 12 with
				// num 2 plus price 5 with num 1 gives 29, sent as -29.
				totalPrice = totalPrice + (double)dishes.get(i).getPrice() * dishes.get(i).getNum();
			}
			System.out.println("xxxxxxxxx"+dishIdList.toString());
			// 发送到服务器退菜订单
			resultFlag = sendDishOrder(orderId, shopId, dishIdList.toString(),-totalPrice, 0,-totalPrice, remark,payMode, "");

			// resultFlag is -1 when no server reply was parsed.
			if (what == 1000111) {
				Message msg = handler.obtainMessage(1000111,
						 resultFlag);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Failures outside sendDishOrder, such as a null dish list, are printed and nothing is
			// posted.
			e.printStackTrace();
		}
	}
}
