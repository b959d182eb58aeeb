/*
 * Places an order with type code 3 on a background thread, then posts message 10 to the activity's
 * handler. It first stores the dish list in the activity's intent. It then builds the
 * semicolon-separated dish string and the order total.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;
import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.daobean.DishesBean;

class BookCheckoutThreadType3 extends Thread {
    private final List dishes;
    final BookActivity1.KitchenOrderListener owner;
    private double total;

    BookCheckoutThreadType3(BookActivity1.KitchenOrderListener kitchenOrderListener, List dishes) {
        owner = kitchenOrderListener;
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
        // Each dish before the last becomes id,num; so ids 5 and 7 with counts 2 and 1 produce
        // 5,2;7,1.
        for (int i = 0; i < dishes.size() - 1; i++) {
            owner.activity.dishesParam.append(((DishesBean) dishes.get(i)).getId()).
                    append(",").
                    append(((DishesBean) dishes.get(i)).getNum()).
                    append(";");
        }
        // Reading the final element directly requires a non-empty list. It also leaves no
        // separator at the end.
        owner.activity.dishesParam.append(((DishesBean) dishes.get(dishes.size() - 1)).getId()).
                append(",").
                append(((DishesBean) dishes.get(dishes.size() - 1)).getNum());

        Log.v("disher", owner.activity.dishesParam.toString());
        //总金额
        double money;
        // Sums price times count into the total field, which starts at zero: prices 10 and 3 with
        // counts 2 and 1 give 23.
        for (int i = 0; i < dishes.size(); i++) {
            money = ((DishesBean) dishes.get(i)).getPrice();
            total += money * ((DishesBean) dishes.get(i)).getNum();
        }


        // Same order call as the other order types, except that the type argument is 3.
        owner.activity.sendDishOrder(owner.activity.restId, owner.activity.orderId, owner.activity.dishesParam.toString(), total,
                0, total, owner.activity.tableNameView.getText().toString().trim(), 3,
                URLEncoder.encode(owner.activity.remark));
        Message msg = new Message();//空参msg
        msg.what = 10;
        owner.activity.handler.sendMessage(msg);
    }
}
