/*
 * Same checkout sequence as the order button, run for the print button. It puts the dishes into
 * the activity's intent and builds dishIds as "id,num" pairs joined by ";". It totals price times
 * quantity and submits with type 4, then posts message 11 so the UI handler can carry on with
 * printing.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Message;
import android.os.Parcelable;
import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.daobean.DishesBean;

class DishCheckoutTypeFourThread extends Thread {

    private final List dishes;
    private double totalPrice;

    final BookActivity.PrintClickListener bookRef;

    DishCheckoutTypeFourThread(BookActivity.PrintClickListener bookRef, List dishes) {
        this.bookRef = bookRef;
        this.dishes = dishes;
    }

    @Override
    public void run() {
        bookRef.bookActivity.intent.putParcelableArrayListExtra("finaldish",
                (ArrayList<? extends Parcelable>) dishes);
        bookRef.bookActivity.dishIds = new StringBuffer();
        // Every dish except the last is written with a trailing ";", so two dishes (5,3) and (9,1)
        // become "5,3;9,1". An empty list fails when the last element is read.
        for (int i = 0; i < dishes.size() - 1; i++) {
            bookRef.bookActivity.dishIds
                    .append(
                            ((DishesBean)dishes
                                    .get(i)).getId())//dish_id
                    .append(",")
                    .append(
                            ((DishesBean)dishes
                                    .get(i)).getNum())//number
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
            int curr = ((DishesBean)dishes.get(i))
                    .getNum();//菜品数量
            // The int quantity is widened to double, so price 12.0 with quantity 3 adds 36.0 to
            // the running field.
            totalPrice += currentCount * curr;//所有菜品总金额
        }
        // Type 4 distinguishes this submission. The total appears twice around 0d, and the memo is
        // URL-encoded.
        bookRef.bookActivity.submitDishOrder(bookRef.bookActivity.restId, bookRef.bookActivity.orderId,
                bookRef.bookActivity.dishIds.toString(), totalPrice, 0d,
                totalPrice, bookRef.bookActivity.tableText.getText().toString().trim(), 4,
                URLEncoder.encode(bookRef.bookActivity.memo));
        // Posted only after submitDishOrder returns, so the handler runs once submission has
        // finished.
        Message uiMsg = new Message();
        uiMsg.what = 11;
        bookRef.bookActivity.uiHandler.sendMessage(uiMsg);

    }
}
