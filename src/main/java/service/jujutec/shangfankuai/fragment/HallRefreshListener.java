/*
 * Pull-to-refresh handler for tableGrid. It stamps the last-updated label with the current time.
 * When offline, it shows a toast and ends the refresh. When online, it resends table request 10003
 * with the fragment's actionType.
 */
package service.jujutec.shangfankuai.fragment;

import android.text.format.DateUtils;
import android.widget.GridView;

import service.jujutec.shangfankuai.activity.pulltorefreshgridview.PullToRefreshBase;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;

class HallRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
    final HallFragment hallFragment;

    HallRefreshListener(HallFragment hallfragment) {
        hallFragment = hallfragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> pulltorefreshbase) {
        // The label text comes from DateUtils, using the current time and the flag value passed
        // here.
        String s = DateUtils.formatDateTime(hallFragment.getActivity().getApplicationContext(), System.currentTimeMillis(), 524305);
        pulltorefreshbase.getLoadingLayoutProxy().setLastUpdatedLabel(s);
        if(!NetworkUtil.isNetworkAvailable(hallFragment.getActivity())) {
            ToastUtil.makeShortText(hallFragment.getActivity(), "\u8BF7\u8FDE\u63A5\u7F51\u7EDC...");
            // No request is sent on this path, so the refresh indicator is ended here directly.
            hallFragment.tableGrid.onRefreshComplete();
        } else {
            // "选择桌台" always reloads in two steps, from actionType "0".
            if(hallFragment.title.equals("选择桌台")) hallFragment.actionType="0";
            // Each of the four accepted values "", "0", "1" and "2" sends the same request code
            // with the value itself. Any other actionType sends nothing, and onRefreshComplete is
            // not called on that path.
            if(hallFragment.actionType.equals(""))
                hallFragment.sendTableRequest(10003, hallFragment.actionType);
            else if(hallFragment.actionType.equals("0"))
                hallFragment.sendTableRequest(10003, hallFragment.actionType);
            else if(hallFragment.actionType.equals("1"))
                hallFragment.sendTableRequest(10003, hallFragment.actionType);
            else if(hallFragment.actionType.equals("2"))
                hallFragment.sendTableRequest(10003, hallFragment.actionType);
            return;
        }
    }
}
