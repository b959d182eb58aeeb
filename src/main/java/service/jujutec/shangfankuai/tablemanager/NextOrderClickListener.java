/*
 * Opens NextOrderDishesActivity with BookActivity's current order context. This covers the remark,
 * the restaurant and order ids, the dish list, the restaurant name and user id. It also passes the
 * guest count, table type, phone, the value under "name" and the table number.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

class NextOrderClickListener implements View.OnClickListener {

	final BookActivity bookActivity;

	NextOrderClickListener(BookActivity bookActivity) {
		this.bookActivity = bookActivity;
	}

	@Override
	public void onClick(View v) {
		Log.i("nav","走这里看看NextOrderDishesActivity");
		Intent intent = new Intent();
		intent.putExtra("remark", bookActivity.memo);
		intent.putExtra("rest_id", bookActivity.restId);//餐厅id
		intent.putExtra("order_id", bookActivity.orderId);//订单id
		// The cast requires finalDishes to be an ArrayList of Parcelable items.
		intent.putParcelableArrayListExtra("finaldish", (ArrayList<? extends Parcelable>) bookActivity.finalDishes);
		intent.putExtra("restname", bookActivity.resName);
		intent.putExtra("userid", bookActivity.userId_);
		intent.putExtra("number", bookActivity.guestCount);//顾客人数
		intent.putExtra("table_type", bookActivity.extraCode);
		intent.putExtra("phone", bookActivity.contactPhone);//手机号
		intent.putExtra("name", bookActivity.couponId);//联系人
		// The number is trimmed so surrounding spaces are not passed on.
		intent.putExtra("tablenum", bookActivity.tableText.getText().toString().trim());	//桌台编号
		intent.setClass(bookActivity, NextOrderDishesActivity.class);
		bookActivity.startActivity(intent);
	}
}
