/*
 * Fetches one page of takeaway orders in run and reports it to WaiMaiActivity's handler. The
 * constructor fixes the query parameters, while typeIndex and pageSize are read from the activity
 * when run starts. The handler gets message 1 with a list that is never null, or message 2 on
 * failure.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.bean.MeiTuanOrder;
import service.jujutec.shangfankuai.service.ApiService;

/**
 * 外卖订单查询线程：按类型（自有外卖/美团外卖）、状态和时间段取一页订单，交给 handler 的 what 1；
 * 请求失败时发 what 2。
 */
class QueryThread implements Runnable {
    final WaiMaiActivity activity;
    private final String mToken;
    private final int pickStyle;
    private final int localStatus;
    private final int queryMonth;
    private final int updatePaging;
    private final String startTime;
    private final String endTime;
    private final int pageNo;
    private final int status;

    QueryThread(WaiMaiActivity activity, String mToken, int pickStyle, int localStatus, int queryMonth,
                int updatePaging, String startTime, String endTime, int pageNo, int status) {
        this.activity = activity;
        this.mToken = mToken;
        this.pickStyle = pickStyle;
        this.localStatus = localStatus;
        this.queryMonth = queryMonth;
        this.updatePaging = updatePaging;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageNo = pageNo;
        this.status = status;
    }

    @Override
    public void run() {
        // rest_id comes from the "user" preferences and is null if it was never saved.
        String restId = activity.getSharedPreferences("user", Context.MODE_PRIVATE)
                .getString("rest_id", null);
        try {
            String result = ApiService.getService().searchWaiMaiOrders(restId, activity.typeIndex,
                    mToken, pickStyle, localStatus, queryMonth, updatePaging, startTime, endTime,
                    pageNo, activity.pageSize, status);
            if (result != null) {
                // fastjson returns null for a missing Response, so the next call throws and the
                // catch turns it into message 2, as it does for unparsable text.
                JSONObject response = JSONObject.parseObject(result).getJSONObject("Response");
                List<MeiTuanOrder> list = new ArrayList<MeiTuanOrder>();
                // A reply without can_order_list counts as an empty page.
                JSONArray array = response.getJSONArray("can_order_list");
                if (array != null) {
                    list = JSONArray.parseArray(array.toJSONString(), MeiTuanOrder.class);
                }
                Message msg = activity.handler.obtainMessage(1, list);
                activity.handler.sendMessage(msg);
                // The return skips the failure message; both a null reply and any exception fall
                // through to the sendEmptyMessage(2) below.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.handler.sendEmptyMessage(2);
    }
}
