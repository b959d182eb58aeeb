/*
 * Saves the given dishes to the order with type code 4, then posts message 11 to the activity's
 * handler. It puts the dish list into the activity's intent. It builds an "id,num" list joined by
 * ";" and sums num times price. It sends both through sendDishOrder together with the URL-encoded
 * remark. It matches OrderSaveThread except for the type code and the message number.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Message;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.daobean.DishesBean;

class OrderPaySaveThread extends Thread {

    final NextOrderDishesActivity activity;
    private final List dishes;
    /**
     * Running total that starts at 0 and adds each dish's cost in run.
     */
    private double total = 0.0d;

    OrderPaySaveThread(NextOrderDishesActivity nextOrderDishesActivity, List list) {
        this.activity = nextOrderDishesActivity;
        this.dishes = list;
    }

    public void run() {
        this.activity.intent.putParcelableArrayListExtra("finaldish", (ArrayList)this.dishes);
        this.activity.dishesIdString = new StringBuffer();

        // The loop stops one before the end so that the last pair has no trailing ";". Dishes (12,
        // 2) and (7, 1) give "12,2;7,1". The list must hold at least one dish, because the last
        // entry is read directly.
        for (int i = 0; i < this.dishes.size() - 1; i++) {
            this.activity.dishesIdString.append(((DishesBean)this.dishes.get(i)).getId()).append(",").append(((DishesBean)this.dishes.get(i)).getNum()).append(";");
        }
        this.activity.dishesIdString.append(((DishesBean)this.dishes.get(this.dishes.size() - 1)).getId()).append(",").append(((DishesBean)this.dishes.get(this.dishes.size() -
                1)).getNum());

        // Dishes costing 2 × 15.0 and 1 × 8.5 give a total of 38.5.
        for (int j = 0; j < this.dishes.size(); j++) {
            double price = ((DishesBean)this.dishes.get(j)).getPrice();
            this.total = (((DishesBean)this.dishes.get(j)).getNum() * price) + this.total;
        }
        // The total goes in as both of the two amounts, with 0.0 between them, and the remark is
        // URL-encoded so that it can travel as a request value.
        this.activity.sendDishOrder(this.activity.restId, this.activity.orderId, this.activity.dishesIdString.toString(), this.total, 0.0d, this.total, this.activity.tableId, 4, URLEncoder.encode(this
                .activity.noneText));
        Message msg = new Message();
        msg.what = 11;
        this.activity.handler.sendMessage(msg);
    }
}
