/*
 * Sends a refund for the dishes in MenuLessconfirm's dishes2 list, off the UI thread. It encodes
 * each dish with a nonzero count as a negative quantity, adds up their price, and sends the order
 * with negated amounts. It then posts what 2 to uiHandler; RefundResultHandler answers what 2 by
 * starting RefundRequestRunnable.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;
import android.util.Log;

import service.jujutec.shangfankuai.daobean.DishesBean;

/**
 * 退菜线程
 *
 */
class OrderRefundThread extends Thread {
    /**
     * Encoded dish list without its trailing separator.
     */
    private String dishesJson;

    final MenuLessconfirm.CancelClickListener owner;

    OrderRefundThread(MenuLessconfirm.CancelClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.activity.dishBuffer = new StringBuffer();
        for (int i = 0; i < owner.activity.dishes2.size(); i++) {
            if (((DishesBean) owner.activity.dishes2.get(i)).getNum() != 0) {
                // 每项格式为"菜品id,-数量"，以";"分隔
                owner.activity.dishBuffer.append(((DishesBean) owner.activity.dishes2.get(i)).getId()).append(",-")
                        .append(((DishesBean) owner.activity.dishes2.get(i)).getNum());
                owner.activity.dishBuffer.append(";");
            }
        }
        // Nothing to refund: no empty dish order is sent, and the handler reports 退菜失败.
        if (owner.activity.dishBuffer.length() == 0) {
            owner.activity.resultFlag = -1;
            owner.activity.uiHandler.sendEmptyMessage(0);
            return;
        }
        // 去掉末尾的";"
        dishesJson = owner.activity.dishBuffer.substring(0, owner.activity.dishBuffer.length() - 1);

        Log.i("lists2", owner.activity.dishes2.toString());
        Log.i("dishes", owner.activity.dishBuffer.toString());
        Log.i("mdishes", dishesJson.toString());
        // 计算菜单的价格
        for (int i = 0; i < owner.activity.dishes2.size(); i++) {
            double price = ((DishesBean) owner.activity.dishes2.get(i)).getPrice();
            // Dishes with num 0 add nothing, and the sum is added onto the existing total field,
            // which RefundRequestRunnable later subtracts from less. For example, 2 × 18.0 + 1 ×
            // 6.5 = 42.5, sent as -42.5.
            owner.activity.total += price * ((DishesBean) owner.activity.dishes2.get(i)).getNum();
        }
        owner.activity.sendDishOrder(owner.activity.restId, owner.activity.orderId, dishesJson.toString(),
                -owner.activity.total, 0, -owner.activity.total, owner.activity.tableNum, owner.activity.orderType, "");

        Message msg = new Message();
        msg.what = 2;
        owner.activity.uiHandler.sendMessage(msg);
    }
}
