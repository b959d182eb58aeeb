/*
 * Runs off the UI thread and turns MenutAlterActivity.checkedDishes into an "id,num" list and a
 * total price. It then submits a new dish order or modifies the current one, and sends message 3
 * to the activity's handler whatever the outcome.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Message;
import android.util.Log;

class PayOrderThread extends Thread {
    final MenutAlterActivity.ButtonClickListener owner;
    private double totalPrice;

    PayOrderThread(MenutAlterActivity.ButtonClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.dishesBuffer = new StringBuffer();

        // Writes every dish except the last with a trailing ";" and appends the last one bare, so
        // dishes (12,2) and (15,1) give "12,2;15,1". The list needs at least one dish, since
        // get(size - 1) throws on an empty list.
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
            // Sums price times quantity: 18.0 x 2 plus 30.0 x 1 gives 66.0.
            totalPrice += (double) owner.activity.checkedDishes.get(i).getPrice()
                    * owner.activity.checkedDishes.get(i).getNum();
        }
        // With an empty currentOrderId a new order is submitted; otherwise the order with that id
        // is modified, keeping currentOrderType.
        if (owner.activity.currentOrderId.equals("")) {
            owner.activity.submitDishOrder(owner.activity.restId, owner.activity.orderId,
                    owner.activity.dishesBuffer.toString(),
                    totalPrice, 0, totalPrice,
                    owner.activity.tableNum, 2,"");
        } else {
            owner.activity.modifyDishOrder(owner.activity.currentOrderId,
                    owner.activity.restId,
                    owner.activity.orderId, owner.activity.dishesBuffer.toString(), totalPrice,
                    0, totalPrice, owner.activity.currentOrderType, "", owner.activity.tableNum);
        }
        Message message = new Message();
        message.what = 3;
        owner.activity.handler.sendMessage(message);
    }
}
