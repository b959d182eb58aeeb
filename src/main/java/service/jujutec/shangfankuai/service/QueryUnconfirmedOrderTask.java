/*
 * Polls ApiService for the unconfirmed orders of service.restId and handles each order by its
 * payment status. Paid orders ("1") go to updateOrderStatus, and unpaid ones ("0") call playSound
 * unless soundPlayed is already set. The task writes QueryOrderService's shared fields directly:
 * orderMap gets the parsed response flag, soundPlayed is reset, and startTime takes lastQueryTime.
 * startTime is updated only when result_flag is "0"; any other flag, a null response or an
 * exception leaves it unchanged.
 */
package service.jujutec.shangfankuai.service;

import android.util.Log;

import java.util.List;

import service.jujutec.shangfankuai.bean.CanOrder;

class QueryUnconfirmedOrderTask implements Runnable {

    private final QueryOrderService service;

    QueryUnconfirmedOrderTask(QueryOrderService service) {
        this.service = service;
    }

    /**
     * 查询未确认的订单：已支付的自动确认入厨，未支付的播放提示音
     */
    @Override
    public void run() {
        try {
            String value = ApiService.getService()
                    .getUnConfirmOrder(service.restId, 0, 1);
            Log.e(QueryOrderService.TAG, "返回结果：" + value);
            if (value != null) {
                service.orderMap = OrderDataParser.getResponseFlagandMessage(value);

                // result_flag must be present: a missing key makes get return null, equals then
                // throws, and the catch below ends the run.
                if (service.orderMap.get("result_flag").equals("0")) {

                    // check if there are new orders
                    List<CanOrder> newOrders = OrderDataParser.getLstCanorders2(value,
                            service.getApplicationContext());
                    if (newOrders != null && newOrders.size() > 0) {
                        for (CanOrder order : newOrders) {

                            if ("1".equals(order.getPay_status())) { // 已经支付
                                service.updateOrderStatus(order);
                                Log.e(QueryOrderService.TAG, "查询到新订单,已支付，自动确认入厨");
                            }
                            if ("0".equals(order.getPay_status())) { //未支付
                                if (!service.soundPlayed) {
                                    service.playSound();
                                }
                                Log.e(QueryOrderService.TAG, "查询到新订单,未支付，未开启自动确认入厨");
                            }
                        }
                        // Reset after every non-empty batch, so the next batch with unpaid orders
                        // can play the sound again.
                        service.soundPlayed = false;
                    } else {
                        Log.e(QueryOrderService.TAG, "没有查到新订单");
                    }
                    // the next query begins at the last query time
                    service.startTime = service.lastQueryTime;
                } else {
                    Log.e(QueryOrderService.TAG, "请求失败， flag为空");
                }
            } else {
                Log.e(QueryOrderService.TAG, "请求失败,value为空");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
