/*
 * Polls on a timer for unconfirmed orders and passes each one through follow-up tasks.
 * QueryUnconfirmedOrderTask, FetchDishesTask and PrintFrontAndBackTask run on a cached thread
 * pool. Each task gets this service and can use its package-visible fields, such as restId and
 * currentOrder. Results come back as messages to QueryOrderHandler, and onDestroy cancels the
 * timer and releases the sound pool.
 */
package service.jujutec.shangfankuai.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.CanOrder;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.printer.LogUtils;

public class QueryOrderService extends Service {

    private ExecutorService executor;//线程池


    private SoundPool soundPool; //播放提示音的组件
    private SharedPreferences settings;//获取配置文件
    private int soundId;//加载的声音
    boolean soundPlayed = false;//是否播放过声音

    static final String TAG = QueryOrderService.class.getSimpleName();

    /**
     * Created while the service is constructed on the main thread, so messages sent from pool
     * threads are handled on the main thread.
     */
    Handler handler = new Handler(new QueryOrderHandler(this));//处理消息

    Timestamp lastQueryTime; //最后一次查询未确认订单的时间

    /**
     * 定时查询订单，默认时間间隔每分钟
     */
    private Timer timer = new Timer();

    String restId;
    private String userId;
    CanOrder currentOrder;//当前的订单

    Timestamp startTime;
    Map<String, String> orderMap;

    /**
     * 播放声音
     */
    final void playSound() {
        // Plays at full left and right volume with priority 0, no loop and normal rate;
        // soundPlayed then records that a hint has sounded.
        soundPool.play(soundId, 1, 1, 0, 0, 1);
        soundPlayed = true;
    }


    /**
     * 记录查询时间并查询最新订单
     */
    final void queryNewOrders() {
        // The time is taken before the task is queued, so it marks when the query started, not
        // when it finished.
        lastQueryTime = new Timestamp(new Date(System.currentTimeMillis()).getTime());
        executor.execute(new QueryUnconfirmedOrderTask(this));
    }


    /**
     * 拉取具体的菜品信息
     *
     * @param order
     */
    final void processOrder(CanOrder order) {
        executor.execute(new FetchDishesTask(this, order));
    }

    final void syncOrder(final CanOrder unConfirmedOrder, final List<DishesBean> dishesList) {
        executor.execute(new PrintFrontAndBackTask(this));
    }

    /**
     * 修改餐单状态
     *
     * @param unconfirmedOrder
     */
    void updateOrderStatus(CanOrder unconfirmedOrder) {
        // Sets the order's two status values to 3 and 1 for this user. It posts 4097 with the
        // order when result_flag is "0", and 4098 when the flag differs or the response is null.
        // An exception is only printed, and then no message is sent.
        Log.e(TAG, "当前处理的订单： " + unconfirmedOrder.toString());
        String response;
        Message msg = Message.obtain();
        try {
            response = ApiService.getService().updateOrderTypeAndCheckType(unconfirmedOrder.getId(), 3, 1, userId);
            if (response != null) {
                Map<String, String> responseContents = OrderDataParser.getResponseFlagandMessage(response);
                if ("0".equals(responseContents.get("result_flag"))) {
                    //修改订单状态成功
                    Log.e(TAG, "修改订单状态成功");
                    msg.what = 4097;
                } else {
                    //订单修改失败
                    Log.e(TAG, "修改订单状态： result_flag不为0");
                    msg.what = 4098;
                }
            } else {
                Log.e(TAG, "修改订单状态： 失败");
                msg.what = 4098;
            }
            msg.obj = unconfirmedOrder;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Input is "id,num,name,price,discountPrice" entries joined by ";". Entries with a repeated id
     * are merged: the counts add up, and the later name and prices replace the earlier ones in the
     * first entry's place. Entries whose total count is 0 are dropped. For
     * "5,2,Tea,3,2;5,-2,Tea,3,2;7,1,Rice,1,1", id 5 sums to 0, so only Rice with count 1 is
     * returned. A missing field or a non-numeric id or count throws.
     */
    ArrayList<DishesBean> parseDishes(String s) {
        ArrayList<DishesBean> disheslist = new ArrayList<>();
        List<Map<String, Object>> list = new ArrayList<>();
        String[] array = s.split(";");
        for (int i = 0; i < array.length; i++) {
            String ss = array[i];
            String[] arr = ss.split(",");
            Map<String, Object> map = new HashMap<>();
            int id = Integer.parseInt(arr[0]);
            int num = Integer.parseInt(arr[1]);
            int j = 0;
            for (; j < list.size(); j++) {
                if (id == (Integer) list.get(j).get("id")) {
                    num += (Integer) list.get(j).get("num");
                    break;
                }
            }
            map.put("id", id);
            map.put("num", num);
            map.put("name", arr[2]);
            map.put("price", arr[3]);
            map.put("discountPrice", arr[4]);
            // j reaches the list size only when no earlier entry had this id.
            if (j == list.size()) {
                list.add(map);
            } else {
                list.set(j, map);
            }
        }
        for (int k = 0; k < list.size(); k++) {
            if ((Integer) list.get(k).get("num") != 0) {
                DishesBean meun = new DishesBean();
                meun.setId((Integer) list.get(k).get("id"));
                meun.setNum((Integer) list.get(k).get("num"));
                meun.setDish_price((String) list.get(k).get("price"));
                meun.setDish_name((String) list.get(k).get("name"));
                meun.setDiscount_price((String) list.get(k).get("discountPrice"));
                disheslist.add(meun);
            }
        }
        return disheslist;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        executor = Executors.newCachedThreadPool();

        settings = this.getSharedPreferences("", MODE_PRIVATE);
        SharedPreferences sp1 = QueryOrderService.this.getSharedPreferences("user", MODE_PRIVATE);

        // 餐馆id
        restId = sp1.getString("rest_id", "");
        // 用户id
        userId = sp1.getString("userid", "");

        Log.e(TAG, "餐廳id：" + restId + ", userId: " + userId);

        // At most five hint sounds can play at the same time.
        soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 5);
        // Loading is asynchronous, so a play call made before it completes may produce no sound.
        soundId = soundPool.load(this, R.raw.order_hint, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops future polls; a query task already running on the pool keeps running.
        if (timer != null) {
            timer.cancel();
        }
        if (soundPool != null) {
            soundPool.release();
        }
        LogUtils.error("destroy service");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The first poll runs after 2 seconds, then every 60 seconds. Each start command adds
        // another schedule on the same timer, so two starts poll twice per minute.
        timer.scheduleAtFixedRate(new QueryOrderTimerTask(this), 2000, 60000);
        return super.onStartCommand(intent, flags, startId);
    }
}
