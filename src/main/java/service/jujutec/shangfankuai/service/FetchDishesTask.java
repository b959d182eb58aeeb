/*
 * Fetches the dish records for one order from ApiService on a worker thread and hands the parsed
 * dishes back to QueryOrderService through its handler. run joins the dishes string of every
 * record and passes the result to service.parseDishes. It then posts a message with code 4099
 * carrying a Bundle of that list and the order, and QueryOrderHandler turns that code into a
 * syncOrder call. A null response or any exception is only logged, and no message is sent then.
 */
package service.jujutec.shangfankuai.service;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.bean.CanOrder;

class FetchDishesTask implements Runnable {

    private final QueryOrderService service;
    private final CanOrder order;

    FetchDishesTask(QueryOrderService service, CanOrder order) {
        this.service = service;
        this.order = order;
    }

    @Override
    public void run() {
        try {
            String value = ApiService.getService()
                    .getDishesByOrderId(order.getId() + "");
            if (value != null) {
                JSONObject obj = new JSONObject(value);
                JSONArray arr = obj.getJSONObject("Response")
                        .getJSONArray("can_dishesorder_list");
                String ret = "";
                for (int j = 0; j < arr.length(); j++) {
                    JSONObject object = arr.getJSONObject(j);
                    // Each record is put in front of the text so far, so the last record comes
                    // first: records A and B turn ret from "" into "A;" and then "B;A;", which
                    // always ends with a separator.
                    ret = object.getString("dishes") + ";" + ret;
                }
                ArrayList list_Dishes = service.parseDishes(ret);
                Log.e(QueryOrderService.TAG, "得到订单对应的菜品：" + list_Dishes.toString());
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("dishes", list_Dishes);
                bundle.putSerializable("order", order);
                msg.what = 4099;
                msg.obj = bundle;
                service.handler.sendMessage(msg);
            } else {
                Log.e(QueryOrderService.TAG, "获取点菜单失败，订单id:" + order.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
