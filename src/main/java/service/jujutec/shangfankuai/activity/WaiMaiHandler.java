package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import service.jujutec.shangfankuai.bean.MeiTuanOrder;
import service.jujutec.shangfankuai.helper.ProgressDialogUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

/**
 * 外卖列表的Handler：1 一页订单（obj 为 List<MeiTuanOrder>），2 查询失败，3 确认或取消订单的结果
 * （obj 为提示文字，arg1 为 1 时打印前台小票）。
 */
class WaiMaiHandler extends Handler {
    final WaiMaiActivity activity;

    WaiMaiHandler(WaiMaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ProgressDialogUtil.closeProgressDialog();
                List<MeiTuanOrder> list = (List<MeiTuanOrder>) msg.obj;
                // A reload (refresh or first page) replaces the list; load-more appends to it.
                if (activity.needReload || !activity.loadingMore) {
                    activity.orders.clear();
                    activity.needReload = false;
                }
                activity.orders.addAll(list);
                activity.orderAdapter.notifyDataSetChanged();
                if (list.size() == 0) {
                    ToastUtil.makeShortText(activity, "没有更多数据");
                }
                activity.listView.stopRefresh();
                activity.listView.stopLoadMore();
                activity.refreshing = false;
                break;
            case 2:
                ProgressDialogUtil.closeProgressDialog();
                ToastUtil.makeShortText(activity, "加载数据失败，请检查网络");
                activity.listView.stopRefresh();
                activity.listView.stopLoadMore();
                activity.refreshing = false;
                break;
            case 3:
                ProgressDialogUtil.closeProgressDialog();
                ToastUtil.makeShortText(activity, (String) msg.obj);
                // The kitchen tickets are already sent by the worker; the front ticket goes to
                // the selected front printer here.
                if (msg.arg1 == 1) {
                    activity.frontPrintOrder();
                }
                activity.refreshList();
                break;
            default:
                break;
        }
    }
}
