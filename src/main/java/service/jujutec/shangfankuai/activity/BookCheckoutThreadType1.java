/*
 * Runs off the UI thread to place an order with type code 1. It saves the chosen dishes into the
 * activity's intent, then builds the dish string and total, then sends the order. Last, it posts
 * message 9 to the activity's handler.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;
import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.daobean.DishesBean;

class BookCheckoutThreadType1 extends Thread {
    private final List dishes;
    final BookActivity1.PlaceOrderListener owner;
    private double total;

    BookCheckoutThreadType1(BookActivity1.PlaceOrderListener placeOrderListener, List dishes) {
        owner = placeOrderListener;
        this.dishes = dishes;
    }

    @Override
    public void run() {
        //保存点菜结果
        owner.activity.intent.putParcelableArrayListExtra("finaldish", (ArrayList) dishes);
        /*
        下单字符串
         */
        owner.activity.dishesParam = new StringBuffer();
        // Every dish except the last is written as id,num followed by a semicolon. For example,
        // ids 5 and 7 with counts 2 and 1 give 5,2;7,1.
        for (int i = 0; i < dishes.size() - 1; i++) {
            owner.activity.dishesParam.append(((DishesBean) dishes.get(i)).getId()).
                    append(",").
                    append(((DishesBean) dishes.get(i)).getNum()).
                    append(";");
        }
        // The last dish is appended with no trailing separator, so the list must hold at least one
        // dish.
        owner.activity.dishesParam.append(((DishesBean) dishes.get(dishes.size() - 1)).getId()).
                append(",").
                append(((DishesBean) dishes.get(dishes.size() - 1)).getNum());

        Log.v("disher", owner.activity.dishesParam.toString());
        //总金额
        double money;
        // The total field starts at zero and adds price times count for each dish: 10×2 plus 3×1
        // gives 23.
        for (int i = 0; i < dishes.size(); i++) {
            money = ((DishesBean) dishes.get(i)).getPrice();
            total += money * ((DishesBean) dishes.get(i)).getNum();
        }


        // The total is passed twice, with 0 between them.
        owner.activity.sendDishOrder(owner.activity.restId, owner.activity.orderId, owner.activity.dishesParam.toString(), total,
                0, total, owner.activity.tableNameView.getText().toString().trim(), 1,
                URLEncoder.encode(owner.activity.remark));
        Message msg = new Message();//空参msg
        msg.what = 9;
        owner.activity.handler.sendMessage(msg);
    }
}
