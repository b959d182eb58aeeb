/*
 * Submits an order and its dishes to the server, then posts message 10 to the activity's handler.
 * It first creates or changes the pre-order, using one of three calls. It then loads the order's
 * cid and builds the print jobs. It marks the table as "1" on the server and in the local cache.
 * Last, it sends the "id,num" dish list with type code 3.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Message;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.myapplication.application;

class SubmitOrderTask implements Runnable {

    final NextOrderDishesActivity activity;
    /**
     * Order text passed to each pre-order call.
     */
    private final String finalOrderInfo;

    SubmitOrderTask(NextOrderDishesActivity nextOrderDishesActivity, String str) {
        this.activity = nextOrderDishesActivity;
        this.finalOrderInfo = str;
    }

    public void run() {
        // With no orderId a new pre-order is created for the shown total. An order that already
        // exists is changed instead, with the old price added to the new total.
        if (TextUtils.isEmpty(this.activity.orderId)) {
            this.activity.resultFlag = this.activity.sendPreOrder(this.activity.userId, this.activity.restId, this.finalOrderInfo, this.activity.personNum, this.activity.orderFlag,
                    this.activity.payType, this.activity.userId, this.activity.noneText, "3", "1", application.tableNum, Double.parseDouble(this.activity.totalLabel.getText().toString()));
            // orderId is put into the intent after sendPreOrder returns.
            this.activity.intent.putExtra("order_id", this.activity.orderId);
        } else if (this.activity.isTable) {
            this.activity.resultFlag = this.activity.modPreOrderWithDishes(this.activity.userId, this.activity.restId, this.finalOrderInfo, this.activity.personNum,
                    this.activity.orderFlag, this.activity.payType, this.activity.userId, this.activity.noneText, "3", application.tableNum, "1", Double
                            .parseDouble(this.activity.totalLabel.getText().toString()) + Double.parseDouble(this.activity.oldPrice));
        } else {
            this.activity.resultFlag = this.activity.modPreOrder(this.activity.userId, this.activity.restId, this.finalOrderInfo, this.activity.personNum, this.activity.payType, this.activity.userId, this.activity.noneText, "3", "1", Double
                    .parseDouble(this.activity.totalLabel.getText().toString()) + Double.parseDouble(this.activity.oldPrice));
        }
        // Runs before buildPrintJobs, which receives the orderCid read after this call.
        this.activity.loadOrderCid(this.activity.orderId);
        this.activity.buildPrintJobs(this.activity.dishes, this.activity.orderCid, new StringBuilder(String.valueOf(this.activity.tableId)).toString());

        this.activity.modifyTableStatus(this.activity.tableId);
        // The local cache gets the same "1" status that modifyTableStatus reports to the server.
        this.activity.cacheDbHelper.updateTable(this.activity.tableId, "1");
        this.activity.intent.putParcelableArrayListExtra("finaldish", (ArrayList) this.activity.dishes);
        this.activity.dishesIdString = new StringBuffer();
        // Every dish but the last ends in ";", so (12, 2) and (7, 1) give "12,2;7,1". The dish
        // list must not be empty, because its last entry is read directly.
        for (int i = 0; i < this.activity.dishes.size() - 1; i++) {
            this.activity.dishesIdString.append(((DishesBean) this.activity.dishes.get(i)).getId()).append(",").append(((DishesBean) this.activity.dishes.get(i)).getNum()).append(";");
        }
        this.activity.dishesIdString.append(((DishesBean) this.activity.dishes.get(this.activity.dishes.size() - 1)).getId()).append(",").append(((DishesBean) this
                .activity.dishes.get(this.activity.dishes.size() - 1)).getNum());
        // Unlike the save threads, this sends the shown total and not a sum of dish prices.
        this.activity.sendDishOrder(this.activity.restId, this.activity.orderId, this.activity.dishesIdString.toString(), Double.parseDouble(this.activity.totalLabel.getText().toString()), 0.0d,
                Double.parseDouble(this.activity.totalLabel.getText().toString()), this.activity.tableId, 3, URLEncoder.encode(this.activity.noneText));
        Message msg = new Message();
        msg.what = 10;
        this.activity.handler.sendMessage(msg);
    }
}
