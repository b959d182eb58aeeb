/*
 * Background job behind BookActivity's order button. It stores the chosen dishes in the activity's
 * intent, builds an "id,num;id,num" string in dishIds, and sums price times quantity. It then
 * submits the order with type 1 and posts message 9 to uiHandler.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Message;
import android.os.Parcelable;
import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.daobean.DishesBean;

class DishCheckoutThread extends Thread {

	private final List dishes;
	private double totalPrice;

	final BookActivity.OrderClickListener bookRef;

	DishCheckoutThread(BookActivity.OrderClickListener bookRef, List dishes) {
		this.bookRef = bookRef;
		this.dishes = dishes;
	}

	@Override
	public void run() {
		bookRef.bookActivity.intent.putParcelableArrayListExtra("finaldish",
				(ArrayList<? extends Parcelable>) dishes);
		bookRef.bookActivity.dishIds = new StringBuffer();
		// The loop stops before the last dish so that ";" appears only between pairs. For example,
		// dishes (12,2) and (7,1) give "12,2;7,1". The list must hold at least one dish, because
		// the last element is read unconditionally.
		for (int i = 0; i < dishes.size() - 1; i++) {
			bookRef.bookActivity.dishIds
					.append(
							((DishesBean)dishes
									.get(i)).getId())
					.append(",")
					.append(
							((DishesBean)dishes
									.get(i)).getNum())
					.append(";");
		}
		bookRef.bookActivity.dishIds
				.append(
						((DishesBean)dishes
								.get(dishes.size() - 1))
								.getId())
				.append(",")
				.append(
						((DishesBean)dishes
								.get(dishes.size() - 1))
								.getNum());
		Log.v("disher", bookRef.bookActivity.dishIds.toString());
		for (int i = 0; i < dishes.size(); i++) {
			double currentCount = (double) ((DishesBean)dishes.get(i))
					.getPrice();//单价
			double curr = ((DishesBean)dishes.get(i))
					.getNum();//菜品数量
			// Price 18.5 with quantity 2 adds 37.0. totalPrice is a field that starts at 0, so
			// each instance should run once.
			totalPrice += currentCount * curr;//总价
		}
		// totalPrice fills both amount positions with 0d between them. The memo is URL-encoded and
		// the table number is trimmed.
		bookRef.bookActivity.submitDishOrder(bookRef.bookActivity.restId, bookRef.bookActivity.orderId,
				bookRef.bookActivity.dishIds.toString(), totalPrice, 0d,
				totalPrice, bookRef.bookActivity.tableText.getText().toString().trim(), 1,
				URLEncoder.encode(bookRef.bookActivity.memo));
		Message uiMsg = new Message();
		uiMsg.what = 9;
		bookRef.bookActivity.uiHandler.sendMessage(uiMsg);
	}
}
