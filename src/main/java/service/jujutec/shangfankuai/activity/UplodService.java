/*
 * Uploads orders stored offline. Each start request launches an OfflineSyncThread, which does
 * nothing unless the device is on Wi-Fi. For each unsynced order from CanOrderDao, the thread
 * first calls uploadPreOrder. Only if that returns 0 does it upload the order's first unsynced
 * dish row with uploadDishOrder and mark the order synced. The upload methods report through the
 * shared fields preOrderId and lastResultFlag, so the dish upload must follow its own pre-order
 * upload directly. The offline dish table is cleared only when every upload in the pass returned
 * 0.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

import org.json.JSONObject;

import service.jujutec.shangfankuai.dao.CanDishesOrderDao;
import service.jujutec.shangfankuai.dao.CanOrderDao;
import service.jujutec.shangfankuai.dao.DBManager;
import service.jujutec.shangfankuai.daobean.CanDishesOrder;
import service.jujutec.shangfankuai.daobean.CanOrder2;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.request.NetworkUtil;

public class UplodService extends Service {

    /**
     * Holds the result_flag from whichever upload reply was parsed last. The field is written by
     * both upload methods.
     */
    private int lastResultFlag;

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // onStart runs once per start request, so each request starts another sync thread, even if
        // an earlier one is still running.
        new OfflineSyncThread().start();
    }

    // 同步线程
    class OfflineSyncThread extends Thread {
        @Override
        public void run() {
            // 判断 当前网络是否为wifi状态  如果不是wifi状态，就不能进行同步,否则消耗流量,
            boolean currentNetIsWifi = NetworkUtil.isWifi(getApplicationContext());
            // Without Wi-Fi the whole pass is skipped, and the unsynced rows stay for a later
            // start.
            if (currentNetIsWifi) {
                CanOrderDao orderDao = new CanOrderDao();
                CanDishesOrderDao dishesOrderDao = new CanDishesOrderDao();
                SharedPreferences prefs = getSharedPreferences("res_info", Context.MODE_PRIVATE);
                String resId = prefs.getString("res_id", "");
                // After this loop the rows of can_dishes_order are deleted only if every upload
                // succeeded.
                boolean allSynced = true;
                List<CanOrder2> list = orderDao.getCanOrderNotSyned(getApplicationContext());
                for (int i = 0; i < list.size(); i++) {
                    CanOrder2 item = list.get(i);
                    // Source "4" and state "1" are fixed for every offline order. The last
                    // argument fills the restname parameter.
                    int preOrderFlag = uploadPreOrder(item.getUser_id(), item.getRes_id(), item.getCreatetime(), String.valueOf(item.getPerson_num()), item.getTable_type(), item.getTelephone(), item.getContact(), item.getRemark(), "4", "1", application.tableNum);
                    if (preOrderFlag == 0) {
                        // res_id from "res_info" is parsed to an int to select this order's dish
                        // rows that are not yet synced.
                        List<CanDishesOrder> dishes_list = dishesOrderDao.getCanDishesOrderNotSyned(getApplicationContext(), Integer.parseInt(resId), item.getOrder_id());
                        if (dishes_list.size() > 0) {
                            // Only the first returned dish row is uploaded. Any further rows for
                            // the same order are not sent in this pass.
                            CanDishesOrder dishesOrderItem = dishes_list.get(0);
                            String dishesString = dishesOrderItem.getDishes();
                            double price = dishesOrderItem.getTotal_price();
                            // preOrderId here is the field just set by the successful
                            // uploadPreOrder call. The call sends discount 0, a final price equal
                            // to the total, and source 4.
                            if (uploadDishOrder(resId, preOrderId, dishesString, price, 0, price, item.getTable_num(), 4, item.getRemark()) != 0) {
                                allSynced = false;
                            }
                        }
                        // Only an order the server accepted is marked synced, under the id it returned.
                        orderDao.updateOneCanOrder(getApplicationContext(), preOrderId, item);
                    } else {
                        allSynced = false;
                    }
                    // 暂停一下
                    try {
                        // The pause grows with the batch: with 3 pending orders, each pause is
                        // 1500 ms, so 4.5 s in all.
                        sleep(500 * list.size());
                    } catch (InterruptedException e) {
                        // An interrupt only prints the stack trace, and the loop continues with
                        // the next order.
                        e.printStackTrace();
                    }
                }
                //删除所有离线点菜单
                if (allSynced) {
                    DBManager.getInstance(getApplicationContext()).delete("can_dishes_order", null, null);
                }
            } else {
                System.out.println("====没有wifi");
            }
            System.out.println("同步离线订单...");
        }

    }

    /**
     * Set by uploadPreOrder from the reply's "id". The sync thread reads it right after a call
     * that returned 0.
     */
    private String preOrderId;

    /***
     *  创建预点单
     */
    protected int uploadPreOrder(String userId, String restId, String createTime, String personNum, String tableType, String telephone,
                                 String contact, String remark, String source, String state, String restname) {
        // Returns result_flag, where 0 means success. On a null reply or any exception,
        // lastResultFlag and preOrderId keep the values from the previous call, and -1
        // is returned.
        ApiService service = ApiService.getService();
        String ret;
        try {
            // Any exception thrown by the request or the JSON parsing is caught below, and the
            // method returns -1.
            ret = service.sendPreOrder(userId, restId, createTime, personNum, tableType, telephone, contact, remark, source, state, restname);

            Log.v("ret", ret);
            if (ret != null) {
                JSONObject jsonObject = new JSONObject(ret);
                // The reply must be an object whose "Response" object has "result_flag" and "id".
                // A missing key throws, which gives -1.
                JSONObject jsonObject2 = (JSONObject) jsonObject.get("Response");
                //返回ResultCode (0:成功返回)
                lastResultFlag = jsonObject2.getInt("result_flag");
                // The id is stored even when result_flag is not 0. The caller only uses it when
                // the flag is 0.
                preOrderId = jsonObject2.getString("id");
                return lastResultFlag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /*** 创建点菜单 */
    protected int uploadDishOrder(String resId, String preOrderId, String Dishes, double total_price, double discount_price, double final_price, String tableNum, int Source, String remark) {
        // Returns the reply's result_flag, 0 meaning success, or -1 on a null reply or any
        // exception. sendDishOrder takes Source before tableNum, the reverse of this method's
        // parameter order.
        ApiService service = ApiService.getService();
        String ret;
        try {
            ret = service.sendDishOrder(resId, preOrderId, Dishes, total_price, discount_price, final_price, Source, tableNum, remark);
            Log.v("ret", ret);
            if (ret != null) {
                JSONObject jsonObject = new JSONObject(ret);
                JSONObject jsonObject2 = (JSONObject) jsonObject.get("Response");
                //返回ResultCode (0:成功返回)
                lastResultFlag = jsonObject2.getInt("result_flag");
                return lastResultFlag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind. The service works only through start requests.
        return null;
    }

}
