/*
 * Runs off the UI thread and builds the same "id,num;id,num" dish list and price total as
 * PayOrderThread from MenutAlterActivity.checkedDishes. It always submits them as a new dish
 * order, then sends message 0 to the activity's handler.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Message;
import android.util.Log;

class PlaceOrderThread extends Thread {
    final MenutAlterActivity.ButtonClickListener owner;
    private double totalPrice;

    PlaceOrderThread(MenutAlterActivity.ButtonClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.dishesBuffer = new StringBuffer();

        // The final dish is appended without a separator, so a single dish (7,3) gives "7,3". An
        // empty checkedDishes makes get(size - 1) throw.
        for (int i = 0; i < owner.activity.checkedDishes.size() - 1; i++) {
            owner.activity.dishesBuffer.append(owner.activity.checkedDishes.get(i).getId()).append(",")
                    .append(owner.activity.checkedDishes.get(i).getNum()).append(";");
        }
        owner.activity.dishesBuffer.append(
                owner.activity.checkedDishes.get(owner.activity.checkedDishes.size() - 1).getId())
                .append(",")
                .append(owner.activity.checkedDishes.get(owner.activity.checkedDishes.size()
                        - 1).getNum());

        Log.v("disher", owner.activity.dishesBuffer.toString());

        for (int i = 0; i < owner.activity.checkedDishes.size(); i++) {
            totalPrice += (double) owner.activity.checkedDishes.get(i).getPrice()
                    * owner.activity.checkedDishes.get(i).getNum();
        }

        owner.activity.submitDishOrder(owner.activity.restId, owner.activity.orderId, owner.activity.dishesBuffer.toString(),
                totalPrice, 0, totalPrice, owner.activity.tableNum, 2,"");

        // Message 0 is sent once submitDishOrder returns, without checking its outcome here.
        Message message = new Message();
        message.what = 0;
        owner.activity.handler.sendMessage(message);
    }
}
