/*
 * Runs on AllFragment.executor to fetch the open order of the selected table and hands the outcome
 * to the fragment's handler through the Message supplied by OrderDishesClickListener. The
 * handler's 291 branch then opens the ordered dishes, and its 292 branch shows an error.
 */
package service.jujutec.shangfankuai.fragment;

import android.os.Message;
import android.util.Log;

import java.util.Map;

import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.order.OrderService;

/**
 * Looks up the open order for restId and selectedTableId. It always answers with what 291 (success) or
 * 292 (failure).
 */
class CanOrderQueryRunnable implements Runnable {
    final OrderDishesClickListener parent;
    /**
     * Message obtained by the caller; this runnable sets what and sends it exactly once.
     */
    private final Message msg;

    CanOrderQueryRunnable(OrderDishesClickListener parent, Message msg) {
        this.parent = parent;
        this.msg = msg;
    }

    @Override
    public void run() {
        try {
            // Both ids must parse as int. A non-numeric restId or selectedTableId ends in 292.
            String result = ApiService.getService().getCanorderId2(Integer.parseInt(parent.fragment.restId), Integer.parseInt(parent.fragment.selectedTableId), 1);
            // A null reply still sends 291, and currentOrder keeps its previous value.
            if (result != null) {
                Log.e("HHH", result);
                Map flag = OrderService.getResponseFlagandMessage(result);
                // currentOrder is set only when result_flag is "0". It is written on this worker
                // thread before the message is sent, so the 291 branch sees the new order.
                if (((String) flag.get("result_flag")).equals("0")) {
                    parent.fragment.currentOrder = OrderService.getCanOrder(result);
                    Log.e("ZZZZ", parent.fragment.currentOrder.toString());
                }
            }
            msg.what = 291;
            parent.fragment.handler.sendMessage(msg);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            msg.what = 292;
            parent.fragment.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 292;
            parent.fragment.handler.sendMessage(msg);
        }

    }
}
