/*
 * Saves the given dishes to the order with type code 1, then posts message 9 to the activity's
 * handler. It puts the dish list into the intent. It builds an "id,num" list joined by ";" and a
 * total of num times price. It sends these with the table id and the URL-encoded remark through
 * sendDishOrder. It matches OrderPaySaveThread except for these two numbers.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Message;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.daobean.DishesBean;

class OrderSaveThread extends Thread {

    final NextOrderDishesActivity activity;
    private final List dishes;
    /**
     * Sum of num times price, built up in run from zero.
     */
    private double total = 0.0d;

    OrderSaveThread(NextOrderDishesActivity nextOrderDishesActivity, List list) {
        this.activity = nextOrderDishesActivity;
        this.dishes = list;
    }

    public void run() {
        this.activity.intent.putParcelableArrayListExtra("finaldish", (ArrayList)this.dishes);
        this.activity.dishesIdString = new StringBuffer();

        // Every pair but the last ends in ";", so (3, 1) and (5, 4) give "3,1;5,4". The list needs
        // at least one dish, because the last element is read directly.
        for (int i = 0; i < this.dishes.size() - 1; i++) {
            this.activity.dishesIdString.append(((DishesBean)this.dishes.get(i)).getId()).append(",").append(((DishesBean)this.dishes.get(i)).getNum()).append(";");
        }
        this.activity.dishesIdString.append(((DishesBean)this.dishes.get(this.dishes.size() - 1)).getId()).append(",").append(((DishesBean)this.dishes.get(this.dishes.size() -
                1)).getNum());

        // For example, 4 × 2.5 plus 1 × 10.0 makes 20.0.
        for (int j = 0; j < this.dishes.size(); j++) {
            double price = ((DishesBean)this.dishes.get(j)).getPrice();
            this.total = (((DishesBean)this.dishes.get(j)).getNum() * price) + this.total;
        }
        // The computed total fills both amount slots, with 0.0 between them.
        this.activity.sendDishOrder(this.activity.restId, this.activity.orderId, this.activity.dishesIdString.toString(), this.total, 0.0d, this.total, this.activity.tableId, 1, URLEncoder.encode(this
                .activity.noneText));
        Message msg = new Message();
        msg.what = 9;
        this.activity.handler.sendMessage(msg);
    }
}
