/*
 * Saves Menuiden's order off the UI thread. It encodes the selected dishes, loads the order info,
 * and sends the order with the total, the table number and the remark text. It then posts what 0
 * to the activity's handler.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Message;
import android.util.Log;

import service.jujutec.shangfankuai.bean.BooK;

/**
 * 保存订单线程
 *
 */
class OrderSaveThread extends Thread {

    final OrderEditClickListener clickListener;

    OrderSaveThread(OrderEditClickListener listener) {
        super();
        this.clickListener = listener;
    }

    @Override
    public void run() {
        clickListener.activity.dishBuffer = new StringBuffer();
        // Every dish but the last gets "id,num;" and the last gets "id,num" alone, so ids 5 (num
        // 2) and 7 (num 1) give "5,2;7,1". At least one dish must be selected, since an empty list
        // makes the last-item read use index -1 and throw.
        for (int i = 0; i < clickListener.activity.selectedDishes.size() - 1; i++) {
            clickListener.activity.dishBuffer.append(((BooK) clickListener.activity.selectedDishes.get(i)).getId()).append(",")
                    .append(((BooK) clickListener.activity.selectedDishes.get(i)).getNum()).append(";");

        }
        clickListener.activity.dishBuffer
                .append(((BooK) clickListener.activity.selectedDishes.get(clickListener.activity.selectedDishes.size() - 1)).getId())
                .append(",")
                .append(((BooK) clickListener.activity.selectedDishes
                        .get(clickListener.activity.selectedDishes.size() - 1)).getNum());
        Log.v("disher", clickListener.activity.dishBuffer.toString());
        // loadOrderInfo runs first, so sendDishOrder receives the total field as it stands after
        // that call.
        clickListener.activity.loadOrderInfo(clickListener.activity.orderId);
        clickListener.activity.sendDishOrder(clickListener.activity.restId, clickListener.activity.orderId,
                clickListener.activity.dishBuffer.toString(), clickListener.activity.total, 0,
                clickListener.activity.total, new StringBuilder(String.valueOf(clickListener.activity.tableNum)).toString(),
                clickListener.activity.inputText);
        Message msg = new Message();
        msg.what = 0;
        clickListener.activity.handler.sendMessage(msg);
    }
}
