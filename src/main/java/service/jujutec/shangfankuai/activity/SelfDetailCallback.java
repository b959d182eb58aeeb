/*
 * Each action runs its server calls on a new thread and reports back through
 * WaiMaiActivity.handler, which closes the progress dialog opened here. A confirmed order's dishes
 * are loaded, its ticket data is stored in activity.printBean, and the kitchen tickets are built
 * and sent before the result message goes out. arg1 on that message tells the handler whether to
 * print the front ticket. getRestId, isSuccess and loadDishes are shared helpers that read the
 * saved restaurant id and the server's Response object.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Context;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.bean.MeiTuanOrder;
import service.jujutec.shangfankuai.bean.WaiMaiPrintBean;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.helper.ProgressDialogUtil;
import service.jujutec.shangfankuai.service.ApiService;

/**
 * 自有外卖订单详情里的确认、取消。确认成功后取订单菜品，发后厨单到WiFi打印机，再由 handler 打印
 * 前台小票；结果都以 what 3 交给 handler。
 */
class SelfDetailCallback implements service.jujutec.shangfankuai.view.MeiTuanOrderPopup.OrderCallback {
    final WaiMaiActivity activity;
    /** 订单在列表中的位置 */
    final int position;

    SelfDetailCallback(WaiMaiActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm(final MeiTuanOrder order) {
        // The progress dialog opened on the main thread here is closed only by the handler's what
        // 3 message, which is sent on success and on failure alike.
        ProgressDialogUtil.showProgressDialog(activity, "正在确认订单，请稍后...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    // Marks the order checked with type "1"; every later step runs only if this
                    // call returns result_flag "0".
                    String result = ApiService.getService().upDateCanOrderCheckType(getRestId(),
                            order.getId(), order.getOrder_type(), "1");
                    success = isSuccess(result);
                    if (success) {
                        // success is already true at this point, so an exception from here on is
                        // logged but the order is still reported as confirmed.
                        List<DishesBean> dishes = loadDishes(order.getId());
                        WaiMaiPrintBean bean = new WaiMaiPrintBean();
                        // typeIndex 1 labels the ticket 美团外卖; any other value labels it 自有外卖.
                        bean.setWaimaiName(activity.typeIndex == 1 ? "美团外卖" : "自有外卖");
                        bean.setOrder_id(order.getOrder_cid());
                        bean.setOrder_time(order.getOrder_time());
                        bean.setName(order.getContact());
                        bean.setPhone(order.getTelephone());
                        bean.setAddress(order.getTakeout_address());
                        bean.setLstRightMenu(dishes);
                        bean.setTotal(order.getPay_money());
                        bean.setRemark(order.getRemark());
                        // Stored before the handler message is sent, so whatever the handler
                        // triggers sees this order's ticket; ZedPossPrintTask prints from this
                        // bean.
                        activity.printBean = bean;
                        // 后厨单（WiFi）: the WiFi printers report to handlers, so they are made on the
                        // main thread; each printer pauses it for a second.
                        activity.buildPrintContents(order.getOrder_time(), order.getContact(), dishes,
                                order.getRemark());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.printToWifiPrinters();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent in every case, even after an exception, so the dialog always closes.
                // Example: confirm succeeds, so arg1 is 1 and the handler prints the front ticket.
                Message msg = activity.handler.obtainMessage(3, success ? "确认订单成功" : "确认订单失败");
                msg.arg1 = success ? 1 : 0;
                activity.handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onCancel(final MeiTuanOrder order) {
        ProgressDialogUtil.showProgressDialog(activity, "正在取消订单，请稍后...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    // status 1 marks the order cancelled.
                    String result = ApiService.getService().modCanOrder(Integer.parseInt(order.getId()), 1, "");
                    success = isSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // arg1 stays 0 here, so the handler prints nothing after a cancel.
                activity.handler.sendMessage(activity.handler.obtainMessage(3,
                        success ? "取消订单成功" : "取消订单失败"));
            }
        }).start();
    }

    /**
     * Reads rest_id from the "user" prefs; the result is null when none was saved.
     */
    final String getRestId() {
        return activity.getSharedPreferences("user", Context.MODE_PRIVATE).getString("rest_id", null);
    }

    /**
     * Success means Response.result_flag equals "0". A null result gives false, while malformed
     * JSON or a missing Response object throws to the caller's catch.
     */
    static boolean isSuccess(String result) throws Exception {
        return result != null
                && "0".equals(new JSONObject(result).getJSONObject("Response").optString("result_flag"));
    }

    /**
     * 订单的菜品：each dishes entry is "id,num,name,price,..." separated by ";"; with 7 fields the name
     * and price start one later.
     */
    static List<DishesBean> loadDishes(String orderId) throws Exception {
        List<DishesBean> dishes = new ArrayList<DishesBean>();
        String result = ApiService.getService().getDishesByOrderId(orderId);
        // A null reply gives an empty list rather than an exception.
        if (result == null) {
            return dishes;
        }
        JSONArray array = new JSONObject(result).getJSONObject("Response").optJSONArray("can_dishesorder_list");
        // A missing can_dishesorder_list leaves the list empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            for (String entry : array.getJSONObject(i).getString("dishes").split(";")) {
                String[] fields = entry.split(",");
                // Entries with fewer than 4 fields, such as an empty entry between two ";", are
                // skipped.
                if (fields.length < 4) {
                    continue;
                }
                // Example: "5,2,x,Rice,12.5,a,b" has 7 fields, so the name is fields[3] "Rice" and
                // the price fields[4] "12.5"; with 4 to 6 fields they come from fields[2] and
                // fields[3]. A number that fails to parse throws out of the whole method.
                int offset = fields.length == 7 ? 1 : 0;
                DishesBean dish = new DishesBean();
                dish.setId(Integer.parseInt(fields[0]));
                dish.setNum(Integer.parseInt(fields[1]));
                dish.setName(fields[2 + offset]);
                dish.setPrice(Float.parseFloat(fields[3 + offset]));
                dishes.add(dish);
            }
        }
        return dishes;
    }
}
