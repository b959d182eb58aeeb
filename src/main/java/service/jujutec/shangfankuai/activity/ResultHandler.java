/*
 * Handles the reply to a scanned order (what 7) by copying the ResultFlag list into dishItems.
 * When the first flag is "0", it opens OrderConfirm with tableId as the order id and closes the
 * scanner. obj must be a non-empty list; any other flag leaves the screen open.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.ResultFlag;

class ResultHandler extends Handler {

    final CaptureActivity activity;

    ResultHandler(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 7) {
            activity.dishItems.clear();
            activity.dishItems.addAll((List<ResultFlag>) msg.obj);
            if (activity.dishItems.get(0).getResult_flag().equals("0")) {
                Intent intent = new Intent();
                intent.putExtra("order_id", activity.tableId);
                intent.setClass(activity, OrderConfirm.class);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
