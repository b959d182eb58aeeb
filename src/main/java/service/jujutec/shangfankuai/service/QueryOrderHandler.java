/*
 * Handler.Callback that runs QueryOrderService's reactions to worker-thread results, chosen by
 * message code. Code 4099 syncs a fetched order with its dishes, and 4097 stores the order as
 * currentOrder and processes it. Code 4098 stores the order and only logs. It returns true for
 * every message, unknown codes included, so no further handling follows.
 */
package service.jujutec.shangfankuai.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import service.jujutec.shangfankuai.bean.CanOrder;

class QueryOrderHandler implements Handler.Callback {

    private final QueryOrderService service;

    QueryOrderHandler(QueryOrderService service) {
        this.service = service;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 4099: // 获取到订单对应的菜品
                Bundle bundle = (Bundle) msg.obj;
                CanOrder order = (CanOrder) bundle.getSerializable("order");
                // The keys "order" and "dishes" must match the ones FetchDishesTask puts into the
                // Bundle.
                ArrayList canmenuList = bundle.getParcelableArrayList("dishes");

                // 更新本地订单
                service.syncOrder(order, canmenuList);
                break;
            case 4097: // 确认入厨成功
                service.currentOrder = (CanOrder) msg.obj;
                Log.e(QueryOrderService.TAG, "确认入厨成功， 订单id：" + service.currentOrder.getId());
                service.processOrder(service.currentOrder);
                break;
            case 4098: // 确认入厨失败
                service.currentOrder = (CanOrder) msg.obj;
                Log.e(QueryOrderService.TAG, "确认入厨失败， 订单id：" + service.currentOrder.getId());
                break;
            default:
                break;
        }
        return true;
    }
}
